// Stand-in for the Easemob chat SDK 2.x (served by no registry): the chat settings, here whether a new
// message is told by sound and by vibration (EMNotifier reads them).
package com.easemob.chat;

public class EMChatOptions {
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public boolean getNoticedBySound() {
        return noticeBySound;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }
}
