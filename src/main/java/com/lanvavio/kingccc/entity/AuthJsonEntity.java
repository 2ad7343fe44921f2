/*
 * Plain data holder with the same authentication and update fields as AuthEntity, each read and
 * written through its own getter and setter. It does not extend BaseEntity, so it has no defaults
 * and no methods that build arrays. Every field starts as null or 0 until a setter fills it.
 */
package com.lanvavio.kingccc.entity;

/**
 * 认证信息的JSON实体类
 */
public class AuthJsonEntity {
    /**
     * Starts as null, since unlike AuthEntity there is no default key.
     */
    private String appKey;

    private String appType;

    private String version;

    private String newVersionCode;

    private String appDownloadUrl;

    private String updateExplain;

    /**
     * Nothing here ties this array's length to serverCount, so code reading it should rely on the
     * array's own length.
     */
    private String[] serverTypes;

    private String isForced;

    private String appUpdateUrl;

    private String servicePhone;

    /**
     * Private here and starts at 0, unlike the public field of the same name in AuthEntity.
     */
    private int serverCount;

    private int webCount;

    /**
     * Nothing checks that webType and webUrl have the same length or that either matches webCount.
     */
    private String[] webType;

    private String[] webUrl;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getUpdateExplain() {
        return updateExplain;
    }

    public void setUpdateExplain(String updateExplain) {
        this.updateExplain = updateExplain;
    }

    public String[] getServerTypes() {
        return serverTypes;
    }

    public void setServerTypes(String[] serverTypes) {
        // Stores the caller's array itself rather than a copy, so later changes to that array show
        // through this getter.
        this.serverTypes = serverTypes;
    }

    public String getIsForced() {
        return isForced;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public int getServerCount() {
        return serverCount;
    }

    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }

    public int getWebCount() {
        return webCount;
    }

    public void setWebCount(int webCount) {
        this.webCount = webCount;
    }
    
    public String[] getWebType() {
        return webType;
    }

    public void setWebType(String[] webType) {
        this.webType = webType;
    }

    public String[] getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String[] webUrl) {
        this.webUrl = webUrl;
    }

}
