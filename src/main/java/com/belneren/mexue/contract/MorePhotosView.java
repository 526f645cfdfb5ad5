/*
 * Receives more photos as a Response around a PicShowBean list, or showError without details.
 */
package com.belneren.mexue.contract;

import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.network.response.Response;

import java.util.List;

/**
 * 更多照片
 */
public interface MorePhotosView {
    void showPhotos(Response<List<PicShowBean>> response);

    void showError();
}
