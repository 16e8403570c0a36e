// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt): offline no interstitial ever
// arrives, so loadAd reports onFailedToReceiveAd later, on the main looper, and isReady stays false.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NETWORK_ERROR);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * This does nothing here, whereas the SDK shows a loaded interstitial full-screen.
     */
    public void show() {
    }
}
