/*
 * Subclasses supply a protocol's body text and fill its fields from the reply, with one coder per
 * protocol class.
 */
package com.lanvavio.common.protocol;

/**
 * 协议的编解码，按协议类注册到 ProtocolCoderMgr
 */
public abstract class AProtocolCoder<T extends AProtocol> {

	/**
	 * @return 请求的业务字段
	 */
	protected abstract String encode(T p);

	protected abstract void decode(T p) throws ProtocolParserException;
}
