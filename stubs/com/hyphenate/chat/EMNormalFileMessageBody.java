// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): a file message's content.
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    private long fileSize;

    public EMNormalFileMessageBody(File file) {
        super(file);
        fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    EMMessageBody copy() {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody(new File(localUrl));
        body.fileName = fileName;
        body.fileSize = fileSize;
        return body;
    }
}
