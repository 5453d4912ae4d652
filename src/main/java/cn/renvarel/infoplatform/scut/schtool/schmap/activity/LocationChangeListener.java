package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Moves MapSchool's circle and search position to each new fix; the radius is the fix's accuracy.
 */
final class LocationChangeListener implements LocationListener {

	final MapSchool mapSchool;

	LocationChangeListener(MapSchool mapSchool) {
		this.mapSchool = mapSchool;
	}

	@Override
	public void onLocationChanged(Location location) {
		mapSchool.circle.setCenter(location.getLongitude(), location.getLatitude());
		mapSchool.circle.setRadius(location.getAccuracy());
		// Truncated to microdegrees like the circle's centre.
		mapSchool.longitude = (int) (location.getLongitude() * 1e6);
		mapSchool.latitude = (int) (location.getLatitude() * 1e6);
		mapSchool.mapView.invalidate();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
