/*
 * Wraps a list of LibraryContentResult under the field result, which stays null until setResult is
 * called.
 */
package com.belneren.mexue.languagesumming.bean;

import java.util.List;

public class LibraryContentResponse {
    private List<LibraryContentResult> result;

    public List<LibraryContentResult> getResult() {
        return result;
    }

    public void setResult(List<LibraryContentResult> result) {
        this.result = result;
    }
}
