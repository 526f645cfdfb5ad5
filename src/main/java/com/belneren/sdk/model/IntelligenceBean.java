package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.FlowerBean;
import java.util.List;

/**
 * 成长档案: 智育 (学业与成绩)
 */
public class IntelligenceBean extends BaseResponse {

    private IntelligenceData data;

    public IntelligenceData getData() {
        return data;
    }

    public static class IntelligenceData {

        private FlowerBean flower;
        private List<XueyeBean> xueye;
        private List<ScoresBean> scores;

        public FlowerBean getFlower() {
            return flower;
        }

        public List<XueyeBean> getXueye() {
            return xueye;
        }

        public List<ScoresBean> getScores() {
            return scores;
        }

        public static class XueyeBean extends com.belneren.mexue.web.bean.XueyeBean {
        }

        public static class ScoresBean extends com.belneren.mexue.web.bean.ScoresBean {
        }
    }
}
