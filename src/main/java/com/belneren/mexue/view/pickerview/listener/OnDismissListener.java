/*
 * Callback interface that receives one untyped object when something is dismissed.
 */
package com.belneren.mexue.view.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
