// Stand-in for the Easemob chat SDK 2.x (served by no registry): a command message's action.
package com.easemob.chat;

import com.hyphenate.chat.EMCmdMessageBody;

public class CmdMessageBody extends MessageBody {
    public final String action;

    public CmdMessageBody(String action) {
        super(new EMCmdMessageBody(action));
        this.action = action;
    }

    CmdMessageBody(EMCmdMessageBody body) {
        super(body);
        this.action = body.action();
    }
}
