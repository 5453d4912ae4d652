/*
 * Shows the library user's loans and bookshelf as two ListView pages in a ViewPager, with two tab
 * titles and a sliding indicator. The pages are made once and handed to the pager adapter. A
 * worker thread fetches both lists from OpacClient, and the UI thread binds them through show.
 * tabWidth, baseOffset, currentIndex and indicator are package-visible for TabPageChangeListener,
 * which gets this activity.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.library.opac.OpacClient;

public class LibraryMyselfFragmentAty extends FragmentActivity {
    TextView[] tabTitles;
    int tabWidth;
    int baseOffset;
    int currentIndex;
    View indicator;
    private final ListView[] pages = new ListView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_myself);
        tabTitles = new TextView[]{(TextView) findViewById(R.id.library_myself_tab_loan),
                (TextView) findViewById(R.id.library_myself_tab_shelf)};
        indicator = findViewById(R.id.library_myself_indicator);
        // the indicator sits in the middle of its tab: margin tabWidth on each side of its width baseOffset
        baseOffset = indicator.getLayoutParams().width;
        // Example: a 1080-pixel screen gives 540 per tab. With an indicator 100 wide, (540 - 100)
        // / 2 = 220, and the starting translation of 220 centres it under the first tab.
        tabWidth = (getResources().getDisplayMetrics().widthPixels / 2 - baseOffset) / 2;
        indicator.setTranslationX(tabWidth);
        final ViewPager pager = (ViewPager) findViewById(R.id.library_myself_pager);
        for (int i = 0; i < 2; i++) {
            pages[i] = new ListView(this);
            // A final copy of i for the lambda, so each tab title moves the pager to its own page.
            final int page = i;
            tabTitles[i].setOnClickListener(view -> pager.setCurrentItem(page));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ListView instance is added each time; destroyItem removes it from the
                // container, so it has no parent when it is added again.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, so an identity check is enough.
                return view == object;
            }
        });
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        new Thread(() -> {
            List loans = OpacClient.getLoanList();
            // Both calls run in turn on this thread, so neither list appears until both have
            // returned.
            List shelf = OpacClient.getBookshelf();
            runOnUiThread(() -> {
                show(0, loans, R.layout.library_list_item, new String[]{"book_name", "borrow_time",
                        "return_time", "book_state"});
                show(1, shelf, R.layout.library_list_item, new String[]{"bookname", "author",
                        "publisher", "isbn"});
            });
        }).start();
    }

    private void show(int page, List books, int layout, String[] from) {
        // A null list becomes an empty page. The four from keys fill the four item views in order.
        pages[page].setAdapter(new SimpleAdapter(this, books == null ? new ArrayList() : books,
                layout, from, new int[]{R.id.library_item_1, R.id.library_item_2,
                R.id.library_item_3, R.id.library_item_4}));
    }
}
