/*
 * Receives a Response-wrapped OutsideSchoolScheduleBean, alongside the methods inherited from
 * NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.OutsideSchoolScheduleBean;
import com.belneren.mexue.network.response.Response;

/**
 *  获取校外课表信息
 */
public interface OutsideSchoolScheduleView extends NetFailCallback{
   void  onScheduleLoaded(Response<OutsideSchoolScheduleBean>data);
}
