/*
 * Handles a preference click by showing a message option, then loading an interstitial ad whose
 * outcome is handled by an AdEventListener that holds both this listener and the ad.
 */
package com.mibelix.fakegps.ui;

import android.preference.Preference;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.mibelix.fakegps.R;

class AdClickListener
        implements Preference.OnPreferenceClickListener {

    final AboutActivity aboutActivity;

    AdClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        aboutActivity.showMessageOption(R.string.operation, true);
        final InterstitialAd interstitialAd = new InterstitialAd(aboutActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest());
        interstitialAd.setAdListener(new AdEventListener(this,
                interstitialAd));
        // Returning true marks the click as handled, so the preference does no default action of
        // its own.
        return true;
    }
}
