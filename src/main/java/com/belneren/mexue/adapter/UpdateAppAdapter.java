/*
 * Lists update-note lines, one string per row, on top of BaseAdapter2. onInitView casts each data
 * item to String and passes it to bindViewHolder, which writes it into the row's text view. Rows
 * are inflated from a single layout.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

public class UpdateAppAdapter extends BaseAdapter2 {
    public UpdateAppAdapter(Context context) {
        super(context);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        // Each data item must be a String, or the cast throws.
        bindViewHolder(holder, (String) data, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder holder, String str, int position) {
        // A holder of another type, or a null string, leaves the row text unchanged.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (str != null) {
                viewHolder.tvContent.setText(str);
            }
        }
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_update_app_recyclerview, parent, false));
    }

    class ViewHolder extends com.belneren.mexue.base.BaseAdapter2.BaseViewHolder {

        @BindView(R.id.tv_item_update_content)TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
