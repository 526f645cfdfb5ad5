/*
 * Renders the home grid of function entries, each with an icon, a title, an optional corner tag
 * image and an optional red badge. getView reuses a holder kept in the view tag, loads images
 * through GlideImageUtils, and decides per item whether to show no badge, a plain red dot, or a
 * numeric badge drawn by bindRedPointNum. Because rows are recycled, each visibility is set again
 * on every bind.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.HomeCoreInfo;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

public class HomeCoreAdapter extends BaseListAdapter<HomeCoreInfo> {

    public HomeCoreAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HomeCoreHolder holder = null;
        if (convertView == null) {
            holder = new HomeCoreHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_daily_delegate_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_icon_name);
            holder.subscript = (ImageView) convertView.findViewById(R.id.iv_subscript);
            holder.redPoint = (ImageView) convertView.findViewById(R.id.iv_red_point);
            holder.redPointNum = (TextView) convertView.findViewById(R.id.red_point_num);
            convertView.setTag(holder);
        } else {
            holder = (HomeCoreHolder) convertView.getTag();
        }
        HomeCoreInfo data = getItem(i);
        GlideImageUtils.loadWithPlaceholder(data.getIcon(), holder.icon, R.drawable.home_function_default);
        holder.title.setText(data.getIconTitle());
        // An empty tag URL hides the corner image; otherwise it is shown and loaded, so a recycled
        // view does not keep the previous item's tag.
        if (TextUtils.isEmpty(data.getTag())) {
            holder.subscript.setVisibility(View.GONE);
        } else {
            holder.subscript.setVisibility(View.VISIBLE);
            GlideImageUtils.load(data.getTag(), holder.subscript);
        }
        if (data.isShowRedPoint()) {
            // Both badges are hidden first so the switch below only has to turn on the one it
            // needs.
            holder.redPoint.setVisibility(View.GONE);
            holder.redPointNum.setVisibility(View.GONE);
            switch (data.getTargetCode()){
                // For these two target codes the count from getDesc becomes a numeric badge; any
                // other code shows just the red dot. A switch on a String compares with equals.
                case "redFlower":
                case "notice":
                    bindRedPointNum(holder.redPointNum,data.getDesc());
                    break;
                default:
                    holder.redPoint.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.redPoint.setVisibility(View.GONE);
            holder.redPointNum.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Draws a count badge in one of two shapes depending on the text length, and hides it when the
     * text is empty. The cast requires the badge's layout params to be
     * RelativeLayout.LayoutParams.
     */
    private void bindRedPointNum(TextView redPointNum, String num) {
        if(!TextUtils.isEmpty(num)) {
            redPointNum.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redPointNum.getLayoutParams();
            // Two or more characters, e.g. "12", get a pill background that wraps the text with
            // 4dp side padding; a single character such as "5" gets a fixed 17dp circle with no
            // side padding.
            if(num.length()>1){
                redPointNum.setBackgroundResource(R.drawable.shape_red_point_num);
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                int padding = ScreenUtils.dp2px(mContext,4);
                // Top padding is a raw 1 pixel while the bottom is 1dp converted to pixels.
                redPointNum.setPadding(padding, 1,
                        padding, ScreenUtils.dp2px(mContext, 1));
            }else {
                redPointNum.setBackgroundResource(R.drawable.shape_red_point_num_cycle);
                lp.width = ScreenUtils.dp2px(mContext, 17);
                lp.height = ScreenUtils.dp2px(mContext, 17);
                redPointNum.setPadding(0, 0,
                        0, ScreenUtils.dp2px(mContext, 1));
            }
            // The edited params are set back so the view lays itself out again at the new size.
            redPointNum.setLayoutParams(lp);
            redPointNum.setText(num);
        }else {
            redPointNum.setVisibility(View.GONE);
        }
    }

    /**
     * Child views of one row, looked up once at inflation and reused while the row is recycled.
     */
    class HomeCoreHolder {
        private ImageView icon;
        private ImageView subscript;
        private TextView title;
        private TextView descText;
        private ImageView redPoint;
        private TextView redPointNum;
    }
}
