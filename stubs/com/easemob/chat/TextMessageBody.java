// Stand-in for the Easemob chat SDK 2.x (served by no registry): a text message's content.
package com.easemob.chat;

import com.hyphenate.chat.EMTextMessageBody;

public class TextMessageBody extends MessageBody {

    public TextMessageBody(String message) {
        super(new EMTextMessageBody(message));
    }

    TextMessageBody(EMTextMessageBody body) {
        super(body);
    }

    public String getMessage() {
        return ((EMTextMessageBody) body).getMessage();
    }
}
