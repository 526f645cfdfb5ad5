/*
 * Listener for chat connection and account events: connected, disconnected, account removed,
 * conflict, network error.
 */
package com.belneren.mexue.messages.view;

public interface ChatLoginListener {

    void onConnected();

    void onDisconnected();

    void onAccountRemoved();

    void onAccountConflict();

    void onNetworkError();
}
