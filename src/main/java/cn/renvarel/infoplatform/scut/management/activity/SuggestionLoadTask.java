/*
 * Fetches the current user's suggestions from the server into the activity's suggestionList, then
 * posts message 1 to the activity's handler so the list is shown and scrolled.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scut.main.activity.MyApplication;
import cn.renvarel.infoplatform.scut.management.data.RemoteListLoader;

final class SuggestionLoadTask implements Runnable {
	final SuggestionAty activity;

	SuggestionLoadTask(SuggestionAty aty) {
		this.activity = aty;
	}

	@Override
	public final void run() {
		this.activity.suggestionList = RemoteListLoader.load("http://campus.example/index.php/suggest_c/get_suggest", 
				MyApplication.getInstance().getCurrentUser().userNo);
		// A null or empty result posts no message, so the handler is never called and the screen
		// stays as it was.
		if (this.activity.suggestionList != null && this.activity.suggestionList.size() > 0) {
			Message msg = this.activity.handler.obtainMessage();
			msg.what = 1;
			this.activity.handler.sendMessage(msg);
		}
	}
}
