/*
 * Describes one attachment or picture: file id, name, type and two size fields, the original, vUrl
 * and preview addresses, and a picture id with its collect state, which is the only field a caller
 * can change.
 */
package com.belneren.mexue.model.messsage;

import java.io.Serializable;

/**
 * 附件或图片: 文件信息(id、名称、类型、大小)与地址(原图、预览图), 图片的 id 与收藏状态
 */
public class FileModel implements Serializable {
	private String fileId = "";
	private String fileName = "";
	private String fileType = "";
	private String fileSize = "";
	private String attachmentFileSize = "";
	private String url = "";
	/**
	 * Its getter is spelled getvUrl, so the property name stays vUrl.
	 */
	private String vUrl = "";
	private String viewUrl = "";
	private String imgId = "";
	private String isCollect = "";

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

	public String getvUrl() {
		return vUrl;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public String getImgId() {
		return imgId;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
}
