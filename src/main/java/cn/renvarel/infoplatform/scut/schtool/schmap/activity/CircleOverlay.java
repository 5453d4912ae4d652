/*
 * Draws a translucent blue circle with an outline around a map point, with an optional bitmap
 * centered on it. Nothing is drawn until setCenter has given a center, and the size follows
 * setRadius.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.Overlay;
import com.tencent.mapapi.map.Projection;

final class CircleOverlay extends Overlay {
	
	final MapSchool mapSchool;
	float radius = 0;
	GeoPoint center;
	Bitmap icon;

	public CircleOverlay(MapSchool mapSchool, Bitmap bitmap) {
		super();
		this.mapSchool = mapSchool;
		this.icon = bitmap;
	}

	/**
	 * Takes longitude first but stores latitude first, as truncated microdegrees: 23.15 becomes
	 * 23150000. Later calls change the existing point instead of making a new one.
	 */
	public final void setCenter(double longitude, double latitude) {
		if (center == null) {
			center = new GeoPoint((int) (latitude * 1e6),
					(int) (longitude * 1e6));
		} else {
			center.setLatitudeE6((int) (latitude * 1e6));
			center.setLongitudeE6((int) (longitude * 1e6));
		}
	}

	public final void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);

		if (center != null) {
			Projection projection = mapView.getProjection();
			Paint paint = new Paint();
			Point point = projection.toPixels(center, null);

			// The alpha is set after the color because setColor replaces alpha too. The fill, in
			// the default style, uses alpha 8. The stroke then reuses the same pixel radius at
			// alpha 100.
			paint.setColor(Color.BLUE);
			paint.setAlpha(8);
			paint.setAntiAlias(true);

			// radius is given in meters, converted to screen pixels
			float p = projection.metersToEquatorPixels(radius);
			canvas.drawCircle(point.x, point.y, p, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(100);

			canvas.drawCircle(point.x, point.y, p, paint);
			if (icon != null) {
				paint.setAlpha(255);
				// Integer division centers the icon, so a 31-pixel-wide icon shifts left by 15.
				canvas.drawBitmap(icon, point.x - icon.getWidth() / 2, 
						point.y - icon.getHeight() / 2, paint);
			}
		}
	}
}
