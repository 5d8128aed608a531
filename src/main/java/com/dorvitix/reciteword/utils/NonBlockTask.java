/*
 * Runs one job on a new background-priority thread, optionally while holding a class-level lock,
 * and then passes a second job to InitApp.runOnUiThread. start records the caller's stack frames
 * from the app package and then starts the thread. run logs that call path with the job's duration
 * under the tag profilingLog. A job that extends CanCancelUiRunnable can set a flag; if the flag
 * is set by the time the background job returns, run skips the UI job.
 */
package com.dorvitix.reciteword.utils;

import android.os.Process;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorvitix.reciteword.InitApp;

/**
 * 非阻塞线程的执行类
 * Use to do non-blocking thread operations.
 * Locked on each lock class if runnable started from constructor with lock class.
 * It will be auto unlocked if non ui runnable is finished.
 */
public class NonBlockTask implements Runnable {
    private final Class mLockClass;

    private Runnable mNonUiRunnable;
    private Runnable mUiRunnable;
    /**
     * Built with this task as its target, so starting it executes run on that thread; a Thread
     * starts only once, so calling start twice on one task throws IllegalThreadStateException.
     */
    private Thread mThread = new Thread(this, this.toString());

    public NonBlockTask(Runnable nonUiRunnable) {
        mNonUiRunnable = nonUiRunnable;
        mLockClass = null;
    }

    public NonBlockTask(Runnable nonUiRunnable, Class lockClass) {
        mNonUiRunnable = nonUiRunnable;
        mLockClass = lockClass;
    }

    public NonBlockTask(Runnable nonUiRunnable, Runnable uiRunnable) {
        mNonUiRunnable = nonUiRunnable;
        mUiRunnable = uiRunnable;
        mLockClass = null;
    }

    public NonBlockTask(Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        mNonUiRunnable = nonUiRunnable;
        mUiRunnable = uiRunnable;
        mLockClass = lockClass;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (mNonUiRunnable != null) {
            if (mLockClass != null) {
                synchronized (mLockClass) {
                    long beginTime = System.currentTimeMillis();
                    mNonUiRunnable.run();
                    // Elapsed time in seconds to three decimals; for example, 1234 ms gives 1.234.
                    LogUtils.dTag("profilingLog", mProfilingLogBuilder.toString().trim(), String.format("%.3f", (System.currentTimeMillis() - beginTime) / 1000.0));
                }
            } else {
                long beginTime = System.currentTimeMillis();
                mNonUiRunnable.run();
                LogUtils.dTag("profilingLog", mProfilingLogBuilder.toString().trim(), String.format("%.3f", (System.currentTimeMillis() - beginTime) / 1000.0));
            }
        }

        // The flag is read only after the background job has returned, so a cancel during the job
        // suppresses the UI job, while a cancel after this check does not.
        if (mNonUiRunnable instanceof CanCancelUiRunnable &&
                ((CanCancelUiRunnable) mNonUiRunnable).isCanceledUiRunnable()) {
            return;
        }

        if (mUiRunnable != null) {
            InitApp.runOnUiThread(mUiRunnable);
        }
    }

    private StringBuilder mProfilingLogBuilder = new StringBuilder();

    public void start() {
        // Collected on the calling thread, before the new thread exists, so the log names the code
        // that started the task rather than the worker thread.
        StackTraceElement[] stackOfCurrentThread = Thread.currentThread().getStackTrace();
        for (StackTraceElement traceElement : stackOfCurrentThread) {
            if (traceElement.getClassName().startsWith(AppUtils.getAppPackageName())) {
                mProfilingLogBuilder.append(traceElement.getClassName());
                mProfilingLogBuilder.append(": ");
                mProfilingLogBuilder.append(traceElement.getMethodName());
                mProfilingLogBuilder.append("\n\r");
            }
        }
        mThread.start();
    }

    public static void start(Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        new NonBlockTask(nonUiRunnable, uiRunnable, lockClass).start();
    }

    public void setName(String name) {
        mThread.setName(name);
    }

    public void join() throws InterruptedException {
        mThread.join();
    }

    public interface UiRunnableCancelListener {
        void onCancel();
    }

    public static abstract class CanCancelUiRunnable implements Runnable {
        private boolean canceledUiRunnable;
        private UiRunnableCancelListener listener;

        public boolean isCanceledUiRunnable() {
            return canceledUiRunnable;
        }

        public void cancelUiRunnable() {
            canceledUiRunnable = true;
            if (listener != null) {
                listener.onCancel();
            }
        }

        /**
         * The current listener is told of this cancel first; the given listener is only stored
         * afterwards and is not notified of it.
         */
        public void cancelUiRunnable(UiRunnableCancelListener listener) {
            cancelUiRunnable();
            setUiRunnableCancelListener(listener);
        }

        public UiRunnableCancelListener getListener() {
            return listener;
        }

        public void setUiRunnableCancelListener(UiRunnableCancelListener listener) {
            this.listener = listener;
        }
    }

}
