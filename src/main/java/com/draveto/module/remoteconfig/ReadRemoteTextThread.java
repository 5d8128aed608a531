package com.draveto.module.remoteconfig;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a remote text with a GET on its own thread and hands it to the callback, or null when the
 * server can't be reached or doesn't answer 2xx.
 */
public class ReadRemoteTextThread extends Thread {
    private static final String TAG = ReadRemoteTextThread.class.getSimpleName();

    private final String mUrl;
    private final CallBack mCallBack;

    public ReadRemoteTextThread(Context context, String url, CallBack callBack) {
        this.mUrl = url;
        this.mCallBack = callBack;
    }

    @Override
    public void run() {
        String text = null;
        // try-with-resources closes the response and its body on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(mUrl).build()).execute()) {
            if (response.isSuccessful()) {
                // A non-2xx answer leaves text null, just like a network failure.
                text = response.body().string();
            }
        } catch (IOException e) {
            Log.w(TAG, "read " + mUrl + " failed: " + e.getMessage());
        }
        // Runs on this worker thread, also after an IOException, so UI work in the callback must
        // be posted to the main thread.
        mCallBack.onTaskDone(text);
    }

    public interface CallBack {
        void onTaskDone(String remoteText);
    }
}
