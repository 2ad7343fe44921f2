/*
 * Parses a JSON reply into an error number, error text and data, and fails with
 * ProtocolParserException when the text is not JSON or lacks errorNo.
 */
package com.lanvavio.common.protocol.coder;

import com.lanvavio.common.protocol.ProtocolParserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的应答 {"errorNo":0,"errorInfo":"...","data":{...}}
 */
public class ResponseDecoder {

	private final int errorNo;
	private final String errorInfo;
	private final String data;

	public ResponseDecoder(String reply) throws ProtocolParserException {
		try {
			JSONObject json = new JSONObject(reply);
			errorNo = json.getInt("errorNo");
			// errorInfo and data are optional and become empty strings when absent; optString
			// gives a nested data object back as its JSON text.
			errorInfo = json.optString("errorInfo");
			data = json.optString("data");
		} catch (JSONException e) {
			throw new ProtocolParserException("应答无法解析: " + reply, e);
		}
	}

	public int getErrorNo() {
		return errorNo;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	/**
	 * @return 应答中的业务数据 (JSON)
	 */
	public String getReceiveData() {
		return data;
	}
}
