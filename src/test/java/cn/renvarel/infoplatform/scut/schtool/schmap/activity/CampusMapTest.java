/*
 * Checks the campus map and its place search. openSearch builds MapSchool, feeds the location
 * service a GPS fix with 30 m accuracy, and opens MapSearch from the map. results waits for the
 * search to start MapResultMapview, then returns its title and the row names as one string, such
 * as "食堂 [a, b]". The tests check that the fix becomes the drawn circle and is passed on to the
 * search. Keyword search finds every match, while the category button keeps only places inside the
 * circle. An empty keyword starts nothing.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import static cn.renvarel.infoplatform.scut.AppSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampusMapTest {
    /**
     * Kept as a field so a test can inspect the map's circle after openSearch returns only the
     * search screen.
     */
    private MapSchool school;

    /** Opens the campus map, gives it a fix beside the library and opens the search from it. */
    private MapSearch openSearch() {
        school = Robolectric.buildActivity(MapSchool.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1518);
        fix.setLongitude(113.3426);
        fix.setAccuracy(30);
        // The simulated fix reaches the map through its location listener before the search button
        // is pressed, so the search intent carries these coordinates.
        shadowOf((LocationManager) school.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        school.findViewById(R.id.map_school_search).performClick();
        return AppSupport.next(school, MapSearch.class);
    }

    private static String results(MapSearch search) throws Exception {
        // peekNextStartedActivity leaves the intent in the queue, so AppSupport.next can still
        // take it on the following line.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        MapResultMapview result = AppSupport.next(search, MapResultMapview.class);
        ListAdapter rows = ((ListView) result.findViewById(R.id.map_result_list)).getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((Map<?, ?>) rows.getItem(i)).get("name"));
        }
        return ((TextView) result.findViewById(R.id.map_result_title)).getText() + " " + names;
    }

    @Test
    public void campusMapShowsTheCircleAtTheFixAndSearchesThere() {
        MapSearch search = openSearch();
        // Coordinates are stored in micro-degrees: 23.1518 × 1,000,000 = 23151800, and 113.3426
        // gives 113342600. The 30 m accuracy becomes the circle radius.
        assertEquals(23151800, school.circle.center.getLatitudeE6());
        assertEquals(113342600, school.circle.center.getLongitudeE6());
        assertEquals(30, school.circle.radius, 0);
        assertEquals(23151800, search.getIntent().getIntExtra("latitude", 0));
        assertEquals(113342600, search.getIntent().getIntExtra("longitude", 0));
    }

    @Test
    public void keywordSearchShowsEveryMatchingPlace() throws Exception {
        MapSearch search = openSearch();
        search.searchEditText.setText("食堂");
        search.findViewById(R.id.map_search_button).performClick();
        // The keyword search returns all three canteens, including the one whose name belongs to
        // another university, so it is not bound by the radius.
        assertEquals("食堂 [第一食堂, 第二食堂, 华南农业大学第二食堂]", results(search));
    }

    @Test
    public void categoryButtonFindsOnlyPlacesWithinTheRadius() throws Exception {
        MapSearch search = openSearch();
        search.canteenNearby.performClick();
        // The same category is found by the nearby button, but only the two places inside the 30 m
        // circle are kept.
        assertEquals("食堂 [第一食堂, 第二食堂]", results(search));
    }

    @Test
    public void emptyKeywordSendsNothingAndShowsTheHint() {
        MapSearch search = openSearch();
        search.findViewById(R.id.map_search_button).performClick();
        // Running all queued main-thread work first means a missing started activity is a real
        // result and not just pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(search.getString(R.string.search_null_tip), search.searchEditText.getHint().toString());
    }
}
