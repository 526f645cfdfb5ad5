/*
 * Shows sections of a special info page, each a titled three-column grid of entries.
 * setSpecialInfo stores the response and lists its activity entry groups. For each group,
 * bindHolder sizes the content container to the screen width, builds a new
 * SpecialIntroductionAdapter, copies the response's tip, warnTip and publicRegister into it, and
 * fills the grid with the group's entries. headerHolder keeps the holder bound last, which
 * setSpecialInfo uses to show or hide the content.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.SpecialInfoActivitysEntrys;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.NoRecyclerView;

public class SpecialAdapter extends BaseAdapter2 {


    /**
     * Overwritten on every bind, so it points to whichever holder was bound most recently, not to
     * one fixed header.
     */
    ViewHolder headerHolder;
    SpecialIntroductionAdapter introAdapter;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindHolder(holder, (SpecialInfoActivitysEntrys) data, position);
    }

    /** The special info that each new inner adapter gets; set before the entries are listed. */
    SpecialInfoResponse response;

    public SpecialAdapter(Context context) {
        super(context);

    }

    public void bindHolder(BaseViewHolder holder, SpecialInfoActivitysEntrys entrys, int position) {
        headerHolder = (ViewHolder) holder;
        // Setting the container to the full screen width makes the grid's three columns share the
        // screen width rather than the parent's measured width.
        int screeWidth = ScreenUtils.getScreenWidth(mContext);
        // The cast assumes contentContainer's parent in header_special_content is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerHolder.contentContainer.getLayoutParams();
        params.width = screeWidth;
        headerHolder.contentContainer.setLayoutParams(params);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        headerHolder.gridview.setLayoutManager(gridLayoutManager);
        // A fresh inner adapter is made on every bind; it gets the special info that the taps read.
        introAdapter = new SpecialIntroductionAdapter(mContext);
        // Without a stored response the inner adapter keeps its defaults: null tips and
        // publicRegister false.
        if (response != null) {
            introAdapter.response = response;
            introAdapter.tip = response.getResult().getTip();
            introAdapter.warnTip = response.getResult().getWarnTip();
            introAdapter.publicRegister = response.getResult().isPublicRegister();
        }
        // A null group hides the whole section instead of showing an empty grid.
        if(entrys!=null){
            introAdapter.setList(entrys.getEntrys());
            headerHolder.gridview.setAdapter(introAdapter);
            headerHolder.title.setText(entrys.getTitle());
            headerHolder.contentContainer.setVisibility(View.VISIBLE);
        }else {
            headerHolder.contentContainer.setVisibility(View.GONE);
        }
    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        //headerview
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_special_content, null);
        return new ViewHolder(view);
    }

    /**
     * Expects bindHolder to have run at least once, since that sets headerHolder.
     * A non-null response must also carry a non-null getResult().
     */
    public void setSpecialInfo(SpecialInfoResponse response) {
        // A null response hides only the last bound holder's content and keeps the previous
        // response and list.
        if (response==null){
            headerHolder.contentContainer.setVisibility(View.GONE);
            return;
        }
        this.response = response;
        headerHolder.contentContainer.setVisibility(View.VISIBLE);
        // Each element of getActivityEntrys becomes one list item, which onInitView casts to
        // SpecialInfoActivitysEntrys.
        setList(response.getResult().getActivityEntrys());
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.gridview)
        NoRecyclerView gridview;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
