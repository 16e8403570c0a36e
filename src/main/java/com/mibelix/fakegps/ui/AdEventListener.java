/*
 * Reacts to the interstitial ad requested by AdClickListener, reaching the AboutActivity through
 * that listener's field. Receiving the ad and failing to receive it both dismiss the dialog first.
 * Success then shows the ad if it is ready, and failure shows the thank_support_failed message.
 * Closing a shown ad shows the thank_support message.
 */
package com.mibelix.fakegps.ui;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.mibelix.fakegps.R;

class AdEventListener implements AdListener {

    final AdClickListener adClickListener;
    final InterstitialAd interstitialAd;

    AdEventListener(AdClickListener adClickListener, InterstitialAd interstitialAd) {
        this.adClickListener = adClickListener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onDismissScreen(Ad ad) {
        adClickListener.aboutActivity.showMessage(R.string.thank_support);
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        adClickListener.aboutActivity.dismissDialog();
        adClickListener.aboutActivity.showMessage(R.string.thank_support_failed);
    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onReceiveAd(Ad ad) {
        adClickListener.aboutActivity.dismissDialog();
        // The ad is shown only if isReady reports true; otherwise nothing follows the dismissed
        // dialog.
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        }
    }
}
