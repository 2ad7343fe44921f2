package com.lanvavio.kingccc.protocol;

/**
 * 协议字段基类
 */
public class BaseProtocolConstant {
    /** 主功能号 - 认证服务 */
    public static final int RZ_FUNC_NO = 1000;
    
    /**主功能号-服务列表（获取服务器ip，port）*/
    public static final int MAIN_FUNC_NO = 1009;

}
