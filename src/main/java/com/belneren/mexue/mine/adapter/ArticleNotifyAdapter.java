/*
 * Shows notification rows in a RecyclerView, one row per ArticleNotifyBean.ResultBean, filled from
 * the bean's photo URL, real name, content, time and article image. onCreateViewHolder inflates
 * the row layout into a ViewHolder, and onInitView casts the item and hands it to bindItem.
 * Tapping the photo starts UserInfoOtherActivity for the bean's user id, and tapping the content
 * area opens the bean's comment URL through WebLauncher. mContext and mInflater come from
 * BaseAdapter2.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.growth.activity.UserInfoOtherActivity;
import com.belneren.mexue.mine.bean.ArticleNotifyBean;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.web.WebLauncher;

public class ArticleNotifyAdapter extends BaseAdapter2 {

    public ArticleNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder baseHolder, Object item, int position) {
        // The cast assumes every item given to this adapter is a ResultBean; an item of any other
        // type throws ClassCastException here.
        bindItem(baseHolder, (ArticleNotifyBean.ResultBean) item, position);
    }

    public void bindItem(BaseViewHolder baseHolder, ArticleNotifyBean.ResultBean bean, int position) {
        // Holders of any other type are left unbound.
        if (baseHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseHolder;

            loadImage(bean.getRePhotoUrl(), holder.userLogo);
            loadImage(bean.getArticleImg(), holder.articleLogo);

            holder.name.setText(bean.getReRealName());
            holder.content.setText(bean.getReContent());
            holder.time.setText(DateUtils2.formatTime(bean.getReTime(), "-"));

            // Listeners are set on every bind rather than once per holder. When a recycled row is
            // rebound, the new lambdas replace the old ones and capture the bean for the row's
            // current position.
            holder.userLogo.setOnClickListener(v -> openUserInfo(bean, v));
            holder.contentContainer.setOnClickListener(v -> openArticleComment(bean, v));

        }
    }

    private void openUserInfo(ArticleNotifyBean.ResultBean bean, View v) {
        // Builds the intent from the bean's getReUserId(); the clicked view is not used.
        mContext.startActivity(UserInfoOtherActivity.newIntent(mContext, bean.getReUserId()));
    }

    private void openArticleComment(ArticleNotifyBean.ResultBean bean, View v) {
        WebLauncher.from(mContext)
                .setUrl(bean.getArticleCommentUrl())
                .start();
    }

    /**
     * The bean's image value goes through ImageUrlUtils.toGrowthFileUrl before Glide loads it into
     * the view.
     */
    public void loadImage(String url, ImageView imageview) {
        GlideImageUtils.load(
                ImageUrlUtils.toGrowthFileUrl(url), imageview);
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to parent.
        // Passing parent still lets the row root's layout params take effect.
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_article_notify, parent, false));
    }

    /**
     * Field names and ids here must stay in step with ArticleNotifyAdapter$ViewHolder_ViewBinding,
     * which assigns these fields.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.user_logo)
        ImageView userLogo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.article_logo)
        ImageView articleLogo;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.content_container)
        RelativeLayout contentContainer;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
