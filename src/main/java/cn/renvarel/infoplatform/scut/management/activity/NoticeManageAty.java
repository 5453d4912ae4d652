/*
 * Lists notices for the signed-in user. A worker thread posts the user number to the notice
 * endpoint through RemoteListLoader, then the UI thread binds each map's "notice_title" to a row.
 * noticeList holds the loaded maps in row order, so a row position indexes into it.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.main.activity.MyApplication;
import cn.renvarel.infoplatform.scut.management.data.RemoteListLoader;

import java.util.List;
import java.util.Map;

public class NoticeManageAty extends Activity {

	List<Map<String, String>> noticeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_manage);
		ListView listView = (ListView) findViewById(R.id.notice_list);
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		// getCurrentUser() stays null until a login sets it, so this screen depends on sign-in
		// having happened first.
		String userNo = MyApplication.getInstance().getCurrentUser().userNo;
		new Thread(() -> {
			List<Map<String, String>> list = RemoteListLoader.load(
					"http://campus.example/index.php/notice_c/get_notice", userNo);
			// A failed load leaves the list empty.
			runOnUiThread(() -> {
				// A null list means the request or the JSON parse failed; in that case no adapter
				// is set.
				if (list != null) {
					noticeList = list;
					listView.setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_1,
							new String[] { "notice_title" }, new int[] { android.R.id.text1 }));
				}
			});
		}).start();
	}
}
