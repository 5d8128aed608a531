package com.draveto.module.smartad;

/**
 * STAND-IN listener of the ad service: hears when a popup load ends.
 */
public interface LoadPopupListener {
    void onTaskDone(boolean complete);
}
