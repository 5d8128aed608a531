package com.draveto.module.smartad;

import java.util.List;

/**
 * STAND-IN listener of the ad service: hears when a native ad load ends, with its ads.
 */
public interface LoadNativeListener {
    void onTaskDone(boolean success, List<BaseNativeAd> ads);
}
