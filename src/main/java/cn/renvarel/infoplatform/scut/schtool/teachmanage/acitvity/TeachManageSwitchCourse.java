/*
 * Loads the course list for switching courses. onCreate reads the student number from the
 * "timetable" preferences, starts SwitchCourseCheckTask on its own thread and shows the loading
 * dialog. It then runs either TimetableLoadTask or SwitchCourseTask, both given the same handler
 * bound to this activity. SwitchCourseTask also receives the check thread.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.SwitchCourseAdapter;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.SwitchCourseTask;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.TimetableLoadTask;

public class TeachManageSwitchCourse extends Activity {

	private ImageButton backButton;
	private SharedPreferences prefs;

	ListView courseListView;
	LinearLayout courseLayout;
	RelativeLayout warningLayout;

	SwitchCourseAdapter switchCourseAdapter;

	Dialog loadingDialog;
	String stuNo;

	@SuppressLint("HandlerLeak")
	private Handler handler = new SwitchCourseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teachmanage_switchcourse);

		backButton = (ImageButton) findViewById(R.id.teachmanage_switch_title_left_button_layout);

		courseListView = (ListView) findViewById(R.id.time_table_lv_show_switch_course_list);
		courseLayout = (LinearLayout) findViewById(R.id.time_table_ll_show_switch_course);
		warningLayout = (RelativeLayout) findViewById(R.id.time_table_rl_show_switch_course_warning);

		// The same "timetable" file holds stu_no, saved_info and isSaved.
		prefs = getSharedPreferences("timetable", MODE_PRIVATE);
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
			// Uses "stu_no", falls back to "saved_info", and then to an empty string when neither
			// key is stored.
			stuNo = prefs.getString("stu_no",
					prefs.getString("saved_info", ""));

		loadingDialog = LoadingDialog
				.create(TeachManageSwitchCourse.this);
		// The check thread is started before the dialog is shown and before either loader runs.
		// Its Thread object is passed to SwitchCourseTask.
		Thread check = new Thread(new SwitchCourseCheckTask(this));
		check.start();
		
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		// The "from" extra is dereferenced here, so the launch intent has to carry it.
		from = intent.getStringExtra("from");
		// a saved timetable is reused when opened from home or widget
		if ((from.equals("home") || from.equals("widget"))
				&& prefs.getBoolean("isSaved", false)) {
			new TimetableLoadTask(this, handler).start();
		} else {
			new SwitchCourseTask(this, stuNo, handler, check).start();
		}

		backButton.setOnClickListener(new SwitchCourseCloseListener(this));

	}

}
