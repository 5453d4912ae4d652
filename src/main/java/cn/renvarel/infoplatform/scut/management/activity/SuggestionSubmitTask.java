/*
 * Posts the text in the activity's suggestion box, together with the current user's number, to the
 * insert endpoint. It then reports the outcome to the activity's handler: message 2 for success,
 * otherwise 3.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.main.activity.MyApplication;

final class SuggestionSubmitTask implements Runnable {
	final SuggestionAty activity;

	SuggestionSubmitTask(SuggestionAty aty) {
		this.activity = aty;
	}

	@Override
	public final void run() {
		String suggestionContent = this.activity.suggestionInput.getText().toString();
		String userNo = MyApplication.getInstance().getCurrentUser().userNo;
		// The key names pair by position with keyValues, so both arrays must keep the same order.
		String[] keyNames = { "sug_user_no", "sug_content" };
		String[] keyValues = { userNo, suggestionContent };
		HttpClient http = new HttpClient();
		String url = "http://campus.example/index.php/suggest_c/insert_suggest";
		// A reply of OK in any letter case, for example "ok", counts as success. Any other text
		// leads to message 3.
		boolean success = http.post(keyNames, keyValues, url).equalsIgnoreCase("OK");
		Message msg = this.activity.handler.obtainMessage();
		if (success)
			msg.what = 2;
		else
			msg.what = 3;
		this.activity.handler.sendMessage(msg);
	}

}
