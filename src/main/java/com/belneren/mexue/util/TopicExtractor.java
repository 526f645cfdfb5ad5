/*
 * Gathers every #topic# in the text, in order, with repeats and with its hash marks; null text
 * gives an empty list.
 */
package com.belneren.mexue.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从文字中取出话题: 两个 # 之间的内容, 含 #
 */
public class TopicExtractor {

    /**
     * A topic needs at least one character and no hash or whitespace inside, so "#a b#" yields
     * nothing and "#x##y#" yields "#x#" and "#y#".
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");

    public static List<String> extractTopics(String text) {
        List<String> topics = new ArrayList<>();
        if (text == null) {
            return topics;
        }
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group());
        }
        return topics;
    }
}
