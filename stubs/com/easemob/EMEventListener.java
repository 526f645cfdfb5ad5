// Stand-in for the Easemob chat SDK 2.x (served by no registry): told of the chat events it registered for.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
