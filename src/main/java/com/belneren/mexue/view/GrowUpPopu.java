/*
 * Drop-down popup that lists tag groups, always headed by an "all" entry with id "0". setData
 * builds that list and hands it to GrowUpPopuAdapter. show anchors the popup below a view and
 * retries once if the activity window is not yet active. Picking a row closes the popup, marks
 * that row as the only selected one and reports its id and name. The context must be an Activity,
 * because show casts it.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.sdk.view.BasePopuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标弹窗
 */
public class GrowUpPopu extends BasePopuWindow implements View.OnTouchListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private LinearLayout container;
    private LinearLayout contentLayout;
    private OnGrowUpPopuListener listener;
    private Context context;
    private GrowUpPopuAdapter mAdapter;

    /**
     * setList hands this same list object to the adapter, which then reads it directly.
     */
    private List<TagGroupList> list = new ArrayList<TagGroupList>();


    public GrowUpPopu(Context context) {
        super(context, R.layout.popu_group_up);
        this.context = context;
        init();
    }

    private void init() {
        // view is the content that the base class inflated from popu_group_up.
        mListView = (ListView) view.findViewById(R.id.mListView);
        container = (LinearLayout) view.findViewById(R.id.container);
        contentLayout = (LinearLayout) view.findViewById(R.id.content);
        container.setOnTouchListener(this);
        contentLayout.setOnTouchListener(this);
        mAdapter = new GrowUpPopuAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 设置数据，首项固定为“全部”
     */
    public void setData(List<TagGroupList> groupList) {
        // A null or empty list is ignored, and the previous items keep their selection. Otherwise
        // "all" goes first: groups A and B become all, A, B.
        if (groupList != null && groupList.size() > 0) {
            list.clear();
            TagGroupList tag = new TagGroupList();
            tag.setSectionTagId("0");
            tag.setSectionTagName("全部");
            list.add(0, tag);
            list.addAll(groupList);
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * A touch on the container closes the popup. Returning true consumes the touch, so touches on
     * the content have no effect and go no further.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        switch (arg0.getId()) {
            case R.id.container:
                dismiss();
                break;

            default:
                break;
        }
        return true;
    }

    public void show(final View view) {

        if (((Activity) context).getWindow().isActive()) {
            showAsDropDown(view);
            mAdapter.notifyDataSetChanged();
        } else {
            // The posted retry runs once on the current thread's looper and skips showing if the
            // window is still not active.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    if (((Activity) context).getWindow().isActive()) {
                        showAsDropDown(view, 0, 0);
                    }

                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Does the same as dismiss here: both go straight to the base class.
     */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


        dismiss();

        // Selection is updated and reported only when a listener is set; without one, the tap just
        // closes the popup.
        if (listener != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == arg2) {
                    mAdapter.getItem(i).setSelected(true);
                } else {
                    mAdapter.getItem(i).setSelected(false);
                }


            }
            listener.onGrowUpPopu(mAdapter.getItem(arg2).getSectionTagId(), mAdapter.getItem(arg2).getSectionTagName());
        }

    }

    public interface OnGrowUpPopuListener {

        public void onGrowUpPopu(String tagId, String sectionTagName);
    }

    public void setOnGrowUpPopuListener(OnGrowUpPopuListener listener) {
        this.listener = listener;
    }
}
