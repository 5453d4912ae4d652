/*
 * Adapter that shows each switched course as one multi-line text: its name, its time and place
 * before and after the switch, and when the switch was applied for.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 调停课列表：课程、调课前后的时间地点、申请时间
 */
public final class SwitchCourseAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list is held as given, so its later changes show once notifyDataSetChanged is
	 * called.
	 */
	private final ArrayList<Map<String, String>> switchCourses;

	public SwitchCourseAdapter(Context context, ArrayList<Map<String, String>> switchCourses) {
		this.context = context;
		this.switchCourses = switchCourses;
	}

	@Override
	public int getCount() {
		return switchCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return switchCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycles views; the item layout's root must be a TextView, because the whole row is cast
		// to one.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.teachmanage_switchcourse_item, parent, false);
		// A missing key makes Map.get return null, which the string concatenation prints as
		// "null".
		Map<String, String> course = switchCourses.get(position);
		((TextView) view).setText(course.get("course_name") + "\n调课前：" + course.get("old_addr")
				+ "\n调课后：" + course.get("new_addr") + "\n申请时间：" + course.get("apply_time"));
		return view;
	}
}
