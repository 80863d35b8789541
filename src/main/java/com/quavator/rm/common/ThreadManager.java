/*
 * getInstance always returns the one instance created when the class loads; all thread handling is
 * inherited.
 */
package com.quavator.rm.common;

/**
 * 主应用的线程切换，与 com.base.common.ThreadManager 共用同一个线程池
 */
public class ThreadManager extends com.base.common.ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }
}
