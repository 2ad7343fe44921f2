package com.lanvavio.kingccc.protocol;

import com.lanvavio.kingccc.entity.ServerPtlEntity;

/**
 * 获取服务列表的协议
 */
public class ServerPtlProtocol extends BaseProtocol {

    private static final short S_FUNC_NO = 1;

    private ServerPtlEntity entity;

    /**
     * @param cmdVersion
     */
    public ServerPtlProtocol(int cmdVersion) {
        super(BaseProtocolConstant.MAIN_FUNC_NO, S_FUNC_NO, cmdVersion);

    }

    /**
     * @return the entity
     */
    public ServerPtlEntity getEntity() {
        return entity;
    }

    /**
     * set {@link #entity}
     * 
     * @param entity
     *            the entity to set
     */
    public void setEntity(ServerPtlEntity entity) {
        this.entity = entity;
    }

}
