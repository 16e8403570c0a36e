/*
 * Input filter that accepts every edit unchanged: returning null from filter tells Android to keep
 * the source text as typed.
 */
package com.mibelix.fakegps.ui;

import android.text.InputFilter;
import android.text.Spanned;

class RefreshRateInputFilter
        implements InputFilter {

    final SettingActivity activity;

    RefreshRateInputFilter(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
