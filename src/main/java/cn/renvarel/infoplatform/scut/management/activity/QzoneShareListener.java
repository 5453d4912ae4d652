/*
 * Shows the outcome of a Qzone share launched by QzoneShareTask as a short toast. Unlike the QQ
 * listener, a cancellation always produces a toast, whatever the requestType.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QzoneShareListener implements IUiListener {
	final QzoneShareTask task;
	QzoneShareListener(QzoneShareTask task){
		this.task = task;
	}
	@Override
	public final void onCancel() {
		Toast.makeText(
				this.task.helper.context, 
				"取消分享",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onComplete(JSONObject response) {
		Toast.makeText(
				this.task.helper.context, 
				"成功分享",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onError(UiError error) {
		// The SDK's error message is appended to the error label with no separator.
		Toast.makeText(
				this.task.helper.context, 
				"错误"+error.errorMessage,
				Toast.LENGTH_SHORT).show();
	}

}
