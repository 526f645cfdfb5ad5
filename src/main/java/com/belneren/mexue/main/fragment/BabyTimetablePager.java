/*
 * Inflates one timetable page and fills its morning and afternoon text views from a timetable
 * item. createView must run before bindData, because bindData writes to the views that createView
 * looks up.
 */
package com.belneren.mexue.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.BabyTimetableItemBean;

public class BabyTimetablePager {
    private Context context;

    TextView amContent;
    TextView pmContent;

    public BabyTimetablePager(Context context) {
        this.context = context;
    }

    public View createView() {
        View view = View.inflate(context, R.layout.baby_timetable_pager, null);
        amContent = (TextView) view.findViewById(R.id.am_content);
        pmContent = (TextView) view.findViewById(R.id.pm_content);
        return view;
    }

    public void bindData(BabyTimetableItemBean.DataListBean dataListBean) {
        if (dataListBean == null)
            return;

        String am = dataListBean.getAmContent();
        String pm = dataListBean.getPmContent();
        // A null item leaves the page untouched. An empty or null am or pm string keeps whatever
        // text that view already shows, so rebinding a reused page with a blank field does not
        // clear it.
        if (!TextUtils.isEmpty(am)) {
            amContent.setText(am);
        }
        if (!TextUtils.isEmpty(pm)) {
            pmContent.setText(pm);
        }

    }



}
