/*
 * Wraps one ResultBean holding six star counts; getStarArray lists them in a fixed order, so index
 * 0 is deStar and index 5 is zongheStar.
 */
package com.belneren.mexue.growth.bean;

public class StarResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing StarResult.
     */
    public class ResultBean {
        private int deStar;
        private int zhiStar;
        private int tiStar;
        private int meiStar;
        private int laoStar;
        private int zongheStar;

        /**
         * Builds a new six-element array on each call; unset counts read as 0.
         */
        public int[] getStarArray() {
            return new int[]{deStar, zhiStar, tiStar, meiStar,laoStar, zongheStar};
        }
    }
}
