/*
 * Sends multipart uploads and one download through a shared OkHttp client, and reports byte
 * progress to a ProgressListener. Uploads wrap the multipart body in ProgressRequestBody, whose
 * sink counts bytes as OkHttp writes them. The download adds a network interceptor that replaces
 * the response body with ProgressResponseBody, whose source counts bytes as the caller reads them.
 * Both wrappers put each count in a ProgressModel and send it as a Message to a Handler on the
 * main looper, and that handler calls the listener. Progress therefore arrives on the UI thread,
 * while the OkHttp Callback runs on OkHttp's worker thread.
 */
package com.quavator.znmz.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

public class OkHttpUtil {
    /**
     * Every upload uses this client, and downloadFile derives its client from it through
     * newBuilder; each connect, read and write step gives up after 20 seconds.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * This is an instance method because ProgressResponseBody is an inner class and needs an
     * enclosing OkHttpUtil. The derived client shares the static client's timeouts and connection
     * pool, but the interceptor is added only for this call. Progress is reported only while the
     * Callback reads the body, not when the headers arrive.
     */
    public void downloadFile(String url, final ProgressListener listener, Callback callback) {
        OkHttpClient client = okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {  //增加拦截器
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                // A network interceptor sees the body as it comes off the connection, so counting
                // starts with the first byte read. The wrapper reports the original body's content
                // type and length unchanged.
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
            }
        }).build();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }


    /**
     * Sends one file as a form part named "file" with a generic binary type. The listener counts
     * the whole multipart body, including boundaries and part headers, not only the file bytes.
     */
    public static void postFile(String url, final ProgressListener listener, Callback callback, File file) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        Log.i("OkHttpUtil", "files[0].getName()==" + file.getName());
        multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(multipartBody, listener))
                .build();
        okHttpClient.newCall(request).enqueue(callback);

    }


    /**
     * Works the same as postFile, except that the form part is named "files".
     */
    public static void postVoiceFile(String url, final ProgressListener listener, Callback callback, File file) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        Log.i("OkHttpUtil", "files[0].getName()==" + file.getName());
        multipartBodyBuilder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(multipartBody, listener))
                .build();
        okHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * Each path becomes its own part, in list order, and every part is named "files"; progress
     * covers the combined body. With an empty list the builder has no parts, and OkHttp's build()
     * then throws IllegalStateException before any request is queued.
     */
    public static void postFiles(String url, final ProgressListener listener, Callback callback, List<String> files) {

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            multipartBodyBuilder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        MultipartBody multipartBody = multipartBodyBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(multipartBody, listener))
                .build();
        okHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * Receives the running byte count, the total from contentLength(), and whether the two are
     * equal; both wrappers call it on the main thread.
     */
    public interface ProgressListener {
        void onProgress(long currentBytes, long contentLength, boolean done);
    }

    /*
    自定义ResponseBody
     */
    public class ProgressResponseBody extends ResponseBody {
        /**
         * Wraps a download body so that reading it reports progress; the content type and length
         * come from the wrapped body.
         */
        private ProgressListener mListener;

        public static final int UPDATE = 0x01;//更新进度
        private BufferedSource bufferedSource;
        private ResponseBody responseBody;
        private Handler myHandler;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.mListener = listener;
            if (myHandler == null) {
                // The handler is bound to the main looper, so it can be created here on OkHttp's
                // interceptor thread and still deliver updates on the UI thread.
                myHandler = new MyHandler();
            }
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once and cached, so every caller of source() reads through the
            // same counting stream and the total is never reset.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(mySource(responseBody.source()));
            }
            return bufferedSource;
        }

        private okio.Source mySource(okio.Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0;

                @Override
                public long read(okio.Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing, but that final read still
                    // posts one more update with the same total. If the length is unknown,
                    // contentLength() is -1 and done stays false.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    //每次回调进度，使用handler更新数据
                    Message message = Message.obtain();
                    message.what = UPDATE;
                    // done is true only when the running total equals the declared length; for
                    // example, 4096 bytes read of a 4096-byte body.
                    ProgressModel progressModel = new ProgressModel(totalBytesRead, ProgressResponseBody.this.contentLength(), totalBytesRead == ProgressResponseBody.this.contentLength());
                    message.obj = progressModel;
                    myHandler.sendMessage(message);
                    return bytesRead;
                }
            };
        }

        /**
         * Runs on the main thread; when no listener was given, updates are dropped.
         */
        class MyHandler extends Handler {

            public MyHandler() {
                super(Looper.getMainLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    if (mListener != null) {
                        mListener.onProgress(progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                    }
                }
            }
        }


    }


    /*
    自定义RequestBody
     */
    public static class ProgressRequestBody extends RequestBody {

        public static final int UPDATE = 0x01;
        private BufferedSink bufferedSink;
        private ProgressListener mListener;
        private MyHandler myHandler;
        private RequestBody requestBody;

        public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
            this.requestBody = requestBody;
            this.mListener = listener;
            if (myHandler == null) {
                myHandler = new MyHandler();
            }
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The counting sink is created on the first write and kept for any later call.
            if (bufferedSink == null) {
                //包装
                bufferedSink = Okio.buffer(sink(sink));
            }
            //写入
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        }

        private okio.Sink sink(BufferedSink sink) {
            return new ForwardingSink(sink) {
                //当前写入字节数
                long bytesWritten = 0L;
                //总字节长度，避免多次调用contentLength()方法
                long contentLength = 0L;

                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is fetched on the first write and then cached; a body whose
                    // length is 0 would fetch it again on every write.
                    if (contentLength == 0) {
                        //获得contentLength的值，后续不再调用
                        contentLength = ProgressRequestBody.this.contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;
                    //回调
                    Message message = Message.obtain();
                    message.what = UPDATE;
                    // byteCount is the amount just forwarded, so bytesWritten is cumulative. For
                    // example, writes of 8192 and 1808 bytes on a 10000-byte body give updates of
                    // 8192 and then 10000, and the second has done set to true.
                    ProgressModel progressModel = new ProgressModel(bytesWritten, contentLength, bytesWritten == contentLength);
                    message.obj = progressModel;
                    myHandler.sendMessage(message);
                }
            };
        }

        /**
         * Delivers the same way as the download handler: on the main thread, and skipped when no
         * listener was given.
         */
        class MyHandler extends Handler {

            public MyHandler() {
                super(Looper.getMainLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    if (mListener != null) {
                        mListener.onProgress(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(), progressModel.isDone());
                    }
                }
            }
        }
    }

    /**
     * Carries one progress snapshot from the I/O thread to the main-thread handler as Message.obj.
     * A new instance is made for each update, so later counts never change a message that is
     * already queued.
     */
    public static class ProgressModel {
        long currentBytes;
        long contentLength;
        boolean done;

        public long getCurrentBytes() {
            return currentBytes;
        }

        public void setCurrentBytes(long currentBytes) {
            this.currentBytes = currentBytes;
        }

        public long getContentLength() {
            return contentLength;
        }

        public void setContentLength(long contentLength) {
            this.contentLength = contentLength;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public ProgressModel(long currentBytes, long contentLength, boolean done) {
            this.currentBytes = currentBytes;
            this.contentLength = contentLength;
            this.done = done;
        }
    }
}
