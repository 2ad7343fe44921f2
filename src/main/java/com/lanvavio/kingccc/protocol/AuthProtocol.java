/*
 * Authentication request message with main function number RZ_FUNC_NO and sub-number 1. The
 * AuthEntity it carries is read by the coder to build the request, and the reply fields are
 * written back into that same object.
 */
package com.lanvavio.kingccc.protocol;

import com.lanvavio.kingccc.entity.AuthEntity;

/**
 * 身份认证协议
 */
public class AuthProtocol extends BaseProtocol {

    /**
     * 子功能号
     */
    public static final int S_FUNC_NO = 1;

    /**
     * 功能实体类
     */
    private AuthEntity authEntity;

    /**
     * @param cmdVersion
     */
    public AuthProtocol(int cmdVersion) {
        super(BaseProtocolConstant.RZ_FUNC_NO, S_FUNC_NO, cmdVersion);
    }

    /**
     * @param pAuthEntity
     */
    public void setAuthEntity(AuthEntity pAuthEntity) {
        // Must be set before the message is encoded, because the encoder dereferences it without a
        // null check.
        this.authEntity = pAuthEntity;
    }

    /**
     * @return authEntity
     */
    public AuthEntity getAuthEntity() {
        return this.authEntity;
    }

}
