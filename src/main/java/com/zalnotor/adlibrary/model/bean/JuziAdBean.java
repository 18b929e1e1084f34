/*
 * One entry of the ad list: a plain title, description and icon URL, plus localized title and
 * description objects. All of these are filled from JSON and only read afterwards.
 */
package com.zalnotor.adlibrary.model.bean;

// 桔子广告类，列表中的一条广告
public class JuziAdBean {
    private String title; // 标题（中文）
    private String desc; // 描述（中文）
    private String imageUrl; // 图标地址
    /**
     * The underscore names match the JSON keys, because Gson maps fields by name.
     */
    private WorldTitleBean world_title; // 国际化标题
    private WorldDescBean world_desc; // 国际化描述

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public WorldTitleBean getWorld_title() {
        return world_title;
    }

    public WorldDescBean getWorld_desc() {
        return world_desc;
    }
}
