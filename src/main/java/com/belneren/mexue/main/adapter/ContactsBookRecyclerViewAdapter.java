/*
 * Lists contacts-book themes, one row per RowsBean with a round logo, a name and a creation time,
 * and reports row taps to an optional listener. The row list is held by reference and replaced
 * through setRows. onCreateViewHolder inflates a row, and bindRow fills it from rows by position.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.main.bean.ContactsBookThemeListBean;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

public class ContactsBookRecyclerViewAdapter extends RecyclerView.Adapter {
  LayoutInflater inflater;
  Context context;
  List<ContactsBookThemeListBean.RowsBean> rows;

  public ContactsBookRecyclerViewAdapter(Context context, List<ContactsBookThemeListBean.RowsBean> rows) {
    this.context = context;
    this.rows = rows;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Replacing the list calls notifyDataSetChanged so every row rebinds. Changing the old list in
   * place needs its own notify call.
   */
  public void setRows(List<ContactsBookThemeListBean.RowsBean> rows) {
    this.rows = rows;
    notifyDataSetChanged();
  }

  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.contacts_book_recyclerview_adapter_items, parent, false);
    return new ViewHolder(context, view);
  }

  public void bindRow(CommonViewHolder viewHolder, int position) {
    // This is reached only for positions below getItemCount, so rows is non-null here. A null
    // entry returns early and leaves whatever the reused holder last showed.
    ContactsBookThemeListBean.RowsBean bean = rows.get(position);
    if (bean == null) return;
    ViewHolder holder = (ViewHolder) viewHolder;
    GlideImageUtils.loadCircle(bean.getLogo(), holder.imageView, R.drawable.hosh_icon_title1, new GlideImageUtils.CircleCropTransformation());
    holder.title.setText(bean.getName());
    holder.time.setText(bean.getCreateTime());
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder v, int position) {
    bindRow((CommonViewHolder) v, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so nothing is bound.
    return rows != null ? rows.size() : 0;
  }

  class ViewHolder extends CommonViewHolder implements View.OnClickListener {
    @BindView(R.id.pscb_image)
    ImageView imageView;
    @BindView(R.id.pscb_title)
    TextView title;
    @BindView(R.id.pscb_time)
    TextView time;

    public ViewHolder(Context context, View itemView) {
      super(context, itemView);
      // The whole row is the click target, and the holder itself is the listener.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // position, and that value is passed on unchanged.
        listener.onItemClick(v, getAdapterPosition());
      }
    }
  }

  /**
   * Null until setListener is called; taps are ignored while it stays null.
   */
  private ItemClickListener listener;

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }
}
