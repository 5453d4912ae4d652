/*
 * Signs in to the teaching system through JwClient's static state and then opens the home menu.
 * onCreate wires the views and loads a captcha in a new session. Each button press copies the
 * number and password into JwClient, runs JwClient.login on a worker thread and passes the result
 * string to onLoginResult on the UI thread. A sign-in stores the user in MyApplication and in the
 * "timetable" preferences, forwards the credentials and an evaluation flag as extras, and closes
 * this screen.
 */
package cn.renvarel.infoplatform.scut.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

/**
 * Launcher: signs in to the teaching system with student number, password and captcha, then opens
 * the home menu.
 */
public class LoginAty extends Activity implements View.OnClickListener {

	EditText numberInput;
	EditText passwordInput;
	EditText captchaInput;
	ImageView captchaImage;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login);
		numberInput = (EditText) findViewById(R.id.login_number);
		passwordInput = (EditText) findViewById(R.id.login_password);
		captchaInput = (EditText) findViewById(R.id.login_captcha);
		captchaImage = (ImageView) findViewById(R.id.login_captcha_image);
		findViewById(R.id.login_button).setOnClickListener(this);
		loadingDialog = LoadingDialog.create(this);
		// true starts a new session first, so the captcha shown belongs to the session that login
		// will later use.
		loadCaptcha(true);
	}

	// Off the main thread: a new session when asked, then the captcha image of the session
	private void loadCaptcha(final boolean newSession) {
		new Thread(() -> {
			// With newSession false the session step is skipped. When initSession returns false,
			// bytes stays null and the UI thread shows the connection toast instead of decoding an
			// image.
			final byte[] bytes = !newSession || JwClient.initSession()
					? JwClient.downloadBytes(JwClient.baseUrl + "/CheckCode.aspx") : null;
			runOnUiThread(() -> {
				if (bytes == null) {
					Toast.makeText(this, "无法连接教务系统", Toast.LENGTH_SHORT).show();
				} else {
					captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
				}
			});
		}).start();
	}

	@Override
	public void onClick(View v) {
		// These go into JwClient's static fields before the worker thread starts, because login
		// takes only the captcha as an argument.
		JwClient.studentNo = numberInput.getText().toString().trim();
		JwClient.password = passwordInput.getText().toString();
		final String captcha = captchaInput.getText().toString().trim();
		loadingDialog.show();
		new Thread(() -> {
			final String result = JwClient.login(captcha);
			runOnUiThread(() -> onLoginResult(result));
		}).start();
	}

	void onLoginResult(String result) {
		loadingDialog.dismiss();
		// SUCCESS and NOTEVALUATE both count as signed in and differ only in the evalaute extra: 1
		// for NOTEVALUATE, 0 for SUCCESS.
		if (result.equals("SUCCESS") || result.equals("NOTEVALUATE")) {
			MyApplication.getInstance().setCurrentUser(new MyApplication.User(JwClient.studentNo));
			// 调停课页面从这里读取学号
			getSharedPreferences("timetable", MODE_PRIVATE).edit().putString("stu_no", JwClient.studentNo).commit();
			Intent intent = new Intent(this, HomeMenuAty.class);
			intent.putExtra("stu_no", JwClient.studentNo);
			intent.putExtra("stu_psw", JwClient.password);
			// TeachManage reads the evaluation flag under this key
			intent.putExtra("evalaute", result.equals("NOTEVALUATE") ? 1 : 0);
			startActivity(intent);
			finish();
		} else if (result.equals("WRONG")) {
			Toast.makeText(this, "学号或密码错误", Toast.LENGTH_SHORT).show();
		} else if (result.equals("CODEERROR")) {
			Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			captchaInput.setText("");
			// false keeps the current session, so the new captcha matches it; the number and
			// password stay in their fields.
			loadCaptcha(false);
		} else {
			// Any other result string lands here, including "" or one this chain does not list.
			Toast.makeText(this, "登录失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
