/*
 * Holds the details of a new app version: download address, version, app name and update message.
 * Every field starts as an empty string, so an instance made with the no-argument constructor
 * returns an empty string from each getter rather than null. The getters and setters read and
 * write the fields directly, and toString prints all four.
 */
package com.bribedor.fastpower.httpTool.Model;

/**
 * comments: app版本更新的返回data数据
 */

public class UpdataApkBean {

    private String downloadUrl = "";
    private String downloadVersion = "";
    private String appName = "";
    private String updateMsg = "";

    public UpdataApkBean() {
    }

    /**
     * The parameters are ordered differently from the fields: the version comes last, after the
     * update message.
     */
    public UpdataApkBean(String downloadUrl, String appName, String updateMsg, String downloadVersion) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.updateMsg = updateMsg;
        this.downloadVersion = downloadVersion;
    }

    public String getDownloadVersion() {
        return downloadVersion;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    @Override
    public String toString() {
        return "UpdataApkBean{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", downloadVersion='" + downloadVersion + '\'' +
                ", appName='" + appName + '\'' +
                ", updateMsg='" + updateMsg + '\'' +
                '}';
    }
}
