/*
 * Two separate callbacks, one for config info and one for point info, alongside the methods
 * inherited from NetFailCallback.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.main.bean.PointJiFen;

public interface MexueConfigView extends NetFailCallback{
    void onConfigInfoLoaded(MexueConfigInfoRes data);
    void onPointInfoLoaded(PointJiFen data);
}
