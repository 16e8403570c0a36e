/*
 * Holds an AboutActivity_ so that its dialog dismissal can be packaged as a Runnable and carried
 * out whenever the task is run.
 */
package com.mibelix.fakegps.ui;

/**
 * Runnable that calls AboutActivity_.superDismissDialog on the activity it holds.
 */
class AboutDismissDialogTask
        implements Runnable {

    final AboutActivity_ activity;

    AboutDismissDialogTask(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AboutActivity_.superDismissDialog(activity);
    }

}
