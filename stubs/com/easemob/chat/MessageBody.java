// Stand-in for the Easemob chat SDK 2.x (served by no registry): the content of a message, kept as the
// body of the shared chat stand-in's message (com.hyphenate.chat).
package com.easemob.chat;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

public class MessageBody {
    final EMMessageBody body;

    MessageBody(EMMessageBody body) {
        this.body = body;
    }

    /** The body of the kind the old code reads (text, image, command), or a plain one for the rest. */
    static MessageBody of(EMMessageBody body) {
        if (body == null) {
            return null;
        }
        if (body instanceof EMTextMessageBody) {
            return new TextMessageBody((EMTextMessageBody) body);
        }
        if (body instanceof EMImageMessageBody) {
            return new ImageMessageBody((EMImageMessageBody) body);
        }
        if (body instanceof EMCmdMessageBody) {
            return new CmdMessageBody((EMCmdMessageBody) body);
        }
        return new MessageBody(body);
    }
}
