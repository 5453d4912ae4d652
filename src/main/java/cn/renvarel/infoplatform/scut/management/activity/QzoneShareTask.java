/*
 * Submits the helper-built parameter Bundle to Qzone through the helper's Tencent instance,
 * reporting the result through a new QzoneShareListener.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.os.Bundle;

final class QzoneShareTask implements Runnable {
	final ShareHelper helper;
	private final  Bundle params;
	QzoneShareTask(ShareHelper helper, Bundle params){
		this.helper = helper;
		this.params = params;
	}
	@Override
	public final void run() {
		this.helper.tencent.shareToQzone(this.helper.activity, this.params, 
				new QzoneShareListener(this));
	}

}
