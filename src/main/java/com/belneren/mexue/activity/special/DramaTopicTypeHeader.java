/*
 * Header that shows the current sort order and a button that opens a sort dialog. All three
 * constructors run init, which inflates the layout and wires the button. The first tap builds a
 * FilterListDialog with two options, publish time preselected and popularity second, and later
 * taps reuse it. A choice in the dialog is forwarded to the registered listener, and updateData
 * rewrites the label as "sort by" plus the given name.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.view.FilterListDialog;
import com.belneren.sdk.model.FilterList;

import java.util.ArrayList;
import java.util.List;

public class DramaTopicTypeHeader extends LinearLayout {
    private View view;
    private TextView typeName;
    private ImageView topicSortBtn;
    private FilterListDialog dialog;
    private OnDramaTopicTypeListener listener;
    private Context context;

    public DramaTopicTypeHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DramaTopicTypeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_drama_topic_type, this);
        typeName = (TextView) view.findViewById(R.id.type_name);
        topicSortBtn = (ImageView) view.findViewById(R.id.topic_sort);

        topicSortBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured at construction.
                showFilterDialog(context);
            }
        });
    }

    public void updateData(String type, String name) {
        // Only the name is shown; the type argument is not used here.
        typeName.setText(new StringBuilder("按").append(name).append("排序"));
    }


    private void showFilterDialog(Context context) {
        // The dialog is built once and reused, so the selection state held inside it persists
        // between openings.
        if (dialog == null) {
            dialog = new FilterListDialog(context,
                    new FilterListDialog.OnFilterListListener() {
                        @Override
                        public void onFilterList(String type, String name) {
                            // The listener field is read when a choice is made, so a listener
                            // registered after the dialog exists still receives it.
                            if (DramaTopicTypeHeader.this.listener != null)
                                DramaTopicTypeHeader.this.listener.onDramaTopicType(type, name);
                        }
                    });

            List<FilterList> list = new ArrayList<>();
            FilterList item1 = new FilterList();
            // Marks publish time as the initial selection.
            item1.setSeleted(true);
            // Both options carry an empty tag id, so in this code only their names tell them
            // apart.
            item1.setTagId("");
            item1.setTagName("发布时间");
            list.add(item1);

            FilterList item2 = new FilterList();
            item2.setTagId("");
            item2.setTagName("热度");
            list.add(item2);

            dialog.setData(list);
        }

        dialog.show();
    }

    public void setOnDramaTopicTypeListener(OnDramaTopicTypeListener listener) {
        this.listener = listener;
    }

    public interface OnDramaTopicTypeListener {
        void onDramaTopicType(String type, String name);
    }
}
