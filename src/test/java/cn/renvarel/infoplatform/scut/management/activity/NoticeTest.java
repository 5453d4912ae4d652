/*
 * Drives the notice screens through the app's own navigation and checks what reaches each share
 * client. openSecondNotice signs a user in, goes from the home menu to the notice list, waits for
 * three notices, taps the second, and builds the detail activity from the intent that the list
 * recorded. share opens the detail page's share dialog and picks an entry by index. Each share
 * path is confirmed by a new toast or by the request recorded on the client class. Index 0 goes to
 * QQ, 1 to Qzone, 3 and 4 to WeChat, and 2 to Weibo after the screen is recreated.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.main.activity.HomeMenuAty;
import cn.renvarel.infoplatform.scut.main.activity.MyApplication;

import com.sina.weibo.sdk.api.a.i;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private static final String URL = "http://campus.example/notice/2.html";
	private static final String TITLE = "图书馆寒假开放时间调整";

	/** Home menu, notice list, tap on the second notice. */
	private static ActivityController<NoticeDetailAty> openSecondNotice() throws Exception {
		AppSupport.startServer();
		// A current user is put into the application singleton before the home menu is built, so
		// the notice flow runs as a signed-in student.
		MyApplication.getInstance().setCurrentUser(new MyApplication.User("201239005"));
		HomeMenuAty home = Robolectric.buildActivity(HomeMenuAty.class).setup().get();
		home.findViewById(R.id.home_notice).performClick();
		NoticeManageAty notices = AppSupport.next(home, NoticeManageAty.class);
		ListView list = notices.findViewById(R.id.notice_list);
		// The list adapter is only set once the notices arrive, so a non-null adapter is the sign
		// that loading has finished.
		AppSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 and id 1 select the second of the three rows. No row view is passed, so only
		// the position and id reach the click handling.
		list.performItemClick(null, 1, 1);
		// Robolectric records started activities without launching them, so the detail screen is
		// built by hand from that intent and taken through setup.
		return Robolectric.buildActivity(NoticeDetailAty.class, shadowOf(notices).getNextStartedActivity()).setup();
	}

	private static void share(NoticeDetailAty detail, int which) {
		detail.findViewById(R.id.notice_detail_share).performClick();
		// The share button opens an alert dialog, and the newest dialog is the one just shown.
		// clickOnItem then chooses the entry at index which.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void tapOnNoticeOpensItsPage() throws Exception {
		NoticeDetailAty detail = openSecondNotice().get();
		assertEquals(TITLE, ((TextView) detail.findViewById(R.id.notice_detail_title)).getText().toString());
		assertEquals(URL, shadowOf((WebView) detail.findViewById(R.id.notice_detail_web)).getLastLoadedUrl());
	}

	@Test
	public void eachShareChoiceReachesItsClient() throws Exception {
		ActivityController<NoticeDetailAty> detail = openSecondNotice();
		share(detail.get(), 0);
		// The toast count is used as the sign that the QQ share has finished. The recorded bundle
		// is read only after that point.
		AppSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(TITLE, Tencent.lastQq.getString("title"));
		assertEquals(URL, Tencent.lastQq.getString("targetUrl"));
		share(detail.get(), 1);
		AppSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(URL, Tencent.lastQzone.getString("targetUrl"));
		// Both WeChat entries are checked directly without waiting for a toast. Index 3 must
		// target a chat session and index 4 the timeline, and both carry the same title and page
		// address.
		for (int which = 3; which <= 4; which++) {
			share(detail.get(), which);
			assertEquals(which == 3 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline,
					IWXAPI.lastReq.scene);
			assertEquals(TITLE, IWXAPI.lastReq.message.title);
			assertEquals(URL, IWXAPI.lastReq.message.mediaObject.webpageUrl);
		}
		// Weibo answers only a screen created again (with saved state), as when its client returns.
		detail.recreate();
		share(detail.get(), 2);
		// This is the third toast overall, after the QQ and Qzone ones, so the count must be
		// exactly 3 here.
		AppSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("成功分享", ShadowToast.getTextOfLatestToast());
		assertEquals(TITLE, i.lastRequest.b.a.d);
		assertEquals(URL, i.lastRequest.b.a.a);
	}
}
