/*
 * Shows a modal, non-cancelable loading dialog with an animated icon and an optional tip text,
 * tied to a BaseActivity's lifecycle. The constructor registers a lifecycle observer that records
 * each target state and dismisses the dialog through Utils when the activity reaches DESTROYED.
 * dismiss() reads that recorded state to decide whether dismissal may proceed.
 */
package com.dorvitix.reciteword.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.utils.Utils;

public class LoadingDialog extends Dialog {

    private TextView mTvTip;
    private AnimationDrawable mAnimationDrawable;
    private BaseActivity mActivity;
    /**
     * Latest target state seen by the observer; null until the first lifecycle event, in which
     * case dismiss() relies only on the isFinishing check.
     */
    private Lifecycle.State state = null;

    public LoadingDialog(BaseActivity activity) {
        super(activity, R.style.LoadingDialog);
        mActivity = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                state = event.getTargetState();
                if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                    Utils.dismissDialog(LoadingDialog.this);
                }
            }
        });
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView mImageView = findViewById(R.id.loading_icon);
        mTvTip = findViewById(R.id.tv_loading_tip);
        // The cast requires the loading_icon drawable to be an AnimationDrawable; the animation
        // starts at construction, not when the dialog is shown.
        mAnimationDrawable = ((AnimationDrawable) mImageView.getDrawable());
        mAnimationDrawable.start();
    }

    /**
     * 显示，可设置提示文字
     *
     * @param msg 提示语
     */
    public void setMessage(String msg) {
        if (mTvTip != null) {
            mTvTip.setText(msg);
        }
    }

    @Override
    protected void onStop() {
        // init is the only place that starts the animation, so this stop is not undone when the
        // same instance is shown again.
        mAnimationDrawable.stop();
        super.onStop();
    }

    @Override
    public void dismiss() {
        // After destruction, dismissal goes through directly; before it, dismissal happens only
        // while the activity is not finishing, so a call made between finish() and destruction is
        // ignored and the DESTROYED event closes the dialog instead.
        if (state == Lifecycle.State.DESTROYED) {
            super.dismiss();
        } else if (mActivity != null && !mActivity.isFinishing()) {
            super.dismiss();
        }

    }
}
