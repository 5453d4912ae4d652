/*
 * Handles a tap in the share menu built by ShareHelper.showShareDialog, where the item index picks
 * QQ friend, Qzone, Weibo, WeChat friend or WeChat Moments in the order of ShareHelper.shareItems.
 * The QQ and Qzone choices get a parameter Bundle from buildShareParams and start the share on a
 * new thread. The Weibo choice builds a webpage message here and sends it through the helper's
 * weiboApi. Both WeChat choices check the installed client and then delegate to
 * shareWebpageToWeChat. Each failed check ends in a toast asking the user to install or update the
 * client.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.R;

import com.sina.weibo.sdk.api.WebpageObject;

final class ShareChoiceListener implements DialogInterface.OnClickListener{

	private final String title;
	private final String summary;
	/**
	 * actionUrl is the link used for QQ, Qzone and Weibo. webpageUrl is used only by the two
	 * WeChat branches.
	 */
	private final String actionUrl;
	private final String webpageUrl;
	final ShareHelper helper;
	/**
	 * Only the Weibo branch uses defaultText.
	 */
	private final String defaultText;
	ShareChoiceListener(
			ShareHelper helper, String title, String summary, 
			String actionUrl, String defaultText, String webpageUrl){
		this.helper = helper;
		this.title = title;
		this.summary = summary;
		this.actionUrl = actionUrl;
		this.defaultText = defaultText;
		this.webpageUrl = webpageUrl;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle params;
		// which is the index of the tapped item in shareItems. Any value outside 0 to 4 falls
		// through to the unknown-error toast.
		switch(which){
			case 0:
				// The QQ and Qzone branches send the same fixed image URL and the same app name.
				// Only the task type differs.
				params = this.helper.buildShareParams(
						this.title, this.summary, 
						"http://campus.example/download/logo62.png", 
						this.actionUrl, "华工校园通");
				// The share is started on a separate thread rather than inside the dialog click
				// callback.
				new Thread(new QqShareTask(this.helper, params)).start();
			break;
			case 1:
				params = this.helper.buildShareParams(
						this.title, this.summary, 
						"http://campus.example/download/logo62.png", 
						this.actionUrl, "华工校园通");
				new Thread(new QzoneShareTask(this.helper, params)).start();	
			break;
			case 2:
				// Weibo client installed, supports the API and the environment check passes
				if (this.helper.weiboApi.a()) {
					if (this.helper.weiboApi.b()) {
						if (this.helper.weiboApi.a(true)) {
							this.helper.weiboApi.c();
							com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
							WebpageObject webpage = new WebpageObject();
							webpage.c = com.sina.weibo.sdk.b.c.a();
							webpage.d = this.title;
							webpage.e = this.summary;
							// The thumbnail comes from the same logo_icon drawable that
							// shareWebpageToWeChat uses.
							webpage.a(BitmapFactory.decodeResource(this.helper.context.getResources(), R.drawable.logo_icon));
							webpage.a = this.actionUrl;
							webpage.g = this.defaultText;
							weiboMessage.a = webpage;
							com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
							// Like the WeChat request, this one is stamped with the current time
							// in milliseconds, as a string.
							request.a = String.valueOf(System.currentTimeMillis());
							request.b = weiboMessage;
							this.helper.weiboApi.a(request);
						} else {
							Toast.makeText(this.helper.context, "当前微博客户端版本不支持此功能,请更新微博版本后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this.helper.context, "当前微博客户端版本不支持此功能,请更新微博版本后重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this.helper.context, "亲,请先安装微博客户端", Toast.LENGTH_SHORT).show();
				}
			break;
			case 3:
				if (this.helper.wxApi.isWXAppInstalled()) {
					if (this.helper.wxApi.isWXAppSupportAPI()) {
						// Passing false sends the page to a single WeChat chat rather than to
						// Moments.
						this.helper.shareWebpageToWeChat(false, this.webpageUrl, this.title, this.summary);
					} else {
						Toast.makeText(this.helper.context, "未当前微信版本不支持此功能,请更新微信版本后重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this.helper.context, "亲,请先安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			break;
			case 4:
				if (this.helper.wxApi.isWXAppInstalled()) {
					if (this.helper.wxApi.isWXAppSupportAPI()) {
						// minimum WeChat API level that supports sharing to Moments
						if (this.helper.wxApi.getWXAppSupportAPI() > 553779201) {
							// Passing true selects the Moments scene in shareWebpageToWeChat. This
							// branch also needs the client's API level check above it, which the
							// friend-chat branch does not.
							this.helper.shareWebpageToWeChat(true, this.webpageUrl, this.title, this.summary);
						} else {
							Toast.makeText(this.helper.context, "当前微信版本不支持此功能,请更新微信版本后重试", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this.helper.context, "当前微信版本不支持此功能,请更新微信版本后重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this.helper.context, "亲,请先安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			break;
			default:
				Toast.makeText(this.helper.context, "未知错误", Toast.LENGTH_SHORT).show();
		}
	}
}
