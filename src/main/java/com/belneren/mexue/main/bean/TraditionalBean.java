/*
 * Holds a notice string and a list of Result records. Each record has texts, a creation time
 * string, an int type and a list of EvidencePic images with two picture strings. All fields start
 * null, or 0 for the int, and every setter assigns the given value directly without copying.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class TraditionalBean {

    private String notice;
    private List<Result> result;

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Result is static, so records can be created without a TraditionalBean instance.
     */
    public static class Result {
        private String content;
        private String evidenceCreateTime;
        private String activityDescription;
        private String description;
        /**
         * itemtype is reached through getType and setType, not through accessors named after the
         * field.
         */
        private int itemtype;
        /**
         * evidencePic is null until setEvidencePic is called, so callers must check for null
         * before iterating.
         */
        private List<EvidencePic> evidencePic;

        public void setEvidenceCreateTime(String evidenceCreateTime) {
            this.evidenceCreateTime = evidenceCreateTime;
        }

        public String getEvidenceCreateTime() {
            return evidenceCreateTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setEvidencePic(List<EvidencePic> evidencePic) {
            this.evidencePic = evidencePic;
        }

        public List<EvidencePic> getEvidencePic() {
            return evidencePic;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Writes the itemtype field, so code that looks for a field named type finds none.
         */
        public void setType(int itemtype) {
            this.itemtype = itemtype;
        }

        public int getType() {
            return itemtype;
        }

        /**
         * EvidencePic is an inner class, not a static one, so every instance needs an enclosing
         * Result, as in result.new EvidencePic().
         */
        public class EvidencePic {
            private String pic;
            /**
             * pic and pic100q are stored separately, and neither getter falls back to the other.
             */
            private String pic100q;

            public String getPic100q() {
                return pic100q;
            }

            public void setPic100q(String pic100q) {
                this.pic100q = pic100q;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPic() {
                return pic;
            }
        }
    }


}
