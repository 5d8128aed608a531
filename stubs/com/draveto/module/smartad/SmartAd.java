package com.draveto.module.smartad;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * STAND-IN for the ad service (no ad network can be reached here): no ad ever shows. Banners
 * leave their container empty, popup loads and shows report "no ad" to their listeners, native
 * loads fail with no ads and a reward ad is never earned.
 */
public class SmartAd {

    public void loadBanner(String key, ViewGroup container) {
    }

    public void loadPopup(String key) {
        loadPopup(key, null);
    }

    public void loadPopup(String key, LoadPopupListener listener) {
        if (listener != null) {
            listener.onTaskDone(false);
        }
    }

    public void showPopup(String key) {
        showPopup(key, null);
    }

    public void showPopup(String key, ShowPopupListener listener) {
        if (listener != null) {
            listener.onTaskDone(false);
        }
    }

    public void loadNative(String key, int count, LoadNativeListener listener) {
        listener.onTaskDone(false, new ArrayList<BaseNativeAd>());
    }

    /**
     * The listener hears whether the reward was earned: never, here.
     */
    public void showReward(String key, ShowPopupListener listener) {
        listener.onTaskDone(false);
    }
}
