/*
 * Describes one image folder: its name, path, cover picture, PicShowBean images and a selection
 * flag. equals and hashCode use the path alone, so two Folder objects with the same path count as
 * one in collections.
 */
package com.belneren.mexue.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * @describe 文件夹实体类
 */
public class Folder {
    private String name;            //文件夹名称
    private String path;            //文件夹路径
    private PicShowBean cover;       //文件夹中封面
    private List<PicShowBean> images; // 图片集合
    private boolean isSeceted;      //是否选中

    /**
     * Paths are compared with TextUtils.equals, which also treats two null paths as equal; name,
     * cover and images are ignored. A non-Folder argument goes through the ClassCastException
     * branch and falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return TextUtils.equals(other.path, this.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Derived from path only, matching equals; a null path hashes to 0. Do not change path while
     * the folder sits in a hash set.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PicShowBean getCover() {
        return cover;
    }

    public void setCover(PicShowBean cover) {
        this.cover = cover;
    }

    public List<PicShowBean> getImages() {
        return images;
    }

    public void setImages(List<PicShowBean> images) {
        this.images = images;
    }

    public boolean isSeceted() {
        return isSeceted;
    }

    public void setSeceted(boolean seceted) {
        isSeceted = seceted;
    }
}
