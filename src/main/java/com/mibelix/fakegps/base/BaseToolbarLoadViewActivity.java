/*
 * Adds a LoadView to BaseToolbarActivity once content is ready. It is anchored on the view passed
 * to setLoadAnchorView, or else on the content container. The anchor takes effect only if set
 * before onPostCreate.
 */
package com.mibelix.fakegps.base;

import android.view.View;

import com.mibelix.fakegps.messaging.MessageReceiver;
import com.mibelix.widget.loading.LoadView;

public abstract class BaseToolbarLoadViewActivity extends BaseToolbarActivity implements MessageReceiver {
    private LoadView loadViewHelper;
    private View loadAnchorView;

    public void setLoadAnchorView(View anchor) {
        loadAnchorView = anchor;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        if (loadAnchorView != null)
            loadViewHelper = new LoadView(loadAnchorView);
        else
            loadViewHelper = new LoadView(contentLayout);
    }
}
