/*
 * Separate callbacks for a successful opera application submit and for loaded application info,
 * plus NetFailCallback's methods.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.GetOperaApplyInfo;
import com.belneren.mexue.main.bean.SubmitOperaApplyInfo;

public interface OperaApplyView extends NetFailCallback {
    void onSubmitOperaApplySuccess(SubmitOperaApplyInfo data);
    void onOperaApplyInfoLoaded(GetOperaApplyInfo data);
}
