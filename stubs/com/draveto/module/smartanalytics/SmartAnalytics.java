package com.draveto.module.smartanalytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * STAND-IN for the analytics service: an event is written to the log, nothing is sent.
 */
public class SmartAnalytics {

    public static void logEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i("SmartAnalytics", eventId + (params == null ? "" : " " + params));
    }
}
