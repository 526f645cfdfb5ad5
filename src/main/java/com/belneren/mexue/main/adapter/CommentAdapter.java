/*
 * Shows up to five comment rows, each a single TextView whose text is built from a comment bean as
 * colored spans. getCount caps what the list sees, and getView recycles each row through a holder
 * kept in the view tag, then passes the bean's name, reply name and content to bindComment. The
 * two ClickableSpan subclasses forward taps to an OnClickListener and draw their text in a fixed
 * color without an underline.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;

public class CommentAdapter extends BaseListAdapter<GrowthCommentPraiseBean> {

    public CommentAdapter(Context context) {
        super(context);
    }

    /**
     * Row cap applied by getCount: a list of 8 comments shows only the first 5, while shorter
     * lists show all their items.
     */
    public static final int MAX_COUNT = 5;

    @Override
    public int getCount() {
        if (super.getCount() > MAX_COUNT) {
            return MAX_COUNT;
        }
        return super.getCount();
    }

    @Override
    public View getView(int i,  View convertView,  ViewGroup viewGroup) {
        CommentHolder holder;
        // A row is inflated only when there is no view to recycle; otherwise the holder saved in
        // the tag is reused, so every field must be rebound below.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_comment_item,null);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_view);
            convertView.setTag(holder);
        }else {
            holder = (CommentHolder) convertView.getTag();
        }
        GrowthCommentPraiseBean bean = getItem(i);
        // The bean is kept on the TextView's tag so code holding only the view can read back which
        // comment it shows.
        holder.commentText.setTag(bean);
        bindComment(holder.commentText, bean.getName(), bean.getReplayName(), bean.getContent());
        return convertView;
    }

    /**
     * Builds "name回复replyName：content", with the name and reply name colored. The text is
     * cleared when name is empty.
     */
    private void bindComment(TextView holder, String name, String replyName, String content) {
        if (TextUtils.isEmpty(name)) {
            holder.setText("");
            return;
        }
        int  nameL = name.length();
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(name);
        if (!TextUtils.isEmpty(replyName)) {
            sp.append("回复").append(replyName);
            int replyL = replyName.length();
            ForegroundColorSpan colorReply = new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5));
            // The reply name starts after the name and the two characters of "回复", so for name
            // "Ann" and reply "Bo" the span covers 5 to 7 of "Ann回复Bo：…".
            sp.setSpan(colorReply, nameL + 2, replyL + nameL + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp.append("");
        }
        sp.append("：").append(content);
        content.length();
        ForegroundColorSpan colorName = new ForegroundColorSpan(mContext.getResources().getColor(R.color.rgb5c7ba5));
        // The name span always starts at 0 and covers exactly the name, e.g. 0 to 3 for "Ann";
        // EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at its edges.
        sp.setSpan(colorName, 0, nameL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(sp);
    }


    class CommentHolder {
        TextView commentText;
    }

    /**
     * onClick passes the tapped widget to the stored listener; updateDrawState keeps the default
     * link styling but replaces the color with rgb4a90e2 and drops the underline.
     */
    public class BlueClickSpan extends ClickableSpan {
        View.OnClickListener listener;

        public BlueClickSpan(View.OnClickListener l) {
            listener = l;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.rgb4a90e2));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same forwarding as BlueClickSpan, drawn in rgb4a4a4a instead.
     */
    public class DarkClickSpan extends ClickableSpan {
        View.OnClickListener listener;

        public DarkClickSpan(View.OnClickListener l) {
            listener = l;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.rgb4a4a4a));
            ds.setUnderlineText(false);
        }
    }

}
