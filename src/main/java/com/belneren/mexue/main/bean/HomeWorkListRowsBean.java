/*
 * Describes one list row: id, title, content, sender, photo URL, creation time and subject id,
 * three flags, a list of files and a list of media entries. The class is Serializable, and so are
 * HomeWorkFilesBean and MediaUrlsBean, the element types of its two lists, so a row and its
 * contents can be written out in one object.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeWorkListRowsBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String sender;
    private String photoUrl;
    private String createTime;
    private String subjectId;
    private boolean enabled;
    private boolean ifOpenCommit;
    private boolean ifCommitedHomework;
    private List<HomeWorkFilesBean> files;
    private List<MediaUrlsBean> mediaUrls;
    /**
     * detailText, detailUrl and hasEllipsis have setters, as does ifCommitedHomework, unlike the
     * other fields, so they can be filled in or changed after the row already exists.
     */
    private String detailText;
    private String detailUrl;
    /**
     * A Boolean object rather than a primitive, so it stays null until set, and unboxing it then,
     * as in if (row.getHasEllipsis()), throws NullPointerException.
     */
    private Boolean hasEllipsis;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIfOpenCommit() {
        return ifOpenCommit;
    }

    public boolean isIfCommitedHomework() {
        return ifCommitedHomework;
    }

    public void setIfCommitedHomework(boolean ifCommitedHomework) {
        this.ifCommitedHomework = ifCommitedHomework;
    }

    public List<HomeWorkFilesBean> getFiles() {
        return files;
    }

    public List<MediaUrlsBean> getMediaUrls() {
        return mediaUrls;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public Boolean getHasEllipsis() {
        return hasEllipsis;
    }

    public void setHasEllipsis(Boolean hasEllipsis) {
        this.hasEllipsis = hasEllipsis;
    }
}
