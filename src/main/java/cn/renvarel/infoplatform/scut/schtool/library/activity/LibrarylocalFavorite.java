/*
 * Lists the books saved as favorites, read from the "library_favorite" preferences on a worker
 * thread. fetchFavoriteBooks splits each stored tab-separated value back into a map keyed by
 * SearchResultAdapter.KEYS and records how many there are. FavoriteLoadRunnable and
 * FavoriteHandler get this activity and use its package-visible fields.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.library.adapter.SearchResultAdapter;

public class LibrarylocalFavorite extends Activity {
    List favoriteList;
    SearchResultAdapter adapter;
    TextView countText;
    int count;
    FavoriteHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_localfavorite);
        countText = (TextView) findViewById(R.id.library_localfavorite_count);
        handler = new FavoriteHandler(this);
        List shown = new ArrayList();
        // The same list is passed as the data shown and as the books list, so updateData appends
        // straight into what the adapter displays.
        adapter = new SearchResultAdapter(this, shown, SearchResultAdapter.KEYS, new int[]{
                R.id.library_search_listview_item_book_name, R.id.library_search_listview_item_author,
                R.id.library_search_listview_item_publisher, R.id.library_search_listview_item_publishtime,
                R.id.library_search_listview_item_searchnum}, shown);
        ((ListView) findViewById(R.id.library_localfavorite_listview)).setAdapter(adapter);
        findViewById(R.id.library_localfavorite_title_left_button_layout)
                .setOnClickListener(new BackClickListener(this));
        new Thread(new FavoriteLoadRunnable(this)).start();
    }

    /** The books saved from the search results' collection column. */
    List fetchFavoriteBooks() {
        List books = new ArrayList();
        // Preference values come back in no set order, so favorites are not listed in the order
        // they were saved.
        for (Object saved : getSharedPreferences("library_favorite", MODE_PRIVATE).getAll().values()) {
            // Limit -1 keeps trailing empty fields. A value written by SearchResultAdapter has
            // seven fields, each followed by a tab, so it splits into eight strings with an empty
            // last one, and indices 0 to 6 are present.
            String[] values = ((String) saved).split("\t", -1);
            Map book = new HashMap();
            for (int i = 0; i < SearchResultAdapter.KEYS.length; i++) {
                book.put(SearchResultAdapter.KEYS[i], values[i]);
            }
            books.add(book);
        }
        // count is set on the thread that calls this method, alongside the returned list.
        count = books.size();
        return books;
    }
}
