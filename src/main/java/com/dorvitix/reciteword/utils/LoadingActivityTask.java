/*
 * Runs a background job while a loading dialog is shown on the given activity, then closes the
 * dialog and runs an optional follow-up on the UI thread. The static start overloads build an
 * instance and call start. start shows the dialog, wraps the follow-up in LoadingRunnable and
 * hands both to NonBlockTask along with the optional lock class. When the background job is a
 * CanCancelUiRunnable, the wrapper is registered as its cancel listener, so cancelling still
 * closes the dialog even though the follow-up is then skipped.
 */
package com.dorvitix.reciteword.utils;

import android.text.TextUtils;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.ui.dialog.LoadingDialog;
import com.dorvitix.reciteword.utils.okhttp.OkHttpManager;

/**
 * 包含加载样式的非阻塞线程工具类
 * Use to do non-blocking thread operations.
 * If have strict sequence of operations when run on non-ui thread one class shall and every shall lock on it.
 * It will be auto unlocked if non-ui runnable is finished.
 */

public class LoadingActivityTask {
    private BaseActivity mActivity;
    private Runnable mNonUiRunnable;
    private Runnable mUiRunnable;
    /**
     * When set, NonBlockTask runs the background job while synchronized on this class, so jobs
     * sharing a lock class run one at a time.
     */
    private Class mLockClass;
    private LoadingDialog mDialog;
    private String loadingMsg;
    private NonBlockTask mNonBlockTask;

    private LoadingActivityTask(BaseActivity activity, Runnable nonUiRunnable) {
        this.mActivity = activity;
        this.mNonUiRunnable = nonUiRunnable;
    }

    private LoadingActivityTask(BaseActivity activity, Runnable nonUiRunnable, Runnable uiRunnable) {
        this.mActivity = activity;
        this.mNonUiRunnable = nonUiRunnable;
        this.mUiRunnable = uiRunnable;
    }

    private LoadingActivityTask(BaseActivity activity, Runnable nonUiRunnable, Class lockClass) {
        this.mActivity = activity;
        this.mNonUiRunnable = nonUiRunnable;
        this.mLockClass = lockClass;
    }

    private LoadingActivityTask(BaseActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        this.mActivity = activity;
        this.mNonUiRunnable = nonUiRunnable;
        this.mUiRunnable = uiRunnable;
        this.mLockClass = lockClass;
    }

    /**
     * Called before start, when mDialog is still null, so the message is only stored here and
     * applied once start creates the dialog.
     */
    private void setLoadingMsg(String loadingMsg) {
        this.loadingMsg = loadingMsg;
        if (mDialog != null)
            mDialog.setMessage(loadingMsg);
    }

    public void start() {
        mDialog = new LoadingDialog(mActivity);
        if (!TextUtils.isEmpty(loadingMsg)) {
            mDialog.setMessage(loadingMsg);
        }
        mDialog.show();
        LoadingRunnable uiRunnable = new LoadingRunnable(mActivity, mDialog, mUiRunnable);
        // This replaces any listener the caller set on the job; without it a cancelled job would
        // leave the dialog showing, because NonBlockTask then never runs uiRunnable.
        if (mNonUiRunnable instanceof NonBlockTask.CanCancelUiRunnable) {
            ((NonBlockTask.CanCancelUiRunnable) mNonUiRunnable).setUiRunnableCancelListener(uiRunnable);
        }
        mNonBlockTask = new NonBlockTask(mNonUiRunnable, uiRunnable, mLockClass);
        mNonBlockTask.start();
    }

    public static void start(BaseActivity activity, Runnable nonUiRunnable) {
        new LoadingActivityTask(activity, nonUiRunnable).start();
    }

    public static void start(BaseActivity activity, Runnable nonUiRunnable, Runnable uiRunnable) {
        new LoadingActivityTask(activity, nonUiRunnable, uiRunnable).start();
    }

    public static void start(BaseActivity activity, Runnable nonUiRunnable, Class lockClass) {
        new LoadingActivityTask(activity, nonUiRunnable, lockClass).start();
    }

    public static void start(BaseActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass) {
        new LoadingActivityTask(activity, nonUiRunnable, uiRunnable, lockClass).start();
    }

    /**
     * Same as the four-argument overload, but the message is set before start so the new dialog
     * shows it.
     */
    public static void start(BaseActivity activity, Runnable nonUiRunnable, Runnable uiRunnable, Class lockClass, String loadingMsg) {
        LoadingActivityTask loadingActivityTask = new LoadingActivityTask(activity, nonUiRunnable, uiRunnable, lockClass);
        loadingActivityTask.setLoadingMsg(loadingMsg);
        loadingActivityTask.start();
    }

    private static class LoadingRunnable implements Runnable, NonBlockTask.UiRunnableCancelListener {
        private BaseActivity mActivity;
        private LoadingDialog mDialog;
        private Runnable mUiRunnable;

        LoadingRunnable(BaseActivity activity, LoadingDialog dialog, Runnable uiRunnable) {
            mActivity = activity;
            mDialog = dialog;
            mUiRunnable = uiRunnable;
        }

        @Override
        public void run() {
            // A finishing activity skips the dismiss, but the caller's follow-up still runs.
            if (!mActivity.isFinishing()) {
                mDialog.dismiss();
            }
            if (mUiRunnable != null) {
                mUiRunnable.run();
            }
        }

        /**
         * Called from cancelUiRunnable on whatever thread cancels, hence the post instead of
         * dismissing directly.
         */
        @Override
        public void onCancel() {
            // Dismiss the dialog on the main thread.
            OkHttpManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Utils.dismissDialog(mDialog);
                }
            });
        }
    }
}
