/*
 * Shows contacts (ContactBean) in a RecyclerView. Each row gets an avatar chosen by contact type,
 * the contact's true name and, when mode is 2, a checkbox mirroring the bean's checked flag.
 * BaseAdapter2 drives the adapter through onCreateViewHolder and onInitView, which forward to
 * createHolder and bindHolder. Selection is read only from the beans, so a row's checkbox changes
 * only when its bean's check flag changes and the row is bound again.
 */
package com.belneren.mexue.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.messages.bean.ContactBean;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;

public class ContactItemAdapter extends BaseAdapter2<ContactBean> {

    private int mode = 0;

    /**
     * Created once in the constructor and reused for every circular avatar load.
     */
    private GlideImageUtils.CircleCropTransformation imageOptions;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parant, int viewType) {
        return createHolder(parant, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, ContactBean bean, int position) {
        bindHolder(holder, (ContactBean) bean, position);
    }

    public ContactItemAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
        imageOptions = new GlideImageUtils.CircleCropTransformation();
    }

    public void bindHolder(BaseViewHolder holder, final ContactBean bean, int position) {
        // Avatar choice: "parent" loads the photo URL as a circle with the student placeholder;
        // the literal "班" uses the group logo resource; any other type loads the photo with the
        // teacher placeholder. A null type throws at the first equals.
        ViewHolder viewHolder = (ViewHolder) holder;

        //设置图片
        if (bean.getType().equals("parent")) {
            //家长
            GlideImageUtils.loadCircle(bean.getPhotoUrl(), viewHolder.avatar, R.drawable.student_avatar_default, imageOptions);
        } else if (bean.getType().equals("班")) {
            //班级群
            GlideImageUtils.loadResource(R.drawable.group_logo,viewHolder.avatar);
        } else {
            //员工
            GlideImageUtils.loadCircle(bean.getPhotoUrl(), viewHolder.avatar, R.drawable.teacher_avatar_default,imageOptions);
        }
        viewHolder.name.setText(bean.getTrueName());

        //mode 为 2 时显示勾选框及选中状态
        if (mode == 2) {
            // In mode 2 the selected state is rewritten on every bind, so a recycled holder never
            // keeps another contact's selection.
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            if (bean.isCheck()) {
                viewHolder.checkbox.setSelected(true);
            } else {
                viewHolder.checkbox.setSelected(false);
            }
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parant, int viewType) {
        // Same row layout as ClassItemAdapter, inflated without attaching. The viewType from
        // getItemViewType is not used here, so both types look alike.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_terchers, parant, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 0 and every later position type 1. Both types reach the same
        // layout through createHolder, so the split only keeps RecyclerView from reusing the first
        // row's holder for other rows.
        if (position==0){
            return 0;
        }
        return 1;
    }

    static class ViewHolder extends BaseAdapter2.BaseViewHolder {
        @BindView(R.id.avatar)
        EaseImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
