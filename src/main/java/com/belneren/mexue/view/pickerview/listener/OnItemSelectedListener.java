package com.belneren.mexue.view.pickerview.listener;

/**
 * Interface definition for a callback to be invoked when a item is selected or unselected
 */
public interface OnItemSelectedListener {

    /**
     * Receives the index of the item that is now selected.
     */
    void onItemSelected(int index);

}
