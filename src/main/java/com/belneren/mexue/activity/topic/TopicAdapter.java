/*
 * Binds topic items into two row styles: the first row as a large banner with the wide image, and
 * every later row as a compact row with a 90dp square thumbnail. getView picks the layout from
 * getItemViewType, reuses or builds a holder, and hands it to setData. setData tells the two
 * styles apart by the holder's class and fits the title to the width the row leaves for text. All
 * images go through one rounded-corner transformation created in the constructor.
 */
package com.belneren.mexue.activity.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.sdk.utils.ChatUtils;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.squareup.picasso.Picasso;

public class TopicAdapter extends BaseAdapter<TopicItem> {

    /**
     * Created once with a 6dp radius and shared by every image request.
     */
    private RoundedCornersTransformation transformation;

    private static final int TYPE_FIRST = 0;
    private static final int TYPE_ORDINARY = 1;

    /**
     * Must match the number of distinct values getItemViewType returns, so the ListView only
     * recycles a view into a row of the same type and the getTag casts below match the layout.
     */
    private static final int TYPE_COUNT = 2;

    public TopicAdapter(Context context) {
        super(context);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 0 gets the large style; after a refresh that is whichever topic
        // comes first.
        return position == 0 ? TYPE_FIRST : TYPE_ORDINARY;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_FIRST:
                BigHolder bigHolder;
                // A null convertView means there is no recycled row; the holder caches the child
                // lookups and is stored as the view's tag for reuse.
                if (convertView == null) {
                    bigHolder = new BigHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_big_topic, null);
                    bigHolder.logo = (ImageView) convertView.findViewById(R.id.topic_logo);
                    bigHolder.nameContainer = (LinearLayout) convertView.findViewById(R.id.name_container);
                    bigHolder.name = (TextView) convertView.findViewById(R.id.topic_name);
                    bigHolder.content = (TextView) convertView.findViewById(R.id.topic_content);

                    bigHolder.comment = (TextView) convertView.findViewById(R.id.comment_count);
                    bigHolder.read = (TextView) convertView.findViewById(R.id.browse_count);
                    bigHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(bigHolder);
                } else {
                    bigHolder = (BigHolder) convertView.getTag();
                }
                setData(bigHolder, position);
                break;

            case TYPE_ORDINARY:
                SmallHolder smallHolder;
                if (convertView == null) {
                    smallHolder = new SmallHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_small_topic, null);
                    smallHolder.logo = (ImageView) convertView.findViewById(R.id.topic_logo);
                    smallHolder.nameContainer = (LinearLayout) convertView.findViewById(R.id.name_container);
                    smallHolder.name = (TextView) convertView.findViewById(R.id.topic_name);
                    smallHolder.content = (TextView) convertView.findViewById(R.id.topic_content);

                    smallHolder.comment = (TextView) convertView.findViewById(R.id.comment_count);
                    smallHolder.read = (TextView) convertView.findViewById(R.id.browse_count);
                    smallHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(smallHolder);
                } else {
                    smallHolder = (SmallHolder) convertView.getTag();
                }
                setData(smallHolder, position);
                break;
        }
        return convertView;
    }

    /**
     * 填充数据
     */
    private void setData(BigHolder holder, int position) {
        TopicItem bean = getItem(position);
        // 加载图标
        if (holder instanceof SmallHolder) {
            // Compact rows load the smaller image cut to a 90dp square; the large row loads the
            // wide image at its own size.
            Picasso.with(mContext)
                    .load(bean.getImg696())
                    .transform(transformation)
                    .resize(ConvertUtils.dp2px(mContext, 90), ConvertUtils.dp2px(mContext, 90))
                    .centerCrop()
                    .placeholder(R.drawable.topic_avatar_default)
                    .error(R.drawable.topic_avatar_default)
                    .into(holder.logo);
        } else {
            Picasso.with(mContext)
                    .load(bean.getImg1242())
                    .transform(transformation)
                    .placeholder(R.drawable.myvideo_list_default)
                    .error(R.drawable.myvideo_list_default)
                    .into(holder.logo);
        }
        // 加载名字
        int txtWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.topic_name_size);
        int winWith ;
        // Space for the title is the screen width minus 20dp on each side, and for compact rows
        // also minus the 90dp image and a 15dp gap. For example, on a 1080px screen at 3x density
        // a compact row gets 1080-120-270-45 = 645px, which with a 45px text size gives 14
        // characters; the large row gets 960/45 = 21.
        if (holder instanceof SmallHolder) {
            winWith = DeviceUtils.getScreenWidth(mContext) - ConvertUtils.dp2px(mContext, 20) * 2 - ConvertUtils.dp2px(mContext, 90) - ConvertUtils.dp2px(mContext, 15);

        } else {
            winWith = DeviceUtils.getScreenWidth(mContext) - ConvertUtils.dp2px(mContext, 20) * 2 ;
        }
        int num = winWith / txtWidth;
        // The per-line character count and the title go to ChatUtils.calLines, and its result
        // becomes the name text.
        holder.name.setText(ChatUtils.calLines(num, bean.getTitle()));

        holder.content.setText(bean.getContent());
        holder.read.setText(String.valueOf(bean.getViewCount()));
        // The comment counter shows the participant count, and the read counter shows the view
        // count.
        holder.comment.setText(String.valueOf(bean.getPartakeUserCount()));
        holder.bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * Holds a row's child views; both layouts use the same ids, so one holder shape covers both.
     */
    class BigHolder {
        ImageView logo;
        LinearLayout nameContainer;
        TextView name;
        TextView content;
        TextView comment;
        TextView read;
        View bottomLine;
    }

    /**
     * Adds no fields and exists so setData can tell the two row styles apart.
     */
    class SmallHolder extends BigHolder {

    }
}
