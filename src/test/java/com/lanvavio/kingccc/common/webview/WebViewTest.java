/*
 * Opens OpenWebViewActivity with an AuthEntity set in AuthConstant, then drives its
 * ProgressWebView through the shadow's chrome and web view clients. Page calls reach HostJsScope
 * as JSON passed to onJsPrompt. Share results are read from the WXAPI log, and page loads from the
 * shadow's last loaded URL.
 */
package com.lanvavio.kingccc.common.webview;

import static com.lanvavio.kingccc.TestSupport.entity;
import static com.lanvavio.kingccc.TestSupport.idle;
import static com.lanvavio.kingccc.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.dialog.ShareDialog;
import com.lanvavio.kingccc.ui.OpenWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/**
 * A page in OpenWebViewActivity: the JS bridge to HostJsScope, and ProgressWebView's error and payment pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private OpenWebViewActivity activity;
    private ProgressWebView webView;

    @Before
    public void openPage() {
        // TestSupport.entity sets the web URL list, from which the payment test expects the back
        // button's return page.
        AuthConstant.setEntity(entity("1.0.0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWebViewActivity.class)
                .putExtra(AuthConstant.URL_ADDRESS, "https://web.example/about");
        activity = Robolectric.buildActivity(OpenWebViewActivity.class, intent).setup().get();
        webView = (ProgressWebView) activity.findViewById(R.id.web_view);
    }

    /** What the injected HostApp object hands to prompt() when the page calls HostApp.method(args). */
    private void pageCalls(String method, String argsJson) {
        // The message is built as {"method":…,"args":…}, so argsJson must already be a JSON array;
        // idling afterwards runs any work the call posted.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "https://web.example/about",
                "{\"method\":\"" + method + "\",\"args\":" + argsJson + "}", "", ShadowJsPromptResult.newInstance());
        idle();
    }

    private String shareTo(int button) {
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
        dialog.getView().findViewById(button).performClick();
        idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXAPI");
        // Only the last WXAPI line is taken, since earlier shares in the same test log there too.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void bridgeCallsHostJsScope() {
        // A progress report makes the chrome client evaluate the script that defines
        // window.HostApp, so the bridge exists before the page uses it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.HostApp"));

        pageCalls("intentMore", "[]");
        assertEquals(Collections.singletonList(".ui.MoreActivity"), started(activity));

        // The single argument is itself a JSON string holding lineLink, shareTitle and
        // descContent, so its quotes are escaped twice.
        pageCalls("share", "[\"{\\\"lineLink\\\":\\\"https://web.example/p\\\",\\\"shareTitle\\\":\\\"标题\\\",\\\"descContent\\\":\\\"描述\\\"}\"]");
        assertEquals("sendReq scene=1 link=https://web.example/p title=标题 description=描述", shareTo(R.id.share_pengyouquan));

        pageCalls("share", "[\"{}\"]");
        // An empty object falls back to the default link, title and description; R.id.share_weixin
        // gives scene 0 where R.id.share_pengyouquan gave scene 1.
        assertEquals("sendReq scene=0 link=http://app.sample.example title=KingCCC description=随时随地，轻松理财",
                shareTo(R.id.share_weixin));
    }

    @Test
    public void failedLoadShowsErrorPageAndReloads() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A host lookup failure makes the client load the bundled no_network page; afreshLoadUrl
        // called from it reloads the URL that failed.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://web.example/about");
        assertEquals("file:///android_asset/no_network.html", shadowOf(webView).getLastLoadedUrl());
        pageCalls("afreshLoadUrl", "[]");
        assertEquals("https://web.example/about", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void paymentPageShowsBackToReturnPage() {
        Button back = null;
        // The back control is a Button child of the web view; the loop keeps the last one found.
        for (int i = 0; i < webView.getChildCount(); i++) {
            if (webView.getChildAt(i) instanceof Button) {
                back = (Button) webView.getChildAt(i);
            }
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The button stays hidden on ordinary pages and appears once a page on the payment host
        // starts; clicking it loads the return URL from the entity.
        client.onPageStarted(webView, "https://web.example/about", null);
        assertEquals(View.GONE, back.getVisibility());
        client.onPageStarted(webView, "https://cash.yeepay.com/pay", null);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals("https://web.example/pay_return", shadowOf(webView).getLastLoadedUrl());
    }
}
