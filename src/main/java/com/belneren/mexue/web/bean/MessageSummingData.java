/*
 * Groups three RecommendData sections (huodong, shenghuo, meishu) with a list of
 * MessageSummingBean summaries, all exposed as read-only references. MessageSummingBean's
 * compareTo allows the summary list to be sorted by descending bodyType.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public  class MessageSummingData {
        private RecommendData huodong;
        private RecommendData shenghuo;
        private RecommendData meishu;
        private List<MessageSummingBean> summarys;


        public List<MessageSummingBean> getSummarys() {
            return summarys;
        }

        public RecommendData getHuodong() {
        return huodong;
    }

        public RecommendData getShenghuo() {
        return shenghuo;
    }

        public RecommendData getMeishu() {
        return meishu;
    }

    }
