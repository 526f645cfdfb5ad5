// Stand-in for the Easemob chat SDK 2.x (served by no registry): an image message's content. Files stay
// on this device's disk in the shared chat stand-in, so no share secret guards them.
package com.easemob.chat;

import com.hyphenate.chat.EMImageMessageBody;

public class ImageMessageBody extends MessageBody {

    ImageMessageBody(EMImageMessageBody body) {
        super(body);
    }

    public String getFileName() {
        return ((EMImageMessageBody) body).getFileName();
    }

    public String getLocalUrl() {
        return ((EMImageMessageBody) body).getLocalUrl();
    }

    public String getRemoteUrl() {
        return ((EMImageMessageBody) body).getRemoteUrl();
    }

    /** The share secret of the stored file: none, as no server holds it. */
    public String getSecret() {
        return null;
    }
}
