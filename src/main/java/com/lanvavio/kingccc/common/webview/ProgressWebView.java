/*
 * A WebView that draws a horizontal progress bar and a floating back button over its own content,
 * and shows a bundled offline page when a load fails. onProgress drives the bar once
 * setChromeClient has registered this view as the InjectedChromeClient's progress callback. The
 * WebViewClient shows the back button only for certain hosts and, on error, records the failing
 * URL so afreshLoadUrl can retry it after the offline page is up. Scroll changes move the bar so
 * it stays at the top of the visible area.
 */
package com.lanvavio.kingccc.common.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lanvavio.common.android.base.log.BaseLogger;
import com.lanvavio.common.util.lang.StringUtils;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.common.util.DisplayUtil;
import com.lanvavio.kingccc.entity.AuthEntity;

/**
 * 基础webView类 带有加载进度条
 */
public class ProgressWebView extends WebView implements InjectedChromeClient.ProgressCallback {
    /**
     * Visible only while onPageStarted sees the host fragment it checks for; GONE for every other
     * page.
     */
    private Button backButton;
    /**
     * 显示加载网页的进度条
     */
    private ProgressBar progressbar;
    /**
     * 加载没网络页面请求时间(10s)
     */
    private static final long TIME_OUT = 1000 * 10;
    /**
     * 没网络的页面的Url
     */
    private static final String ERR_URL = "file:///android_asset/no_network.html";
    /**
     * 加载失败的页面的Url
     */
    private String url;
    /**
     * 返回按钮跳转页面的类型
     */
    private static final int URL_TYPE = 5;

    /**
     * Only the two-argument constructor is declared, so the view is built by XML inflation or with
     * explicit attributes.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Height is 10 dp converted to pixels; x and y start at 0 and are moved later by
        // onScrollChanged.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 10), 0, 0));
        progressbar.setIndeterminate(false);

        // Inflating with a null root drops the layout's own params, so they are set here by hand
        // at 5/7 of the screen width and 3/4 of its height. Integer division runs first: a width
        // of 1080 gives 1080/7 = 154, then 154*5 = 770.
        backButton = (Button) LayoutInflater.from(context).inflate(R.layout.back_button_layout, null);
        //定位button区域
        backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                DisplayUtil.getDisplayWidth() / 7 * 5,
                DisplayUtil.getDisplayHeight() / 4 * 3
        ));
        //设置button跳转
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthEntity authEntity = AuthConstant.getEntity();
                // getWebType()[i] pairs with getWebUrl()[i]; each entry whose type parses to
                // URL_TYPE and whose URL is non-empty is loaded in turn. A type that is not an
                // integer throws NumberFormatException.
                for (int i = 0; i < authEntity.getWebCount(); i++) {
                    if (URL_TYPE == Integer.parseInt(authEntity.getWebType()[i])) {
                        String url = authEntity.getWebUrl()[i];
                        if (!StringUtils.isEmpty(url)) {
                            loadUrl(url);
                        }
                    }
                }
            }
        });
        // Both overlays are children of the WebView itself, so they are drawn over the page
        // content.
        addView(progressbar);
        addView(backButton);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BaseLogger.getLogger().i("shouldOverrideUrlLoading", "==============");
                // Returning false makes the WebView load every link itself rather than handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                BaseLogger.getLogger().i("onPageStarted", "==============");
                // A plain substring test on the whole URL, so it also matches when the text
                // appears in a path or query.
                if (url.contains(".yeepay.com")) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The offline page's own failure is not recorded, so url keeps the last real page
                // for afreshLoadUrl.
                if (!ERR_URL.equals(failingUrl)) {
                    url = failingUrl;
                }
                loadErrUrl();
            }
        });

    }

    /**
     * Used for load errors and by runnableTimeOut.
     */
    private void loadErrUrl() {
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);// 清除原有页面的缓存
        loadUrl(ERR_URL);
    }

    public void afreshLoadUrl() {
        BaseLogger.getLogger().i("ProgressWebView", url);
        // url stays null until the first load error, so before that this does nothing.
        if (url != null)
            loadUrl(url);
    }

    private Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            // Shows the offline page only if loading has not reached 100 by the time this runs.
            if (getProgress() < 100) {
                loadErrUrl();
            }
        }
    };

    /**
     * Use this rather than setWebChromeClient; setting the client directly skips registering
     * onProgress as its callback.
     */
    public void setChromeClient(InjectedChromeClient injectedChromeClient) {
        injectedChromeClient.setProgressCallback(this);
        super.setWebChromeClient(injectedChromeClient);
    }

    @Override
    public void onProgress(WebView view, int progress) {
        // At 100 the bar hides; any lower value shows it again, so a new load after a finished one
        // brings the bar back.
        if (progress == 100) {
            progressbar.setVisibility(GONE);
        } else {
            if (progressbar.getVisibility() == GONE) {
                progressbar.setVisibility(VISIBLE);
            }
            progressbar.setProgress(progress);
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        // Moving the bar to the scroll offset keeps it at the top-left of what is on screen;
        // scrolled 400 px down, y becomes 400.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 用JNI实现的向javascript传数据的函数
     *
     * @param value
     * @return String
     */
    public native String stringByEvaluatingJavaScriptFromString(
            String value);
}
