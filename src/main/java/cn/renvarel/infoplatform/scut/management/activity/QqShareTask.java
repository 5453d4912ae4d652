/*
 * Hands a prepared parameter Bundle to the helper's Tencent instance for a QQ share, attaching a
 * QqShareListener that shows the outcome.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.os.Bundle;

final class QqShareTask implements Runnable {
	final ShareHelper helper;
	private final Bundle params;
	QqShareTask(ShareHelper helper, Bundle params){
		this.helper = helper;
		this.params = params;
	}
	@Override
	public final void run() {
		this.helper.tencent.shareToQQ(this.helper.activity, this.params, new QqShareListener(this));
	}

}
