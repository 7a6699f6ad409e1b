package com.valsavex.chauoisjdmva.ad;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Ad-gated activity: performAction shows a full-screen ad and then calls afterAd, at once
 * when no ad is shown.
 */
public abstract class BaseActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!shouldShowTopBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    /** False for full-screen screens that draw no top bar. */
    protected boolean shouldShowTopBar() {
        return true;
    }

    protected void performAction() {
        showFullScreenAd(this, this::afterAd);
    }

    protected void afterAd() {
    }

    /** The same ad gate for a screen's own trigger: shows the ad, then runs the hook. */
    protected void showAdThen(Runnable hook) {
        showFullScreenAd(this, hook);
    }

    protected void startCamera() {
    }

    /** Called from every onResume. */
    protected void onResumed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }
}
