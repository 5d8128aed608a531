package com.draveto.module.smartapp.app;

import androidx.fragment.app.Fragment;

import com.draveto.module.smartad.SmartAd;

/**
 * Base fragment of the framework; its ads are those of the hosting QXActivity.
 */
public class QXFragment extends Fragment {

    public SmartAd getAd() {
        // The host must be a QXActivity, or the cast fails.
        return ((QXActivity) requireActivity()).getAd();
    }
}
