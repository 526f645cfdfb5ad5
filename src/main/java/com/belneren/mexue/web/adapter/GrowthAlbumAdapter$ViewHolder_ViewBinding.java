/*
 * Fills the title and grid fields of a growth album row holder by looking up required views by id,
 * and clears them again in unbind. findRequiredViewAsType fails when a view is absent or has
 * another type.
 */
package com.belneren.mexue.web.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.MGridView;

public class GrowthAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {

	private GrowthAlbumAdapter.ViewHolder holder;


	@UiThread
	public GrowthAlbumAdapter$ViewHolder_ViewBinding(GrowthAlbumAdapter.ViewHolder holder, View contentView) {
		this.holder = holder;
		holder.title = Utils.findRequiredViewAsType(contentView, R.id.album_list_title,
				"field 'title'", TextView.class);
		holder.mGridView = Utils.findRequiredViewAsType(contentView, R.id.growth_album_grid,
				"field 'mGridView'", MGridView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GrowthAlbumAdapter.ViewHolder holder = this.holder;
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is cleared before the fields, so a second unbind call hits the check above
		// and throws.
		this.holder = null;

		holder.title = null;
		holder.mGridView = null;
	}
}
