/*
 * Reports the result of a QQ share started by QqShareTask as a short toast, reaching the context
 * through the task's ShareHelper.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqShareListener implements IUiListener {
	final QqShareTask task;
	QqShareListener(QqShareTask task){
		this.task = task;
	}
	@Override
	public final void onCancel() {
		// The cancel toast is skipped when the helper's requestType is 5. Every other type shows
		// it.
		if (this.task.helper.requestType != 5) {
			Toast.makeText(
					this.task.helper.context, 
					"取消分享",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onComplete(JSONObject obj) {
		Toast.makeText(
				this.task.helper.context, 
				"成功分享", 
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onError(UiError error) {
		// The SDK's error message is appended straight after the error label, with no separator.
		Toast.makeText(
				this.task.helper.context,
				"错误" + error.errorMessage, 
				Toast.LENGTH_SHORT).show();
	}
}
