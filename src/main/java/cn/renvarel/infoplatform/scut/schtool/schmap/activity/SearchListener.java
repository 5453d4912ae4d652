/*
 * Receives the map library's search callbacks for MapSearch. Only the POI search result is acted
 * on; the geocoding, route, bus line and trip callbacks do nothing.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.content.Intent;

import cn.renvarel.infoplatform.scut.schtool.schmap.data.SearchState;

import com.tencent.mapapi.map.QSearch.QSearchListener;
import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QRouteSearchResult;

import java.util.List;

final class SearchListener implements QSearchListener {
	
	final MapSearch search;
	
	SearchListener(MapSearch mapSearch) {
		this.search = mapSearch;
	}

	@Override
	public void onGetPoiSearch(int state, QPoiResult info) {
		// The result is handed over through the static SearchState.poiResult, not through the
		// intent. The state code is not checked, so every result, including one from a failed
		// search, is stored and opens MapResultMapview with the extra "activity" set to "search".
		SearchState.poiResult = info;
		Intent intent = new Intent(search,
				MapResultMapview.class);
		intent.putExtra("activity", "search");
		search.startActivity(intent);
	}

	@Override
	public void onGetGeocoder(int state, QGeocoderInfo info) {
		
	}

	@Override
	public void onGetReverseGeocoder(int state, QPlaceMark info) {
		
	}

	@Override
	public void onGetRouteSearchResult(int state, QRouteSearchResult result) {
		
	}

	@Override
	public void onGetBusLineSearch(int state, QBusLineInfo info) {
		
	}

	@Override
	public void onGetSmartTrips(int state, List trips) {
		
	}

	
}
