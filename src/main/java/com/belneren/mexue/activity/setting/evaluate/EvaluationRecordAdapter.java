/*
 * List adapter that turns evaluation records into rows. Each row shows a friendly date, a tag icon
 * chosen by property type, the point name and the content, and only the last row shows a bottom
 * divider. The adapter also holds a hidden empty-state view whose visibility callers can change.
 * Clicks it receives go to an optional listener that callers set.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.evaluate.EvaluationRecord;
import com.belneren.sdk.utils.DateUtil;

public class EvaluationRecordAdapter extends BaseAdapter<EvaluationRecord> implements View.OnClickListener{
    private HolderResponseListener listener;
    
    private View mViewNoFlowers;
    public EvaluationRecordAdapter(Context context) {
        super(context);
        // The empty-state view is inflated once with no parent and starts as GONE; nothing in this
        // class attaches it to a layout.
        mViewNoFlowers = View.inflate(context, R.layout.layout_have_no_flowers, null);
        mViewNoFlowers.setVisibility(View.GONE);
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a fresh row is inflated and its child views are cached in a
        // ViewHolder stored as the tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_evaluation_record, null);
            holder = new ViewHolder();
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_process_info_date);
            holder.mIvTag = (ImageView)convertView.findViewById(R.id.iv_flower_tag);
            holder.mTvCourseName = (TextView)convertView.findViewById(R.id.tv_course_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_process_info_content);
            holder.bottomLine = (View)convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.mTvDate.setText(DateUtil.friendlyTime2(getItem(position).getDate()));
        // Property type 1 shows the flower icon; any other value shows the notice icon.
        if(getItem(position).getPropertyType() == 1) {
            holder.mIvTag.setBackgroundResource(R.drawable.flowerpage_record_flower);
        }else {
            holder.mIvTag.setBackgroundResource(R.drawable.flowerpage_record_notice);
        }
        holder.mTvCourseName.setText(getItem(position).getPointName());
        holder.mTvContent.setText(getItem(position).getContent());
        // A recycled row may still show the line from an earlier position, so both branches set
        // visibility; with 5 items, only position 4 shows it.
        if(position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    class ViewHolder {
        private TextView mTvCourseName;
        private TextView mTvDate;
        private TextView mTvContent;
        private ImageView mIvTag;
        private View bottomLine;
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener has been set.
        if(listener != null){
            listener.onResponse(v);
        }
    }
    
    /**
     * 设置无红花布局的可见性
     *
     */
    public void setEmptyLayoutVisibility(int visibility){
        if(mViewNoFlowers != null){
            mViewNoFlowers.setVisibility(visibility);
        }
    }
    
    /**
     * 设置接口回调
     *
     * @param listener
     */
    public void setHolderResponseListener(HolderResponseListener listener){
        this.listener = listener;
    }
    public interface HolderResponseListener{
        public void onResponse(View v);
    }

}
