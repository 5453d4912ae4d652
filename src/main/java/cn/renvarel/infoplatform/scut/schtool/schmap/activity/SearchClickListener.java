/*
 * Runs a keyword search in the city at the launch position when the search button is tapped. If
 * the text field is empty, it shows a hint instead and no search is made.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.schmap.data.SearchState;

import com.tencent.mapapi.map.GeoPoint;

final class SearchClickListener implements View.OnClickListener {

	final MapSearch search;
	
	SearchClickListener(MapSearch mapSearch) {
		this.search = mapSearch;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = search.getIntent();
		search.longitude = intent.getIntExtra("longitude", 0);
		search.latitude = intent.getIntExtra("latitude", 0);
		GeoPoint geoPoint = new GeoPoint(search.latitude, search.longitude);
		
		String area = search.qSearch.getCityNameByPos(geoPoint);
		search.qSearch.setPoiPageCapacity(10);
		
		String keyword = search.searchEditText.getText().toString();
		// The keyword is recorded in SearchState even when empty. Only a non-empty keyword reaches
		// poiSearch.
		SearchState.keyword = keyword;
		if (null == keyword || keyword.length() == 0) {
			search.searchEditText.setHint(R.string.search_null_tip);
		} else {
			search.qSearch.poiSearch(area, keyword);
		}
	}
}
