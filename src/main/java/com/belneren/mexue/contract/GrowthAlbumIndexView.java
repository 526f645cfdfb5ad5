/*
 * Receives the growth album index response, or showError, which carries no details.
 */
package com.belneren.mexue.contract;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAlbumResponse;

/**
 * 我的成长相册首页
 */
public interface GrowthAlbumIndexView {
    void showAlbumIndex(Response<GrowthAlbumResponse> response);

    void showError();
}
