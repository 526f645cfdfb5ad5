/*
 * Builds the rows of a child list: one row per UserInfoItem, or a single placeholder row when the
 * list is empty. getCount and getItemViewType work together so that the first child gets its own
 * "current" layout, the rest a "normal" layout, and an empty list an "empty" layout. getView
 * inflates the layout for the row's type, caches its views in a ChildViewHolder, and binds avatar,
 * name and school only when there is real data. An add-school button appears only on the current
 * row of a child with no school, and it opens AddClassActivity for that child.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class ChildListAdapter extends BaseListAdapter<UserInfoItem> {
    /**
     * Type ids must stay in the range 0 to VIEW_TYPE_COUNT - 1, because ListView uses them as
     * indexes into its recycling pools.
     */
    private final int EMPTY_TYPE   = 0;
    private final int NORMAL_TYPE  = 1;
    private final int CURRENT_TYPE = 2;
    private int VIEW_TYPE_COUNT = 3;
    private GlideImageUtils.CircleCropTransformation displayOptions = new GlideImageUtils.CircleCropTransformation();
    public ChildListAdapter(Context context) {
        super(context);
    }
    @Override
    public int getCount() {
        // An empty list still shows one placeholder row
        if (super.getCount() == 0) {
            // With no data this returns 1, so ListView asks for exactly one row, which
            // getItemViewType reports as EMPTY_TYPE.
            return super.getCount() + 1;
        }
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the real data size, not getCount, because getCount never returns 0 and would hide
        // the empty case.
        if (super.getCount() == 0) {
            return EMPTY_TYPE;
        } else if (position == 0) {
            return CURRENT_TYPE;
        }
        return NORMAL_TYPE;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            // ListView only hands back a convertView built for the same view type, so a holder
            // made here always matches the layout it is later reused with.
            switch (getItemViewType(position)) {
                case NORMAL_TYPE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_left_normal_child_item, null);
                    break;
                case CURRENT_TYPE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_left_current_child_item, null);
                    break;
                case EMPTY_TYPE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_left_empty_child_item, null);
                    break;
            }
            holder.logo = (ImageView) convertView.findViewById(R.id.child_logo);
            holder.nameText = (TextView) convertView.findViewById(R.id.child_name);
            holder.schoolText = (TextView) convertView.findViewById(R.id.child_school);
            holder.addSchoolButton = (TextView) convertView.findViewById(R.id.add_school_btn);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The placeholder row has no backing item, so binding is skipped when the list is empty
        // and getItem is never called for position 0.
        if (super.getCount() > 0) {
            UserInfoItem item = getItem(position);
            GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoUrl()), holder.logo, R.drawable.student_avatar_default, displayOptions);
            holder.nameText.setText(item.getRealName());
            // A school id marks a child as placed in a school, so its name is shown and the button
            // is hidden. Without one, the school text is cleared so a recycled row does not keep
            // an old name, and only the current row offers the button.
            if (!TextUtils.isEmpty(item.getSchoolId())) {
                holder.schoolText.setText(item.getSchoolName());
                holder.addSchoolButton.setVisibility(View.GONE);
            } else {
                holder.schoolText.setText("");
                if (getItemViewType(position) == CURRENT_TYPE) {
                    holder.addSchoolButton.setVisibility(View.VISIBLE);
                } else {
                    holder.addSchoolButton.setVisibility(View.GONE);
                }
            }
            // The position is stored on the button and read back at click time, so a listener
            // attached to a recycled row acts on the child it was last bound to.
            holder.addSchoolButton.setTag(position);
            holder.addSchoolButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int childIndex   = (Integer) v.getTag();
                    getList().get(childIndex);
                    // The child id of the clicked row is passed to AddClassActivity together with
                    // fixed action and source strings.
                    mContext.startActivity(AddClassActivity.createIntent(mContext, "action.islogin", getItem(childIndex)
                            .getChildId(), "perfect_information", false));
                }
            });
        }
        return convertView;
    }
    class ChildViewHolder {
        ImageView logo;
        TextView nameText;
        TextView schoolText;
        TextView addSchoolButton;
    }
}
