package com.quavator.rm.util;

/**
 * 批注等后台任务使用的线程池（THREAD_POOL_EXECUTOR），与 com.base.common.ThreadManager 共用
 */
public class ThreadManager extends com.base.common.ThreadManager {
}
