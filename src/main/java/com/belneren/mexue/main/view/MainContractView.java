/*
 * Adds no methods, so implementing it means implementing NetFailCallback alone.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;

public interface MainContractView extends NetFailCallback {
}
