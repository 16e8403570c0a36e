// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt): a blank banner; no ad arrives.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void stopLoading() {
    }

    public void destroy() {
    }
}
