package com.hyphenate.util;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The address book sorts people by the pinyin initial of their name's first character.
 */
public class HanziToPinyinTest {

    private static String initial(String text) {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(text);
        return tokens.get(0).target.substring(0, 1).toUpperCase();
    }

    @Test
    public void chineseCharactersGiveTheirPinyinInitial() {
        assertEquals("W", initial("王"));
        assertEquals("Z", initial("张"));
        assertEquals("L", initial("刘"));
        assertEquals("C", initial("陈"));
        assertEquals("A", initial("安"));
    }

    @Test
    public void latinTextStaysAsItIs() {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get("Zhou Yi");
        assertEquals(2, tokens.size());
        assertEquals(HanziToPinyin.Token.LATIN, tokens.get(0).type);
        assertEquals("Zhou", tokens.get(0).target);
    }
}
