/*
 * Keeps a reference to the SettingActivity it belongs to and inherits all of its key filtering
 * from DigitsKeyListener.
 */
package com.mibelix.fakegps.ui;

import android.text.method.DigitsKeyListener;

/**
 * Key listener of the refresh-rate field: whole numbers only, no sign and no decimal point.
 */
class RefreshRateKeyListener
        extends DigitsKeyListener {

    final SettingActivity activity;

    RefreshRateKeyListener(SettingActivity activity) {
        super(false, false);
        this.activity = activity;
    }
}
