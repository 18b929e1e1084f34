/*
 * Holds one third-party ad setting: a status, a start count, a type and a platform. The values are
 * exposed through plain getters and setters that accept any value, including null strings, and
 * toString prints them field by field.
 */
package com.zalnotor.adlibrary.model.bean;

// 第三方广告配置类
public class ThirdAdBean {
    private int adStatus; // 广告状态
    private int startCount; // 第三方广告开始计数
    private String type; // 广告类型
    private String platform; // 广告平台

    @Override
    public String toString() {
        // String fields are printed between quotes, so a null type or platform appears as 'null'.
        return "ThirdAdBean{" +
                "adStatus=" + adStatus +
                ", startCount=" + startCount +
                ", type='" + type + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }

    public int getAdStatus() {
        return adStatus;
    }

    public String getPlatform() {
        return platform;
    }

    public int getStartCount() {
        return startCount;
    }

    public String getType() {
        return type;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
