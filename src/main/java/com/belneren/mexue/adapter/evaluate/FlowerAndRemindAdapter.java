/*
 * Lists red-flower and reminder records (FindProcessListResult) with date, tag icon, teacher
 * portrait, point name, content, and share and thanks buttons. With no records it reports one row
 * and returns a single pre-inflated empty-state view. Share and thanks clicks go to the
 * HolderResponseListener, and each button carries its record as the view tag so the owner can tell
 * which record was tapped. Rows are built through MexueBaseAdapter's holder mechanism, which
 * getHolder feeds.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.FindProcessListResult;
import com.belneren.mexue.util.CircleTransform;
import com.belneren.sdk.base.BaseViewHolder;
import com.belneren.sdk.base.MexueBaseAdapter;
import com.belneren.sdk.utils.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FlowerAndRemindAdapter extends MexueBaseAdapter<FindProcessListResult> {

    private View mViewNoFlowers;
    private HolderResponseListener listener;
    /**
     * Field initializers run after the super constructor returns, so this relies on
     * MexueBaseAdapter having set mContext by then.
     */
    private Resources mResources = mContext.getResources();

    public interface HolderResponseListener {
        void onResponse(View view);
    }

    public FlowerAndRemindAdapter(Context context, List<FindProcessListResult> mData,
                                  HolderResponseListener listener) {
        super(context, mData);
        // Inflated once with no parent and hidden until setEmptyLayoutVisibility shows it. The
        // same instance is returned whenever the data is empty.
        mViewNoFlowers = View.inflate(context, R.layout.layout_have_no_flowers, null);
        mViewNoFlowers.setVisibility(View.GONE);
        this.listener = listener;
    }

    public void setData(List<FindProcessListResult> totalList) {
        // Clears and refills the adapter's own list. Passing that same list in would leave it
        // empty, because clear runs before addAll.
        mData.clear();
        mData.addAll(totalList);
        notifyDataSetChanged();
    }

    public void setEmptyLayoutVisibility(int visibility) {
        if (mViewNoFlowers != null) {
            mViewNoFlowers.setVisibility(visibility);
        }
    }

    @Override
    public BaseViewHolder<FindProcessListResult> getHolder(int position) {
        return new FlowerAndRemindHolder();
    }

    @Override
    public int getCount() {
        // With 0 records the count is 1, so the list has a slot for the empty view; with 7 records
        // the base count is used.
        return mData.size() > 0 ? super.getCount() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the data is empty, the empty view is returned whatever the position.
        if (mData.size() == 0) {
            return mViewNoFlowers;
        }
        // 空布局没有tag，不能作为复用的item
        if (convertView != null && convertView.getTag() == null) {
            // Passing null makes the base build a fresh row instead of reading a missing holder
            // from the untagged empty view.
            return super.getView(position, null, parent);
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    /*
    查看全部记录
     */
    private class FlowerAndRemindHolder extends BaseViewHolder<FindProcessListResult>
            implements View.OnClickListener {

        private TextView mTvDate;
        private ImageView mIvTag;
        private ImageView mIvPortrait;
        private TextView mTvName;
        private TextView mTvCourseName;
        private TextView mTvShare;
        private TextView mTvContent;
        private View mDotLine;
        private TextView mTvThankx;

        @Override
        protected View initView() {
            View itemView = View.inflate(FlowerAndRemindAdapter.this.mContext, R.layout.xlist_item_process_info_prepare, null);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_process_info_date);
            mIvTag = (ImageView) itemView.findViewById(R.id.iv_flower_tag);
            mIvPortrait = (ImageView) itemView.findViewById(R.id.iv_teacher_portrait);
            mTvName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            mTvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            mTvShare = (TextView) itemView.findViewById(R.id.tv_share);
            mTvShare.setVisibility(View.VISIBLE);
            // Both the share and thanks buttons route to this holder's onClick, which forwards the
            // clicked view to the listener.
            mTvShare.setOnClickListener(this);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_process_info_content);
            mDotLine = itemView.findViewById(R.id.view_dotted_line);
            mDotLine.setVisibility(View.VISIBLE);
            mTvThankx = (TextView) itemView.findViewById(R.id.tv_gratitude);
            mTvThankx.setVisibility(View.VISIBLE);
            mTvThankx.setOnClickListener(this);
            return itemView;
        }

        @Override
        protected void refreshData() {
            mTvDate.setText(DateUtil.friendlyTime2(mData.getDate()));
            Picasso.with(FlowerAndRemindAdapter.this.mContext)
                    .load(mData.getPropertyType() == 1 ? R.drawable.red_flower_list : R.drawable.red_flower_notic_list)
                    .error(R.drawable.red_flower_list)
                    .into(mIvTag);
            Picasso.with(FlowerAndRemindAdapter.this.mContext)
                    .load(mData.getTeacherPhotoUrl())
                    .placeholder(R.drawable.grow_up_default_avatar_tea)
                    .error(R.drawable.grow_up_default_avatar_tea)
                    .transform(new CircleTransform())
                    .into(mIvPortrait);
            mTvName.setText(mData.getTeacherName());
            mTvCourseName.setText("#" + mData.getPointName());
            // The tags are reset on every refresh because holders are reused, so each tag names
            // the record now shown.
            mTvShare.setTag(mData);
            mTvContent.setText(mData.getContent());
            // On a first thanks the thanks label shows in #2bc2f4; otherwise the thanks-again
            // label shows in #ffae3a.
            mTvThankx.setText(mData.isIfFirstThanks() ?
                    mResources.getString(R.string.thanks_for_teacher) :
                    mResources.getString(R.string.thanks_again));
            mTvThankx.setTextColor(mData.isIfFirstThanks() ? Color.parseColor("#2bc2f4") : Color.parseColor("#ffae3a"));
            mTvThankx.setTag(mData);
        }

        @Override
        public void onClick(View v) {
            // With no listener the click is dropped.
            if (listener != null) listener.onResponse(v);
        }
    }

}
