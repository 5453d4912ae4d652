/*
 * Opens the detail screen for a tapped notice. The row position indexes the activity's noticeList,
 * and that entry's map supplies the URL and title, which are forwarded as Intent extras to
 * NoticeDetailAty.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final NoticeManageAty activity;

	NoticeItemClickListener(NoticeManageAty aty) {
		this.activity = aty;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as a list index, so noticeList must stay in the same order
		// as the adapter rows.
		String noticeUrl = (String) ((Map<?, ?>) this.activity.noticeList.get(position)). get("notice_url");
		String noticeTitle = (String) ((Map<?, ?>) this.activity.noticeList.get(position)). get("notice_title");
		Intent intent = new Intent(this.activity, NoticeDetailAty.class);
		intent.putExtra("url", noticeUrl);
		intent.putExtra("notice_title", noticeTitle);
		this.activity.startActivity(intent);
	}
}
