// Stand-in for the Baidu map SDK (a renderer, not rebuilt): a plain view holding one BaiduMap. A
// long-press reports the map's current centre to its OnMapLongClickListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return map.longClickAtCentre();
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here; the SDK's map view releases its map on destroy.
     */
    public void onDestroy() {
    }
}
