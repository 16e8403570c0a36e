/*
 * Holds the anchor view given at construction and does nothing further with it.
 */
package com.mibelix.widget.loading;

import android.view.View;

/**
 * 加载视图,依附在给定的锚点视图上
 */
public class LoadView {

    private final View anchor;

    public LoadView(View anchor) {
        this.anchor = anchor;
    }
}
