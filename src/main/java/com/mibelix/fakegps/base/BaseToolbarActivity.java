/*
 * Base for activities that wrap their own layout inside a shared frame holding a toolbar and an ad
 * banner. initViews must run first: it inflates the frame with the inherited setContentView and
 * keeps its content container. After that, setContentView, addContentView and findViewById work
 * only inside that container. Ads start in onContentReady, and ToolbarAdVisibilityAction toggles
 * them from BooleanValue events.
 */
package com.mibelix.fakegps.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mibelix.fakegps.R;
import com.mibelix.fakegps.SubscriptionManager;
import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.model.BooleanValue;
import com.mibelix.util.EventBus;

public abstract class BaseToolbarActivity extends BaseActivity {
    AdView adView;
    boolean adEnabled = false;
    private LayoutInflater inflater;
    protected FrameLayout contentLayout;

    private void initAds() {
        // super.findViewById searches the whole window; this class's own findViewById sees only
        // the content container, where the banner does not live.
        adView = (AdView)super.findViewById(R.id.adView);
        if(AppConfig.getInstance().getHasAdv())
            adView.loadAd(new AdRequest());
        SubscriptionManager.addSubscription(this, EventBus.getDefault()
                .toObservable(BooleanValue.class).subscribe(new ToolbarAdVisibilityAction(this)));
    }

    @Override
    public void initViews() {
        inflater = LayoutInflater.from(this);
        super.setContentView(R.layout.activity_base_toolbar);
        contentLayout = (FrameLayout) super.findViewById(R.id.layoutContent);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (params == null) {
            // Defaults fill the container. For example, a layout inflated by setContentView(int)
            // with a null root carries no params, so it arrives here with null and gets
            // MATCH_PARENT both ways.
            params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        contentLayout.addView(view, params);
    }

    @Override
    public void applyToolbarTint() {
        // Looked up before the parent method runs, since BaseActivity.applyToolbarTint skips all
        // tinting while toolbar is null.
        toolbar = (Toolbar) super.findViewById(R.id.toolbar);
        super.applyToolbarTint();
    }

    @Override
    public void onContentReady(){
        super.onContentReady();
        initAds();
    }

    @Override
    public View findViewById(@IdRes int id) {
        return (View) findViewInside(id, contentLayout);
    }

    @NonNull
    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(adView!=null)
            adView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( adView != null && adEnabled)
            adView.loadAd(new AdRequest());
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View view = inflater.inflate(layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        addContentView(view, params);
    }
}
