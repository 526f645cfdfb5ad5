/*
 * ListView adapter that shows UserWorkInfo items in three row layouts, chosen by each item's
 * getDataType: an upload row, a content row and a description row. getView inflates a row only
 * when no recycled view is supplied, and otherwise reads the holder back from the view's tag. Only
 * content rows are bound: setData(holder, position) loads the image at a fixed aspect ratio, sets
 * the title and review status, and shows the bottom divider on the last row alone. The item list
 * starts empty and is swapped as a whole through setData(List).
 */
package com.belneren.mexue.web.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HandCopyListAdapter extends BaseAdapter {

    /**
     * Must equal the number of row types defined below. Android requires every getItemViewType
     * result to lie between 0 and TYPE_COUNT - 1, so an item whose dataType falls outside 0 to 2
     * breaks view recycling.
     */
    private static final int TYPE_COUNT = 3;
    public static final int TYPE_UPLOAD = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DESC = 2;

    private Context context;
    private List<UserWorkInfo> data;

    public HandCopyListAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 and no row is built until setData(List) supplies
        // items.
        this.data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserWorkInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the row type straight from the item. The framework only passes a convertView that
        // was built for the same type, which is what keeps the holder casts in getView valid.
        return data.get(position).getDataType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each case follows one pattern: inflate a layout and tag it with a new holder when
        // convertView is null, otherwise take the holder back from the tag.
        switch (getItemViewType(position)) {
            case TYPE_UPLOAD:
                // Upload rows bind nothing: the holder is empty and the inflated layout is shown
                // as it is.
                UploadHolder uploadHolder;
                if (convertView == null) {
                    uploadHolder = new UploadHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_copy_upload, null);
                    convertView.setTag(uploadHolder);
                } else {
                    uploadHolder = (UploadHolder) convertView.getTag();
                }
                break;
            case TYPE_CONTENT:

                ContentHolder contentHolder;

                if (convertView == null) {
                    contentHolder = new ContentHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_copy, null);

                    // The child views are looked up once and cached in the holder, so recycled
                    // rows skip findViewById.
                    contentHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
                    contentHolder.title = (TextView) convertView.findViewById(R.id.title);
                    contentHolder.status = (TextView) convertView.findViewById(R.id.statue);
                    contentHolder.bottomLine = (View) convertView.findViewById(R.id.bottom_line);

                    convertView.setTag(contentHolder);
                } else {
                    contentHolder = (ContentHolder) convertView.getTag();
                }
                // Binding runs for both new and recycled rows, overwriting whatever the previously
                // shown item left behind.
                setData(contentHolder,position);
                break;
            case TYPE_DESC:
                // Description rows are static like upload rows; the holder is created or fetched
                // but carries no views.
                if (convertView == null) {
                    DescHolder downHolder = new DescHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_copy_desc, null);
                    convertView.setTag(downHolder);
                } else {
                    DescHolder downHolder = (DescHolder) convertView.getTag();
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    class BaseHolder {

    }

    class UploadHolder extends BaseHolder {

    }

    class ContentHolder extends BaseHolder {
        ImageView logo;
        TextView title;
        TextView status;
        View bottomLine;
    }

    class DescHolder extends BaseHolder {

    }

    private void setData(ContentHolder holder ,int position){
        // getItem throws IndexOutOfBoundsException if position lies outside the current list.
        final UserWorkInfo userWorkInfo = getItem(position);
        // Width is the screen width minus 10 dp on each side. For example, with a 1080 px screen
        // and dp2px(10) returning 30, this gives 1020, and the height below is 1020 * 210 / 297 =
        // 721 after integer truncation.
        final int screenWidthWithoutPadding = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context,10) * 2;
        // keep the 297:210 page aspect ratio
        final int height = screenWidthWithoutPadding * 210 / 297;
        // The size is recomputed on every bind and comes out the same for all rows, because it
        // depends only on the screen.
        GlideImageUtils.loadWithSize(getItem(position).getOpusImg(),holder.logo, R.drawable.item_hand_copy_image_default,screenWidthWithoutPadding,height);
        holder.title.setText(userWorkInfo.getWorkTitle());
        // The code goes through getStatus, so any status outside 1 to 3 shows an empty label.
        holder.status.setText(getStatus(userWorkInfo.getStatus()));
        // Both branches set visibility, because a recycled row may still carry the divider state
        // of the row it showed before.
        if (position == getCount() - 1){
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    public List<UserWorkInfo> getData() {
        return data;
    }

    public void setData(List<UserWorkInfo> data) {
        // Keeps the caller's list, not a copy. getCount and getView read it the next time they are
        // called, and this method does not prompt that call.
        this.data = data;
    }

    /**
     * Maps 1 to pending review, 2 to approved and 3 to not approved; any other code, including 0,
     * falls through to an empty string.
     */
    public String getStatus(int status){
        switch (status){
            case 1:
                return "待审核";
            case 2:
                return "审核通过";
            case 3:
                return "审核未通过";
        }
        return "";
    }
}
