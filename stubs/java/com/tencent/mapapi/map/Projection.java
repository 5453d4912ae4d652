/*
 * Stand-in: the Tencent map SDK's projection; a linear mapping of 0.3 pixels a metre around the
 * map's centre (a microdegree taken as 0.111 m both ways).
 */
package com.tencent.mapapi.map;

import android.graphics.Point;

public final class Projection {
    private static final float PIXELS_PER_METRE = 0.3f;
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        GeoPoint c = mapView.center;
        out.x = mapView.getWidth() / 2 + (int) metersToEquatorPixels((point.getLongitudeE6() - c.getLongitudeE6()) * 0.111f);
        out.y = mapView.getHeight() / 2 - (int) metersToEquatorPixels((point.getLatitudeE6() - c.getLatitudeE6()) * 0.111f);
        return out;
    }

    public float metersToEquatorPixels(float meters) {
        return meters * PIXELS_PER_METRE;
    }
}
