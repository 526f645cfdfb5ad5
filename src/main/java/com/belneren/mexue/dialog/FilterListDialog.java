/*
 * Shows a full-screen, undimmed dialog that lists FilterList items in a vertical RecyclerView and
 * reports the one the user taps. The constructor builds the views and then wires the listeners.
 * setData replaces the adapter's contents at any time. Tapping an item marks it selected, closes
 * the dialog and passes that item's tag id and tag name to the OnFilterSelectListener. Tapping the
 * background container closes the dialog without reporting anything.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.adapter.FilterListAdapter;
import com.belneren.mexue.main.bean.FilterList;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;

public class FilterListDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout container;
    private RecyclerView recyclerView;
    private WindowManager.LayoutParams layoutParams;
    private FilterListAdapter adapter;
    private OnFilterSelectListener listener;
    public FilterListDialog(Context context, OnFilterSelectListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        // initViews must run before setListeners, because setListeners uses container and adapter,
        // and both are only assigned in initViews.
        initViews();
        setListeners();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_filter_list);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;// 显示居中
        layoutParams.dimAmount = 0f;//背景是否变暗
        // Sizing the window to the whole screen lets the container layout cover every area outside
        // the list, so a tap there reaches onClick and closes the dialog.
        layoutParams.height = ScreenUtils.getScreenHeight(context);
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        recyclerView = (RecyclerView) findViewById(R.id.mlistview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FilterListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void setListeners() {
        container.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
                // The selection is stored and redrawn before dismissing. The listener is called
                // after dismiss, reading the same position from the adapter.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                FilterListDialog.this.dismiss();
                if (listener != null) {
                    // The item is cast to FilterList, so the adapter is expected to hold only
                    // entries added through setData.
                    listener.onFilterSelected(((FilterList) adapter.getItem(position)).getTagId(), ((FilterList) adapter.getItem(position)).getTagName());
                }
            }
        });
    }

    /**
     * Clears the adapter's own list and refills it from the argument, so the dialog keeps no
     * reference to the caller's list. The previously selected position is not reset here.
     */
    public void setData(List<FilterList> list) {
        adapter.getList().clear();
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // The isShowing guard skips dismiss when the dialog is not on screen.
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(String tagId, String tagName);
    }
}
