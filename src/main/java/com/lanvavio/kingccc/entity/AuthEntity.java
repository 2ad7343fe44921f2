/*
 * Holds the fields sent in the app authentication request and the update and server details filled
 * in from its reply. appKey and appType start from the class constants; APP_TYPE is inherited from
 * the base class. serverCount and webCount set the lengths of the arrays built by createAuthUrlArr
 * and createWebArr, so the counts must be set before those methods are called. The remaining
 * members are plain getters and setters.
 */
package com.lanvavio.kingccc.entity;

/**
 * 应用认证实体类
 */
public class AuthEntity extends BaseEntity {

    /**
     * APP_KEY is a static constant declared at the bottom of the class, so it already holds its
     * value when this instance field is initialized.
     */
    private String appKey = APP_KEY;

    private String appType = APP_TYPE;

    private String version;

    private String newVersionCode;

    private String appDownloadUrl;

    private String updateExplain;

    /**
     * createAuthUrlArr uses this as the length of serverTypes; a negative value makes that
     * allocation throw NegativeArraySizeException.
     */
    public int serverCount;
    
    /**
     * createWebArr uses this one count as the length of both webType and webUrl.
     */
    private int webCount;

    private String isForced;

    private String appUpdateUrl;

    private String servicePhone;

    private String[] serverTypes;
    
    private String[] webType;
    
    private String[] webUrl;

    /**
     * 
     * 描述: 初始化身份认证地址
     * 
     */
    public void createAuthUrlArr() {
        // Replaces any earlier serverTypes with a new array of null entries; a count of 0 gives an
        // empty array.
        this.serverTypes = new String[this.serverCount];
    }

    public void createWebArr(){
        // Both arrays get the same length and start with null entries; any arrays set before are
        // discarded.
        this.webType = new String[this.webCount];
        this.webUrl = new String[this.webCount];
    }
    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewVersionCode() {
        return this.newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getAppDownloadUrl() {
        return this.appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getUpdateExplain() {
        return this.updateExplain;
    }

    public void setUpdateExplain(String updateExplain) {
        this.updateExplain = updateExplain;
    }

    public int getServerCount() {
        return this.serverCount;
    }

    /**
     * Changing the count does not resize serverTypes; createAuthUrlArr must be called again to get
     * the new length.
     */
    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }

    public String[] getServerTypes() {
        return this.serverTypes;
    }

    public void setServerTypes(String[] serverTypes) {
        this.serverTypes = serverTypes;
    }

    public String[] getWebType() {
        return webType;
    }
    
    public void setWebType(String[] webType) {
        this.webType = webType;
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
    public int getWebCount() {
        return webCount;
    }

    /**
     * Changing the count does not resize webType or webUrl; createWebArr must be called again to
     * get the new length.
     */
    public void setWebCount(int webCount) {
        this.webCount = webCount;
    }

    public String[] getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String[] webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Entity固定字段
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

}
