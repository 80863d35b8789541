/*
 * Singleton that sends work either to a shared cached thread pool or to a Handler bound to the
 * main looper.
 */
package com.base.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换：耗时任务放到线程池，界面更新回到主线程
 */
public class ThreadManager {
    /**
     * Cached pool: threads are created as needed and reused when idle, with no cap on concurrent
     * tasks.
     */
    public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void runOnUIThread(Runnable runnable) {
        // post queues the runnable even when already on the main thread, so it runs on a later
        // loop pass.
        mainHandler.post(runnable);
    }

    public void runOnWorkThread(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
