/*
 * A titled list of RecommendBean entries; ReportDataBean and MessageSummingData use it for several
 * sections each.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class RecommendData {

        private String title;

        private List<RecommendBean> data;

        public String getTitle() {
            return title;
        }

        public List<RecommendBean> getData() {
            return data;
        }
    }
