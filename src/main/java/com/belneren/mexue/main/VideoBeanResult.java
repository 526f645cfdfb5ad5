/*
 * Carries the my-videos list on top of BaseResponse. result is null until filled, because there is
 * no setter.
 */
package com.belneren.mexue.main;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 我的视频列表结果
 */
public class VideoBeanResult extends BaseResponse {

    private List<VideoBean> result;

    public List<VideoBean> getResult() {
        return result;
    }
}
