package com.belneren.mexue.util;

import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

/**
 * Spells Chinese text in pinyin, for sorting names by letter.
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The text with each Chinese character replaced by its pinyin; other characters kept. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(chs);
        if (tokens != null) {
            for (HanziToPinyin.Token token : tokens) {
                sb.append(token.type == HanziToPinyin.Token.PINYIN ? token.target : token.source);
            }
        }
        return sb.toString();
    }
}
