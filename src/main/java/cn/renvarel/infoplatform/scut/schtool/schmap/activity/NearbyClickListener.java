/*
 * Turns a tap on one of the nearby-category views into a round search around the position passed
 * in the activity's launch intent. The keyword is the tapped view's own text. It is also stored in
 * the static SearchState.keyword before the search call, so code outside this listener can read
 * the keyword of the latest search. Every category uses the same page size, radius argument and
 * position lookup. Only the keyword source changes from case to case.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.schmap.data.SearchState;

import com.tencent.mapapi.map.GeoPoint;

final class NearbyClickListener implements View.OnClickListener {

	final MapSearch search;

	NearbyClickListener(MapSearch mapSearch) {
		this.search = mapSearch;
	}
	
	@Override
	public void onClick(View v) {
		// An id with no matching case leaves the keyword empty, and the round search still runs
		// with that empty keyword.
		String keyword = "";
		switch (v.getId()) {
		case R.id.teachbuilding_nearby:
			keyword = search.teachBuildingNearby.getText().toString();
			break;
		case R.id.technolobuilding_nearby:
			keyword = search.technologyBuildingNearby.getText().toString();
			break;
		case R.id.experiment_nearby:
			keyword = search.experimentNearby.getText().toString();
			break;
		case R.id.science_nearby:
			keyword = search.scienceNearby.getText().toString();
			break;
		case R.id.administrative_nearby:
			keyword = search.administrativeNearby.getText().toString();
			break;
		case R.id.canteen_nearby:
			keyword = search.canteenNearby.getText().toString();
			break;
		case R.id.yummy_nearby:
			keyword = search.yummyNearby.getText().toString();
			break;
		case R.id.snack_nearby:
			keyword = search.snackNearby.getText().toString();
			break;
		case R.id.hotpot_nearby:
			keyword = search.hotpotNearby.getText().toString();
			break;
		case R.id.sweet_nearby:
			keyword = search.sweetNearby.getText().toString();
			break;
		case R.id.sichuan_nearby:
			keyword = search.sichuanNearby.getText().toString();
			break;
		case R.id.kfc_nearby:
			keyword = search.kfcNearby.getText().toString();
			break;
		case R.id.ktv_nearby:
			keyword = search.ktvNearby.getText().toString();
			break;
		case R.id.cafe_nearby:
			keyword = search.cafeNearby.getText().toString();
			break;
		case R.id.bar_nearby:
			keyword = search.barNearby.getText().toString();
			break;
		case R.id.fitness_nearby:
			keyword = search.fitnessNearby.getText().toString();
			break;
		case R.id.internetbar_nearby:
			keyword = search.internetBarNearby.getText().toString();
			break;
		case R.id.scenicspot_nearby:
			keyword = search.scenicSpotNearby.getText().toString();
			break;
		case R.id.busstate_nearby:
			keyword = search.busStationNearby.getText().toString();
			break;
		case R.id.metrostate_nearby:
			keyword = search.metroStationNearby.getText().toString();
			break;
		case R.id.railwayticket_nearby:
			keyword = search.railwayTicketNearby.getText().toString();
			break;
		case R.id.atm_nearby:
			keyword = search.atmNearby.getText().toString();
			break;
		case R.id.supermarket_nearby:
			keyword = search.supermarketNearby.getText().toString();
			break;
		case R.id.hospital_nearby:
			keyword = search.hospitalNearby.getText().toString();
			break;
		case R.id.drugstore_nearby:
			keyword = search.drugstoreNearby.getText().toString();
			break;
		case R.id.retail_nearby:
			keyword = search.retailNearby.getText().toString();
			break;
		case R.id.bank_nearby:
			keyword = search.bankNearby.getText().toString();
			break;
		}
		// The position is reread from the intent on each click and written into the activity's
		// longitude and latitude fields, with missing extras defaulting to 0. GeoPoint takes
		// latitude first, in microdegree ints, the same units CircleOverlay builds, so the extras
		// must already be in that form.
		Intent intent = search.getIntent();
		search.longitude = intent.getIntExtra("longitude", 0);
		search.latitude = intent.getIntExtra("latitude", 0);
		GeoPoint geoPoint = new GeoPoint(search.latitude, search.longitude);
		
		// The city name for the position and a page size of 10 results are set on qSearch before
		// the search call that uses them.
		String area = search.qSearch.getCityNameByPos(geoPoint);
		search.qSearch.setPoiPageCapacity(10);
		
		SearchState.keyword = keyword;
		// The radius argument is fixed at 1200 for every category.
		search.qSearch.roundSearch(area, geoPoint, 1200, keyword);
	}
}
