package com.mibelix.fakegps.ui;

/**
 * Runnable that calls AboutActivity_.superDismissDialog on the activity it holds.
 */
class AboutRefreshTask
        implements Runnable {

    final AboutActivity_ activity;

    AboutRefreshTask(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AboutActivity_.superDismissDialog(activity);
    }

}
