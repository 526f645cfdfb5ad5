/*
 * Adapter for the works list; every UserWorkInfo in its list carries a data type that doubles as
 * the ListView view type, so recycled rows always come from the same layout. Upload and
 * description rows inflate fixed layouts and bind nothing, while work rows load the image, title,
 * review status and bottom line. The activity fills the list returned by getData and then calls
 * notifyDataSetChanged.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class HandCopyListAdapter extends BaseAdapter {
    public static final int TYPE_UPLOAD = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DESC = 2;
    /**
     * Must stay equal to the number of TYPE_ constants, since ListView expects every view type in
     * the range 0 to count minus 1.
     */
    private static final int TYPE_COUNT = 3;

    private List<UserWorkInfo> data;

    private Context context;
    private RoundedCornersTransformation transformation;

    public HandCopyListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        // Built once with a 6dp radius; setData does not pass it on to the image loader.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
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
        // All rows report id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int postion) {
        // Returns the data type stored on the item, which must be 0, 1 or 2.
        return data.get(postion).getDataType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_UPLOAD:
                UploadHolder uploadHolder;
                if (convertView == null) {
                    uploadHolder = new UploadHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_copy_upload, null);
                    convertView.setTag(uploadHolder);
                } else {
                    // The cast is sound because ListView only recycles a view into a row of the
                    // same view type.
                    uploadHolder = (UploadHolder) convertView.getTag();
                }
                break;
            case TYPE_CONTENT:
                ContentHolder contentHolder;
                if (convertView == null) {
                    contentHolder = new ContentHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_copy, null);
                    contentHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
                    contentHolder.title = (TextView) convertView.findViewById(R.id.title);
                    contentHolder.status = (TextView) convertView.findViewById(R.id.statue);
                    contentHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(contentHolder);
                } else {
                    contentHolder = (ContentHolder) convertView.getTag();
                }
                setData(contentHolder, position);
                break;
            case TYPE_DESC:
                DescHolder descHolder;
                if (convertView == null) {
                    descHolder = new DescHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hand_copy_desc, null);
                    convertView.setTag(descHolder);
                } else {
                    descHolder = (DescHolder) convertView.getTag();
                }
                break;
        }
        return convertView;
    }

    private void setData(ContentHolder holder, int position) {
        UserWorkInfo bean = getItem(position);
        // The image width is the screen width less 10dp on each side, and the height keeps a 210
        // to 297 ratio; for a width of 1060px the height is 1060 * 210 / 297 = 749 after integer
        // division.
        int width = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 10) * 2;
        int height = width * 210 / 297;

        PicassoHelp.loadTopImage(context, getItem(position).getOpusImg(), width, height, holder.logo, R.drawable.item_hand_copy_image_default);

        holder.title.setText(bean.getWorkTitle());
        holder.status.setText(getStatus(bean.getStatus()));
        // The bottom line shows only on the last row, which is a work row only when the list is at
        // the limit and has no description row.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, so callers must call notifyDataSetChanged after changing it.
     */
    public List<UserWorkInfo> getData() {
        return data;
    }

    /**
     * Replaces the list reference without refreshing the view.
     */
    public void setData(List<UserWorkInfo> data) {
        this.data = data;
    }

    /**
     * Maps status 1, 2 and 3 to the pending, approved and rejected review labels; any other value
     * gives an empty string.
     */
    public String getStatus(int status) {
        String result = "";
        switch (status) {
            case 1:
                result = "待审核";
                break;
            case 2:
                result = "审核通过";
                break;
            case 3:
                result = "审核未通过";
                break;
        }
        return result;
    }

    /**
     * Common base type for the three row holders; only ContentHolder keeps view references.
     */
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
}
