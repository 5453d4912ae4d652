/*
 * Wires the four menu rows and the back button to one click handler. The score row shows a loading
 * dialog and runs ScoreLoadTask on a new thread. The timetable, CET and exam rows each start their
 * own activity. The student number from the launch intent is forwarded to the timetable screen
 * with "from" set to "teachmanage".
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

/**
 * Entry screen for scores, the timetable, CET and exam times. It keeps the student number and password passed in
 * its launch intent.
 */
public class TeachManage extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	
	JwClient teachManageData;

	String stuNo;
	private String stuPsw;
	
	Dialog loadingDialog;
	
	LinearLayout scoreLayout;
	LinearLayout timetableLayout;
	

	private final int codeOne = 1;

	private final int codeTwo = 2;
	
	private final int codeThree = 3;
	
	private final int codeFour = 4;
	
	private final int codeFive = 5;
	
	private int evaluateFlag;
	
	
	Handler handler = new TeachManageHandler(this);
	

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		
		case R.id.library_title_left_button_layout:
			finish();
			break;
		
		case R.id.llyt_teachmanage_score:
			loadingDialog.show();
			new Thread(new ScoreLoadTask(this)).start();
			
			break;
		

		case R.id.llyt_teachmanage_timetable:
			intent = new Intent(TeachManage.this, TeachManageTimeTable.class);
			intent.putExtra("stu_no", stuNo);
			intent.putExtra("from", "teachmanage");
			startActivity(intent);

			break;
		case R.id.llyt_teachmanage_cet:
			startActivity(new Intent(TeachManage.this, TeachManageCET.class));
			break;
		case R.id.llyt_teachmanage_examtime:
			startActivity(new Intent(TeachManage.this, TeachManageExamtime.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage);
		Intent intent = getIntent();
		stuNo = intent.getStringExtra("stu_no");
		stuPsw = intent.getStringExtra("stu_psw");
		// The extra key is read as "evalaute". A value of 1 brings up the notice below; any other
		// value, or a missing extra that reads as 0, does not.
		evaluateFlag = intent.getIntExtra("evalaute", 0);

		backButton = (ImageButton) findViewById(R.id.library_title_left_button_layout);
		
		scoreLayout = (LinearLayout) findViewById(R.id.llyt_teachmanage_score);
		timetableLayout = (LinearLayout) findViewById(R.id.llyt_teachmanage_timetable);

		scoreLayout.setOnClickListener(this);
		timetableLayout.setOnClickListener(this);
		findViewById(R.id.llyt_teachmanage_cet).setOnClickListener(this);
		findViewById(R.id.llyt_teachmanage_examtime).setOnClickListener(this);
		backButton.setOnClickListener(this);

		teachManageData = new JwClient();
		
		// Created inside onCreate, so it exists before any click can reach the score row and show
		// it.
		loadingDialog = LoadingDialog.create(this);
		
		if(evaluateFlag == 1)
		{
			// The notice tells the user that some courses are not yet evaluated and that
			// evaluation must be finished on the academic system from a computer first. Its OK
			// button is handled by DialogOkListener.
			new AlertDialog.Builder(this)
							.setTitle("温馨提示")
							.setMessage("还有课程未评教，系统尚未支持一键评教功能，请先用电脑登录教务系统评教完后，再登录本系统查看")
							.setPositiveButton("确定", new DialogOkListener(this)).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}
}
