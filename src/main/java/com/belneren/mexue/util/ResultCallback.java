/*
 * Single-method callback that hands back a result as a String.
 */
package com.belneren.mexue.util;

public interface ResultCallback {
    void onResult(String result);
}
