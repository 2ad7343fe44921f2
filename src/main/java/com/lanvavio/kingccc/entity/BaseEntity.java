package com.lanvavio.kingccc.entity;

/**
 * 网络实体类基类
 */
public class BaseEntity {

    /**
     * 系统类型
     */
    protected static final String APP_TYPE = "3";

}
