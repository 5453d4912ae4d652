/*
 * Turns messages from the search worker threads into list updates on the search screen. Codes 1
 * and 2 come from the first fetch and codes 3 and 4 from loading more books; every message first
 * closes the progress dialog. A successful first fetch builds a new adapter over the books list
 * and attaches the load-more footer. The footer is removed again as soon as the list already holds
 * as many books as the reported total.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.library.adapter.SearchResultAdapter;

final class SearchHandler extends Handler {
    final LibrarySearch search;

    SearchHandler(LibrarySearch librarySearch) {
        this.search = librarySearch;
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs before the switch, so the dialog also closes for failures and for unknown codes.
        if (search.progressDialog.isShowing()) {
            search.progressDialog.dismiss();
        }

        switch (message.what) {
            default:
                Toast.makeText(search, "未知错误", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // 加载默认视图数据成功
                search.listView.setVisibility(View.VISIBLE);
                search.emptyView.setVisibility(View.GONE);
                search.resultCountText.setText("共搜到图书" + search.totalCount + "本");
                // Each key in the string array fills the view id at the same position in the int
                // array, so both arrays must keep the same order and length; for example
                // "searchNo" goes to the search number view.
                search.adapter = new SearchResultAdapter(search, search.books,
                        new String[]{"bookname", "author", "publisher",
                                "publishtime", "searchNo", "collection",
                                "floor"},
                        new int[]{R.id.library_search_listview_item_book_name,
                                R.id.library_search_listview_item_author,
                                R.id.library_search_listview_item_publisher,
                                R.id.library_search_listview_item_publishtime,
                                R.id.library_search_listview_item_searchnum,
                                R.id.library_search_listview_item_collection,
                                R.id.library_search_listview_item_floor},
                        search.books);
                // The footer is attached before setAdapter because ListView on older Android
                // versions rejects footers added after an adapter is set.
                search.listView.addFooterView(search.footerView);
                search.listView.setAdapter(search.adapter);

                // Exact equality ends paging. With a total of 20 and 20 books held, the footer is
                // removed and the all-loaded toast appears; with 10 of 20 the footer stays for the
                // next page.
                if (search.books.size() == search.totalCount) {
                    Toast.makeText(search, "已加载完所有数据", Toast.LENGTH_SHORT).show();
                    search.listView.removeFooterView(search.footerView);
                }
                break;
            case 2:
                // 加载默认视图数据失败
                search.emptyView.setVisibility(View.VISIBLE);
                search.listView.setVisibility(View.GONE);
                break;
            // Code 3 reuses the adapter created by code 1, so a first page must have been shown
            // before any more-books message arrives.
            case 3:
                // 加载分页数据成功
                search.adapter.updateData(search.moreBooks);
                search.adapter.notifyDataSetChanged();
                break;
            case 4:
                // 加载分页数据失败
                Toast.makeText(search, "加载分页失败", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
