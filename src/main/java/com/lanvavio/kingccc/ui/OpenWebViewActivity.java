/*
 * Loads the URL from the AuthConstant.URL_ADDRESS extra into a ProgressWebView with JavaScript on.
 * An InjectedChromeClient exposes HostJsScope to the page under the name HostApp, and the
 * toolbar's back icon acts as the back key.
 */
package com.lanvavio.kingccc.ui;

import android.os.Bundle;
import android.view.View;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.common.webview.HostJsScope;
import com.lanvavio.kingccc.common.webview.InjectedChromeClient;
import com.lanvavio.kingccc.common.webview.ProgressWebView;

/**
 * 显示 AuthConstant.URL_ADDRESS 所指的网页，网页可通过 HostApp 调用 HostJsScope
 */
public class OpenWebViewActivity extends BaseActionBarActivity {

	private static final String JS_NAME = "HostApp";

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
		ProgressWebView webView = (ProgressWebView) findViewById(R.id.web_view);
		// JavaScript has to be on for the page to reach the HostApp object that the chrome client
		// injects.
		webView.getSettings().setJavaScriptEnabled(true);
		// The chrome client gets the HostJsScope class; the page calls its methods through the
		// name in JS_NAME.
		webView.setChromeClient(new InjectedChromeClient(JS_NAME, HostJsScope.class));
		webView.loadUrl(getIntent().getStringExtra(AuthConstant.URL_ADDRESS));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_web_view;
	}

	@Override
	protected boolean isLoaderExitPrompt() {
		return false;
	}
}
