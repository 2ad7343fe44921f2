package com.lanvavio.kingccc.entity;

/**
 * 服务列表实体类
 */
public class ServerPtlEntity extends BaseEntity {
}
