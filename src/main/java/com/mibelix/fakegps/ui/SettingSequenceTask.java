package com.mibelix.fakegps.ui;

/**
 * Posted by showDialog; carries the text and flag to the superclass version on the UI thread.
 */
class SettingSequenceTask
        implements Runnable {

    final SettingActivity_ activity;
    final CharSequence sequence;
    final boolean flag;

    SettingSequenceTask(SettingActivity_ activity, CharSequence sequence, boolean flag) {
        this.activity = activity;
        this.sequence = sequence;
        this.flag = flag;
    }

    @Override
    public void run() {
        SettingActivity_.superShowDialog(activity, sequence, flag);
    }

}
