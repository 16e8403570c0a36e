/*
 * Packages a dialog request for AboutActivity_ as a Runnable. The activity, text and flag are
 * fixed in final fields at construction, so reassigning the caller's variables later does not
 * change what run hands to superShowDialog.
 */
package com.mibelix.fakegps.ui;

/**
 * Runnable that keeps the dialog text and flag until it runs, then passes them to
 * AboutActivity_.superShowDialog.
 */
class AboutShowDialogTask
        implements Runnable {

    final AboutActivity_ activity;
    final CharSequence text;
    final boolean forceCancellable;

    AboutShowDialogTask(AboutActivity_ activity, CharSequence text, boolean forceCancellable) {
        this.activity = activity;
        this.text = text;
        this.forceCancellable = forceCancellable;
    }

    @Override
    public void run() {
        AboutActivity_.superShowDialog(activity, text, forceCancellable);
    }

}
