/*
 * Header bar that inflates growth_page_header_view into itself and lets callers set a left label
 * and a title. Each of the three constructors runs init, which inflates the layout and caches the
 * left label, title and bottom line views. The two setters write straight into those cached
 * TextViews, so they rely on init having run during construction.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;

public class GrowthPageHeaderView extends LinearLayout {
    private View rootView;
    private Context context;
    private TextView headerLeftView;
    private TextView titleView;
    //底部的线
    private View lineView;

    public GrowthPageHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GrowthPageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public GrowthPageHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public void init(Context context) {
        this.context = context;
        // With this as the root, inflate attaches the layout's views as children of this
        // LinearLayout and returns this, so rootView is the header view itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.growth_page_header_view, this);
        this.headerLeftView = (TextView)rootView.findViewById(R.id.header_left_view);
        this.titleView = (TextView)rootView.findViewById(R.id.header_title);
        this.lineView = rootView.findViewById(R.id.header_line);
    }

    public void setHeaderTitle(String headerTitle) {
        this.titleView.setText(headerTitle);
    }

    public void setHeaderLeftTitle(String headerLeftTitle) {
        this.headerLeftView.setText(headerLeftTitle);
    }

}
