/*
 * Header showing the current sort order, with a button that opens a FilterListDialog offering a
 * time sort and a popularity sort. A choice is passed to the OnDramaTopicTypeListener, and the
 * label is rebuilt around the chosen name.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.FilterListDialog;
import com.belneren.mexue.main.bean.FilterList;

import java.util.ArrayList;
import java.util.List;

public class DramaTopicTypeHeader extends LinearLayout {
    private Context context;

    private View rootView;
    private TextView typeNameView;
    private ImageView topicSortView;

    private FilterListDialog sortDialog;

    private OnDramaTopicTypeListener listener;

    public DramaTopicTypeHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * All three constructors run the same initViews, so the header behaves alike whether built in
     * code or inflated from XML.
     */
    public DramaTopicTypeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_topic_type, this, true);
        // With attach set to true, inflate returns this view itself, so these params replace the
        // header's own layout params: full width, with height wrapping its content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(lp);
        typeNameView = (TextView) rootView.findViewById(R.id.type_name);
        topicSortView = (ImageView) rootView.findViewById(R.id.topic_sort);

        topicSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortDialog(context);
            }
        });
    }

    public void setTypeText(String tagId, String tagName) {
        // tagId is not used here; the label is the tag name framed by the R.string.an and
        // R.string.srot texts.
        typeNameView.setText(context.getString(R.string.an) + tagName + context.getString(R.string.srot));
    }

    private void showSortDialog(Context context) {
        // The dialog and its two-entry list are built on first use only, with the time sort entry
        // preselected. Later clicks reshow the same dialog without resetting its data.
        if (sortDialog == null) {
            sortDialog = new FilterListDialog(context, new FilterListDialog.OnFilterSelectListener() {
                @Override
                public void onFilterSelected(String tagId, String tagName) {
                    // The label changes only when a listener is registered, so without one a
                    // selection has no visible effect on this header.
                    if (listener != null) {
                        listener.onDramaTopicType(tagId, tagName);
                        setTypeText(tagId, tagName);
                    }
                }
            });

            List<FilterList> filterLists = new ArrayList<>();
            FilterList filterList1 = new FilterList();
            filterList1.setSeleted(true);
            filterList1.setTagId("");
            filterList1.setTagName(context.getString(R.string.time_sort));
            filterLists.add(filterList1);
            FilterList filterList2 = new FilterList();
            filterList2.setTagId("");
            filterList2.setTagName(context.getString(R.string.hot_sort));
            filterLists.add(filterList2);
            sortDialog.setData(filterLists);
        }

        sortDialog.show();
    }

    public void setOnDramaTopicTypeListener(OnDramaTopicTypeListener listener) {
        this.listener = listener;
    }

    public interface OnDramaTopicTypeListener {
        void onDramaTopicType(String typeId, String typeName);
    }

}
