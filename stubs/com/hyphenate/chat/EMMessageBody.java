// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
    /** A copy for the recipient's mailbox, so that each side keeps its own state. */
    abstract EMMessageBody copy();
}
