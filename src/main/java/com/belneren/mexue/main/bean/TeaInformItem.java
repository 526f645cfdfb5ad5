/*
 * Describes one notice item for display and can be Java-serialized. Every String field starts as
 * "", except bool, which starts as "false". The three lists start empty, so a freshly built item
 * never returns null from a getter. There are no setters, so these defaults hold unless the fields
 * are filled from outside the class.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.bean.PicShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeaInformItem implements Serializable {
    private String content = "";
    private String createTime = "";
    private String title = "";
    /**
     * readCount and unreadCount are Strings, not ints, so they must be parsed before any counting
     * or comparison.
     */
    private String readCount = "";
    private String unreadCount = "";
    /**
     * unreadNames and readNames each hold names as a single String, not a list.
     */
    private String unreadNames = "";
    private String readNames = "";
    private String photoUrl = "";
    private String sender = "";
    private String id = "";
    /**
     * bool holds the text "false" by default, so testing it means comparing strings, for example
     * "true".equals(getBool()), rather than reading a boolean.
     */
    private String bool = "false";
    private List<String> classNames = new ArrayList<>();
    /**
     * files and fileDown are separate PicShowBean lists. Each getter returns its own live list.
     */
    private List<PicShowBean> files = new ArrayList<PicShowBean>();
    /**
     * isRead starts as "" rather than a yes or no value, so an item with no value set is distinct
     * from one explicitly marked.
     */
    private String isRead = "";
    private List<PicShowBean> fileDown = new ArrayList<PicShowBean>();

    public List<String> getClassNames() {
        return classNames;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getSender() {
        return sender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<PicShowBean> getFiles() {
        return files;
    }

    public String getBool() {
        return bool;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public String getUnreadNames() {
        return unreadNames;
    }

    public String getReadNames() {
        return readNames;
    }

    public List<PicShowBean> getFileDown() {
        return fileDown;
    }
}
