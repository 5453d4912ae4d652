/*
 * Searches the library catalogue for the "keyword" extra, one page at a time. fetchBooks asks
 * OpacClient for the page after the last one loaded, takes the total-count map off the front and
 * advances page only when books came back. BookSearchRunnable and LoadMoreBooksRunnable run on
 * worker threads, and the package-visible fields let them and SearchHandler keep results and
 * update the list, the count text and the footer.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.library.adapter.SearchResultAdapter;
import cn.renvarel.infoplatform.scut.schtool.library.opac.OpacClient;

public class LibrarySearch extends Activity {
    List books;
    List moreBooks;
    int totalCount;
    SearchHandler handler;
    Dialog progressDialog;
    ListView listView;
    View emptyView;
    TextView resultCountText;
    SearchResultAdapter adapter;
    View footerView;
    private String keyword;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_search);
        keyword = getIntent().getStringExtra("keyword");
        handler = new SearchHandler(this);
        listView = (ListView) findViewById(R.id.library_search_listview);
        emptyView = findViewById(R.id.library_search_empty);
        resultCountText = (TextView) findViewById(R.id.library_search_count);
        progressDialog = LoadingDialog.create(this);
        footerView = getLayoutInflater().inflate(R.layout.library_search_footer, null);
        footerView.setOnClickListener(view -> {
            progressDialog.show();
            new Thread(new LoadMoreBooksRunnable(this)).start();
        });
        // The dialog is shown before the first search thread starts, as it is before each load
        // from the footer.
        progressDialog.show();
        new Thread(new BookSearchRunnable(this)).start();
    }

    /** The next page of books; the first map of the OPAC's list holds the total, not a book. */
    List fetchBooks() {
        List list = OpacClient.searchBooks(page + 1, keyword);
        if (list != null) {
            // The value is trimmed before parsing, so " 37" gives 37; a missing or non-numeric
            // totalNum throws NumberFormatException.
            totalCount = Integer.parseInt(String.valueOf(((Map) list.remove(0)).get("totalNum")).trim());
            if (!list.isEmpty()) {
                // An empty page leaves page unchanged. After pages 1 and 2 have loaded, an empty
                // answer keeps page at 2, so the next call asks for page 3 again.
                page++;
            }
        }
        return list;
    }
}
