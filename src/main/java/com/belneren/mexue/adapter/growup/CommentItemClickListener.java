package com.belneren.mexue.adapter.growup;

import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.DynamicItem;

/**
 * A tap on the user's own comment asks to delete it; a tap on anyone else's opens a reply to it.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final DynamicItem item;
    private final int position;

    CommentItemClickListener(ShowGrowthDetailsAdapter adapter, DynamicItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Read later by showDelectDialog and DelectCommentSuccess.
        adapter.commentPosition = index;
        if (item.getComments() != null) {
            Comment comment = item.getComments().get(index);
            if (comment != null) {
                String replyUserId = comment.getCommenterId();
                if (replyUserId != null && replyUserId.equals(adapter.user.getUserId())) {
                    adapter.showDelectDialog(position, "delect_comment", item);
                } else {
                    adapter.showCommnetEdit(item, "1", comment.getCommentId(), replyUserId, comment.getName());
                }
            }
        }
    }
}
