package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.config.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 教务系统 -- 从后台读取调停课：1 附列表，2 没有调停课，3 请求或解析出错；成功时保存列表
 */
public final class SwitchCourseTask extends Thread {

	private final Activity activity;
	private final String stuNo;
	private final Handler handler;

	public SwitchCourseTask(Activity activity, String stuNo, Handler handler) {
		this.activity = activity;
		this.stuNo = stuNo;
		this.handler = handler;
	}

	@Override
	public void run() {
		String result = new HttpClient().post(new String[] { "stu_no" }, new String[] { stuNo },
				ApiConfig.BASE_URL + "teachmanage_c/getSwitchCourse");
		ArrayList list = parse(result);
		if (list != null)
			activity.getSharedPreferences("timetable", 0).edit().putString("switch_course", result)
					.putBoolean("isSaved", true).commit();
		report(handler, list);
	}

	/** 调停课的 JSON 数组转为列表，出错时为 null */
	static ArrayList parse(String json) {
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		try {
			JSONArray rows = new JSONArray(json);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				HashMap<String, String> course = new HashMap<>();
				for (Iterator<String> keys = row.keys(); keys.hasNext();) {
					String key = keys.next();
					course.put(key, row.getString(key));
				}
				list.add(course);
			}
		} catch (JSONException e) {
			return null;
		}
		return list;
	}

	static void report(Handler handler, ArrayList list) {
		Message msg = handler.obtainMessage(list == null ? 3 : list.isEmpty() ? 2 : 1);
		msg.getData().putSerializable("switchCourseList", list);
		handler.sendMessage(msg);
	}
}
