// Stand-in for the Easemob chat SDK 2.x (served by no registry): told when the chat connection comes or goes.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
