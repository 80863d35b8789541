package com.quavator.zsrmaudio.utils;

/**
 * 语音转写模块的日志，与主应用共用 com.quavator.rm.util.WgLog（i / d / e）
 */
public class WgLog extends com.quavator.rm.util.WgLog {
}
