package com.quavator.znmz.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import e.g;
import e.h;
import e.j;
import e.k;
import e.p;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.f_2;
import okhttp3.u;
import okhttp3.v;
import okhttp3.w;
import okhttp3.x;
import okhttp3.z;

public class OkHttpUtil {
    /**
     * Shared client behind every static upload. Three 20-second timeouts are set on it, and
     * downloadFile builds its own client from it.
     */
    private static x okHttpClient = new x.a_2()
            .a(20, TimeUnit.SECONDS)
            .b(20, TimeUnit.SECONDS)
            .c(20, TimeUnit.SECONDS)
            .E();

    public void downloadFile(String url, final ProgressListener listener, f_2 callback) {
        // The interceptor swaps each response body for ProgressResponseBody, so progress is
        // reported only while callback reads the body.
        x client = okHttpClient.E().b(new u() {  //增加拦截器
            @Override
            public ab intercept(u.a_2 chain) throws IOException {
                ab originalResponse = chain.a(chain.a());
                return originalResponse.b().a(new ProgressResponseBody(originalResponse.j(), listener)).b();
            }
        }).E();
        z request = new z.a_2().a(url).b();
        client.a(request).a(callback);
    }


    /**
     * Sends the file as one multipart part named "file", typed application/octet-stream whatever
     * its extension. Progress counts the whole multipart body, boundaries and part headers
     * included.
     */
    public static void postFile(String url, final ProgressListener listener, f_2 callback, File file) {
        w.a_2 multipartBodyBuilder = new w.a_2();
        multipartBodyBuilder.a(w.e_6);
        Log.i("OkHttpUtil", "files[0].getName()==" + file.getName());
        multipartBodyBuilder.a("file", file.getName(), aa.create(v.b("application/octet-stream"), file));

        w multipartBody = multipartBodyBuilder.a();
        z request = new z.a_2()
                .a(url)
                .a(new ProgressRequestBody(multipartBody, listener))
                .b();
        okHttpClient.a(request).a(callback);

    }


    /**
     * Same as postFile except that the part is named "files".
     */
    public static void postVoiceFile(String url, final ProgressListener listener, f_2 callback, File file) {
        w.a_2 multipartBodyBuilder = new w.a_2();
        multipartBodyBuilder.a(w.e_6);
        Log.i("OkHttpUtil", "files[0].getName()==" + file.getName());
        multipartBodyBuilder.a("files", file.getName(), aa.create(v.b("application/octet-stream"), file));

        w multipartBody = multipartBodyBuilder.a();
        z request = new z.a_2()
                .a(url)
                .a(new ProgressRequestBody(multipartBody, listener))
                .b();
        okHttpClient.a(request).a(callback);

    }

    /**
     * Each path becomes one part named "files", in list order. Paths are not checked for existence
     * here.
     */
    public static void postFiles(String url, final ProgressListener listener, f_2 callback, List<String> files) {

        w.a_2 multipartBodyBuilder = new w.a_2();
        multipartBodyBuilder.a(w.e_6);
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            multipartBodyBuilder.a("files", file.getName(), aa.create(v.b("application/octet-stream"), file));
        }

        w multipartBody = multipartBodyBuilder.a();
        z request = new z.a_2()
                .a(url)
                .a(new ProgressRequestBody(multipartBody, listener))
                .b();
        okHttpClient.a(request).a(callback);

    }

    /**
     * Both progress bodies post through a handler on the main looper, so this is always called on
     * the main thread.
     */
    public interface ProgressListener {
        void onProgress(long currentBytes, long contentLength, boolean done);
    }

    /*
    自定义ResponseBody
     */
    public class ProgressResponseBody extends ac {
        /**
         * Inner (non-static) class, so creating it needs an OkHttpUtil instance.
         */
        private ProgressListener mListener;

        public static final int UPDATE = 0x01;//更新进度
        private h bufferedSource;
        private ac responseBody;
        private Handler myHandler;

        public ProgressResponseBody(ac responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.mListener = listener;
            if (myHandler == null) {
                myHandler = new MyHandler();
            }
        }

        @Override
        public v contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public h source() {
            // Built once so every reader goes through the same counting source and the running
            // total is never reset.
            if (bufferedSource == null) {
                bufferedSource = p.a(mySource(responseBody.source()));
            }
            return bufferedSource;
        }

        private e.ab mySource(e.ab source) {
            return new k(source) {
                long totalBytesRead = 0;

                @Override
                public long read(e.f_2 sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At end of stream the read returns -1, which adds nothing, but a message with
                    // the final total is still posted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    //每次回调进度，使用handler更新数据
                    Message message = Message.obtain();
                    message.what = UPDATE;
                    // done is true only when the total equals contentLength(). If the reported
                    // length never matches, no message carries done = true.
                    ProgressModel progressModel = new ProgressModel(totalBytesRead, ProgressResponseBody.this.contentLength(), totalBytesRead == ProgressResponseBody.this.contentLength());
                    message.obj = progressModel;
                    // read runs on whatever thread consumes the body, and the handler moves the
                    // listener call onto the main thread.
                    myHandler.sendMessage(message);
                    return bytesRead;
                }
            };
        }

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
    public static class ProgressRequestBody extends aa {

        public static final int UPDATE = 0x01;
        private g bufferedSink;
        private ProgressListener mListener;
        private MyHandler myHandler;
        private aa requestBody;

        public ProgressRequestBody(aa requestBody, ProgressListener listener) {
            this.requestBody = requestBody;
            this.mListener = listener;
            if (myHandler == null) {
                myHandler = new MyHandler();
            }
        }

        @Override
        public v contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(g sink) throws IOException {
            if (bufferedSink == null) {
                //包装
                bufferedSink = p.a(sink(sink));
            }
            //写入
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        }

        private e.z sink(g sink) {
            return new j(sink) {
                //当前写入字节数
                long bytesWritten = 0L;
                //总字节长度，避免多次调用contentLength()方法
                long contentLength = 0L;

                @Override
                public void write(e.f_2 source, long byteCount) throws IOException {
                    // Bytes are counted only after the delegate write returns, so a write that
                    // throws is not counted.
                    super.write(source, byteCount);
                    // 0 means not fetched yet. A body whose length really is 0 asks again on every
                    // write.
                    if (contentLength == 0) {
                        //获得contentLength的值，后续不再调用
                        contentLength = ProgressRequestBody.this.contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;
                    //回调
                    Message message = Message.obtain();
                    message.what = UPDATE;
                    // Example: a 1000-byte body written as 600 then 400 posts (600, 1000, false)
                    // and then (1000, 1000, true).
                    ProgressModel progressModel = new ProgressModel(bytesWritten, contentLength, bytesWritten == contentLength);
                    message.obj = progressModel;
                    myHandler.sendMessage(message);
                }
            };
        }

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
     * Progress snapshot handed from the I/O thread to the main-thread handler.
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
