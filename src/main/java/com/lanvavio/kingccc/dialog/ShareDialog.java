/*
 * A dialog fragment with two buttons that share a web page through the WeChat SDK, one to a chat
 * and one to the timeline. newInstance stores the caller's JSON string in the arguments under
 * SHARE_DATA. onViewCreated registers with the SDK before wiring the buttons, and each click
 * builds a message from that JSON, sends it and dismisses the dialog. If the JSON has no link or
 * cannot be parsed, a default link, the app name and a default description are used instead.
 */
package com.lanvavio.kingccc.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvavio.common.android.base.log.BaseLogger;
import com.lanvavio.common.util.lang.StringUtils;
import com.lanvavio.kingccc.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享
 * <pre>
 * 传入数据格式 KEY 为：share_data
 * 数据格式:
 * {"lineLink":"分享布局链接","shareTitle":"分享标题","descContent":"分享描述"}
 *
 * </pre>
 *
 */
public class ShareDialog extends DialogFragment {
    public final static String SHARE_DATA = "share_data";
    private static final String URL = "http://app.sample.example";
    private static final String TAG = ShareDialog.class.getSimpleName();
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI wxApi;

    /**
     * Keeping the data in arguments rather than a field lets it survive the framework recreating
     * the fragment.
     */
    public static ShareDialog newInstance(String data) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ShareDialog.SHARE_DATA, data);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before content is attached, which is why this runs in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // wxApi is created here, before the buttons that use it can be clicked.
        reqToWx();
        view.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 sends to a one-to-one chat; any other value sends to the timeline.
                share(0);
                dismiss();
            }
        });

        view.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
                dismiss();
            }
        });

    }

    private void share(int type) {
        WXWebpageObject webpage = new WXWebpageObject();

        String data = getArguments().getString(SHARE_DATA);
        BaseLogger.getLogger().i(TAG, "json ==>" + data);
        // They start as null, so a parse failure leaves lineLink null and falls through to the
        // defaults below.
        String lineLink = null, shareTitle = null, descContent = null;
        try {
            JSONObject json = new JSONObject(data);
            // optString returns an empty string for a missing key, not null.
            lineLink = json.optString("lineLink");
            shareTitle = json.optString("shareTitle");
            descContent = json.optString("descContent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only lineLink decides the fallback: when it is empty, title and description are replaced
        // too, even if the JSON gave them; a link with no title keeps an empty title.
        if (StringUtils.isEmpty(lineLink)) {
            lineLink = URL;
            shareTitle = getString(R.string.app_name);
            descContent = getString(R.string.web_share_default_description);
        }
        webpage.webpageUrl = lineLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = descContent;
        // The launcher icon is decoded again on each share to serve as the thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


    private void reqToWx() {
        // registerApp must follow createWXAPI and run before any sendReq.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }


}
