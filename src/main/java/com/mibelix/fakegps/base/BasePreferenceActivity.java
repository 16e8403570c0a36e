/*
 * Base for settings screens built on PreferenceActivity that adds AppCompat support through an
 * AppCompatDelegate, which receives the lifecycle, menu, title and content-view calls. In
 * onPostCreate it reshapes the framework preference layout, inserting a tinted toolbar at the top
 * and an ad banner right below it. Ad visibility then follows BooleanValue events on the EventBus
 * through AdVisibilityAction, which writes the package-private adView and adEnabled fields.
 * Messages go to a reused toast or to a single reused progress dialog.
 */
package com.mibelix.fakegps.base;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mibelix.fakegps.ActivityStack;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.SubscriptionManager;
import com.mibelix.fakegps.util.AnalyticsHelper;
import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.model.BooleanValue;
import com.mibelix.fakegps.messaging.MessageSink;
import com.mibelix.util.EventBus;
import com.mibelix.util.TextUtil;

public abstract class BasePreferenceActivity extends PreferenceActivity implements MessageSink {
    /**
     * Package-private so AdVisibilityAction can show, hide and stop it; null until onPostCreate
     * runs createAdView.
     */
    AdView adView;
    boolean adEnabled = false;
    private SuperToast toast;
    private MaterialDialog dialog;
    private CharSequence pageName;
    private boolean destroyed = false;

    protected Toolbar toolbar;
    private AppCompatDelegate delegate;
    private boolean resumed;

    private View createAdView(){
        // Inflated without a parent, so it is not yet on screen; onPostCreate inserts it at index
        // 1.
        adView = (AdView) LayoutInflater.from(this).inflate(R.layout.layout_adv,null);
        // An ad is requested at once only when AppConfig reports ads are on; otherwise the banner
        // waits for an enabling event and the next onResume.
        if( AppConfig.getInstance().getHasAdv() )
            adView.loadAd(new AdRequest());
        // The subscription is keyed to this activity so onDestroy can release it through
        // SubscriptionManager.unsubscribeAll.
        SubscriptionManager.addSubscription(this, EventBus.getDefault()
                .toObservable(BooleanValue.class).subscribe(new AdVisibilityAction(this)));
        return adView;
    }

    private AppCompatDelegate getDelegate() {
        if( delegate == null )
            delegate = AppCompatDelegate.create(this,null);
        return delegate;
    }

    public void initViews(){

    }

    @Override
    public void showMessage(int messageRes) {
        // Resolves the text and goes through the CharSequence overload, so a resource message ends
        // as a 1500 ms toast, not a dialog.
        showMessage(getText(messageRes));
    }

    /**
     * Unlike showMessage, this puts the text in the progress dialog; forceCancellable decides
     * whether back or an outside touch can close it.
     */
    public void showMessageOption(@StringRes int messageRes, boolean forceCancellable) {
        showDialog(getText(messageRes), forceCancellable);
    }

    public void setToolbar(@Nullable Toolbar toolbar){
        getDelegate().setSupportActionBar(toolbar);
    }

    public void showMessage(CharSequence message) {
        showToast(message, 1500);
    }

    public void showToast(CharSequence message, int duration) {
        showToastOption(message, duration, false);
    }

    public void showToastOption(CharSequence message, int duration, boolean newOne) {
        if (newOne) {
            SuperToast sp = new SuperToast(this, Style.getStyle(0));
            sp.setText(message);
            sp.setDuration(duration);
            sp.show();
        } else {
            if (toast == null) {
                toast = new SuperToast(this, Style.getStyle(0));
            }
            toast.setText(message);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * There is one dialog per activity: the first call builds it with an indeterminate progress
     * spinner, and later calls update its text and cancel rules and show it again.
     */
    public void showDialog(CharSequence message, boolean forceCancellable) {
        if (dialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .cancelable(forceCancellable)
                    .canceledOnTouchOutside(forceCancellable)
                    .content(message)
                    .progress(true, 0);
            dialog = builder.show();
        } else {
            dialog.setCancelable(forceCancellable);
            dialog.setContent(message);
            dialog.setCanceledOnTouchOutside(forceCancellable);
            dialog.show();
        }
    }

    /**
     * Non-generic, as AndroidAnnotations' HasViews declares it.
     */
    @Override
    public View findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view,params);
    }

    public void onToolbarReady() {
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory must be installed and the delegate created before super.onCreate, so
        // AppCompat can take over view inflation for this activity.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        destroyed = false;
        // Registered here and removed in onDestroy, so ActivityStack holds the activity only while
        // it is alive.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        // Cleanup runs in this order after super.onDestroy: leave the stack, drop the event
        // subscriptions so AdVisibilityAction stops receiving events, destroy the banner if one
        // was created, and last tear down the delegate.
        ActivityStack.removeActivity(this);
        SubscriptionManager.unsubscribeAll(this);
        if (adView != null)
            adView.destroy();
        getDelegate().onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Pause and resume report the same pageName, and only when it is non-empty.
        if (!TextUtil.isEmpty(pageName))
            AnalyticsHelper.onPagePause(this, pageName);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);


        // Climbs three levels up from the framework list view to reach the LinearLayout that holds
        // the preference screen; the cast relies on that exact nesting in the platform layout.
        LinearLayout parent = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        parent.setBackgroundResource(R.color.contentColor);

        // Inflated against parent for its layout params but not attached, then inserted at index 0
        // so the toolbar sits above everything else.
        View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.layout_toolbar, parent, false);
        parent.addView(actionBarLayout, 0);
        toolbar = (Toolbar) actionBarLayout.findViewById(R.id.toolbar);

        // Makes the toolbar the delegate's action bar, so menus and titles routed through the
        // delegate appear on it.
        setToolbar(toolbar);

        //tint the navigation icon
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // Icons are tinted with titleTextColor using SRC_IN, which keeps each icon's shape and
        // replaces its color; either icon may be absent.
        if(navigationIcon != null)
            navigationIcon.setColorFilter(getResources().getColor( R.color.titleTextColor ), PorterDuff.Mode.SRC_IN);

        Drawable icon = toolbar.getOverflowIcon();
        if( icon != null )
            icon.setColorFilter(getResources().getColor(R.color.titleTextColor), PorterDuff.Mode.SRC_IN);

        // Index 1 places the banner directly below the toolbar added at index 0 and above the
        // preference content.
        View adView = createAdView();
        parent.addView(adView, 1);
        // Copies the current title onto the new action bar; later changes reach it through
        // onTitleChanged.
        getDelegate().setTitle(getTitle());
        onToolbarReady();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (!AppConfig.getInstance().isInitialized())
            AppConfig.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.getInstance().setActivity(this);
        resumed = true;
        // adEnabled becomes true only after an enabling BooleanValue event. So resume reloads the
        // ad only when ads were switched on.
        if( adEnabled && adView != null )
            adView.loadAd(new AdRequest());
        if (!TextUtil.isEmpty(pageName))
            AnalyticsHelper.onPageResume(this, pageName);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID){
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params){
        getDelegate().setContentView(view,params);
    }
}
