/*
 * Shows a feedback web page in a WebView. onCreate sets up the back arrow, then findViews binds
 * the WebView and init configures and loads it; init must run after findViews because it uses the
 * browser field. Links load in the same WebView, and a load error swaps the page for a bundled
 * offline page.
 */
package com.lanvavio.kingccc.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;

public class FeedbackActivity extends BaseActionBarActivity {
	
	private WebView browser;
	private static final String feedUrl="http://172.16.40.227:8080/JP2P/managerBoss/feedBack.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_m);
	   	 getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View v) { // 监听处理
	             onBackPressed();
	           }
	     });
		findViews();
		init();
	}
	
	private void findViews(){
		browser = (WebView) findViewById(R.id.feed_web);
	}
	
	private void init(){
		browser.getSettings().setJavaScriptEnabled(true);
		browser.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps each link inside this WebView
				// rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Blanks the view first so the failed page's own error content is not left showing
				// while the asset page loads.
				browser.loadDataWithBaseURL(null,"",
						"text/html", "utf-8",null);
				browser.loadUrl("file:///android_asset/no_network.html");
			}
		});
		browser.loadUrl(feedUrl);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
