/*
 * Copies the switch's new state into the AppConfig singleton.
 */
package com.mibelix.fakegps.ui;

import android.preference.Preference;

import com.mibelix.fakegps.config.AppConfig;

class AdvSwitchChangeListener
        implements Preference.OnPreferenceChangeListener {

    final SettingActivity activity;

    AdvSwitchChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // parseBoolean yields true only for the text "true", ignoring case, so any other value
        // stores false; returning true lets the preference keep the new value.
        boolean isChecked = Boolean.parseBoolean(newValue.toString());
        AppConfig.getInstance().setHasAdv(isChecked);
        return true;
    }
}
