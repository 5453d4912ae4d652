/*
 * Stand-in: the Tencent map SDK's map view; no tiles, a plain background under its overlays.
 */
package com.tencent.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    GeoPoint center = new GeoPoint(0, 0);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final Projection projection = new Projection(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
        invalidate();
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat fill stands in for the map tiles that the SDK's map view draws under its
        // overlays.
        canvas.drawColor(0xFFEDE8DC);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
    }
}
