/*
 * Stand-in for the WeChat SDK's WXAPIFactory (the WeChat app, its host, is not here): its API
 * logs each request it is handed instead of passing it to WeChat. See README.md.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

    public static final String TAG = "WXAPI";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i(TAG, "sendReq scene=" + req.scene + " link=" + req.message.mediaObject.webpageUrl
                        + " title=" + req.message.title + " description=" + req.message.description);
                // The SDK answers true once it has handed the request on to WeChat.
                return true;
            }
        };
    }
}
