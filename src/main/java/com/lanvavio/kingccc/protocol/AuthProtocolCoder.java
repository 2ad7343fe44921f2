/*
 * Encodes an AuthProtocol as a request carrying the entity's appKey, appType and version. On
 * reply, Gson parses the JSON text into a fresh AuthEntity. Some of that entity's fields are
 * copied into the protocol's own entity. The raw reply text is then saved to shared preferences,
 * and the parsed entity is handed to AuthConstant.setEntity.
 */
package com.lanvavio.kingccc.protocol;

import com.google.gson.Gson;
import com.lanvavio.common.android.base.data.SharedPreferenceUtils;
import com.lanvavio.common.protocol.AProtocolCoder;
import com.lanvavio.common.protocol.ProtocolParserException;
import com.lanvavio.common.protocol.coder.RequestCoder;
import com.lanvavio.common.protocol.coder.ResponseDecoder;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.entity.AuthEntity;
import com.lanvavio.kingccc.ui.InitActivity;

/**
 * 身份认证协议编解码实现
 */
public class AuthProtocolCoder extends AProtocolCoder<AuthProtocol> {


    @Override
    protected String encode(AuthProtocol p) {

        RequestCoder reqCoder = new RequestCoder();

        // A null entity makes the first addString line throw NullPointerException.
        AuthEntity entity = p.getAuthEntity();
        reqCoder.addString("appKey", entity.getAppKey());
        reqCoder.addString("appType", entity.getAppType());
        reqCoder.addString("version", entity.getVersion());

        return reqCoder.getData();
    }

    @Override
    protected void decode(AuthProtocol p) throws ProtocolParserException {

        ResponseDecoder respCoder = new ResponseDecoder(p.getReceiveData());
        AuthEntity resultEntity = p.getAuthEntity();
		// Gson fills fields by name; fields missing from the JSON keep their initial values, so
		// absent counts stay 0 and absent arrays stay null.
		AuthEntity authEntity = new Gson().fromJson(respCoder.getReceiveData(), AuthEntity.class);
		// Only newVersionCode, appDownloadUrl, serverCount, isForced, webCount, webType and webUrl
		// reach the caller's entity; updateExplain, appUpdateUrl, servicePhone and serverTypes are
		// kept only in the parsed entity.
		resultEntity.setNewVersionCode(authEntity.getNewVersionCode());
		resultEntity.setAppDownloadUrl(authEntity.getAppDownloadUrl());
		resultEntity.setServerCount(authEntity.getServerCount());
		//是否强制更新
		resultEntity.setIsForced(authEntity.getIsForced());
		//url数量
		resultEntity.setWebCount(authEntity.getWebCount());
		// The arrays are assigned by reference, so both entities share the same webType and webUrl
		// arrays.
		resultEntity.setWebType(authEntity.getWebType());
		//url地址
		resultEntity.setWebUrl(authEntity.getWebUrl());
		// 保存整个应答，供 AuthConstant.getEntity() 在本次和重启后读取
		SharedPreferenceUtils.setPreference("preference_name", InitActivity.AUTH_ENTITY, respCoder.getReceiveData());
		// The newly parsed object, not resultEntity, becomes the shared entity, so it is the one
		// that holds every reply field.
		AuthConstant.setEntity(authEntity);
    }
}
