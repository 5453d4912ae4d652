/*
 * Builds a place search screen. A QSearch object reports its results to a SearchListener, the
 * search button's SearchClickListener handles keyword queries, and all twenty-seven category
 * buttons share one NearbyClickListener. Each listener is given this activity, which is how they
 * reach the edit text, the query object and the position fields.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.renvarel.infoplatform.scut.R;

import com.tencent.mapapi.map.QSearch;

/**
 * Place search by keyword, or by one of the category buttons around the position MapSchool passes
 * in the "longitude" and "latitude" extras.
 */
public class MapSearch extends Activity {

	QSearch qSearch;
	int longitude;
	int latitude;
	EditText searchEditText;
	/**
	 * These fields hold what nearby() returns; all click handling for them goes through the one
	 * shared listener.
	 */
	Button teachBuildingNearby, technologyBuildingNearby, experimentNearby, scienceNearby,
			administrativeNearby, canteenNearby, yummyNearby, snackNearby, hotpotNearby,
			sweetNearby, sichuanNearby, kfcNearby, ktvNearby, cafeNearby, barNearby,
			fitnessNearby, internetBarNearby, scenicSpotNearby, busStationNearby,
			metroStationNearby, railwayTicketNearby, atmNearby, supermarketNearby,
			hospitalNearby, drugstoreNearby, retailNearby, bankNearby;
	private NearbyClickListener nearbyClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_search);

		// The query object exists before any button is wired, so the listeners can use it from the
		// first tap.
		qSearch = new QSearch(this, new SearchListener(this));
		searchEditText = (EditText) findViewById(R.id.map_search_edittext);
		findViewById(R.id.map_search_button).setOnClickListener(new SearchClickListener(this));

		// Must be assigned before the nearby() calls below, because nearby() attaches this field;
		// assigning it later would attach null and leave the buttons with no handler.
		nearbyClickListener = new NearbyClickListener(this);
		teachBuildingNearby = nearby(R.id.teachbuilding_nearby);
		technologyBuildingNearby = nearby(R.id.technolobuilding_nearby);
		experimentNearby = nearby(R.id.experiment_nearby);
		scienceNearby = nearby(R.id.science_nearby);
		administrativeNearby = nearby(R.id.administrative_nearby);
		canteenNearby = nearby(R.id.canteen_nearby);
		yummyNearby = nearby(R.id.yummy_nearby);
		snackNearby = nearby(R.id.snack_nearby);
		hotpotNearby = nearby(R.id.hotpot_nearby);
		sweetNearby = nearby(R.id.sweet_nearby);
		sichuanNearby = nearby(R.id.sichuan_nearby);
		kfcNearby = nearby(R.id.kfc_nearby);
		ktvNearby = nearby(R.id.ktv_nearby);
		cafeNearby = nearby(R.id.cafe_nearby);
		barNearby = nearby(R.id.bar_nearby);
		fitnessNearby = nearby(R.id.fitness_nearby);
		internetBarNearby = nearby(R.id.internetbar_nearby);
		scenicSpotNearby = nearby(R.id.scenicspot_nearby);
		busStationNearby = nearby(R.id.busstate_nearby);
		metroStationNearby = nearby(R.id.metrostate_nearby);
		railwayTicketNearby = nearby(R.id.railwayticket_nearby);
		atmNearby = nearby(R.id.atm_nearby);
		supermarketNearby = nearby(R.id.supermarket_nearby);
		hospitalNearby = nearby(R.id.hospital_nearby);
		drugstoreNearby = nearby(R.id.drugstore_nearby);
		retailNearby = nearby(R.id.retail_nearby);
		bankNearby = nearby(R.id.bank_nearby);
	}

	/**
	 * Finds one category button, attaches the shared listener and returns the button for its
	 * field; an id missing from the layout gives null and the setOnClickListener call then throws
	 * NullPointerException.
	 */
	private Button nearby(int id) {
		Button button = (Button) findViewById(id);
		button.setOnClickListener(nearbyClickListener);
		return button;
	}
}
