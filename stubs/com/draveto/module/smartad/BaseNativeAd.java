package com.draveto.module.smartad;

import android.view.ViewGroup;

/**
 * STAND-IN for a loaded native ad of the ad service; none is ever loaded here, and it draws
 * nothing.
 */
public class BaseNativeAd {

    public void into(ViewGroup container) {
    }
}
