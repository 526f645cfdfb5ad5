/*
 * ListView adapter for VideoBean rows, each showing a thumbnail, title, time, upload progress and
 * upload state. An adapter-wide selection mode shows a selection icon on each row. Clicks on that
 * icon or on the retry icon are passed by row position to an OnVideoListener. The list starts
 * empty and is replaced or read through setData and getData; the adapter never calls
 * notifyDataSetChanged itself.
 */
package com.belneren.mexue.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频适配器
 */
public class MyVideoAdapter extends BaseAdapter {

    private Context context;

    /**
     * setData replaces this list, and getData returns the same instance, so callers can edit it in
     * place.
     */
    private List<VideoBean> data;
    private RoundedCornersTransformation transformation;

    public MyVideoAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        // The 6 dp radius is converted to pixels once, and the transformation is applied only to
        // remote thumbnails.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VideoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout root's layout_ attributes are not
            // resolved against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_video, null);
            holder.itemSelecteView = (ImageView) convertView.findViewById(R.id.item_selecte_view);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.refreshView = (ImageView) convertView.findViewById(R.id.refresh_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoBean bean = getItem(position);
        // Icon visibility follows the adapter-wide mode, while its selected state follows each
        // item.
        if (isSelecte) {
            holder.itemSelecteView.setVisibility(View.VISIBLE);
        } else {
            holder.itemSelecteView.setVisibility(View.GONE);
        }
        if (bean.isSeleted()) {
            holder.itemSelecteView.setSelected(true);
        } else {
            holder.itemSelecteView.setSelected(false);
        }
        // A local thumbnail path wins and is loaded as a plain file, with no resize or rounding.
        // Otherwise the remote URL gets rounded corners, a 125x70 dp center crop, and a
        // placeholder for loading and error.
        if (!TextUtils.isEmpty(bean.getNativeThumbnail())) {
            File file = new File(bean.getNativeThumbnail());
            Picasso.with(context).load(file).into(holder.logo);
        } else {
            Picasso.with(context).load(bean.getThumbnail())
                    .transform(transformation)
                    .resize(ConvertUtils.dp2px(context, 125), ConvertUtils.dp2px(context, 70))
                    .centerCrop()
                    .placeholder(R.drawable.myvideo_list_default)
                    .error(R.drawable.myvideo_list_default)
                    .into(holder.logo);
        }
        holder.name.setText(getItem(position).getTitle());
        holder.time.setText(getItem(position).getTime());
        // The bar is hidden once progress reaches max and shown otherwise: 40 of 100 shows it at
        // 40, and 100 of 100 hides it.
        if (getItem(position).getProgress() >= getItem(position).getMaxProgress()) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(getItem(position).getMaxProgress());
            holder.progressBar.setProgress(getItem(position).getProgress());
        }
        // State 1 reads as uploading and 3 as failed; only the failed state shows the retry icon,
        // and any other value clears the text.
        switch (getItem(position).getState()) {
            case 1:
                holder.state.setText("上传中");
                holder.refreshView.setVisibility(View.GONE);
                break;
            case 3:
                holder.state.setText("上传失败");
                holder.refreshView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.state.setText("");
                holder.refreshView.setVisibility(View.GONE);
                break;
        }

        // The position lives in the view tag because rows are recycled; the click reads it at
        // click time, so a reused row reports the position it was last bound to.
        holder.refreshView.setTag(Integer.valueOf(position));
        holder.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    listener.onReupload(index);
                }
            }
        });

        holder.itemSelecteView.setTag(Integer.valueOf(position));
        holder.itemSelecteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (listener != null) {
                    listener.onSeletedItem(index);
                }
            }
        });

        // The top divider is hidden on the first row, and the bottom divider shows only on the
        // last. For 3 rows: row 0 shows neither, row 1 only the top, and row 2 both.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    class ViewHolder {
        ImageView itemSelecteView;
        ImageView logo;
        TextView name;
        TextView time;
        TextView state;
        ImageView refreshView;
        ProgressBar progressBar;
        View topLine, bottomLine;
    }

    /**
     * When true, each row shows its selection icon; callers must refresh the list for a change to
     * appear.
     */
    private boolean isSelecte;

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean isSelecte) {
        this.isSelecte = isSelecte;
    }


    /**
     * Both callbacks receive the row position read from the clicked view's tag.
     */
    interface OnVideoListener {
        void onSeletedItem(int index);
        void onReupload(int index);
    }

    private OnVideoListener listener;

    public void setOnVideoListener(OnVideoListener listener) {
        this.listener = listener;
    }


}
