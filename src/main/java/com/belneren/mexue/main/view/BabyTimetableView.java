/*
 * Receives a Response-wrapped BabyTimetableItemBean and a loading cue; it extends no other
 * interface.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.main.bean.BabyTimetableItemBean;
import com.belneren.mexue.network.response.Response;

public interface BabyTimetableView {
    void onTimetableLoaded(Response<BabyTimetableItemBean> data);
    void showLoading();
}
