/*
 * Binds the filter-thumbnail row holder to its layout and connects the container's click to the
 * holder's onClick. The constructor looks up each required view by id and assigns it to the
 * holder, wrapping the click in ButterKnife's debouncing listener so rapid repeated taps are
 * collapsed. unbind clears the holder fields and removes that click listener, and it throws if
 * called twice.
 */
package com.belneren.mexue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PicFilterThumbnailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicFilterThumbnailAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View itemContainerView;

  @UiThread
  public PicFilterThumbnailAdapter$ViewHolder_ViewBinding(final PicFilterThumbnailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click binding, which is why both names appear
    // in the error text.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    itemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The view passed on is the container, whose tag holds the row position.
        target.onClick(clickedView);
      }
    });
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailView'", ImageView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    // These two are plain Views, so no type check is made.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.right_view, "field 'rightView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFilterThumbnailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.thumbnailView = null;
    target.typeName = null;
    target.leftView = null;
    target.rightView = null;

    // Removing the listener drops the view's reference to the holder.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
