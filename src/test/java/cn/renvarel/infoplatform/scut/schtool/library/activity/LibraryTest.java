/*
 * Covers the library screens: login with encrypted state in the "library" preferences, auto-login
 * from saved values, the two-tab personal page, paged search, and saving a search result to
 * favourites. The helpers build LibraryHome or LibrarySearch after starting the server and read
 * the next started activity's class. Preference values are written and read through Encryptor. The
 * tests check only that values decrypt back to what was typed, never their stored form. The last
 * test checks that the remember box forces auto-login on and locks it.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.library.opac.OpacClient;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Mode 0 opens the private preferences file named "library", where the login screens keep
     * their encrypted values.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("library", 0);
    }

    private static LibraryHome home() throws Exception {
        AppSupport.startServer();
        return Robolectric.setupActivity(LibraryHome.class);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call returns a
     * different started activity or fails on null.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static LibrarySearch search(String keyword) throws Exception {
        AppSupport.startServer();
        LibrarySearch search = Robolectric.buildActivity(LibrarySearch.class,
                new Intent().putExtra("keyword", keyword)).setup().get();
        // The search screen shows a progress dialog while it fetches. The helper returns only once
        // the dialog is hidden, so results are in place.
        AppSupport.waitFor(() -> !search.progressDialog.isShowing());
        return search;
    }

    @Test
    public void loginStoresEncryptedStateAndOpensMyLibrary() throws Exception {
        LibraryHome home = home();
        home.findViewById(R.id.library_home_myself).performClick();
        LibraryLoginAty login = AppSupport.next(home, LibraryLoginAty.class);
        login.usernameInput.setText("201230102");
        // A wrong password comes first, so the error toast can be checked before the successful
        // attempt on the same screen.
        login.passwordInput.setText("wrong");
        login.findViewById(R.id.library_login_button).performClick();
        AppSupport.waitFor(() -> !login.progressDialog.isShowing());
        assertEquals("用户名或密码错误,请重试!", ShadowToast.getTextOfLatestToast());
        login.passwordInput.setText("lib102");
        login.rememberBox.setChecked(true);
        login.findViewById(R.id.library_login_button).performClick();
        // On success the login screen finishes itself. Waiting on isFinishing guarantees the next
        // activity has been started before it is read.
        AppSupport.waitFor(login::isFinishing);
        assertEquals(LibraryMyselfFragmentAty.class.getName(), next(login));
        // The stored value must differ from the plain student number yet decrypt back to it, which
        // shows that encryption really happened.
        String stored = prefs().getString("2nObqhsDXFE", "");
        assertNotEquals("201230102", stored);
        assertEquals("201230102", login.encryptor.decrypt(stored));
        assertEquals("islogin", login.encryptor.decrypt(prefs().getString("xmwl2cS", "")));
        assertEquals("true", login.encryptor.decrypt(prefs().getString("hhjxiHcMTc", "")));
        // A new login screen must refill the password, because the remember box was checked before
        // the successful login.
        assertEquals("lib102", Robolectric.setupActivity(LibraryLoginAty.class).passwordInput.getText().toString());
    }

    @Test
    public void homeLogsInWithSavedCredentialsWhenAutoLoginIsOn() throws Exception {
        Encryptor encryptor = new Encryptor(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the values are in place before LibraryHome reads them on
        // creation.
        prefs().edit().putString("2nObqhsDXFE", encryptor.encrypt("201230101"))
                .putString("O5mbb6rh", encryptor.encrypt("lib101"))
                .putString("hhjxiHcMTc", encryptor.encrypt("true")).commit();
        LibraryHome home = home();
        // Auto-login runs after the home screen opens. The test waits until the status value
        // decrypts to "islogin" before pressing the personal-page button.
        AppSupport.waitFor(() -> "islogin".equals(encryptor.decrypt(prefs().getString("xmwl2cS", ""))));
        home.findViewById(R.id.library_home_myself).performClick();
        assertEquals(LibraryMyselfFragmentAty.class.getName(), next(home));
    }

    @Test
    public void myLibraryListsLoansAndShelfOnTwoTabs() throws Exception {
        AppSupport.startServer();
        // Logs in through OpacClient directly, skipping the login screen, so the personal page
        // opens with a session.
        assertEquals("OK", OpacClient.login("201230101", "lib101"));
        LibraryMyselfFragmentAty my = Robolectric.setupActivity(LibraryMyselfFragmentAty.class);
        ViewPager pager = my.findViewById(R.id.library_myself_pager);
        ListView loans = (ListView) pager.getChildAt(0);
        ListView shelf = (ListView) pager.getChildAt(1);
        // Only the shelf adapter is awaited. The loans adapter is read after it and must already
        // be set by then.
        AppSupport.waitFor(() -> shelf.getAdapter() != null);
        assertEquals(2, loans.getAdapter().getCount());
        assertEquals("过期:12", ((Map) loans.getAdapter().getItem(0)).get("book_state"));
        assertEquals("数据结构", ((Map) shelf.getAdapter().getItem(1)).get("bookname"));
        my.tabTitles[1].performClick();
        // Idling the main looper for 200 ms lets the pager settle on the new page before the
        // current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's text is white: 0xFFFFFFFF read as a signed int is -1. The other tab
        // returns to the blue title colour.
        assertEquals(-1, my.tabTitles[1].getCurrentTextColor());
        assertEquals(my.getResources().getColor(R.color.blue_title), my.tabTitles[0].getCurrentTextColor());
    }

    @Test
    public void searchPagesFromFooterAndShowsEmptyView() throws Exception {
        LibraryHome home = home();
        ((EditText) home.findViewById(R.id.library_home_keyword)).setText("java");
        home.findViewById(R.id.library_home_search).performClick();
        LibrarySearch search = AppSupport.next(home, LibrarySearch.class);
        AppSupport.waitFor(() -> search.adapter != null);
        assertEquals("共搜到图书7本", search.resultCountText.getText().toString());
        // The first page holds 5 of the 7 results. The footer click must load the remaining 2,
        // making 7.
        assertEquals(5, search.adapter.getCount());
        search.footerView.performClick();
        AppSupport.waitFor(() -> search.adapter.getCount() == 7);
        // A new search screen for "Python" must toast that all data is loaded. The "zzz" search
        // must show the empty view.
        search("Python");
        assertEquals("已加载完所有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search("zzz").emptyView.getVisibility());
    }

    @Test
    public void bookSavedFromResultRowShowsInFavorites() throws Exception {
        LibrarySearch search = search("Python");
        // getView with no view to reuse builds the first result row, so its collection button can
        // be clicked as in the list.
        search.adapter.getView(0, null, search.listView)
                .findViewById(R.id.library_search_listview_item_collection).performClick();
        LibraryHome home = home();
        home.findViewById(R.id.library_home_favorite).performClick();
        LibrarylocalFavorite favorite = AppSupport.next(home, LibrarylocalFavorite.class);
        // The favourites screen loads its list after opening. The count text reaching one book is
        // the sign that loading has finished.
        AppSupport.waitFor(() -> favorite.countText.getText().toString().equals("共收藏1本"));
        assertEquals("Python核心编程", ((Map) favorite.adapter.getItem(0)).get("bookname"));
    }

    @Test
    public void rememberBoxForcesAutoLogin() {
        // Needs no server, because only the two check boxes on the login screen are touched.
        LibraryLoginAty login = Robolectric.setupActivity(LibraryLoginAty.class);
        login.rememberBox.setChecked(true);
        assertTrue(login.autoLoginBox.isChecked());
        assertFalse(login.autoLoginBox.isClickable());
        login.rememberBox.setChecked(false);
        assertTrue(login.autoLoginBox.isClickable());
    }
}
