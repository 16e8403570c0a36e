package com.mibelix.fakegps.ui;

/**
 * Runnable that calls HomeActivity_.superDismissDialog on the activity it holds.
 */
class HomeRefreshTask
        implements Runnable {

    final HomeActivity_ activity;

    HomeRefreshTask(HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeActivity_.superDismissDialog(activity);
    }

}
