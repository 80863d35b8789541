package com.quavator.zsrmaudio.utils;

/**
 * 上传分块等后台任务的线程池（THREAD_POOL_EXECUTOR），与 com.base.common.ThreadManager 共用
 */
public class ThreadManager extends com.base.common.ThreadManager {
}
