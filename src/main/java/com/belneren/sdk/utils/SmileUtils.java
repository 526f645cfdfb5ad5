package com.belneren.sdk.utils;

import android.content.Context;
import android.text.Spannable;

import com.belneren.mexue.messages.emoji.EmojiParser;

/**
 * Chat text with its emoji codes drawn as pictures, through com.belneren.mexue.messages.emoji.EmojiParser.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, String text) {
        return EmojiParser.parse(context, text);
    }
}
