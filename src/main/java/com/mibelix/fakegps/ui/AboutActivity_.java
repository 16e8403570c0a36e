/*
 * Wraps AboutActivity so toast, dialog, dismiss and finish calls run on the main thread, binds the
 * toolbar once content is set, and offers a builder to start it. onCreate installs this activity's
 * view notifier around the superclass setup, and each setContentView variant then fires it, which
 * calls onViewChanged.
 */
package com.mibelix.fakegps.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.mibelix.fakegps.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that holds this activity as listener; setContentView fires it to rebind views.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Posts to the main looper, so the wrapped calls run on the UI thread even from background
     * threads, and run on a later loop turn even from the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static AboutActivityBuilder builder(Context context) {
        return new AboutActivityBuilder(context);
    }

    /**
     * Registers this activity with whichever notifier is current, which onCreate makes viewBinder
     * for the duration.
     */
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.initViews();
    }

    public void showToastOption(final CharSequence text, final int duration, final boolean newOne) {
        this.handler.post(new AboutShowToastTask(this, text, duration, newOne));
    }

    public void showDialog(final CharSequence text, final boolean forceCancellable) {
        this.handler.post(new AboutShowDialogTask(this, text, forceCancellable));
    }

    /**
     * Called after each setContentView; leaves toolbar null when the layout lacks that id.
     */
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = (Toolbar)hasViews.findViewById(R.id.toolbar);
    }

    public void dismissDialog() {
        this.handler.post(new AboutDismissDialogTask(this));
    }

    public void finish() {
        this.handler.post(new AboutFinishTask(this));
    }

    // Entry points that let the posted tasks reach the superclass implementations.
    static void superShowToastOption(AboutActivity_ activity, CharSequence text, int duration, boolean newOne) {
        activity.callSuperShowToastOption(text, duration, newOne);
    }

    static void superShowDialog(AboutActivity_ activity, CharSequence text, boolean forceCancellable) {
        activity.callSuperShowDialog(text, forceCancellable);
    }

    static void superDismissDialog(AboutActivity_ activity) {
        activity.callSuperDismissDialog();
    }

    static void superFinish(AboutActivity_ activity) {
        activity.callSuperFinish();
    }

    /**
     * A super call can be made only inside the subclass itself, so these private methods expose it
     * to the static entry points.
     */
    private void callSuperShowToastOption(CharSequence text, int duration, boolean newOne) {
        super.showToastOption(text, duration, newOne);
    }

    private void callSuperShowDialog(CharSequence text, boolean forceCancellable) {
        super.showDialog(text, forceCancellable);
    }

    private void callSuperDismissDialog() {
        super.dismissDialog();
    }

    private void callSuperFinish() {
        super.finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in initAnnotations lands on it,
        // then restores the previous one after superclass setup.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        this.initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    /**
     * Notifies only after the content is in place, so findViewById in onViewChanged can find the
     * views.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewBinder.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    public static class AboutActivityBuilder extends ActivityIntentBuilder<AboutActivityBuilder> {

        private Fragment fragment;

        public AboutActivityBuilder(Context context) {
            super(context, AboutActivity_.class);
        }

        /**
         * Starts through the fragment if one is held, through ActivityCompat when the context is
         * an activity so the request code comes back, and otherwise as a plain start that returns
         * no result.
         */
        public void startForResult(int requestCode) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
        }
    }
}
