/*
 * Shows the result of the last map search, read from the static SearchState: the keyword as the
 * title, markers from PoiOverlay on a map centred on the campus, and a list of each place's name
 * and address.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.schmap.data.SearchState;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.poi.QPoiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the last search's keyword and places: markers on the campus map and a list of names and
 * addresses.
 */
public class MapResultMapview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_result);

		((TextView) findViewById(R.id.map_result_title)).setText(SearchState.keyword);
		// SearchState.poiResult must be set before this screen opens. The same list feeds both the
		// overlay and the rows.
		List<QPoiInfo> pois = SearchState.poiResult.getPoiInfos();

		MapView mapView = (MapView) findViewById(R.id.map_result_mapview);
		// The map starts at MapSchool's campus point, not at any of the results.
		mapView.setCenter(new GeoPoint(MapSchool.CAMPUS_LATITUDE, MapSchool.CAMPUS_LONGITUDE));
		mapView.getOverlays().add(new PoiOverlay(pois,
				BitmapFactory.decodeResource(getResources(), R.drawable.map_marker)));

		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (QPoiInfo poi : pois) {
			Map<String, String> row = new HashMap<String, String>();
			// Rows follow the order of the places, so row i shows the i-th place of the result.
			row.put("name", poi.name);
			row.put("address", poi.address);
			rows.add(row);
		}
		((ListView) findViewById(R.id.map_result_list)).setAdapter(new SimpleAdapter(this, rows,
				R.layout.map_result_item, new String[] { "name", "address" },
				new int[] { R.id.map_result_item_name, R.id.map_result_item_address }));
	}
}
