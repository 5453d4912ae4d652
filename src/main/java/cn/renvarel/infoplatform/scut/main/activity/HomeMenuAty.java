package cn.renvarel.infoplatform.scut.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.management.activity.NoticeManageAty;
import cn.renvarel.infoplatform.scut.management.activity.SuggestionAty;
import cn.renvarel.infoplatform.scut.schtool.library.activity.LibraryHome;
import cn.renvarel.infoplatform.scut.schtool.schmap.activity.MapSchool;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity.TeachManage;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity.TeachManageSwitchCourse;

/**
 * Home menu after login: notices, suggestions, the library, the campus map, the teaching system and the
 * switch courses.
 */
public class HomeMenuAty extends Activity implements View.OnClickListener {

	private static final int[] BUTTONS = { R.id.home_notice, R.id.home_suggestion, R.id.home_library,
			R.id.home_map, R.id.home_teachmanage, R.id.home_switch };

	private static final Class<?>[] SCREENS = { NoticeManageAty.class, SuggestionAty.class,
			LibraryHome.class, MapSchool.class, TeachManage.class, TeachManageSwitchCourse.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (BUTTONS[i] == v.getId()) {
				// stu_no, stu_psw and evalaute from the login go on to the teaching system; "from" tells
				// the switch courses to reuse the saved list
				startActivity(new Intent(this, SCREENS[i]).putExtras(getIntent()).putExtra("from", "home"));
			}
		}
	}
}
