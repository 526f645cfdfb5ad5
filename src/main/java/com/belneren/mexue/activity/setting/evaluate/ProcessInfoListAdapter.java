/*
 * A list adapter that turns FindProcessListResult items into rows of a flower and notice history.
 * Each row shows a date, a type icon, a round portrait, a sender name, a point name, the content
 * text and the share and thanks buttons. Items with an empty id draw as a blank placeholder row
 * instead. The share and thanks buttons carry their row position as a tag and pass their clicks to
 * one HolderResponseListener. The constructor reads the current user's first child record, and
 * rows without a teacher use it to build the sender name.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.evaluate.FindProcessListResult;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CircleTransform;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.DateUtil;
import com.squareup.picasso.Picasso;

public class ProcessInfoListAdapter extends BaseAdapter<FindProcessListResult> implements View.OnClickListener {

    /**
     * Gets every share and thanks click; while it is null, clicks are dropped.
     */
    private HolderResponseListener listener;
    /**
     * Stays null when user info is missing, so rows without a teacher fall back to the item's own
     * parent name.
     */
    private UserInfoItem userInfoItem;

    /**
     * Only changes visibility; the constructor creates the view already GONE.
     */
    public void setEmptyLayoutVisibility(int visibility) {
        if (mViewNoFlowers != null) {
            mViewNoFlowers.setVisibility(visibility);
        }
    }

    public void setHolderResponseListener(HolderResponseListener listener) {
        this.listener = listener;
    }

    private View mViewNoFlowers;
    private UserInformation userInfo;

    public ProcessInfoListAdapter (Context pContext) {
        super(pContext);

        // Inflated with no parent, so it shows only where a caller attaches it.
        mViewNoFlowers = View.inflate(pContext, R.layout.process_info_list_empty, null);
        mViewNoFlowers.setVisibility(View.GONE);
        userInfo = TokUseriChSingle.getUserUtils(pContext);
        if (userInfo != null){
            // Only the first class is used. This expects getChildList() to hold at least one
            // entry.
            userInfoItem = userInfo.getChildList().get(0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once for each inflated row and stored as the view's tag, so recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.process_info_prepare_item, null);
            holder = new ViewHolder();
            holder.mTvDate = (TextView)convertView.findViewById(R.id.tv_process_info_date);
            holder.mIvTag = (ImageView)convertView.findViewById(R.id.iv_flower_tag);
            holder.mIvPortrait = (ImageView)convertView.findViewById(R.id.iv_teacher_portrait);
            holder.mTvName = (TextView)convertView.findViewById(R.id.tv_teacher_name);
            holder.mTvCourseName = (TextView)convertView.findViewById(R.id.tv_course_name);
            holder.mTvShare = (TextView)convertView.findViewById(R.id.share_btn);
            holder.mTvContent = (TextView)convertView.findViewById(R.id.tv_process_info_content);
            holder.mDotLine = convertView.findViewById(R.id.view_dotted_line);
            holder.mTvThankx = (TextView)convertView.findViewById(R.id.tv_gratitude);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.content_container);
            holder.emptyContainer = convertView.findViewById(R.id.empty_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so such an item returns early with
        // no data or listeners bound. Both containers are set in each branch because a recycled
        // view may still show the other state.
        if(TextUtils.isEmpty(getItem(position).getId())){
            holder.emptyContainer.setVisibility(View.VISIBLE);
            holder.contentContainer.setVisibility(View.GONE);
            return convertView;
        }else{
            holder.emptyContainer.setVisibility(View.GONE);
            holder.contentContainer.setVisibility(View.VISIBLE);
        }
        // The position must be set again on every bind, because a recycled button still holds the
        // tag of its old row. The listener uses it to find the item behind the clicked view.
        holder.mTvShare.setTag(position);
        holder.mTvThankx.setTag(position);
        holder.mTvShare.setOnClickListener(this);
        holder.mTvThankx.setOnClickListener(this);
        holder.mTvShare.setVisibility(View.VISIBLE);
        holder.mTvThankx.setVisibility(View.VISIBLE);

        holder.mTvDate.setText(DateUtil.friendlyTime2(getItem(position).getDate()));
        // A propertyType of exactly 1 picks the flower icon, and any other value picks the notice
        // icon; a failed load also falls back to the flower.
        Picasso.with(mContext)
                .load(getItem(position).getPropertyType() == 1 ? R.drawable.flowerpage_list_flower : R.drawable.flowerpage_list_notice)
                .error(R.drawable.flowerpage_list_flower)
                .into(holder.mIvTag);
        // The default avatar shows while the image loads and when the URL fails, and
        // CircleTransform crops the result to a circle.
        Picasso.with(mContext)
                .load(getItem(position).getTeacherPhotoUrl())
                .placeholder(R.drawable.grow_up_default_avatar_tea)
                .error(R.drawable.grow_up_default_avatar_tea)
                .transform(new CircleTransform())
                .into(holder.mIvPortrait);
        StringBuffer buffer = new StringBuffer();
        // With a teacherId, the teacher's name is shown and the bottom action bar is visible.
        // Without one, the bar is hidden and the name is the child's real name plus a fixed
        // suffix, or the item's parentName if no child record was loaded.
        if (!TextUtils.isEmpty(getItem(position).getTeacherId())){
            buffer.append(getItem(position).getTeacherName());
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }else{
            holder.bottomLayout.setVisibility(View.GONE);
            if (userInfoItem != null){
                buffer.append(userInfoItem.getRealName()).append("的家长");
            }else {
                buffer.append(getItem(position).getParentName());
            }
        }
        holder.mTvName.setText(buffer.toString());
        holder.mTvCourseName.setText(getItem(position).getPointName());
        holder.mTvContent.setText(getItem(position).getContent());
        // isIfFirstThanks sets both the label and the color: first thanks shows in blue (#2bc2f4)
        // and repeat thanks in orange (#ffae3a).
        holder.mTvThankx.setText(getItem(position).isIfFirstThanks() ? mContext.getResources().getString(R.string.thanks_for_teacher) : mContext.getResources().getString(R.string.thanks_again));
        holder.mTvThankx.setTextColor(getItem(position).isIfFirstThanks() ? Color.parseColor("#2bc2f4") : Color.parseColor("#ffae3a"));
        // Only the last row, at position getCount()-1, shows the bottom line; the else branch
        // hides it again on recycled views.
        if (position == getCount()-1){
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onResponse(v);
    }
    class ViewHolder{
        private TextView mTvName, mTvDate, mTvCourseName, mTvShare, mTvContent, mTvThankx;
        private ImageView mIvPortrait, mIvTag;
        private View mDotLine, bottomLine, emptyContainer;
        private LinearLayout bottomLayout, contentContainer;
    }

    public interface HolderResponseListener{
        void onResponse(View view);
    }

}
