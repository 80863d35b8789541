/*
 * Streams a Source supplied by a subclass into an OkHttp request body and reports the running byte
 * count to a ProgressListener after each segment.
 */
package com.quavator.zsrmaudio.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Source;

/**
 * 上传文件内容的请求体：按 SEGMENT_SIZE 分段写出，每写一段把本请求体已写出的字节数报给 listener。
 * 子类给出内容（source）和长度。
 */
public abstract class FileProgressRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 8 * 1024;

    private final MediaType contentType;
    private final ProgressListener listener;

    protected FileProgressRequestBody(String contentType, ProgressListener listener) {
        this.contentType = MediaType.parse(contentType);
        this.listener = listener;
    }

    protected abstract Source source();

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // source() is called anew on each writeTo, and total is local, so a body written twice
        // counts from 0 again. Try-with-resources closes the source even if a write fails.
        try (Source source = source()) {
            Buffer buffer = new Buffer();
            long total = 0;
            long read;
            // Each read moves at most SEGMENT_SIZE bytes, possibly fewer, and returns -1 at end of
            // input.
            while ((read = source.read(buffer, SEGMENT_SIZE)) != -1) {
                sink.write(buffer, read);
                // Flushing each segment makes the reported count track bytes handed on, not bytes
                // still held in the sink's buffer.
                sink.flush();
                total += read;
                // There is no null check, so the listener passed in must be non-null.
                listener.transferred(total);
            }
        }
    }

    public interface ProgressListener {
        void transferred(long num);
    }
}
