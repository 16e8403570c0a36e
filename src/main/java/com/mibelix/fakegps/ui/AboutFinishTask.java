/*
 * Runnable that, when run, passes the activity given at construction to
 * AboutActivity_.superFinish; it keeps no other state.
 */
package com.mibelix.fakegps.ui;

class AboutFinishTask
        implements Runnable {

    final AboutActivity_ activity;

    AboutFinishTask(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AboutActivity_.superFinish(activity);
    }

}
