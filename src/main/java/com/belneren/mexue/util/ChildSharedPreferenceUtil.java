/*
 * Opens a preferences file for the current child and stores string sets in it. The file name is
 * the child id from UserInformation followed by the given suffix. The id is read once in the
 * constructor, so a different child needs a new instance.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.belneren.mexue.sharepreferences.UserInformation;

import java.util.Set;

public class ChildSharedPreferenceUtil {

    private SharedPreferences sharedPreferences = null;
    private String childId;

    public ChildSharedPreferenceUtil(Context context, String str) {
        UserInformation userInformation = UserInformation.getInstance();
        childId = userInformation.getChildId();
        // If getChildId returns null, string concatenation produces a file name that starts with
        // "null".
        sharedPreferences = context.getSharedPreferences(childId + str, Context.MODE_APPEND);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @SuppressLint("NewApi")
    public void saveSetString(String key, Set<String> value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, value);
        // commit writes synchronously before saveSetString returns.
        editor.commit();
    }


}
