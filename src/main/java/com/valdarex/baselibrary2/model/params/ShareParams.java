package com.valdarex.baselibrary2.model.params;

import java.util.List;

/**
 * What a hybrid page asks to share (plugin.share), read from its params JSON
 * {platforms, title, desc, url, icon, images}. Platforms are {@link
 * com.valdarex.baselibrary2.model.SharePlatform} values. The setters are what the JSON reader fills.
 */
public class ShareParams {

    /**
     * Any list or string stays null when the page leaves the key out. The values are boxed
     * Integers, so compare them with equals, not ==.
     */
    private List<Integer> platforms;
    private String title;
    private String desc;
    private String url;
    private String icon;
    private List<String> images;

    public List<Integer> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<Integer> platforms) {
        this.platforms = platforms;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
