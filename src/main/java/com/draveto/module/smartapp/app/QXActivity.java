package com.draveto.module.smartapp.app;

import androidx.fragment.app.FragmentActivity;

import com.draveto.module.smartad.ShowPopupListener;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartanalytics.SmartAnalytics;
import com.draveto.module.smartpay.SmartPay;

import java.util.Map;

/**
 * Base screen of the framework: its ads, event logging and the VIP gate.
 */
public class QXActivity extends FragmentActivity {

    /**
     * One ad object per screen, also used by the screen's fragments.
     */
    private final SmartAd mAd = new SmartAd();

    public SmartAd getAd() {
        return mAd;
    }

    public void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public void logEvent(String eventId, Map<String, Object> params) {
        SmartAnalytics.logEvent(this, eventId, params);
    }

    /**
     * Grants when the user has paid, or when the reward ad named by key was watched to the end.
     */
    public void requestVipPermission(String key, final Listener listener) {
        // A paid user is granted at once, with no ad shown.
        if (SmartPay.isPaid()) {
            listener.onPermissionGranted();
            return;
        }
        mAd.showReward(key, new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean complete) {
                // A reward ad closed early grants nothing and calls no listener method, so the
                // caller hears nothing on refusal.
                if (complete) {
                    listener.onPermissionGranted();
                }
            }
        });
    }

    public interface Listener {
        void onPermissionGranted();
    }
}
