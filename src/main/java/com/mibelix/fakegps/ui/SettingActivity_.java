/*
 * Subclass of SettingActivity whose UI-facing overrides wrap each call in a task: most tasks are
 * posted to uiHandler, and the storeAdvPreference task goes to BackgroundExecutor. A task reaches
 * the real behaviour through a static superX method that calls a private callSuperX, which invokes
 * the inherited version and so never loops back into the override. During onCreate, viewBinder is
 * made the current notifier so that this activity registers with it as its view listener.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs dialog, toast, finish and preference-switch calls on the main thread and storeAdvPreference
 * on a background thread. It binds the toolbar after each setContentView.
 */
public final class SettingActivity_
        extends SettingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Used to register this activity as a listener in onCreate and notified after every
     * setContentView; it belongs to this instance.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread in the order posted, after
     * the current message finishes, even when the caller is already on that thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts the activity through the fragment when one is set, otherwise through the context.
     */
    public static class SettingIntentBuilder
            extends ActivityIntentBuilder {

        private Fragment fragment;

        public SettingIntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment takes precedence; an Activity context passes lastOptions along; any other
            // context starts the activity without a result, so requestCode is then dropped.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public static SettingIntentBuilder intentBuilder(Context context) {
        return new SettingIntentBuilder(context);
    }

    /**
     * Must run while viewBinder is the current notifier, so the registration lands on it.
     */
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initViews();
    }

    // Entry points that let the posted tasks reach the superclass implementations.
    static void superDismissDialog(SettingActivity_ activity) {
        activity.callSuperDismissDialog();
    }

    static void superShowToastOption(SettingActivity_ activity, CharSequence text, int duration,
                                     boolean newOne) {
        activity.callSuperShowToastOption(text, duration, newOne);
    }

    static void superShowDialog(SettingActivity_ activity, CharSequence text, boolean forceCancellable) {
        activity.callSuperShowDialog(text, forceCancellable);
    }

    static void superFinish(SettingActivity_ activity) {
        activity.callSuperFinish();
    }

    static void superBindAdvSwitch(SettingActivity_ activity) {
        activity.callSuperBindAdvSwitch();
    }

    static void superStoreAdvPreference(SettingActivity_ activity) {
        activity.callSuperStoreAdvPreference();
    }

    @Override
    public void showToastOption(CharSequence text, int duration,
                                boolean newOne) {
        this.uiHandler.post(new SettingShowToastTask(this,
                text, duration, newOne));
    }

    @Override
    public void showDialog(CharSequence text, boolean forceCancellable) {
        this.uiHandler.post(new SettingShowDialogTask(this,
                text, forceCancellable));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null if the current layout has no toolbar view, so toolbar may be
        // null.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    }

    @Override
    public void dismissDialog() {
        this.uiHandler.post(new SettingDismissDialogTask(this));
    }

    @Override
    public void storeAdvPreference() {
        // Runs the superclass body off the main thread. Its bindAdvSwitch call goes through the
        // override below and is posted back to the UI thread.
        BackgroundExecutor.execute(new SettingStoreAdvTask(this,
                "", 0, ""));
    }

    @Override
    public void bindAdvSwitch() {
        // In onPostCreate this posts once directly, and once more when the background
        // storeAdvPreference body calls it, so the switch is bound twice on the UI thread.
        this.uiHandler.post(new SettingBindAdvSwitchTask(this));
    }

    @Override
    public void finish() {
        // finish only queues the task, so the activity is still running when this method returns.
        this.uiHandler.post(new SettingFinishTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is restored after
        // super.onCreate so that registrations made elsewhere later do not land on viewBinder.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Registering before super.onCreate means a setContentView made during it already reaches
        // onViewChanged.
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the new views exist when onViewChanged
        // looks up the toolbar.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    /**
     * These private methods exist because super calls are only possible from inside this class;
     * the separate task classes reach them through the static entry points above.
     */
    private void callSuperDismissDialog() {
        super.dismissDialog();
    }

    private void callSuperShowToastOption(CharSequence text, int duration, boolean newOne) {
        super.showToastOption(text, duration, newOne);
    }

    private void callSuperShowDialog(CharSequence text, boolean forceCancellable) {
        super.showDialog(text, forceCancellable);
    }

    private void callSuperFinish() {
        super.finish();
    }

    private void callSuperBindAdvSwitch() {
        super.bindAdvSwitch();
    }

    private void callSuperStoreAdvPreference() {
        super.storeAdvPreference();
    }
}
