/*
 * Shows one notice: the title from the "notice_title" extra above a WebView that loads the "url"
 * extra, plus a share button that passes the title and url to ShareHelper.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.R;

public class NoticeDetailAty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("notice_title");
		((TextView) findViewById(R.id.notice_detail_title)).setText(title);
		WebView webView = (WebView) findViewById(R.id.notice_detail_web);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		findViewById(R.id.notice_detail_share).setOnClickListener(v -> new ShareHelper(this, getIntent(), this,
				savedInstanceState).showShareDialog(title, "华工校园通通知", url, url, title + " " + url));
	}
}
