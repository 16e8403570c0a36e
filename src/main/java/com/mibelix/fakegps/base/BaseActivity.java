/*
 * Common base for AppCompat activities. It registers itself in ActivityStack from onCreate to
 * onDestroy and releases its event subscriptions on destroy. On resume it points AppConfig at
 * itself, and it reports page pauses and resumes to analytics when a page name is set. Messages
 * flow from showMessage through showMessageText to a toast shown for 1500 ms. Subclasses hook in
 * through initViews, applyToolbarTint and onContentReady, which onPostCreate calls once creation
 * is done.
 */
package com.mibelix.fakegps.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.mibelix.fakegps.ActivityStack;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.SubscriptionManager;
import com.mibelix.fakegps.util.AnalyticsHelper;
import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.messaging.MessageSink;
import com.mibelix.util.TextUtil;

public abstract class BaseActivity extends AppCompatActivity implements MessageSink {
    protected Toolbar toolbar;
    /**
     * One toast per activity, created on first use; reusing it means a new message replaces the
     * text instead of stacking another toast.
     */
    private SuperToast toast;
    private CharSequence pageName;
    private boolean resumed;

    private boolean destroyed = false;

    /**
     * Returns Object so callers cast to the view type they expect; the search covers only parent's
     * subtree.
     */
    public Object findViewInside(@IdRes int viewId, View parent) {
        return parent.findViewById(viewId);
    }

    public void initViews() {

    }

    @Override
    public void showMessage(int messageRes) {
        showMessageText(getText(messageRes));
    }

    protected void setPageName(CharSequence name) {
        pageName = name;
    }

    public void showToast(CharSequence message, int duration) {
        showToastOption(message, duration, false);
    }

    /**
     * With newOne set, a separate toast is built and not kept, so it can appear alongside the
     * shared one.
     */
    public void showToastOption(CharSequence message, int duration, boolean newOne) {
        if (newOne) {
            SuperToast sp = new SuperToast(this, Style.getStyle(0));
            sp.setDuration(duration);
            sp.setText(message);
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
     * Does nothing while toolbar is null, so subclasses must assign it first, as
     * BaseToolbarActivity does.
     */
    public void applyToolbarTint() {
        //tint the navigation icon
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null)
                navigationIcon.setColorFilter(getResources().getColor(R.color.titleTextColor), PorterDuff.Mode.SRC_IN);

            Drawable icon = toolbar.getOverflowIcon();
            if (icon != null)
                icon.setColorFilter(getResources().getColor(R.color.titleTextColor), PorterDuff.Mode.SRC_IN);

            setSupportActionBar(toolbar);
        }
    }

    protected void setPageNameRes(@StringRes int nameRes) {
        setPageName(getText(nameRes));
    }

    public void showMessageText(CharSequence message) {
        showToast(message, 1500);
    }

    public void onContentReady() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        ActivityStack.removeActivity(this);
        // Drops every subscription registered for this activity, such as the ad-visibility
        // listener, so events stop reaching it after destruction.
        SubscriptionManager.unsubscribeAll(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home/up button behaves like the back button.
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
        // Page tracking runs only when pageName was set through setPageName or setPageNameRes to a
        // non-empty value.
        if (!TextUtil.isEmpty(pageName))
            AnalyticsHelper.onPagePause(this, pageName);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after onCreate and onStart, so subclasses can rely on their content
        // being set when onContentReady fires.
        onContentReady();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Makes sure AppConfig is set up before the restored activity resumes; init runs only when
        // it reports it is not initialized.
        if (!AppConfig.getInstance().isInitialized())
            AppConfig.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed activity replaces the previous one in AppConfig, so AppConfig tracks the
        // activity in the foreground.
        AppConfig.getInstance().setActivity(this);
        resumed = true;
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
}
