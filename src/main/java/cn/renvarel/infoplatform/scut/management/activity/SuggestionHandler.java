/*
 * Applies the results of the suggestion background tasks to SuggestionAty on the handler's thread.
 * It first dismisses any visible progress dialog. Code 1 shows the list and scrolls to the newest
 * entry, 2 clears the input and thanks the user, and 3 reports a failed send. Codes 2 and 3 both
 * re-enable sending.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SuggestionHandler extends Handler {
	final SuggestionAty activity;

	SuggestionHandler(SuggestionAty aty) {
		this.activity = aty;
	}

	@Override
	public final void handleMessage(Message msg) {
		 if (this.activity.progressDialog.isShowing()) {
			 this.activity.progressDialog.dismiss();
		 }
		 switch(msg.what){
		 	case 1:
		 		this.activity.showSuggestions();
		 		this.activity.scrollToLatest();
		 	break;
		 	case 2:
		 		this.activity.suggestionInput.setText("");
		 		this.activity.onSuggestionSent();
		 		Toast.makeText(this.activity, "谢谢您的建议,我们会加倍努力", Toast.LENGTH_SHORT).show();
		 		this.activity.enableSend();
		 	break;
		 	case 3:
		 		Toast.makeText(this.activity, "发送失败!", Toast.LENGTH_SHORT).show();
		 		this.activity.enableSend();
		 	break;
		 	default:
		 	break;
		 }
	}

}
