/*
 * Callback that receives a photo-album result wrapped in Response, alongside the methods inherited
 * from NetFailCallback.
 */
package com.belneren.mexue.web.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.GrowthPhotoAlbumBean;

public interface GrowthPhotoAlbumView extends NetFailCallback {
    void onPhotoAlbum(Response<GrowthPhotoAlbumBean> response);
}
