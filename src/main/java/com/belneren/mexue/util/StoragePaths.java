package com.belneren.mexue.util;

/**
 * 存储路径
 */
public class StoragePaths {

    /**
     * 根目录
     **/
    public static final String MEXUE_DIR = "/mexue";
    /**
     * 下载图片存放路径
     */
    public static final String DOWN_IMAGE_DIR = "/downImage";
    /**
     * 下载附件的路径
     */
    public static final String DOWN_ATTACHMENT_DIR = "/downAttachment";
    /**
     * 压缩图片存放路径
     */
    public static final String COMPRESS_IMAGE_DIR = "/compressImage";

    /**
     * 压缩滤镜图片存放路径
     */
    public static final String COMPRESS_FILTER_IMAGE_DIR = "/compressFilterImage";

    /**
     * 裁剪图片存放路径
     */
    public static final String CROP_IMAGE_DIR = "/cropImg";
}
