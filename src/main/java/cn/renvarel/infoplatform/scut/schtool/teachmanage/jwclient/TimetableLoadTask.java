/*
 * Thread that reads the saved switch_course reply from the "timetable" preferences, parses it with
 * RemoteListLoader and reports it through SwitchCourseTask.report, with no network request.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.renvarel.infoplatform.scut.management.data.RemoteListLoader;

/**
 * 教务系统 -- 报告已保存的调停课列表，消息与 SwitchCourseTask 相同
 */
public final class TimetableLoadTask extends Thread {

	private final Activity activity;
	private final Handler handler;

	public TimetableLoadTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		SwitchCourseTask.report(handler, RemoteListLoader.parse(
				activity.getSharedPreferences("timetable", Context.MODE_PRIVATE).getString("switch_course", "")));
	}
}
