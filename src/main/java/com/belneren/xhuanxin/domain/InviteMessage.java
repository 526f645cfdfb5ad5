package com.belneren.xhuanxin.domain;

/**
 * A contact or group invitation and what became of it.
 */
public class InviteMessage {

    public enum InviteMesageStatus {
        /** 被邀请 */
        BEINVITEED,
        /** 被拒绝 */
        BEREFUSED,
        /** 对方同意 */
        BEAGREED,
        /** 对方申请 */
        BEAPPLYED,
        /** 我同意了 */
        AGREED,
        /** 我拒绝了 */
        REFUSED
    }

    private String from;
    private long time;
    private String reason;
    private InviteMesageStatus status;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
