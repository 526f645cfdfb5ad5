// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): an image message's content; the
// thumbnail is the image file itself.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String thumbnailLocalPath() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return downloadStatus;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    @Override
    EMMessageBody copy() {
        EMImageMessageBody body = new EMImageMessageBody(new File(localUrl));
        body.sendOriginalImage = sendOriginalImage;
        return body;
    }
}
