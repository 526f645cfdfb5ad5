/*
 * Displays UserInfoItem entries as rows with a round avatar, the real name and a school line.
 * bindItem writes every text field on each bind, putting an empty string where a value is missing,
 * so recycled rows never keep another child's text. The school line adds grade and class only when
 * school, grade and class are all present.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class MyChildrenAdapter extends BaseAdapter2 {

    public MyChildrenAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        bindItem(viewHolder, (UserInfoItem) data, position);
    }

    public void bindItem(BaseViewHolder baseViewHolder, final UserInfoItem uif, int position) {
        if (baseViewHolder != null && baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            loadAvatar(uif.getPhotoUrl(), holder.ivItemChildrenAvater);
            // Empty text is set when the name is null or empty, since the holder may still show
            // another row's name.
            if (!TextUtils.isEmpty(uif.getRealName())) {
                holder.tvItemChildrenName.setText(uif.getRealName());
            } else {
                holder.tvItemChildrenName.setText("");
            }
            if (!TextUtils.isEmpty(uif.getSchoolName())) {
                // Grade and class must both be non-empty: school "S", grade "G", class "C" gives
                // "S    GC", while a missing class leaves just "S".
                if (TextUtils.isEmpty(uif.getGradeName()) || TextUtils.isEmpty(uif.getClassName())) {
                    holder.tvItemChildrenSchool.setText(uif.getSchoolName());
                } else {
                    holder.tvItemChildrenSchool.setText(uif.getSchoolName() + "    " + uif.getGradeName() + uif.getClassName());
                }
            } else {
                // Without a school name the whole line is blank, even when grade and class are
                // set.
                holder.tvItemChildrenSchool.setText("");
            }
        }
    }

    private void loadAvatar(String imageUrl, ImageView view) {
        // The avatar path becomes a full URL and is loaded as a circle, with the default student
        // avatar as placeholder.
        GlideImageUtils.loadCircle(
                ImageUrlUtils.toUserPhotoUrl(imageUrl),
                view,
                R.drawable.student_avatar_default,
                new GlideImageUtils.CircleCropTransformation());
    }


    public BaseViewHolder createItemHolder(ViewGroup parent, int itemViewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_children, parent, false));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_item_children_name)
        TextView tvItemChildrenName;
        @BindView(R.id.tv_item_children_school)
        TextView tvItemChildrenSchool;
        @BindView(R.id.iv_item_children_avater)
        ImageView ivItemChildrenAvater;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
