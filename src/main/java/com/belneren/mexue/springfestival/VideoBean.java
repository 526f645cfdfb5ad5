/*
 * Describes one video on the device by media id, file path, cover image path and duration text.
 * Being Serializable, it can be passed whole through an Intent or a Bundle.
 */
package com.belneren.mexue.springfestival;

import java.io.Serializable;

/**
 * 手机里的一个视频：媒体库id、文件路径、封面图路径和时长
 */
public class VideoBean implements Serializable {

    private long id;
    private String path;
    private String logo;
    private String duration;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getLogo() {
        return logo;
    }

    public String getDuration() {
        return duration;
    }
}
