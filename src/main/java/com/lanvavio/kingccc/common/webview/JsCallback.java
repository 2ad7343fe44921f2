package com.lanvavio.kingccc.common.webview;

/**
 * 回调网页中的 js 函数
 */
public class JsCallback {
}
