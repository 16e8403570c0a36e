/*
 * Builds the settings screen from the pref_setting XML and reacts to preference changes.
 * onPostCreate loads the XML, copies the AppConfig ad flag into shared preferences, binds the ad
 * switch, then wires the float, mock-style and refresh-rate preferences to onPreferenceChange.
 * That method posts each accepted value on the EventBus as a StringValue, BooleanWrapper or
 * LongValue.
 */
package com.mibelix.fakegps.ui;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.mibelix.fakegps.R;
import com.mibelix.fakegps.base.BasePreferenceActivity;
import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.model.BooleanWrapper;
import com.mibelix.fakegps.model.LongValue;
import com.mibelix.fakegps.model.StringValue;
import com.mibelix.util.EventBus;
import com.mibelix.util.UiUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BasePreferenceActivity
        implements Preference.OnPreferenceChangeListener {

    /**
     * Set in onPostCreate before initPreferences, which reads it; it is null until then.
     */
    private PreferenceManager preferenceManager;

    /**
     * Kept so onPreferenceChange can reset the dialog text when a refresh rate is refused.
     */
    private EditTextPreference refreshRatePreference;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Add 'general' preferences, defined in the XML file
        addPreferencesFromResource(R.xml.pref_setting);
        this.preferenceManager = getPreferenceManager();
        // storeAdvPreference already calls bindAdvSwitch, so the switch is bound twice here; both
        // calls read the flag from AppConfig.
        storeAdvPreference();
        bindAdvSwitch();
        initPreferences();
    }

    private void initPreferences() {
        // Each lookup is cast to its expected type; a missing key gives null, and a preference
        // type different from the XML gives a ClassCastException.
        SwitchPreference showFloatPreference = (SwitchPreference) preferenceManager
                .findPreference("is_show_float");
        refreshRatePreference =
                (EditTextPreference) preferenceManager.findPreference("refresh_rate");
        ListPreference selectMockStylePreference = (ListPreference) preferenceManager
                .findPreference("select_mock_style");
        showFloatPreference.setOnPreferenceChangeListener(this);
        selectMockStylePreference.setOnPreferenceChangeListener(this);
        refreshRatePreference.setOnPreferenceChangeListener(this);

        EditText editText = refreshRatePreference.getEditText();
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new RefreshRateInputFilter(this);
        // LengthFilter(5) caps the text at five characters, so at most a five-digit number such as
        // 99999 can be entered.
        filters[1] = new InputFilter.LengthFilter(5);
        editText.setFilters(filters);

        editText.setKeyListener(new RefreshRateKeyListener(this));
    }

    public void storeAdvPreference() {
        // apply writes the flag asynchronously, so the stored value may reach disk after this
        // method returns.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("switchAdv", AppConfig.getInstance().getHasAdv())
                .apply();

        bindAdvSwitch();
    }

    public void bindAdvSwitch() {
        SwitchPreference advPref = (SwitchPreference) findPreference("switchAdv");
        // The switch was bound before storeAdvPreference stored the flag, so it takes the value
        // here.
        advPref.setChecked(AppConfig.getInstance().getHasAdv());
        advPref.setOnPreferenceChangeListener(new AdvSwitchChangeListener(this));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false refuses the change, so nothing is stored or posted for a null or empty
        // value.
        if (newValue == null || newValue.equals("")) {
            return false;
        }
        String key = preference.getKey();

        switch (key) {
            case "select_mock_style":
                String mockStyle = newValue.toString().toLowerCase();
                EventBus.getDefault().post(new StringValue(mockStyle));

                break;
            case "is_show_float":
                boolean isStart = Boolean.valueOf(newValue.toString());
                EventBus.getDefault().post(new BooleanWrapper(isStart));
                break;
            case "refresh_rate":
                UiUtils.hideSoftInput(this);
                long refreshRate = Long.parseLong(newValue.toString());
                // Values below 100 are neither stored nor posted; a tip is shown and the dialog text
                // is reset to 100. For example, 50 is refused.
                if (refreshRate < 100) {
                    Toast.makeText(this, R.string.refresh_rate_failed_tip, Toast.LENGTH_SHORT).show();
                    EditText editText = refreshRatePreference.getEditText();
                    editText.setText("100");
                    return false;
                } else {
                    // At exactly 100 the value is accepted: it is posted as a LongValue, then
                    // control falls into default and the method returns true so the preference
                    // stores it.
                    EventBus.getDefault().post(new LongValue(refreshRate));
                }

            default:
                break;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
