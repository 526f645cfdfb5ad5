/*
 * Mutable bag of values that describes one share action, filled through setters and read back
 * through getters. The title, content and url getters substitute a default when the field is null
 * or zero-length and store that default back, so later reads return it without looking it up
 * again. Both the resource-based defaults and the int setters resolve strings through
 * SampleApplicationLike.mContext, which must be set before any of them is called.
 */
package com.belneren.mexue.share;

import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.ImageUrlUtils;

import java.util.ArrayList;

public class ShareParameter {
    private String title;
    private String content;
    private String orderId;//订单号，课堂详情信息流分享是传入orderId
    private String url;
    private String source;//分享来源
    private String channel;
    /**
     * bussinesId and bussinessType have getters, but nothing in this class assigns them, so they
     * read null.
     */
    private String bussinesId;
    private String bussinessType;
    private String regularContent;
    private String tagName;
    private String imageId;//成长记录图片的imageId
    private String viewImgId;//不缩略的图片地址
    private String shareType;
    private String tagId;
    private boolean isStudentRecord;//是否是学美
    private int growthType;
    /**
     * Drawable resource id, 0 until setDrawable is called.
     */
    private int drawable;
    /**
     * Kept by reference, so any later change the caller makes to the list shows up through
     * getListUrl.
     */
    private ArrayList<String> listUrl;

    private ShareToOtherListener shareToOtherListener;

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both are replaced by the
     * share_default_title resource string, which is then kept in the field.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = SampleApplicationLike.mContext.getResources().getString(R.string.share_default_title);
        }
        return title;
    }

    /**
     * Resolves a string resource id and hands the text to setTitle(String); an id that does not
     * exist makes getString throw Resources.NotFoundException.
     */
    public void setTitle(int id) {
        String title = SampleApplicationLike.mContext.getResources().getString(id);
        setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same lazy default as getTitle, here using the share_default_content resource.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            content = SampleApplicationLike.mContext.getResources().getString(R.string.share_default_content);
        }
        return content;
    }

    public void setContent(int id) {
        String content = SampleApplicationLike.mContext.getResources().getString(id);
        setContent(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Falls back to a fixed site address when no url was set, and caches that address in the
     * field.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            url = "http://www.edu-app.example/";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds the full image address from viewImgId, which must already be set. A value that begins
     * with http, including an https address, is returned unchanged, while a bare id such as
     * abc.jpg becomes OSS_BASE_URL followed by abc.jpg.
     */
    public String getImgUrl() {
        if (viewImgId.startsWith("http"))
            return viewImgId;
        return ImageUrlUtils.OSS_BASE_URL + viewImgId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getGrowthType() {
        return growthType;
    }

    public void setGrowthType(int growthType) {
        this.growthType = growthType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setListUrl(ArrayList<String> listUrl) {
        this.listUrl = listUrl;
    }

    public ArrayList<String> getListUrl() {
        return listUrl;
    }

    public String getBussinesId() {
        return bussinesId;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public void setRegularContent(String regularContent) {
        this.regularContent = regularContent;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isStudentRecord() {
        return isStudentRecord;
    }

    public void setStudentRecord(boolean studentRecord) {
        isStudentRecord = studentRecord;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Callback with a single no-argument method; this class only stores and returns it and never
     * invokes share itself.
     */
    public interface ShareToOtherListener {
        void share();
    }

    public ShareToOtherListener getShareToOtherListener() {
        return shareToOtherListener;
    }

    public void setShareToOtherListener(ShareToOtherListener shareToOtherListener) {
        this.shareToOtherListener = shareToOtherListener;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
