// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the chat client's settings.
package com.hyphenate.chat;

/**
 * The SDK's EMOptions also holds the app key and more; this stub keeps just these four flags.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;
    private boolean autoLogin = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public boolean getAutoTransferMessageAttachments() {
        return autoTransferMessageAttachments;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public boolean getAutodownloadThumbnail() {
        return autoDownloadThumbnail;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
