/*
 * Stand-in: the Tencent map SDK's overlay, drawn by MapView over the map.
 */
package com.tencent.mapapi.map;

import android.graphics.Canvas;

public class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
