/*
 * Holds the child views of one growth record row so a recycled row can be refilled without looking
 * its views up again; the adapter assigns and reads the view fields, and the adapter reference is
 * fixed at construction.
 */
package com.belneren.mexue.adapter.growup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.MGridView;

/**
 * The views of a growth record row of {@link ShowGrowthDetailsAdapter}.
 */
class GrowthViewHolder {

    /**
     * Set once in the constructor; the view fields stay null until the adapter assigns them.
     */
    final ShowGrowthDetailsAdapter adapter;

    TextView tvCellName;
    TextView tvCellTag;
    TextView tvTime;
    TextView tvContent;
    MGridView gridImages;
    ImageView ivAvatar;
    ImageView ivTeacherTag;
    TextView tvLabel;
    ImageView ivDelete;
    RelativeLayout layoutPrivate;
    TextView tvLikeCount;
    TextView tvCommentCount;
    View layoutComment;
    View layoutLike;
    ImageView ivLike;
    LinearLayout layoutInteraction;
    View viewLine;
    TextView tvParentLikes;
    CustomListView lvComments;
    TextView tvMoreComments;
    LinearLayout layoutTopSpace;
    RelativeLayout layoutLikes;
    View viewNoContent;
    RelativeLayout layoutLabel;
    TextView tvTeacherLikes;

    GrowthViewHolder(ShowGrowthDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
