package cn.renvarel.infoplatform.scut.schtool.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.scut.R;

/** Book rows; the collection column saves the book to the local favorites. */
public final class SearchResultAdapter extends SimpleAdapter {
    /** The fields of a saved favorite, kept tab-separated under the book id. */
    public static final String[] KEYS = {"bookname", "author", "publisher", "publishtime", "searchNo",
            "isbn", "bookID"};
    private final Context context;
    private final List books;

    public SearchResultAdapter(Context context, List data, String[] from, int[] to, List books) {
        super(context, data, R.layout.library_search_item, from, to);
        this.context = context;
        this.books = books;
    }

    /** Appends to books, which the callers also pass as the data shown. */
    public void updateData(List more) {
        books.addAll(more);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Map book = (Map) getItem(position);
        view.findViewById(R.id.library_search_listview_item_collection).setOnClickListener(v -> {
            StringBuilder text = new StringBuilder();
            for (String key : KEYS) {
                text.append(book.get(key)).append('\t');
            }
            context.getSharedPreferences("library_favorite", Context.MODE_PRIVATE).edit()
                    .putString(String.valueOf(book.get("bookID")), text.toString()).commit();
            Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
        });
        return view;
    }
}
