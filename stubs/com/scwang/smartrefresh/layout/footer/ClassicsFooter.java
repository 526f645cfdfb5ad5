// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the plain text load-more footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshState;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(14);
        setText(REFRESH_FOOTER_PULLING);
    }

    /**
     * Size in dp of the progress mark shown beside the text while loading.
     */
    public ClassicsFooter setDrawableProgressSize(float dp) {
        // Only the text padding changes here, to half the given size, and no progress mark is
        // drawn; the library's ClassicsFooter resizes its progress view instead.
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp / 2, getResources().getDisplayMetrics()));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToLoad:
                setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                setText(REFRESH_FOOTER_LOADING);
                break;
            case LoadFinish:
                setText(REFRESH_FOOTER_FINISH);
                break;
            case NoMoreData:
                setText(REFRESH_FOOTER_NOTHING);
                break;
            default:
                setText(REFRESH_FOOTER_PULLING);
                break;
        }
    }
}
