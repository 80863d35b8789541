/*
 * Base request body for uploads. Subclasses supply the content length and a fresh Source. writeTo
 * copies that Source to the network sink in segments of at most 8 KB, reporting the running byte
 * count after each flushed segment.
 */
package com.quavator.znmz.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Source;

/**
 * 上传内容的请求体：写出时按段发送，每段之后把已发送的字节数告诉 ProgressListener
 */
public abstract class FileProgressRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 8 * 1024;

    private final String contentType;
    private final ProgressListener listener;

    protected FileProgressRequestBody(String contentType, ProgressListener listener) {
        this.contentType = contentType;
        this.listener = listener;
    }

    /**
     * 每次写出都从头读取的内容
     */
    protected abstract Source source() throws IOException;

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Taking a new Source on each call lets the body be written more than once, for example on
        // a retry. try-with-resources closes it afterwards.
        try (Source source = source()) {
            long total = 0;
            long read;
            // read moves up to SEGMENT_SIZE bytes straight into the sink's buffer, and the flush
            // ties each report to bytes already handed on. For example, a 20000-byte source
            // reports 8192, then 16384, then 20000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                if (listener != null) {
                    listener.transferred(total);
                }
            }
        }
    }

    public interface ProgressListener {
        /**
         * @param num 本次请求体已发送的字节数
         */
        void transferred(long num);
    }
}
