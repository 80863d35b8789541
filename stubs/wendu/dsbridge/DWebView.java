package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for DSBridge 3.x's DWebView (wendu.dsbridge): the platform WebView with a two-way
 * JavaScript bridge.
 * <p>
 * Page to native: the page's script calls {@code _dsbridge.call(method, argsJson)}, i.e.
 * {@link #call(String, String)}. The method is "name" or "namespace.name"; argsJson is
 * {@code {"data": <argument>, "_dscbstub": "<name of a window function>"}}. The call reaches the
 * {@code @JavascriptInterface} method of the object registered for the namespace: one taking
 * (Object, CompletionHandler) answers later through that window function, one taking (Object)
 * answers at once. Every answer is {@code {"code": 0, "data": <value>}} (code -1 with a message
 * when the call could not be made).
 * <p>
 * Native to page: {@link #callHandler(String, Object[])} hands
 * {@code {"method": name, "data": "<JSON array of the arguments>"}} to the page's
 * {@code window._handleMessageFromNative}, which runs the handler the page registered under that name.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptObjects = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, BRIDGE_NAME);
    }

    /**
     * Makes the {@code @JavascriptInterface} methods of the object callable from the page, under
     * "namespace.method", or under the bare method name when namespace is null or empty.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Runs the handler that the page registered under method, with args as its arguments. */
    public void callHandler(String method, Object[] args) {
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("arguments of " + method + " are not JSON values", e);
        }
        evaluateOnMain("window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ")");
    }

    /** The page's entry into the bridge (see the class comment). */
    @JavascriptInterface
    public String call(String methodName, String argsJson) {
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);
        Object target = javaScriptObjects.get(namespace);
        if (target == null) {
            return result(-1, "no object registered for namespace \"" + namespace + "\"");
        }
        Object arg;
        String callbackName;
        try {
            JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
            arg = args.isNull("data") ? null : args.get("data");
            callbackName = args.optString("_dscbstub", null);
        } catch (JSONException e) {
            return result(-1, "arguments are not a JSON object: " + argsJson);
        }
        try {
            Method async = bridgeMethod(target, name, Object.class, CompletionHandler.class);
            if (async != null) {
                async.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(callbackName, retValue, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callbackName, value, false);
                    }
                });
                return result(0, null);
            }
            Method sync = bridgeMethod(target, name, Object.class);
            if (sync == null) {
                return result(-1, "no @JavascriptInterface method " + methodName);
            }
            return result(0, sync.invoke(target, arg));
        } catch (InvocationTargetException e) {
            Log.e(TAG, "bridge method " + methodName + " failed", e.getCause());
            return result(-1, methodName + ": " + e.getCause());
        } catch (IllegalAccessException e) {
            return result(-1, methodName + ": " + e);
        }
    }

    private static Method bridgeMethod(Object target, String name, Class<?>... parameterTypes) {
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Hands a value to the page's callback function; a complete answer removes the function. */
    private void answer(String callbackName, Object value, boolean complete) {
        if (callbackName == null) {
            return;
        }
        String fn = "window." + callbackName;
        evaluateOnMain(fn + "&&" + fn + "(" + result(0, value) + ")" + (complete ? ";delete " + fn : ""));
    }

    private static String result(int code, Object data) {
        try {
            return new JSONObject().put("code", code).put("data", JSONObject.wrap(data)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON value: " + data, e);
        }
    }

    private void evaluateOnMain(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
