package com.lanvavio.kingccc.protocol;

import com.lanvavio.common.protocol.AProtocol;

/**
 * 自定义协议基类
 */

public abstract class BaseProtocol extends AProtocol {

    /**
     * @param nMFuncNo    主功能号
     * @param nSFuncNo    子功能号
     * @param cmdVersion
     */
    public BaseProtocol(int nMFuncNo, int nSFuncNo, int cmdVersion) {
        super(nMFuncNo, nSFuncNo, cmdVersion);
    }

}
