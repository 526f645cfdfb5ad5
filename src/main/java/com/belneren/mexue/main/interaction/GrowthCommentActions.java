package com.belneren.mexue.main.interaction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.belneren.mexue.dialog.CopyDialog;
import com.belneren.mexue.dialog.GrowthCommentEditDialog;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.DialogUtils;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;

/**
 * Comments and likes on a growth record: the reply editor, taps on comments, and bringing a
 * record up to date after the server answered. Each change is also broadcast, with the screen's
 * source key, so the other lists showing the record follow.
 */
public class GrowthCommentActions {

    private Context context;
    private Fragment fragment;
    private GrowthCommentPresenter presenter;

    /**
     * fragment is the screen when it is a fragment, or null when the screen is the activity.
     */
    public GrowthCommentActions(Context context, Fragment fragment, GrowthCommentPresenter presenter) {
        this.context = context;
        this.fragment = fragment;
        this.presenter = presenter;
    }

    /**
     * Opens the comment editor. commentType is GrowthCommentPraiseBean.COMMENT for a comment on
     * the record, REPLY for a reply; a reply names the comment and its writer.
     */
    public void showReplyDialog(final String recordId, final int commentType, final String commenterId,
                                final String commentId, String replyName) {
        String hint = TextUtils.isEmpty(replyName) ? "" : "回复" + replyName;
        GrowthCommentEditDialog dialog = new GrowthCommentEditDialog(context, "", hint, 0,
                new GrowthCommentEditDialog.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String comment) {
                        presenter.addComment(recordId, String.valueOf(commentType), comment,
                                commenterId, commentId);
                    }
                });
        FragmentManager manager = fragment != null ? fragment.getFragmentManager()
                : ((FragmentActivity) context).getSupportFragmentManager();
        dialog.show(manager, "growthComment");
    }

    /**
     * A tap on one's own comment offers to delete it, a tap on another's opens a reply to it. A
     * long press offers to copy the text.
     */
    public void handleCommentAction(final HomeItemBean item, final GrowthCommentPraiseBean comment, int actionType) {
        if (item == null || comment == null) {
            return;
        }
        if (actionType == GrowthCommentPraiseBean.LONGCLICK) {
            new CopyDialog(context, comment.getContent()).show();
            return;
        }
        if (UserInformation.getInstance().getUserId().equals(comment.getCommenterId())) {
            DialogUtils.showConfirmDialog(context, "删除", "确定删除这条评论吗？", "取消", "删除",
                    new DialogUtils.OnRightClickListener() {
                        @Override
                        public void clickright() {
                            presenter.removeComment(item.getRecordId(), comment.getCommentId());
                        }
                    });
        } else {
            showReplyDialog(item.getRecordId(), GrowthCommentPraiseBean.REPLY, comment.getCommenterId(),
                    comment.getCommentId(), comment.getName());
        }
    }

    /**
     * Puts the comment the server returned at the top of the record's comments and returns it.
     */
    public GrowthCommentPraiseBean addComment(HomeItemBean item, int position, GrowthCommentPraiseBean comment, String source) {
        if (item.getComments() == null) {
            item.setComments(new ArrayList<GrowthCommentPraiseBean>());
        }
        item.getComments().add(0, comment);
        item.setCommentCount(item.getCommentCount() + 1);
        showIntegral(comment);

        Intent intent = new Intent(BroadcastActions.COMMENT_GROWTH_ACTION);
        intent.putExtra(BroadcastActions.GROWTH_ID_KEY, item.getRecordId());
        intent.putExtra(BroadcastActions.COMMENT_BEAN_KEY, comment);
        intent.putExtra(BroadcastActions.GROWTH_SOURCE_KEY, source);
        context.sendBroadcast(intent);
        return comment;
    }

    /**
     * Takes the comment at position out of the record after the server removed it.
     */
    public void deleteComment(HomeItemBean item, int position, String source) {
        if (item.getComments() == null || position < 0 || position >= item.getComments().size()) {
            return;
        }
        GrowthCommentPraiseBean comment = item.getComments().remove(position);
        item.setCommentCount(item.getCommentCount() - 1);

        Intent intent = new Intent(BroadcastActions.DELETE_COMMENT_ACTION);
        intent.putExtra(BroadcastActions.GROWTH_ID_KEY, item.getRecordId());
        intent.putExtra(BroadcastActions.COMMENT_ID_KEY, comment.getCommentId());
        intent.putExtra(BroadcastActions.GROWTH_SOURCE_KEY, source);
        context.sendBroadcast(intent);
    }

    /**
     * Flips the record's like after the server answered: the current child leaves or joins its
     * likes and the count follows.
     */
    public void toggleLike(HomeItemBean item, GrowthCommentPraiseBean praise, String source) {
        UserInformation info = UserInformation.getInstance();
        if (item.getLikes() == null) {
            item.setLikes(new ArrayList<GrowthCommentPraiseBean>());
        }
        if (item.isLiked()) {
            item.setLiked(false);
            item.setLikeCount(item.getLikeCount() - 1);
            for (int i = 0; i < item.getLikes().size(); i++) {
                if (info.getChildId().equals(item.getLikes().get(i).getChildId())) {
                    item.getLikes().remove(i);
                    break;
                }
            }
        } else {
            item.setLiked(true);
            item.setLikeCount(item.getLikeCount() + 1);
            GrowthCommentPraiseBean mine = new GrowthCommentPraiseBean();
            mine.setPhotoUrl(info.getPhotoUrl());
            mine.setChildId(info.getChildId());
            mine.setName(info.getChildName());
            if (praise != null) {
                mine.setCreatedTime(praise.getCreatedTime());
            }
            item.getLikes().add(0, mine);
            showIntegral(praise);
        }

        Intent intent = new Intent(BroadcastActions.PRAISE_GROWTH_ACTION);
        intent.putExtra(BroadcastActions.GROWTH_ID_KEY, item.getRecordId());
        intent.putExtra(BroadcastActions.GROWTH_SOURCE_KEY, source);
        context.sendBroadcast(intent);
    }

    private void showIntegral(GrowthCommentPraiseBean bean) {
        if (bean != null && bean.isIntegralReward() && bean.getIntegral() > 0) {
            ToastUtil.showCustomToast(bean.getAction(), "+" + bean.getIntegral(), 2000);
        }
    }
}
