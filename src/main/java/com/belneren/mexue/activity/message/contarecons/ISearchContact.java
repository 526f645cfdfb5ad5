/*
 * Callbacks for contact search: keyboard changes, keyword search and revert.
 */
package com.belneren.mexue.activity.message.contarecons;

public interface ISearchContact {
    void softInputChanged(int height, boolean visible);
    void search(String searKeyWord);
    void revert();
}
