package com.belneren.mexue.messages.util;

import com.belneren.mexue.messages.domain.EaseUser;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

/**
 * Fills in what a chat user shows beside the name: the letter the user is listed under, from the
 * first character of the nick (its pinyin initial for a Chinese character), "#" when there is none.
 */
public class UserInfoLoader {

    public static void load(EaseUser user) {
        String name = user.getNick();
        String letter = "#";
        if (name != null && name.trim().length() > 0) {
            char first = name.trim().charAt(0);
            if (Character.isLetter(first) && first < 0x80) {
                letter = String.valueOf(Character.toUpperCase(first));
            } else {
                ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(String.valueOf(first));
                if (!tokens.isEmpty() && tokens.get(0).type == HanziToPinyin.Token.PINYIN) {
                    letter = tokens.get(0).target.substring(0, 1).toUpperCase();
                }
            }
        }
        user.setInitialLetter(letter);
    }
}
