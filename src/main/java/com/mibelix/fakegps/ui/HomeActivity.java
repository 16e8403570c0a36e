/*
 * Drives the home screen: one button starts or stops the fake-location service, a second is shown
 * only while it runs, an intent request opens the map fragment, and menu items open settings and
 * about. The service state is queried when the toolbar is set up and then tracked by
 * toggleService.
 */
package com.mibelix.fakegps.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mibelix.fakegps.R;
import com.mibelix.fakegps.SubscriptionManager;
import com.mibelix.fakegps.base.BaseToolbarLoadViewActivity;
import com.mibelix.fakegps.map.AnnotatedMapFragment;
import com.mibelix.fakegps.messaging.MessageTarget;
import com.mibelix.fakegps.model.EmptyMarker;
import com.mibelix.fakegps.service.FakeGpsService_;
import com.mibelix.util.EventBus;
import com.mibelix.util.UiUtils;
import com.mibelix.widget.fancybuttons.FancyButton;

public class HomeActivity extends BaseToolbarLoadViewActivity implements MessageTarget {

    @Override
    public void initViews() {
        super.initViews();
        setPageNameRes(R.string.home_index);
    }

    FancyButton startButton;
    FancyButton locationButton;

    protected boolean showMapRequested;

    /**
     * Adds the map only when requested and the content container is still empty, so repeated
     * requests do not stack copies.
     */
    private void showMapIfRequested() {
        if (showMapRequested && getSupportFragmentManager().findFragmentById(R.id.layoutContent) == null) {
            showMapFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the flag, so one without the extra clears the request.
        showMapRequested = intent.getBooleanExtra("key_show_map", false);
        showMapIfRequested();
    }

    boolean serviceRunning;

    @Override
    public void applyToolbarTint() {
        super.applyToolbarTint();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.logo);
        toolbar.setNavigationOnClickListener(null);
        // Queried each time the toolbar is set up, so the buttons reflect the service's actual
        // state rather than a stored one.
        serviceRunning = UiUtils.isServiceRunning(this, FakeGpsService_.class);
        if (serviceRunning) {
            startButton.setText(R.string.stop_service);
            locationButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setText(R.string.start_service);
            locationButton.setVisibility(View.GONE);
        }
        // ServiceStoppedAction hears the EmptyMarker the service posts from onDestroy.
        SubscriptionManager.addSubscription(this, EventBus.getDefault().toObservable(EmptyMarker.class).subscribe(new ServiceStoppedAction(this)));
        showMapIfRequested();
    }

    protected void toggleService() {
        if (serviceRunning) {
            FakeGpsService_.builder(this).stop();
            startButton.setText(R.string.start_service);
            locationButton.setVisibility(View.GONE);
        } else {
            FakeGpsService_.builder(this).start();
            startButton.setText(R.string.stop_service);
            locationButton.setVisibility(View.VISIBLE);
        }
        // Tracks the last request made from this screen; it is not checked against the service
        // itself.
        serviceRunning = !serviceRunning;
    }

    protected void onRetry() {
        showMapFragment();
    }

    public void showMapFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.layoutContent, AnnotatedMapFragment.builder().build());
        // Put on the back stack so Back removes the map before leaving the screen.
        ft.addToBackStack(null);
        ft.commit();
    }

    void openSettings() {
        SettingActivity_.intentBuilder(this).start();
    }

    void openAbout() {
        AboutActivity_.builder(this).start();
    }
}
