/*
 * Shows a map view centred on the campus with a circle overlay, registers a LocationChangeListener
 * for GPS updates from onCreate until onDestroy, and hands the latitude and longitude fields to
 * MapSearch as int extras when the search button is tapped.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;

import cn.renvarel.infoplatform.scut.R;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapView;

/**
 * The campus map with a circle following the device's position. The search button opens MapSearch
 * at the last position, or at the campus centre before the first fix.
 */
public class MapSchool extends Activity {

	/** The campus centre in microdegrees. */
	static final int CAMPUS_LATITUDE = 23151800, CAMPUS_LONGITUDE = 113342600;

	MapView mapView;
	CircleOverlay circle;
	int latitude = CAMPUS_LATITUDE;
	int longitude = CAMPUS_LONGITUDE;
	private LocationManager locationManager;
	private LocationChangeListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_school);

		mapView = (MapView) findViewById(R.id.map_school_mapview);
		mapView.setCenter(new GeoPoint(CAMPUS_LATITUDE, CAMPUS_LONGITUDE));
		circle = new CircleOverlay(this, BitmapFactory.decodeResource(getResources(), R.drawable.map_location));
		mapView.getOverlays().add(circle);

		locationListener = new LocationChangeListener(this);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Minimum time and distance of 0 ask for every GPS update the provider delivers.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

		findViewById(R.id.map_school_search).setOnClickListener(v -> {
			Intent intent = new Intent(this, MapSearch.class);
			// The fields are read at tap time, so each tap passes the position as it stands at
			// that moment.
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			startActivity(intent);
		});
	}

	@Override
	protected void onDestroy() {
		// The listener holds this activity, so it is unregistered before teardown to stop location
		// callbacks into a destroyed screen.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}
}
