/*
 * Lazily created singleton that runs tasks on one shared cached thread pool, which the first
 * execute call creates. Neither the instance nor the pool is created under synchronization. The
 * Thread argument is used only as a Runnable: its run method executes on a pool thread and the
 * Thread itself is never started.
 */
package com.mimenix.game.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolExecutorUtils {

    static private ThreadPoolExecutorUtils mThreadPoolUtils = null;
    static private ExecutorService mExecutorService = null;

    /**
     * 私有构造函数
     */
    private ThreadPoolExecutorUtils() {

    }

    public static ThreadPoolExecutorUtils getInstance() {
        if (mThreadPoolUtils == null) {
            mThreadPoolUtils = new ThreadPoolExecutorUtils();
        }
        return mThreadPoolUtils;
    }

    /**
     * 执行线程
     *
     * @param thread 线程
     */
    public void execute(Thread thread) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(thread);
    }

    /**
     * 结束线程池
     */
    private void shutdown() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
    }
}
