/*
 * Shows library entries in a RecyclerView, one row per ResultBean with its title and author, and
 * reports row taps by position. The base adapter calls onCreateViewHolder and onInitView, which
 * hand off to createItemHolder and bindItem. bind stores the row position as the container's tag,
 * and onClick reads it back to call the listener set through setOnItemClickListener3.
 */
package com.belneren.mexue.languagesumming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.languagesumming.bean.ResultBean;

public class ReadingLibraryAdapter extends BaseAdapter2 {

    private OnItemClickListener listener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup,i);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object o, int position) {
        // Items must be ResultBean; any other type fails this cast.
        bindItem(holder, (ResultBean) o,position);
    }


    public ReadingLibraryAdapter(Context context) {
        super(context);

    }
    public void setOnItemClickListener3(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.library_item, parent, false));
    }

    public void bindItem(BaseViewHolder holder, ResultBean bean,int position) {
        ((ViewHolder) holder).bind(bean,position);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.library_title)
        TextView titleView;
        @BindView(R.id.library_name)
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The click listener is attached once per holder. Because holders are reused, the
            // position tag written in bind is what identifies the tapped row, so bind must run
            // before any tap can be read.
            itemContainer.setOnClickListener(this);
        }

        public void bind(ResultBean data, int position) {
            titleView.setText(data.getTitle());
            nameView.setText(data.getAuthor());
            itemContainer.setTag(position);

        }

        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            // Taps that arrive before a listener is set are ignored.
            if (listener != null) listener.onItemClick(position);
        }
    }
}
