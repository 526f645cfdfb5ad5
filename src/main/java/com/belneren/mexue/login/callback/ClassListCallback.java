/*
 * Reports either a loaded class list or a separate no-classes outcome.
 */
package com.belneren.mexue.login.callback;

import com.belneren.mexue.login.bean.ClassBean;
import com.belneren.mexue.network.response.Response;

public interface ClassListCallback {

    void onClassListLoaded(Response<ClassBean> result);

    void onNoClassesFound();

}
