/*
 * Overlay that, on each map redraw, projects every place's geographic point to screen pixels and
 * draws the one marker bitmap there.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.Overlay;
import com.tencent.mapapi.poi.QPoiInfo;

import java.util.List;

/**
 * Draws the marker centred on each place.
 */
final class PoiOverlay extends Overlay {

	final List<QPoiInfo> pois;
	final Bitmap marker;

	PoiOverlay(List<QPoiInfo> pois, Bitmap marker) {
		this.pois = pois;
		this.marker = marker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (QPoiInfo poi : pois) {
			Point point = mapView.getProjection().toPixels(poi.point, null);
			// Half the width and height are subtracted so the centre lands on the point: a 40x40
			// marker at pixel (100, 200) is drawn from (80, 180).
			canvas.drawBitmap(marker, point.x - marker.getWidth() / 2,
					point.y - marker.getHeight() / 2, null);
		}
	}
}
