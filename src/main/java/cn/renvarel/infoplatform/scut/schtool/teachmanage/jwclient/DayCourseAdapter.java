/*
 * List adapter over one day's period cells: a row's position gives its period number, and the
 * cell's HTML is rendered as plain text.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.R;

import java.util.List;

/**
 * 课程表 -- 一天各节的课程，每项是课表页面的单元格（html）
 */
public final class DayCourseAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Raw list; getView casts each item to String, so any other element type throws
	 * ClassCastException.
	 */
	private final List courses;

	public DayCourseAdapter(Context context, List courses) {
		this.context = context;
		this.courses = courses;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates a row only when no recycled view is passed in; position 0 is labelled 第1节, so
		// the list must be in period order, and each cell's HTML is converted to text and trimmed.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.teachmanage_timetable_item, parent, false);
		((TextView) view.findViewById(R.id.timetable_tv_period)).setText("第" + (position + 1) + "节");
		// 单元格的 <br> 分行显示
		((TextView) view.findViewById(R.id.timetable_tv_course)).setText(Html.fromHtml((String) courses.get(position)).toString().trim());
		return view;
	}
}
