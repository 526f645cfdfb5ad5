/*
 * Receives more videos as a Response around a GrowthAlbumBean list, or showError without details.
 */
package com.belneren.mexue.contract;

import com.belneren.mexue.bean.GrowthAlbumBean;
import com.belneren.mexue.network.response.Response;

import java.util.List;

/**
 * 更多视频
 */
public interface MoreVideosView {
    void showVideos(Response<List<GrowthAlbumBean>> response);

    void showError();
}
