/*
 * OkHttp callback that can tie delivery of a response to an Activity, held through a weak
 * reference so the callback does not keep the page alive. With no Activity, every response goes to
 * onResponseWithUi. With one, the response is closed and dropped once that Activity has been
 * collected or is finishing. Failures do nothing unless a subclass overrides onFailure.
 */
package com.dorvitix.reciteword.utils.okhttp;

import android.app.Activity;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 绑定页面的CallBack，页面已回收或正在结束时不再回调
 */
public abstract class CallBackWithUi implements Callback {

    private WeakReference<Activity> reference;

    public CallBackWithUi() {
    }

    public CallBackWithUi(Activity activity) {
        if (activity != null)
            reference = new WeakReference<>(activity);
    }

    abstract void onResponseWithUi(Call call, Response response) throws IOException;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (reference == null) {
            onResponseWithUi(call, response);
        } else {//判断Activity是否还存在
            Activity activity = reference.get();
            //不再回调时关闭响应，释放连接
            if (activity == null || activity.isFinishing()) {
                response.close();
                return;
            }
            onResponseWithUi(call, response);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }
}
