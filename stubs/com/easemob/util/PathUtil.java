// Stand-in for the Easemob chat SDK 2.x (served by no registry): the folders where chat files are kept,
// under the process's temporary folder (the app's cache on a device), one set for each chat account.
package com.easemob.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {

    private static PathUtil instance;

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /** The image folder of the logged-in account, made when missing. */
    public File getImagePath() {
        String user = EMClient.getInstance().getCurrentUser();
        File dir = new File(new File(new File(System.getProperty("java.io.tmpdir"), "easemob"),
                user == null ? "anonymous" : user), "image");
        dir.mkdirs();
        return dir;
    }
}
