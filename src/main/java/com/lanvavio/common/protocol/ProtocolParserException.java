/*
 * Unchecked, so it can pass through decode paths that declare no exceptions.
 */
package com.lanvavio.common.protocol;

/**
 * 服务器返回的数据无法解析
 */
public class ProtocolParserException extends RuntimeException {

	public ProtocolParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
