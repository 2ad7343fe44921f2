/*
 * Static entry points that page script calls into, each taking the WebView to reach its Context.
 * They move back in the WebView history, open screens, open the dialer, forward back presses to
 * the hosting Activity, reload a failed page, or show a share dialog built from JSON. Several cast
 * the WebView or its Context to a concrete type, so the caller must use a ProgressWebView inside a
 * BaseActionBarActivity.
 */
package com.lanvavio.kingccc.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lanvavio.kingccc.BaseActionBarActivity;
import com.lanvavio.kingccc.dialog.ShareDialog;
import com.lanvavio.kingccc.ui.MoreActivity;

/**
 * js调用原生控件的入口。
 *
 */
public class HostJsScope {
    public static JsCallback jsCallback = null;

    /**
     * 【Webview存在加载历史时返回上一页】
     */
    public static void goBack(WebView mWebView) {
        // Without history nothing happens, so this call never leaves the Activity.
        if(mWebView.canGoBack()){
            mWebView.goBack();

        }
    }

    public static void intentMore(WebView mWebView) {
        Intent intent = new Intent();
        intent.setClass(mWebView.getContext(), MoreActivity.class);
        mWebView.getContext().startActivity(intent);
    }

    public static void intentStockService(WebView mWebView) {
        Intent intent = new Intent();
        mWebView.getContext().startActivity(intent);
    }

    public static void callPhone(WebView mWebView) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:4000000000"));
        // NEW_TASK lets the dial intent start even when the Context is not an Activity.
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mWebView.getContext().startActivity(phoneIntent);
    }

    public static void onBackPressed(WebView mWebView) {
        ((Activity) mWebView.getContext()).onBackPressed();
    }

    /**
     * ProgressWebView retries the last URL that failed to load; it does nothing if no load error
     * has happened yet.
     */
    public static void afreshLoadUrl(WebView mWebView) {
        ((ProgressWebView) mWebView).afreshLoadUrl();
    }

    public static int share(WebView mWebView, String json) {
        BaseActionBarActivity activity = (BaseActionBarActivity) mWebView.getContext();
        ShareDialog
                .newInstance(json)
                .show(activity.getSupportFragmentManager(), "shareDialog");
        return -1;
    }

}
