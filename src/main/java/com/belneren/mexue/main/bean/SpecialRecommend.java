/*
 * One recommended item: a title, text content, an image path and h5Url, all strings; HotDateBean
 * carries a list of these.
 */
package com.belneren.mexue.main.bean;

public class SpecialRecommend {
    private String title;
    private String content;
    private String imgPath;
    private String h5Url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getH5Url() {
        return h5Url;
    }
}
