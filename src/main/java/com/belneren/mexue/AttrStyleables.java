package com.belneren.mexue;

/**
 * The styleable attribute arrays that custom views read by index; each is the R.styleable array
 * declared in values/attrs_core.xml, whose attribute order gives those indices.
 */
public final class AttrStyleables {

    private AttrStyleables() {
    }

    public static final class StyleableAttrs {
        /** loopCount, textColor, textPadding, textSize */
        public static final int[] Polygon = R.styleable.Polygon;
        /** bottomColor, maxHeight, textColor, textSize, themeColor */
        public static final int[] Histogram = R.styleable.Histogram;
        /** round */
        public static final int[] roundImageView = R.styleable.roundImageView;
        /** imageWidth, textColor, textSize */
        public static final int[] searchedit = R.styleable.searchedit;
        /** bgColor, borderColor, borderWidth, radius */
        public static final int[] RoundTextView = R.styleable.RoundTextView;
        /** title, unit */
        public static final int[] PanelDountChart = R.styleable.PanelDountChart;
        /** courseNum, itemHeight, weekNum */
        public static final int[] ScheduleGridView = R.styleable.ScheduleGridView;

        private StyleableAttrs() {
        }
    }

    public static final class Styleable {
        /** halfStars, maxStars, onlyForDisplay, starHalf, starOff, starOn, starPadding, stars */
        public static final int[] CustomRatingBar = R.styleable.CustomRatingBar;

        private Styleable() {
        }
    }
}
