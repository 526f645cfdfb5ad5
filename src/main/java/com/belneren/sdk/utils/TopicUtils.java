package com.belneren.sdk.utils;

import com.belneren.mexue.util.TopicExtractor;

import java.util.List;

/**
 * Topics in a text: each part between two '#', the '#' included.
 */
public class TopicUtils {

    public static List<String> findTopic(String text) {
        return TopicExtractor.extractTopics(text);
    }
}
