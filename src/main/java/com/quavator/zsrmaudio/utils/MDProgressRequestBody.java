/*
 * Wraps one in-memory chunk as an upload body: contentLength is the array's size, and each call to
 * source opens a new stream from the array's first byte; progress reporting is left to the
 * superclass.
 */
package com.quavator.zsrmaudio.utils;

import java.io.ByteArrayInputStream;

import okio.Okio;
import okio.Source;

/**
 * 一个分块（内存中的字节）的上传请求体，写出进度经 FileProgressRequestBody 报出
 */
public class MDProgressRequestBody extends FileProgressRequestBody {
    private final byte[] bytes;

    public MDProgressRequestBody(byte[] bytes, String contentType, ProgressListener listener) {
        super(contentType, listener);
        this.bytes = bytes;
    }

    @Override
    public long contentLength() {
        return bytes.length;
    }

    @Override
    protected Source source() {
        return Okio.source(new ByteArrayInputStream(bytes));
    }
}
