/*
 * Shows the comments and praises of a growth post in one list, choosing each row's type from the
 * item's comment type. getItemViewType returns getCommentType, inflateViewHolder turns that into a
 * comment or praise holder, and bindViewHolder sends the item to that holder's own bindData.
 * Comment rows report taps and long presses to the CommentActionListener given to
 * setCommentListener. Every item must be a GrowthCommentPraiseBean.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.GlideImageUtils;

public class GrowthDetailAdapter extends BaseAdapter2 {

    /**
     * One circle-crop transformation is shared by both holders for their avatars.
     */
    private GlideImageUtils.CircleCropTransformation imageOptions = new GlideImageUtils.CircleCropTransformation();
    private CommentActionListener commentListener;

    public GrowthDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindViewHolder(holder, (GrowthCommentPraiseBean)data, position);
    }

    public GrowthCommentViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is the item's getCommentType(). 0 and 1 give a comment row and 2 a praise row;
        // any other value returns null, so items must only carry 0, 1 or 2.
        switch (viewType) {
            // 评论
            case 0:
            case 1:
                return new CommentViewHolder(mInflater.inflate(R.layout.growth_detail_comment_item, viewGroup, false));
            // 赞
            case 2:
                return new PraiseViewHolder(mInflater.inflate(R.layout.growth_detail_praise_item, viewGroup, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        GrowthCommentPraiseBean commentBean = (GrowthCommentPraiseBean)getItem(position);
        // Types 0 and 1 are still separate view types to RecyclerView, so they build the same
        // holder class but keep separate recycle pools.
        return commentBean.getCommentType();
    }

    public void bindViewHolder(BaseViewHolder viewHolder, GrowthCommentPraiseBean commentBean, int position) {
        // Dispatch goes by holder class, not by the item's type, so each bean reaches the bindData
        // of the holder created for its type.
        if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder)viewHolder;
            commentViewHolder.bindData(commentBean, position);
        } else if (viewHolder instanceof PraiseViewHolder) {
            PraiseViewHolder praiseViewHolder = (PraiseViewHolder)viewHolder;
            praiseViewHolder.bindData(commentBean, position);
        }
    }

    /**
     * 评论或赞 holder对象
     */
    public abstract class GrowthCommentViewHolder extends BaseViewHolder {

        public GrowthCommentViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(GrowthCommentPraiseBean commentBean, int position);
    }

    class CommentViewHolder extends GrowthCommentViewHolder {

        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.user_logo)
        ImageView userLogoView;
        @BindView(R.id.user_name)
        TextView userNameView;
        @BindView(R.id.comment_time_view)
        TextView timeView;
        @BindView(R.id.content_view)
        TextView contentView;
        @BindView(R.id.bottom_view)
        View bottomView;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(GrowthCommentPraiseBean commentBean, int position) {
            // Comment rows show getCommenterPhoto, while praise rows use getPhotoUrl.
            GlideImageUtils.loadCircle(commentBean.getCommenterPhoto(), userLogoView, 0, imageOptions);
            userNameView.setText(commentBean.getName());
            // The time text is the fixed string 时间, not a value from the bean.
            timeView.setText("时间");
            contentView.setText(commentBean.getContent());

            // The divider is hidden on the last row only and made visible otherwise, so a recycled
            // holder doesn't keep it hidden.
            if (position == getItemCount() - 1) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }
            // Storing the position on the container lets both listeners below look up the item
            // this row shows at the moment of the tap.
            itemContainer.setTag(position);
            itemContainer.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    int iPosition = (int)view.getTag();
                    GrowthCommentPraiseBean growthCommentPraiseBean = (GrowthCommentPraiseBean)getItem(iPosition);
                    // A tap on the user's own comment reports onCommentSelected, and a tap on
                    // another user's comment calls onCommentAction(1, position). UserInformation's
                    // user id must be non-null, since equals is called on it.
                    if(UserInformation.getInstance().getUserId().equals(growthCommentPraiseBean.getCommenterId())) {
                        commentListener.onCommentSelected(iPosition);
                    } else {
                        commentListener.onCommentAction(1, iPosition);
                    }
                }
            });
            itemContainer.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view) {
                    int iPosition = (int)view.getTag();
                    GrowthCommentPraiseBean growthCommentPraiseBean = (GrowthCommentPraiseBean)getItem(iPosition);

                    // A long press reports onCommentSelected whoever wrote the comment. Returning
                    // true consumes the press, so no click follows it.
                    if(UserInformation.getInstance().getUserId().equals(growthCommentPraiseBean.getCommenterId())) {
                        commentListener.onCommentSelected(iPosition);
                    } else {
                        commentListener.onCommentSelected(iPosition);
                    }
                    return true;
                }
            });
        }
    }

    class PraiseViewHolder extends GrowthCommentViewHolder {

        @BindView(R.id.user_logo)
        ImageView userLogoView;
        @BindView(R.id.user_name)
        TextView userNameView;
        @BindView(R.id.praise_time_view)
        TextView timeView;
        @BindView(R.id.bottom_view)
        View bottomView;

        public PraiseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(GrowthCommentPraiseBean commentBean, int position) {
            // The avatar, name and time are filled as in a comment row, but there is no content
            // text and no tap handling.
            GlideImageUtils.loadCircle(commentBean.getPhotoUrl(), userLogoView, 0, imageOptions);
            userNameView.setText(commentBean.getName());
            timeView.setText("时间");

            if (position == getItemCount() - 1) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Characters start to end - 1 of content get the rgb333333 colour and a size of 24 dip. end
     * must not exceed the content length, or setSpan throws.
     */
    private SpannableStringBuilder buildDateSpan(String content, int start, int end) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content);
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb333333)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(24, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Comment rows call onCommentAction only with replyType 1, and both methods receive the
     * adapter position read from the row's tag.
     */
    public interface CommentActionListener {
        public void onCommentAction(int replyType, int iPos);
        public void onCommentSelected(int iPos);
    }
    /**
     * The comment row listeners call this listener without a null check, so it must be set before
     * a comment row can be tapped.
     */
    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }
}
