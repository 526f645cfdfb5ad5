/*
 * Shows online items as rows with a round image, a title and three info texts: read count, comment
 * count and duration. The base adapter routes creation to createItemHolder and binding to
 * bindItem. Read counts of ten thousand and above are divided by ten thousand and shown with the
 * R.string.wan unit, through formatCount and divideRounded.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.OnlineBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.widget.RoundImageView;

import java.math.BigDecimal;

public class OnlineAdapter extends BaseAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindItem(holder, (OnlineBean.Rows)data, position);
    }

    public OnlineAdapter(Context context) {
        super(context);
    }

    public void bindItem(BaseViewHolder baseViewHolder, OnlineBean.Rows rows, int position) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        // The row is read again through getItem(position) rather than taken from the rows
        // argument. The holder cast assumes every holder came from createItemHolder.
        OnlineBean.Rows rows1 = (OnlineBean.Rows) getItem(position);
        GlideImageUtils.load(rows1.getViewImg(), holder.onlineImg);
        holder.onlineCaontent.setText(rows1.getTitle());
        holder.onlineText1.setText(formatCount(rows1.getReadNum()));
        // Concatenating with an empty string turns the count into text; an int passed directly
        // would select the resource-id overload of setText.
        holder.onlineText2.setText(rows1.getCommentNum()+"");
        holder.onlineText3.setText(rows1.getDuration());

    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(mContext).inflate(R.layout.online_listview, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }



    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.online_img)
        RoundImageView onlineImg;
        @BindView(R.id.online_caontent)
        TextView onlineCaontent;
        @BindView(R.id.online_text1)
        TextView onlineText1;
        @BindView(R.id.online_text2)
        TextView onlineText2;
        @BindView(R.id.online_text3)
        TextView onlineText3;
        public ViewHolder(View view) {
            super(view);
        }
    }


    private String formatCount(int readCount) {
        String count = "";
        // For example, 12345 gives 12345 / 10000 = 1.2345, which rounds half up to 1.23 and is
        // followed by the unit. A count of 9999 is shown unchanged.
        if (readCount >= 10000) {
            count = divideRounded(readCount, 10000, 2) + mContext.getString(R.string.wan);
        } else {
            count = readCount + "";
        }

        return count;
    }

    public static double divideRounded(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Building from Double.toString keeps each double's short decimal form, such as 12345.0,
        // so rounding works on exact decimal digits. A v2 of zero makes divide throw
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
