/*
 * View callback with two Response results, one wrapping ModifyRelationBean and one wrapping
 * EmptyBean, plus NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.mine.bean.ModifyRelationBean;
import com.belneren.mexue.network.response.Response;

public interface RelationView extends NetFailCallback {
    void onRelationResult(Response<ModifyRelationBean> response);

    void onRelationEmptyResult(Response<EmptyBean> response);
}
