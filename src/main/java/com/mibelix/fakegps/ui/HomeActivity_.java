/*
 * Wraps HomeActivity to read the show-map extra, bind the toolbar and both buttons, wire the menu
 * and run toast and finish calls on the main thread. onCreate reads extras and calls initViews
 * before superclass setup, then sets the home layout; setContentView fires the view notifier, and
 * onViewChanged binds the views and calls applyToolbarTint, which needs the buttons bound.
 */
package com.mibelix.fakegps.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mibelix.fakegps.R;
import com.mibelix.widget.fancybuttons.FancyButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_ extends HomeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    public static HomeActivityBuilder builder(Context context) {
        return new HomeActivityBuilder(context);
    }

    /**
     * Order matters: the listener is registered while viewBinder is current, and extras are read
     * before initViews.
     */
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectExtras();
        this.initViews();
    }

    private void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // Leaves showMapRequested untouched when the extra is absent, so an earlier value stays.
        if (extras_ != null && extras_.containsKey("key_show_map")) {
            this.showMapRequested = extras_.getBoolean("key_show_map");
        }
    }

    public void showToastOption(final CharSequence text, final int duration, final boolean newOne) {
        this.handler.post(new HomeShowToastTask(this, text, duration, newOne));
    }

    // Entry point that lets the posted task reach the superclass implementation.
    static void superShowToastOption(HomeActivity_ activity, CharSequence text, int duration, boolean newOne) {
        activity.callSuperShowToastOption(text, duration, newOne);
    }

    private void callSuperShowToastOption(CharSequence text, int duration, boolean newOne) {
        super.showToastOption(text, duration, newOne);
    }

    public void onViewChanged(HasViews hasViews) {
        this.toolbar = (Toolbar)hasViews.findViewById(R.id.toolbar);
        // Either button stays null and unwired if the layout lacks its id.
        this.startButton = (FancyButton)hasViews.findViewById(R.id.btnService);
        this.locationButton = (FancyButton)hasViews.findViewById(R.id.btnSettingLocation);
        if (this.startButton != null) {
            this.startButton.setOnClickListener(new HomeStartClickListener(this));
        }

        if (this.locationButton != null) {
            this.locationButton.setOnClickListener(new HomeLocationClickListener(this));
        }

        // Runs here because it sets button texts, which need the views bound above; it also adds a
        // bus subscription each time a layout is set.
        this.applyToolbarTint();
    }

    /**
     * Finishing is posted, so it happens on a later main-loop turn even when called on the UI
     * thread.
     */
    public void finish() {
        this.handler.post(new Runnable() {
            public void run() {
                HomeActivity_.super.finish();
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        // The listener registration must land on this activity's notifier, which is restored to
        // the previous one before the layout is set; setContentView then fires viewBinder
        // directly.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        this.initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
        // Set after superclass setup, so onViewChanged and applyToolbarTint run at the end of
        // onCreate.
        this.setContentView(R.layout.activity_home);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the first key-down of back is routed to onBackPressed, so the same back
        // handling applies there.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * About and settings items are handled here and reported as consumed; any other item goes to
     * the superclass, whose answer is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue_ = true;
        int id = item.getItemId();
        if (id == R.id.action_about) {
            this.openAbout();
        } else if (id == R.id.action_setting) {
            this.openSettings();
        } else {
            retValue_ = super.onOptionsItemSelected(item);
        }

        return retValue_;
    }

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

    /**
     * Re-reads extras whenever the intent is replaced, so showMapRequested follows the newest
     * intent.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        this.injectExtras();
    }

    /**
     * Intent builder aimed at HomeActivity_; the overlay tap uses it with the show-map extra and a
     * new-task flag.
     */
    public static class HomeActivityBuilder extends ActivityIntentBuilder<HomeActivityBuilder> {

        private Fragment fragment;

        public HomeActivityBuilder(Context context) {
            super(context, HomeActivity_.class);
        }

        /**
         * Starts through the fragment if one is held, through ActivityCompat when the context is
         * an activity so the result returns, and otherwise as a plain start whose request code is
         * dropped.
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
