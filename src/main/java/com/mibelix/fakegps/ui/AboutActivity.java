/*
 * Shows the about preferences screen: the version entry gets the app's version name as its
 * summary, and the feedback and support entries get click listeners.
 */
package com.mibelix.fakegps.ui;

import android.os.Bundle;

import com.mibelix.fakegps.R;
import com.mibelix.fakegps.base.BasePreferenceActivity;
import com.mibelix.fakegps.config.AppConfig;

public class AboutActivity extends BasePreferenceActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_about);
        findPreference("pVersion").setSummary(AppConfig.getInstance().getVersionName());
        findPreference("pFeedback").setOnPreferenceClickListener(new MarketClickListener(this));
        findPreference("pSupport").setOnPreferenceClickListener(new AdClickListener(this));
    }
}
