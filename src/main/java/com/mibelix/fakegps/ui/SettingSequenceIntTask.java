package com.mibelix.fakegps.ui;

/**
 * Posted by showToastOption; carries the text, duration and flag to the superclass version on the
 * UI thread.
 */
class SettingSequenceIntTask
        implements Runnable {

    final SettingActivity_ activity;
    final CharSequence sequence;
    final int value;
    final boolean flag;

    SettingSequenceIntTask(SettingActivity_ activity, CharSequence sequence, int value, boolean flag) {
        this.activity = activity;
        this.sequence = sequence;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        SettingActivity_.superShowToastOption(activity, sequence, value, flag);
    }

}
