/*
 * Callback contract with two separate result methods: one for the reading-library listing and one
 * for a library item's content, each given the wrapped server response.
 */
package com.belneren.mexue.languagesumming.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.languagesumming.bean.LibraryContentResponse;
import com.belneren.mexue.languagesumming.bean.ReadingLibraryResponse;
import com.belneren.mexue.network.response.Response;

/**
 * 获取阅读书库
 */
public interface ReadingLibraryView extends NetFailCallback {
    void onReadingLibraryLoaded(Response<ReadingLibraryResponse> baseResponse);

    void onLibraryContentLoaded(Response<LibraryContentResponse> baseResponse);
}
