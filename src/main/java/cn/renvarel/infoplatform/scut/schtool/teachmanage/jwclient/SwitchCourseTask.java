/*
 * Worker thread that waits for the check thread to end, then posts stu_no to the switch-course
 * endpoint, parses the reply with RemoteListLoader and reports through report(). A reply that
 * parses is kept in the "timetable" preferences with isSaved set, and TimetableLoadTask later
 * reads it back from there.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.management.data.RemoteListLoader;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.config.ApiConfig;

import java.util.ArrayList;

/**
 * 教务系统 -- 等检查任务上传完后从后台读取调停课：1 附列表，2 没有调停课，3 请求或解析出错；成功时保存列表
 */
public final class SwitchCourseTask extends Thread {

	private final Activity activity;
	private final String stuNo;
	private final Handler handler;
	private final Thread check;

	public SwitchCourseTask(Activity activity, String stuNo, Handler handler, Thread check) {
		this.activity = activity;
		this.stuNo = stuNo;
		this.handler = handler;
		this.check = check;
	}

	@Override
	public void run() {
		try {
			// Joining puts this request after the check upload; if interrupted while waiting, the
			// thread ends without posting any message.
			check.join();
		} catch (InterruptedException e) {
			return;
		}
		String result = new HttpClient().post(new String[] { "stu_no" }, new String[] { stuNo },
				ApiConfig.BASE_URL + "teachmanage_c/getSwitchCourse");
		ArrayList list = RemoteListLoader.parse(result);
		// Only a reply that parses is stored, so an empty list (message 2) replaces the saved copy
		// while a failed request keeps it.
		if (list != null)
			activity.getSharedPreferences("timetable", Context.MODE_PRIVATE).edit().putString("switch_course", result)
					.putBoolean("isSaved", true).commit();
		report(handler, list);
	}

	static void report(Handler handler, ArrayList list) {
		// Null gives 3, empty gives 2, otherwise 1; the list goes into the bundle under
		// switchCourseList even when null.
		Message msg = handler.obtainMessage(list == null ? 3 : list.isEmpty() ? 2 : 1);
		msg.getData().putSerializable("switchCourseList", list);
		handler.sendMessage(msg);
	}
}
