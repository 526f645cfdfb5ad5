/*
 * Full-screen, undimmed dialog that lists filter tags so the user can pick one. setData replaces
 * the adapter's items. Tapping a row closes the dialog and, if that row was not already selected,
 * makes it the single selected item and reports its tag id and name. Tapping the surrounding
 * container closes the dialog without a choice.
 */
package com.belneren.mexue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.sdk.model.FilterList;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.List;

/**
 * 筛选列表
 */
public class FilterListDialog extends Dialog implements View.OnClickListener {
    private OnFilterListListener listener;
    private LinearLayout container;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private ListView mListView;
    private FilterListAdapter mAdapter;

    public FilterListDialog(Context context, OnFilterListListener listener) {
        // All setup happens in the constructor, so the views and the adapter exist before setData
        // is called.
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        init();
        setListener();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_filter_list);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window covers the whole screen with no dimming, and the layout's container area
        // serves as the outside region.
        layoutParams.dimAmount = 0f;
        layoutParams.height = DeviceUtils.getScreenHeight(context);
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        mListView = (ListView) findViewById(R.id.mlistview);
        mAdapter = new FilterListAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    public void setListener() {
        container.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                dismiss();
                // Picking the row that is already selected only closes the dialog, with no
                // callback.
                if (!mAdapter.getItem(arg2).isSeleted()) {

                    // Exactly one item ends up selected: the tapped position is set and all others
                    // are cleared.
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        if (arg2 == i) {
                            mAdapter.getItem(i).setSeleted(true);
                        } else {
                            mAdapter.getItem(i).setSeleted(false);
                        }
                    }

                    if (listener != null) {
                        listener.onFilterList(mAdapter.getItem(arg2).getTagId(), mAdapter.getItem(arg2).getTagName());
                    }
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param list 筛选列表
     */
    public void setData(List<FilterList> list) {
        // Clears the adapter's data and copies the given items in, so the list must not be null;
        // the starting selection comes from the flags on those items.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View arg0) {
        // Only the container id is handled; clicks from other views are ignored.
        switch (arg0.getId()) {
            case R.id.container:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    public interface OnFilterListListener {

        public void onFilterList(String tagId, String tagName);
    }
}
