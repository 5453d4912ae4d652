package cn.renvarel.infoplatform.scut.common.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog {

	/**
	 * A dialog with a plain loading message; the caller shows and dismisses it.
	 */
	public static Dialog create(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		return dialog;
	}
}
