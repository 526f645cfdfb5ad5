/*
 * Keeps a fixed table that pairs emoji codes with code points. parse goes through the table in
 * order and replaces every occurrence of each code in the text with its character.
 */
package com.belneren.mexue.messages.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.belneren.mexue.messages.domain.EmojiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the emoji codes that chat text carries ("[微笑]") into the emoji characters they stand for.
 */
public class EmojiParser {

    /**
     * Filled once in the static block and only read after that.
     */
    private static final List<EmojiBean> EMOJIS = new ArrayList<>();

    static {
        EMOJIS.add(new EmojiBean(0x1F642, "[微笑]"));
        EMOJIS.add(new EmojiBean(0x1F604, "[大笑]"));
        EMOJIS.add(new EmojiBean(0x1F609, "[眨眼]"));
        EMOJIS.add(new EmojiBean(0x1F60D, "[色]"));
        EMOJIS.add(new EmojiBean(0x1F622, "[流泪]"));
        EMOJIS.add(new EmojiBean(0x1F620, "[生气]"));
        EMOJIS.add(new EmojiBean(0x1F633, "[害羞]"));
        EMOJIS.add(new EmojiBean(0x1F44D, "[强]"));
        EMOJIS.add(new EmojiBean(0x1F44F, "[鼓掌]"));
        EMOJIS.add(new EmojiBean(0x1F339, "[玫瑰]"));
        EMOJIS.add(new EmojiBean(0x2764, "[爱心]"));
        EMOJIS.add(new EmojiBean(0x1F64F, "[谢谢]"));
    }

    public static Spannable parse(Context context, String text) {
        // Null text gives an empty result; the context is not used.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (EmojiBean emoji : EMOJIS) {
            String code = emoji.getText();
            String character = EmojiBean.codePointToString(emoji.getCodePoint());
            int index = builder.toString().indexOf(code);
            while (index >= 0) {
                builder.replace(index, index + code.length(), character);
                // The search resumes after the inserted character, so it is not scanned again. For
                // example, in "[强][强]" the first three-char code becomes a two-char surrogate pair
                // at 0, and the next search starts at 2, where the second code now is.
                index = builder.toString().indexOf(code, index + character.length());
            }
        }
        return builder;
    }
}
