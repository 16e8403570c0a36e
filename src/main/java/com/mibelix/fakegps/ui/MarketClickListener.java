/*
 * Opens this app's market details page when the preference is clicked, and falls back to a message
 * if starting that view fails.
 */
package com.mibelix.fakegps.ui;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.mibelix.fakegps.R;

class MarketClickListener
        implements Preference.OnPreferenceClickListener {

    final AboutActivity aboutActivity;

    MarketClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Uri uri = Uri.parse("market://details?id=" + aboutActivity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            aboutActivity.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
            aboutActivity.showMessage(R.string.praise_no_market);
        }
        return true;
    }
}
