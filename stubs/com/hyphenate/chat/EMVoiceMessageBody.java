// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): a voice message's content.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    /** Length in seconds. */
    public int getLength() {
        return length;
    }

    @Override
    EMMessageBody copy() {
        return new EMVoiceMessageBody(new File(localUrl), length);
    }
}
