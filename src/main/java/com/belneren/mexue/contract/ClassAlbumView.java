/*
 * Receives the class album response, or a bare showError that carries no details.
 */
package com.belneren.mexue.contract;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAlbumResponse;

/**
 * 班级相册页
 */
public interface ClassAlbumView {
    void showAlbum(Response<GrowthAlbumResponse> response);

    void showError();
}
