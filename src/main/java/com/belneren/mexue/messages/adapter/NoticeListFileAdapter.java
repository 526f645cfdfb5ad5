/*
 * Shows attached files (PicShowBean) as rows with the file size and an underlined file name.
 * BaseAdapter2 calls onCreateViewHolder and onInitView, which forward to createHolder and
 * bindHolder. Items are cast to PicShowBean and holders to ViewHolder. viewType is ignored, so
 * every row uses the same layout.
 */
package com.belneren.mexue.messages.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.belneren.mexue.bean.PicShowBean;

public class NoticeListFileAdapter extends BaseAdapter2 {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object bean, int position) {
        bindHolder(holder, (PicShowBean) bean, position);
    }

    public NoticeListFileAdapter(Context mContext) {
        super(mContext);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.file_down_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    public void bindHolder(BaseViewHolder holder, PicShowBean bean, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.fileSize.setText(bean.getFileSize());
        //设置文件名带下划线
        String filename = bean.getFileName();
        viewHolder.fileName.setText(filename);
        // ORs UNDERLINE_TEXT_FLAG into the current paint flags so other flags stay set. Repeating
        // this on a recycled row changes nothing, since the bit is already on.
        viewHolder.fileName.getPaint().setFlags(viewHolder.fileName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_size)
        TextView fileSize;
        @BindView(R.id.file_name)
        TextView fileName;
        @BindView(R.id.file_down_relate)
        RelativeLayout fileDownRelate;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
