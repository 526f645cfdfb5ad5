/*
 * Turns plain text into a SpannableString in which each topic returned by TopicUtils.findTopic
 * becomes a clickable span. Clicking the span opens TopicDetailActity with the topic in the
 * "topic" extra. Matches are found left to right, and each search starts where the previous match
 * ended, so a repeated topic is mapped to its successive occurrences.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;

import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.sdk.utils.TopicUtils;
import com.belneren.sdk.view.MClickableSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 将内容中的话题设置为可点击的链接
 */

public class GrowthTopContentUtil {
    private static List<String> mTopicList = new ArrayList<>();
    private List<CharacterStyle> mColorSpans = new ArrayList<>();
    public static SpannableString getContent(String content){
        SpannableString spStr = new SpannableString(content);

        // The static list is cleared on every call, so topics from an earlier call don't carry
        // over.
        mTopicList.clear();
        mTopicList.addAll(TopicUtils.findTopic(content.toString()));

        int findPos = 0;

        for(int i=0; i<mTopicList.size(); i++) {
            // final so the anonymous click span can capture it for its intent.
            final String topic = mTopicList.get(i);

            // Example: for content "ab ab" with topics "ab" and "ab", the first search finds 0 and
            // moves findPos to 2, and the second finds 3. If a topic is missing, findPos becomes
            // -1, and because indexOf treats a negative start as 0, the next search begins again
            // from the start.
            findPos = content.indexOf(topic, findPos);
            if (findPos != -1) {
                //设置span

                MClickableSpan clickableSpan = new MClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(widget.getContext(), TopicDetailActity.class);
                        intent.putExtra("topic", topic);
                        widget.getContext().startActivity(intent);
                    }
                };
                // The span covers exactly the topic text, and EXCLUSIVE_EXCLUSIVE stops it from
                // growing over text inserted at either edge.
                int endPos = findPos + topic.length();
                spStr.setSpan(clickableSpan, findPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                findPos = endPos;
            }
        }
        return spStr;
    }
}
