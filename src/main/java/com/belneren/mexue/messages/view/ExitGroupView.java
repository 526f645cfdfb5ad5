/*
 * Told when leaving a group succeeds; failures go through NetFailCallback.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.base.NetFailCallback;

public interface ExitGroupView extends NetFailCallback {

    void onExitSuccess();
}
