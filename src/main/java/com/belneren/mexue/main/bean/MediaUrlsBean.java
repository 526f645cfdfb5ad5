/*
 * Holds a url and a duration string plus the two flags local and player, all with setters, and
 * null or false until set. It is Serializable, which lets it ride inside HomeWorkListRowsBean; the
 * same type also appears in HomeWorkDetailsBean and its evaluation.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class MediaUrlsBean implements Serializable {
    private String url;
    private String duration;
    private boolean local;
    private boolean player;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isPlayer() {
        return player;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }
}
