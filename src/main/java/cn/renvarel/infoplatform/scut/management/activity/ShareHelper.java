/*
 * Holds the shared state for social sharing. The constructor creates the Tencent, Weibo and WeChat
 * API objects, and showShareDialog presents a five-item menu whose clicks go to
 * ShareChoiceListener. That listener calls back into buildShareParams, shareWebpageToWeChat and
 * the API fields kept here. Weibo share responses arrive through a(response) and are turned into
 * toasts. The context field serves every dialog, toast and resource lookup, while activity is
 * passed to the Tencent share calls.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.Tencent;

public final class ShareHelper implements com.sina.weibo.sdk.api.a.h {

	/**
	 * The order of these labels defines the which indices handled in ShareChoiceListener.onClick:
	 * 0 is QQ friend and 4 is WeChat Moments.
	 */
	private String[] shareItems = {
			"分享给QQ好友", "分享到QQ空间", "分享到微博", "分享给微信好友", "分享到微信朋友圈"
	};
	Bundle extras;
	Intent intent;
	IWXAPI wxApi;
	Context context;
	Tencent tencent;
	Activity activity;
	com.sina.weibo.sdk.api.a.i weiboApi;
	/**
	 * QQ share request type, passed as "req_type" in the share parameters.
	 */
	int requestType = 1;
	public ShareHelper(Context context, Intent intent, Activity activity, Bundle extras) {
		this.context = context;
		this.intent = intent;
		this.activity = activity;
		this.extras = extras;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);		
		weiboApi = new com.sina.weibo.sdk.api.a.p(this.context, "YOUR_WEIBO_APP_KEY");
		// The intent and this helper are passed to the Weibo API only when extras is non-null.
		// With null extras that call is skipped.
		if (this.extras != null) {
			weiboApi.a(this.intent, this);
		}
		this.wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
		// The app is registered with the same id that was used to create the WeChat API object.
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public final void a(com.sina.weibo.sdk.api.a.e response) {
		// response.b carries a result code: 0 shows success, 1 shows a cancellation, and 2 shows
		// an error with response.c appended. Any other code is ignored without a toast.
		switch (response.b) {
			case 0:
				Toast.makeText(this.context, "成功分享", Toast.LENGTH_SHORT).show();
			break;
			case 1:
				Toast.makeText(this.context, "取消分享", Toast.LENGTH_SHORT).show();	
			break;
			case 2:
				Toast.makeText(this.context, "错误:" + response.c, Toast.LENGTH_SHORT).show();	
			break;
			default:
			break;
		}
	}
	
	
	
	public final void showShareDialog(String title, String summary, String actionUrl, 
			String webpageUrl, String defaultText){
		AlertDialog.Builder shareMenu = new AlertDialog.Builder(this.context);
		shareMenu.setTitle("分享方式");
		// The listener's constructor takes defaultText before webpageUrl, the reverse of this
		// method's parameter order. Keep the arguments matched by name when editing either
		// signature.
		shareMenu.setItems(
				this.shareItems, 
				new ShareChoiceListener(this, title, summary, actionUrl, defaultText, webpageUrl));
		shareMenu.create().show();
	}
	
	final void shareWebpageToWeChat(boolean wxCircle, String webpageUrl, String title, String description) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo_icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, as a string, serves as the transaction id of the
		// request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// wxCircle true posts to the timeline (Moments). false sends to a single chat session.
		req.scene = wxCircle? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		this.wxApi.sendReq(req);
	}
	
	final Bundle buildShareParams(String title, String summary, String imageLocalUrl, String targetUrl, String appName){
		Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putString("targetUrl", targetUrl);
        params.putString("appName", appName);
        // Every Bundle carries the helper's current requestType. Changing that field before a menu
        // tap therefore changes req_type for both QQ and Qzone shares.
        params.putInt("req_type", this.requestType);
		return params;
	}
}
