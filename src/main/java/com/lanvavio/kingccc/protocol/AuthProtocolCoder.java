package com.lanvavio.kingccc.protocol;

import com.google.gson.Gson;
import com.lanvavio.common.protocol.AProtocolCoder;
import com.lanvavio.common.protocol.ProtocolParserException;
import com.lanvavio.common.protocol.coder.RequestCoder;
import com.lanvavio.common.protocol.coder.ResponseDecoder;
import com.lanvavio.kingccc.entity.AuthEntity;

/**
 * 身份认证协议编解码实现
 */
public class AuthProtocolCoder extends AProtocolCoder<AuthProtocol> {


    @Override
    protected String encode(AuthProtocol p) {

        RequestCoder reqCoder = new RequestCoder();

        AuthEntity entity = p.getAuthEntity();

        return reqCoder.getData();
    }

    @Override
    protected void decode(AuthProtocol p) throws ProtocolParserException {

        ResponseDecoder respCoder = new ResponseDecoder(p.getReceiveData());
        AuthEntity resultEntity = p.getAuthEntity();
        Gson mGson;
        mGson = new Gson();
		AuthEntity authEntity = mGson.fromJson(respCoder.getReceiveData(), AuthEntity.class);
		resultEntity.setNewVersionCode(authEntity.getNewVersionCode());
		resultEntity.setAppDownloadUrl(authEntity.getAppDownloadUrl());
		resultEntity.setServerCount(authEntity.getServerCount());
		//是否强制更新
		resultEntity.setIsForced(authEntity.getIsForced());
		//url数量
		resultEntity.setWebCount(authEntity.getWebCount());
		resultEntity.setWebCount(authEntity.getWebCount());
		//url地址
		resultEntity.setWebUrl(authEntity.getWebUrl());
    }
}
