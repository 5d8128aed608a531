package com.dorvitix.reciteword.utils;

/**
 * 回调基类
 *
 * @param <T> 回调对象类
 */
public abstract class MyCallBack<T> {

    /**
     * 成功返回
     *
     * @param t 返回对象
     */
    public void onSuccess(T t) {
    }

    /**
     * 失败返回
     *
     * @param msg 失败消息
     */
    public void onFail(String msg) {
    }

    /**
     * 开始
     */
    public void onStart() {
    }

    /**
     * 结束
     */
    public void onFinish() {
    }
}
