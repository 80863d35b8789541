/*
 * Wraps one chunk's bytes as an upload body. contentLength is the array length, and each source
 * call returns a new Buffer holding a copy of data, so progress restarts from 0 on every write.
 */
package com.quavator.znmz.upload;

import java.io.IOException;

import okio.Buffer;
import okio.Source;

/**
 * 分片上传中一个分片（内存中的字节）的请求体，发送时报告进度
 */
public class MDProgressRequestBody extends FileProgressRequestBody {
    private final byte[] data;

    public MDProgressRequestBody(byte[] data, String contentType, ProgressListener listener) {
        super(contentType, listener);
        this.data = data;
    }

    @Override
    public long contentLength() {
        return data.length;
    }

    @Override
    protected Source source() throws IOException {
        return new Buffer().write(data);
    }
}
