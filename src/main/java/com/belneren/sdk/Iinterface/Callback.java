package com.belneren.sdk.Iinterface;

/**
 * Hears the text entered in an input dialog; id tells which of the caller's inputs it is.
 */
public interface Callback {

    void getDialogMessage(String message, int id);
}
