/*
 * Callback carrying a result string and an int for its origin.
 */
package com.belneren.mexue.widget;

public interface PayOnResultInterface {
    void onResult(String data, int from);
}
