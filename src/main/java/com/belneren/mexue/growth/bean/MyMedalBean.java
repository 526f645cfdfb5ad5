/*
 * Holds the medal response in three groups: popularity, safflower and growth. Each group has a
 * title and a list of medal entries, and each entry gives a name, a photo id and a count. The
 * three entry classes have identical fields but are separate types, so one group's list cannot be
 * passed where another's is expected without converting. All groups and entries are non-static
 * inner classes, so creating one needs an enclosing instance, as in myMedalBean.new
 * PopularityResultBean().
 */
package com.belneren.mexue.growth.bean;

import java.util.List;

public class MyMedalBean {

    /**
     * Each group is null when absent from the data.
     */
    private PopularityResultBean popularityResult;
    private SafflowerResultBean safflowerResult;
    private GrowthResultBean growthResult;

    public PopularityResultBean getPopularityResult() {
        return popularityResult;
    }

    public SafflowerResultBean getSafflowerResult() {
        return safflowerResult;
    }

    public GrowthResultBean getGrowthResult() {
        return growthResult;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing MyMedalBean.
     */
    public class PopularityResultBean {

        private String title;
        private List<ResultBean> result;

        public String getTitle() {
            return title;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * The entry's count reads 0 when absent.
         */
        public class ResultBean {

            private int count;
            private String medalName;
            private String medalPhotoId;

            public String getMedalName() {
                return medalName;
            }

            public int getCount() {
                return count;
            }

            public String getMedalPhotoId() {
                return medalPhotoId;
            }
        }
    }

    /**
     * Same layout as PopularityResultBean, with ResultBeanX as its entry type.
     */
    public class SafflowerResultBean {

        private String title;
        private List<ResultBeanX> result;

        public String getTitle() {
            return title;
        }

        public List<ResultBeanX> getResult() {
            return result;
        }

        public class ResultBeanX {

            private int count;
            private String medalName;
            private String medalPhotoId;

            public String getMedalName() {
                return medalName;
            }

            public int getCount() {
                return count;
            }

            public String getMedalPhotoId() {
                return medalPhotoId;
            }
        }
    }

    /**
     * Same layout as PopularityResultBean, with ResultBeanXX as its entry type.
     */
    public class GrowthResultBean {

        private String title;
        private List<ResultBeanXX> result;

        public String getTitle() {
            return title;
        }

        public List<ResultBeanXX> getResult() {
            return result;
        }

        public class ResultBeanXX {

            private int count;
            private String medalName;
            private String medalPhotoId;

            public String getMedalName() {
                return medalName;
            }

            public int getCount() {
                return count;
            }

            public String getMedalPhotoId() {
                return medalPhotoId;
            }
        }
    }
}
