/*
 * Stand-in for the WeChat SDK's IWXAPI (the WeChat app, its host, is not here): only what
 * ShareDialog calls. See README.md.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
