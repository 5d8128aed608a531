package com.draveto.module.smartad;

/**
 * STAND-IN listener of the ad service: hears when a popup (or reward ad) is done.
 */
public interface ShowPopupListener {
    void onTaskDone(boolean complete);
}
