/*
 * Shows article notifications in a list, or a single empty-state row when there are none. getCount
 * always reports at least one row, so getView always runs. getView inflates a row or reuses one
 * through a ViewHolder, then either shows the empty container or passes the row to setData to fill
 * it. Position 0 has its own view type, so the ListView recycles the first row separately from the
 * rest, even though both use the same layout. Tapping a user avatar opens ChildrenGrowUp with that
 * poster's id, photo and name.
 */
package com.belneren.mexue.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.mine.bean.ArticleNotifyBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.squareup.picasso.Picasso;

/**
 * 文章通知列表适配器
 */
public class ArticleNotifyAdapter extends BaseAdapter<ArticleNotifyBean.ResultBean>{

    private static final int TYPE_FIRST = 0;
    private static final int TYPE_ORDINARY = 1;
    private static final int TYPE_COUNT = 2;

    private RoundedCornersTransformation transformation;

    public ArticleNotifyAdapter(Context context) {
        super(context);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
    }

    @Override
    public int getCount() {
        // An empty list still gives one row so getView can draw the empty state; for example size
        // 0 returns 1 and size 3 returns 3.
        return getList().size()>0?getList().size():1;
    }
    @Override
    public int getItemViewType(int position) {
        // Returned values must stay in the range 0 to getViewTypeCount() - 1, which the ListView
        // requires for its recycle pools.
        return position==0?TYPE_FIRST:TYPE_ORDINARY;
    }
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here 2.
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row runs findViewById; a recycled row gets its holder back from
        // the tag set below.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_article_notify, null);
            holder.emptyContainer = (LinearLayout) view.findViewById(R.id.empty_container);
            holder.contentContainer = (RelativeLayout) view.findViewById(R.id.content_container);
            holder.userLogo = (ImageView) view.findViewById(R.id.user_logo);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            holder.articleLogo = (ImageView) view.findViewById(R.id.article_logo);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // The single row from getCount shows only the empty container when there is no data, and
        // setData is skipped because getItem(0) has no item to return.
        if (getList().size() == 0){
            holder.emptyContainer.setVisibility(View.VISIBLE);
            holder.contentContainer.setVisibility(View.GONE);
        }else {
            holder.emptyContainer.setVisibility(View.GONE);
            holder.contentContainer.setVisibility(View.VISIBLE);
            setData(holder, position);
        }
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        // Reached only with a non-empty list, so position refers to a real item.
        ArticleNotifyBean.ResultBean bean = getItem(position);

        PicassoHelp.loadImage(mContext, bean.getRePhotoUrl(), holder.userLogo);
        // The position is stored on the view because rows are recycled; the click handler reads it
        // when the click happens, so it always uses the item last bound to this row.
        holder.userLogo.setTag(position);
        holder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position tagged in setData rather than the method parameter, so a
                // recycled row opens the right user.
                int position = (int) v.getTag();
                ArticleNotifyBean.ResultBean bean1 = getItem(position);

                Intent intent = new Intent(mContext, ChildrenGrowUp.class);
                intent.putExtra("userId", bean1.getReUserId());
                intent.putExtra("photoUrl", bean1.getRePhotoUrl());
                intent.putExtra("publisher", bean1.getReRealName());
                mContext.startActivity(intent);
            }
        });
        // The article image is resized to 90 by 70 dp, converted to pixels, and centre-cropped.
        // The same drawable is shown while it loads and if loading fails.
        Picasso.with(mContext).load(bean.getArticleImg()).resize(ConvertUtils.dp2px(mContext, 90), ConvertUtils.dp2px(mContext, 70))
                .centerCrop().placeholder(R.drawable.change_pic_camera_unknow).error(R.drawable.change_pic_camera_unknow).into(holder.articleLogo);
        holder.name.setText(bean.getReRealName());
        holder.content.setText(bean.getReContent());
        // The post time is turned into relative text by DateUtil.friendlyTime.
        holder.time.setText(DateUtil.friendlyTime(bean.getReTime(), "-"));
        // Set on every bind because a recycled row carries over whatever visibility it had before.
        holder.bottomLine.setVisibility(View.VISIBLE);
    }

    class ViewHolder{
        LinearLayout emptyContainer;
        RelativeLayout contentContainer;
        ImageView userLogo;
        TextView name;
        TextView content;
        TextView time;
        View bottomLine;
        ImageView articleLogo;
    }
}
