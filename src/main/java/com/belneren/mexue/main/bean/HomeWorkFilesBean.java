/*
 * Describes one file with an id, a name, a type, two size strings (fileSize and
 * attachmentFileSize), a url and a vUrl. It is Serializable, which lets it travel inside a
 * serialized HomeWorkListRowsBean, whose files list holds this type.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class HomeWorkFilesBean implements Serializable {
    private String fileId;
    private String fileName;
    private String fileType;
    private String fileSize;
    private String attachmentFileSize;
    private String url;
    private String vUrl;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getAttachmentFileSize() {
        return attachmentFileSize;
    }

    public String getUrl() {
        return url;
    }

    public String getVUrl() {
        return vUrl;
    }
}
