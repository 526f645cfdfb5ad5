/*
 * Confirm button of the delete dialog: it closes the dialog, writes the target row and record id
 * into the adapter's shared fields, then starts either the record-delete or the comment-delete
 * request, chosen by the action string it was given.
 */
package com.belneren.mexue.adapter.growup;

import android.app.Dialog;
import android.view.View;

import com.belneren.mexue.model.growup.DynamicItem;

/**
 * Deletes the record ("delect_dynamic") or the tapped comment ("delect_comment") once the user
 * confirms.
 */
class ConfirmDeleteListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final Dialog dialog;
    private final int position;
    private final DynamicItem item;
    private final String actionType;

    ConfirmDeleteListener(ShowGrowthDetailsAdapter adapter, Dialog dialog, int position, DynamicItem item,
                          String actionType) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.item = item;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // These shared fields are written before either request starts; a null item leaves
        // dynamicId at its previous value.
        adapter.infoPosition = position;
        if (item != null) {
            adapter.dynamicId = item.getRecordId();
        }
        // An action string other than the two known ones only dismisses the dialog and sets the
        // fields.
        if ("delect_dynamic".equals(actionType)) {
            adapter.volleyDelectDynamic();
        } else if ("delect_comment".equals(actionType)) {
            // The comment list may have changed since the comment was tapped.
            if (item != null && item.getComments() != null
                    && adapter.commentPosition < item.getComments().size()
                    && item.getComments().get(adapter.commentPosition) != null) {
                // commentPosition was set by the item click that opened this dialog, so the
                // comment id is read at confirm time from that index.
                String commentId = item.getComments().get(adapter.commentPosition).getCommentId();
                adapter.volleyDelectComment(adapter.dynamicId, commentId, item);
            }
        }
    }
}
