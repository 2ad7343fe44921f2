/*
 * Accumulates key/value pairs as URL-encoded form text in UTF-8.
 */
package com.lanvavio.common.protocol.coder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 收集请求的字段，编成表单格式 (key=value&amp;...)
 */
public class RequestCoder {

	private final StringBuilder data = new StringBuilder();

	public void addString(String key, String value) {
		try {
			if (data.length() > 0) {
				data.append('&');
			}
			// Null values become empty; for example, key "a b" with value "x&y" appends
			// "a+b=x%26y".
			data.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getData() {
		return data.toString();
	}
}
