/*
 * Base for a request/reply pair. encode builds form text from the function numbers plus the
 * coder's body into sendData, and decode reads receiveData into the server message and, on
 * success, into the coder's fields. The coder is looked up on each call by the protocol's exact
 * runtime class, so one must be registered for each concrete subclass.
 */
package com.lanvavio.common.protocol;

import com.lanvavio.common.protocol.coder.RequestCoder;
import com.lanvavio.common.protocol.coder.ResponseDecoder;

/**
 * 协议基类：请求带上功能号和命令版本，编解码交给 ProtocolCoderMgr 中为该类注册的编解码器
 */
public abstract class AProtocol {

	private final int mainFuncNo;
	private final int subFuncNo;
	private final int cmdVersion;

	private String sendData;
	private String receiveData;
	private String msg = "";

	public AProtocol(int mainFuncNo, int subFuncNo, int cmdVersion) {
		this.mainFuncNo = mainFuncNo;
		this.subFuncNo = subFuncNo;
		this.cmdVersion = cmdVersion;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private AProtocolCoder<AProtocol> getCoder() {
		return (AProtocolCoder) ProtocolCoderMgr.getInstance().getCoder(getClass());
	}

	public void encode() {
		RequestCoder head = new RequestCoder();
		head.addString("funcNo", String.valueOf(mainFuncNo));
		head.addString("subFuncNo", String.valueOf(subFuncNo));
		head.addString("cmdVersion", String.valueOf(cmdVersion));
		String body = getCoder().encode(this);
		// Example: function numbers 100 and 2, version 1 and body "a=1" give
		// "funcNo=100&subFuncNo=2&cmdVersion=1&a=1"; an empty body adds no trailing '&'.
		sendData = body.length() == 0 ? head.getData() : head.getData() + "&" + body;
	}

	/**
	 * 读出服务器的信息；服务器未报错时交给编解码器解析数据。无法解析时抛出 ProtocolParserException
	 */
	public void decode() {
		ResponseDecoder reply = new ResponseDecoder(receiveData);
		// Stored even when errorNo is non-zero, so the server's error text stays available while
		// the coder is skipped.
		msg = reply.getErrorInfo();
		if (reply.getErrorNo() == 0) {
			getCoder().decode(this);
		}
	}

	public String getSendData() {
		return sendData;
	}

	public void setReceiveData(String receiveData) {
		this.receiveData = receiveData;
	}

	public String getReceiveData() {
		return receiveData;
	}

	/**
	 * @return 服务器返回的信息
	 */
	public String getMsg() {
		return msg;
	}
}
