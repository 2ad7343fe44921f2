/*
 * Process-wide registry from protocol class to coder. Lookups match the exact class only,
 * registering a class again replaces its coder, and both methods synchronize on the singleton.
 */
package com.lanvavio.common.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议类与其编解码器的对应
 */
public class ProtocolCoderMgr {

	private static final ProtocolCoderMgr instance = new ProtocolCoderMgr();

	private final Map<Class<?>, AProtocolCoder<?>> coders = new HashMap<Class<?>, AProtocolCoder<?>>();

	public static ProtocolCoderMgr getInstance() {
		return instance;
	}

	public synchronized void putCoder(Class<? extends AProtocol> protocolClass, AProtocolCoder<?> coder) {
		coders.put(protocolClass, coder);
	}

	public synchronized AProtocolCoder<?> getCoder(Class<? extends AProtocol> protocolClass) {
		return coders.get(protocolClass);
	}
}
