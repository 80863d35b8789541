package wendu.dsbridge;

/**
 * Stand-in for DSBridge 3.x's CompletionHandler: the handle through which an asynchronous bridge
 * method registered with {@link DWebView#addJavascriptObject} answers the page.
 */
public interface CompletionHandler<T> {

    /** Sends the final result to the page; the page's callback is dropped afterwards. */
    void complete(T retValue);

    /** Sends an intermediate result; the page's callback stays registered for more. */
    void setProgressData(T value);
}
