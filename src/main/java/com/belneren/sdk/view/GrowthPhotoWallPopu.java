package com.belneren.sdk.view;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.web.widget.PhotoWallPopup;

/**
 * The photo wall's bottom menu (edit, delete, add, refresh, each shown or not), as
 * com.belneren.mexue.web.widget.PhotoWallPopup; a tap on a button or on the blank part goes to
 * the listener.
 */
public class GrowthPhotoWallPopu extends PhotoWallPopup {

    public GrowthPhotoWallPopu(Context context, boolean showEdit, boolean showDelete, boolean showAdd,
                               boolean showRefresh, final IListener listener) {
        super(context, showEdit, showDelete, showAdd, showRefresh, new PhotoWallListener() {
            @Override
            public void onItemClick(View view) {
                if (listener != null) {
                    listener.onDeleteClicked(view);
                }
            }

            @Override
            public void onBlankClick() {
                if (listener != null) {
                    listener.onCancleClicked();
                }
            }
        });
    }

    public interface IListener {
        /** A button was tapped; its id tells which. */
        void onDeleteClicked(View view);

        /** The blank part was tapped. */
        void onCancleClicked();
    }
}
