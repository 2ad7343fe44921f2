/*
 * Stand-in for the WeChat SDK's WXWebpageObject (the WeChat app, its host, is not here). See
 * README.md.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;
}
