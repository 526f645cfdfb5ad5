/*
 * Fills a label TextView with a group name split over two lines and picks its background from a
 * level code. The view is hidden when no level is given.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * @ClassName: LabelSelectionUtil.java
 * @Description: 标签添加
 *
 */
public class LabelSelectionUtil {
    private static final int THREECOUNT = 3;
    private static final int TWOCOUNT = 2;

    /**
     * 标签的显示
     * @param labelName
     * @param level
     * @param group
     */
    public static void showGroupName(TextView labelName, String level, String group) {
        // Names of 3 or 4 characters break after the second character, names of 5 or more break
        // after the third, and shorter ones stay on one line. For example, "ABCD" becomes "AB\nCD"
        // and "ABCDEF" becomes "ABC\nDEF". An empty group clears the text.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(group)) {
            if (group.length() > TWOCOUNT && group.length() < 5) {
                sb.append(group.substring(0, TWOCOUNT)).append("\n").append(group.substring(TWOCOUNT, group.length()));
            } else if (group.length() >= 5) {
                sb.append(group.substring(0, THREECOUNT)).append("\n").append(group.substring(THREECOUNT, group.length()));
            } else {
                sb.append(group);
            }
        } else {
            sb.append("");
        }
        labelName.setText(sb.toString());
        // Visibility depends only on level, not on group. A level outside 1000–1005 leaves the
        // view visible with whatever background it already had.
        if (!TextUtils.isEmpty(level)) {
            labelName.setVisibility(View.VISIBLE);
            switch (level) {
                case "1000":
                    labelName.setBackgroundResource(R.drawable.tag_virtue);
                    break;
                case "1001":
                    labelName.setBackgroundResource(R.drawable.tag_chi);
                    break;
                case "1002":
                    labelName.setBackgroundResource(R.drawable.tag_body);
                    break;
                case "1003":
                    labelName.setBackgroundResource(R.drawable.tag_beauty);
                    break;
                case "1004":
                    labelName.setBackgroundResource(R.drawable.tag_lo);
                    break;
                case "1005":
                    labelName.setBackgroundResource(R.drawable.tag_comprehensive);
                    break;
                default:
                    break;
            }
        } else {
            labelName.setVisibility(View.GONE);
        }
    }

}
