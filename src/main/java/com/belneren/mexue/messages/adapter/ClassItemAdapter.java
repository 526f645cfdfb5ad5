/*
 * Lists groups (GroupKind) in a RecyclerView. Each row shows an icon chosen by group type, the
 * group name and, in one mode, a checkbox. BaseAdapter2 calls onCreateViewHolder and onInitView,
 * which forward to createHolder and bindHolder. The casts in these methods require the list to
 * hold GroupKind objects and every holder to come from createHolder.
 */
package com.belneren.mexue.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.messages.bean.GroupKind;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;

public class ClassItemAdapter extends BaseAdapter2 {

    /**
     * Set once in the constructor; the value 2 is the only one that changes rendering, by showing
     * the checkbox.
     */
    private int mode = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parant, int viewType) {
        return createHolder(parant, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object bean, int position) {
        bindHolder(holder, (GroupKind) bean, position);
    }

    public ClassItemAdapter(Context context,int mode) {
        super(context);
        this.mode = mode;
    }

    public void bindHolder(BaseViewHolder holder, GroupKind bean, int position) {
        // The cast assumes the holder came from createHolder. A null group type throws at the
        // equals call below, and every type other than "group_class" gets the self-built group
        // icon.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 判断是班级 还是自建群
        if (bean.getGroupType().equals("group_class")) {
            //设置班级图片
            GlideImageUtils.loadResource(R.drawable.news_icon_class,viewHolder.avatar);
        } else {
            //设置自建群默认图片
            GlideImageUtils.loadResource(R.drawable.mess_self_group,viewHolder.avatar);
        }

        viewHolder.name.setText(bean.getName());

        //mode 为 2 时显示勾选框
        if (mode == 2) {
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default for the checkbox.
            viewHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parant, int viewType) {
        // The parent is passed so layout params apply, with attachToRoot false because
        // RecyclerView attaches the row itself. viewType is ignored, so all rows share this
        // layout, the same one ContactItemAdapter inflates.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_terchers, parant, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }


    /**
     * Its fields stay package-visible because ClassItemAdapter$ViewHolder_ViewBinding assigns them
     * directly from the ids in the annotations.
     */
    static class ViewHolder extends BaseAdapter2.BaseViewHolder {
        @BindView(R.id.avatar)
        EaseImageView avatar;
        @BindView(R.id.avatar_container)
        RelativeLayout avatarContainer;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.list_itease_layout)
        RelativeLayout listIteaseLayout;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
