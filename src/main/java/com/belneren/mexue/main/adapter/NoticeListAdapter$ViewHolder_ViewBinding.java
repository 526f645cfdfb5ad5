/*
 * Attaches the notice row holder to its eight views: title, content, read-more text, picture grid,
 * attachment container with its count text and list, and sender line. The constructor finds each
 * view by id inside the row and fails if an id is absent or the view has another type. unbind
 * releases them.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.NoRecyclerView;
import com.belneren.mexue.widget.NoScrollGridView;

public class NoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeListAdapter.ViewHolder target;

  @UiThread
  public NoticeListAdapter$ViewHolder_ViewBinding(NoticeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_title, "field 'title'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_content, "field 'contentView'", TextView.class);
    target.readMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'readMoreTv'", TextView.class);
    // The grid and the attachment list must be NoScrollGridView and NoRecyclerView (or subclasses)
    // in the layout, since each found view is cast-checked against these classes.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.history_notice_item_p_pic, "field 'mGridView'", NoScrollGridView.class);
    target.accessoryContainer = Utils.findRequiredViewAsType(source, R.id.accou_background, "field 'accessoryContainer'", LinearLayout.class);
    target.accessorynumView = Utils.findRequiredViewAsType(source, R.id.account_num, "field 'accessorynumView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'mListView'", NoRecyclerView.class);
    target.sendInfo = Utils.findRequiredViewAsType(source, R.id.send_info, "field 'sendInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.ViewHolder target = this.target;
    // Because target is nulled first, calling unbind twice throws here rather than repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.contentView = null;
    target.readMoreTv = null;
    target.mGridView = null;
    target.accessoryContainer = null;
    target.accessorynumView = null;
    target.mListView = null;
    target.sendInfo = null;
  }
}
