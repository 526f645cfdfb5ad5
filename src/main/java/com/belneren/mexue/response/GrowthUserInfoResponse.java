/*
 * Serializable read-only pair of user info and album data; Java serialization of this object also
 * needs both field types to be serializable, since neither field is transient.
 */
package com.belneren.mexue.response;

import com.belneren.mexue.bean.GrowthUserInfoAlbumBean;
import com.belneren.mexue.bean.GrowthUserInfoBean;

import java.io.Serializable;

public class GrowthUserInfoResponse implements Serializable {

    private GrowthUserInfoBean      info;
    private GrowthUserInfoAlbumBean album;

    public GrowthUserInfoAlbumBean getAlbum() {
        return album;
    }

    public GrowthUserInfoBean getInfo() {
        return info;
    }

}
