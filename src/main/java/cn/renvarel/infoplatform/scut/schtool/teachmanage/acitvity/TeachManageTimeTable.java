/*
 * A seven-page ViewPager with one tab per weekday; each page is a ListView over that day's
 * DayCourseAdapter from dayAdapters. onCreate starts a login thread and a load thread back to back
 * and shows the loading dialog. loadCourses parses the week on its own thread and posts message 1
 * or 0, with the per-day lists attached, to the handler built with this activity. Close, refresh,
 * retry and switch each go through a separate listener.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.config.ApiConfig;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.DayCourseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教务系统 -- 课程表：七天的标签与分页，每页列出当天各节的课程
 */
public class TeachManageTimeTable extends Activity {

	/**
	 * Keys of the twelve period cells in each day's JSON object; each key appends one cell in this
	 * order, and the adapter labels cells by position, so the order must match period order.
	 */
	private static final String[] PERIOD_KEYS = { "period_first", "period_second", "period_third",
			"period_fourth", "period_fifth", "period_sixth", "period_seventh", "period_eightth",
			"period_nineth", "period_tenth", "period_eleventh", "period_twelfth" };

	String studentNo;
	String source;
	int widgetDayIndex;

	final Handler handler = new TimeTableHandler(this);
	Dialog loadingDialog;

	/**
	 * Seven tab labels, Monday first, indexed the same way as the pager pages.
	 */
	final TextView[] dayTabViews = new TextView[7];
	ViewPager viewPager;
	/**
	 * One adapter per day; the pager's page count is this list's size, so it has no pages until
	 * the list is filled.
	 */
	final List<DayCourseAdapter> dayAdapters = new ArrayList<>();

	final PagerAdapter dayPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return dayAdapters.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object page) {
			return view == page;
		}

		@Override
		public int getItemPosition(Object page) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so cleared or replaced
			// adapters never stay on stale pages.
			return POSITION_NONE;
		}

		// Each page is a fresh ListView bound to that day's adapter; isViewFromObject can compare
		// by identity because the page object is the view itself.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ListView page = new ListView(TeachManageTimeTable.this);
			page.setAdapter(dayAdapters.get(position));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object page) {
			container.removeView((View) page);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_timetable);
		studentNo = getIntent().getStringExtra("stu_no");
		source = getIntent().getStringExtra("from");

		viewPager = (ViewPager) findViewById(R.id.timetable_vp_days);
		viewPager.setAdapter(dayPagerAdapter);
		// 当前页的标签为白色
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int day) {
				for (int i = 0; i < 7; i++)
					dayTabViews[i].setTextColor(i == day ? Color.WHITE : Color.LTGRAY);
			}
		});
		LinearLayout tabs = (LinearLayout) findViewById(R.id.timetable_ll_tabs);
		for (int i = 0; i < 7; i++) {
			// A final copy of i is needed because the click lambda cannot capture the changing
			// loop variable.
			final int day = i;
			dayTabViews[i] = new TextView(this);
			// charAt(i) picks the weekday character, so tab 0 reads 周一 and tab 6 reads 周日.
			dayTabViews[i].setText("周" + "一二三四五六日".charAt(i));
			dayTabViews[i].setGravity(Gravity.CENTER);
			dayTabViews[i].setTextColor(Color.LTGRAY);
			dayTabViews[i].setOnClickListener(v -> viewPager.setCurrentItem(day));
			// Width 0, height -1 (MATCH_PARENT) and weight 1 split the row into seven equal tabs.
			tabs.addView(dayTabViews[i], new LinearLayout.LayoutParams(0, -1, 1));
		}

		findViewById(R.id.timetable_btn_close).setOnClickListener(new TimeTableCloseListener(this));
		findViewById(R.id.timetable_btn_refresh).setOnClickListener(new TimeTableRefreshListener(this));
		findViewById(R.id.timetable_btn_switch).setOnClickListener(v -> startActivity(
				new Intent(this, TeachManageSwitchCourse.class).putExtra("from", "timetable")));

		// The dialog must exist before startLoading, which shows it.
		loadingDialog = LoadingDialog.create(this);
		new Thread(new TimeTableLoginTask(this)).start();
		startLoading();
	}

	/**
	 * Shows the dialog only when it is not already up, so a second call during loading does not
	 * show it twice, then starts a new load thread.
	 */
	void startLoading() {
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		new Thread(new TimeTableLoadTask(this)).start();
	}

	/**
	 * Asks for confirmation; only the positive button acts, through TimeTableRetryListener, and
	 * cancel just closes the dialog.
	 */
	void importTimetable() {
		new AlertDialog.Builder(this).setTitle("刷新课表").setMessage("是否重新导入课表？")
				.setPositiveButton("确定", new TimeTableRetryListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 从后台读取课表：发送 1 并附上七天（周一起）各节的课程，没有课表时发送 0
	 */
	void loadCourses() {
		// 重新加载时先清空，免得页数叠加
		dayAdapters.clear();
		// Must run on the main thread: the pager drops its old pages here, before the network
		// thread starts.
		dayPagerAdapter.notifyDataSetChanged();
		new Thread(() -> {
			// Seven lists, index 0 for Monday; a day object with time_week 3 adds its cells to
			// index 2, Wednesday.
			ArrayList<ArrayList<String>> courseList = new ArrayList<>();
			for (int i = 0; i < 7; i++)
				courseList.add(new ArrayList<>());
			int rows = 0;
			try {
				// POSTs stu_no to the curriculum endpoint and parses the reply as a JSON array of
				// day objects.
				JSONArray days = new JSONArray(new HttpClient().post(new String[] { "stu_no" },
						new String[] { studentNo }, ApiConfig.BASE_URL + "teachmanage_c/getCurriculum"));
				// rows counts the day objects read, so an empty array leaves it 0 and reports
				// failure.
				for (rows = 0; rows < days.length(); rows++) {
					JSONObject day = days.getJSONObject(rows);
					for (String key : PERIOD_KEYS)
						courseList.get(day.getInt("time_week") - 1).add(day.optString(key));
				}
			} catch (JSONException e) {
				// Any parse error, even after some days were read, reports 0, though courseList
				// may already hold partly filled lists.
				rows = 0;
			}
			// Message 1 needs at least one day object; the lists travel in the message bundle as a
			// Serializable.
			Message msg = handler.obtainMessage(rows > 0 ? 1 : 0);
			msg.getData().putSerializable("courseList", courseList);
			handler.sendMessage(msg);
		}).start();
	}
}
