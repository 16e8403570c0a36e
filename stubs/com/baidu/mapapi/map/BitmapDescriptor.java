// Stand-in for the Baidu map SDK: an image for a marker, which nothing draws here.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    public void recycle() {
    }
}
