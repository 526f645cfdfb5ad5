/*
 * Growth page with up to three messages: one the pupil writes, one from a parent and one from the
 * teacher. setData sorts the list, inflates one equally weighted row per message and tells the
 * host PagingActivity whether the page is complete. Tapping a pupil or parent row opens a text
 * dialog, and the confirmed text is sent through saveTextSection. onEditSaved then writes that
 * text into the row and the list and reports completion again. Teacher rows cannot be edited.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.InputDialogs;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.bean.MessageSummingBean;

import java.util.Collections;
import java.util.List;

/**
 * Description:growth page with self, parent and teacher messages
 */
public class GrowthMessageSummingView extends GrowthBaseView {
    /**
     * The Message container.
     */
    private LinearLayout messageContainer;

    /**
     * Shared between the row listeners and onEditSaved: selectedIndex, editingView and editingText
     * describe the last confirmed edit.
     */
    private List<MessageSummingBean> messages;
    private int selectedIndex;
    private TextView editingView;
    private String editingText;
    /**
     * Starts true and is cleared by any message without data; setData never sets it back to true.
     */
    private boolean hasAllData = true;

    /**
     * Instantiates a new Growth message summing view.
     *
     * @param context the context
     */
    public GrowthMessageSummingView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        messageContainer = layoutView.findViewById(R.id.message_container);
    }

    /**
     * Sets data.
     *
     * @param mssages the mssages
     */
    public void setData(List<MessageSummingBean> mssages) {

        // A null list returns before completion is reported, so the host's state for this page is
        // unchanged.
        if (mssages == null) {
            return;
        }
        this.messages = mssages;
        // Sorts the caller's list in place, since messages is the same list object; the order
        // comes from MessageSummingBean's compareTo.
        Collections.sort(messages);
        for (int i = 0; i < messages.size(); i++) {
            View messageView = LayoutInflater.from(mContext).inflate(R.layout.growth_message_summing_view_item, null);
            LinearLayout contentContainer = messageView.findViewById(R.id.content_container);
            TextView titleView = messageView.findViewById(R.id.title_view);
            ImageView logoView = messageView.findViewById(R.id.content_edit_logo_view);
            TextView contentView = messageView.findViewById(R.id.content_view);
            LinearLayout urlContainer = messageView.findViewById(R.id.url_container);
            ImageView urlView = messageView.findViewById(R.id.url_view);
            MessageSummingBean bean = messages.get(i);

            // body type: 1 self, 2 parent, 3 teacher
            switch (bean.getBodyType()) {
                case 1:
                    titleView.setText("我对自己说：");
                    contentView.setHint("点击编辑寄语文字");
                    logoView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    titleView.setText("家长寄语：");
                    contentView.setHint("点击编辑寄语文字");
                    logoView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    titleView.setText("教师寄语：");
                    contentView.setHint("班主任暂未评价");
                    logoView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The media row appears only for a non-empty URL and is hidden otherwise.
            if (!TextUtils.isEmpty(bean.getMediaUrl())) {
                urlContainer.setVisibility(View.VISIBLE);
                GlideImageUtils.load(bean.getMediaUrl(), urlView);
            } else {
                urlContainer.setVisibility(View.GONE);
            }

            contentView.setText(messages.get(i).getData());
            // Any empty message marks the page incomplete.
            if (TextUtils.isEmpty(messages.get(i).getData())) {
                hasAllData = false;
            }
            messageContainer.addView(messageView);

            // Weight 1 on each row splits the container evenly, so three rows each take a third.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) messageView.getLayoutParams();
            params1.weight = 1;
            messageView.setLayoutParams(params1);

            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = "";
                    // The index comes from the body type, not the row position: a parent row (type
                    // 2) selects index 1. It points at the tapped bean only when the sorted list
                    // holds types 1, 2 and 3 in that order.
                    selectedIndex = bean.getBodyType() - 1;
                    switch (bean.getBodyType()) {
                        case 1:
                            title = "我对自己说";
                            break;
                        case 2:
                            title = "家长寄语";
                            break;
                        case 3:
                            // Teacher messages return before the dialog opens, so they cannot be
                            // edited here.
                            return;
                        default:
                            break;
                    }

                    ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().setTransition
                            (FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    // Input is limited to 100 characters and starts from the row's current text;
                    // confirming calls onTextEdit with the new string.
                    new InputDialogs.InputFieldDialog(mContext).setMaxLength(100).setTitle(title)
                            .setHint(mContext.getResources().getString(R.string.ziwo_pingjia_hint))
                            .setContent(contentView.getText().toString())
                            .setOnConfigClickListener(s -> onTextEdit(contentView, bean, s)).create()
                            .show();
                }

                // Remembers the row and the text for onEditSaved, then asks the host to save the
                // text under the bean's query. The row itself is not updated until onEditSaved
                // runs.
                private void onTextEdit(TextView contentView, MessageSummingBean bean, String s) {
                    editingView = contentView;
                    editingText = s;
                    ((PagingActivity) mContext).saveTextSection(bean.getQuery(), s);
                }
            });

        }
        // The page is complete only with at least MIN_ITEM_COUNT (3) messages, all non-empty. For
        // example, three messages with an empty teacher entry report incomplete.
        if (mssages.size() >= MIN_ITEM_COUNT && hasAllData) {
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
        } else {
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, false, true);
        }
    }

    /**
     * On edit saved.
     */
    public void onEditSaved() {
        // editingView must have been set by a confirmed dialog, or this throws
        // NullPointerException. The text is shown before the list check, so the row updates even
        // when messages is null.
        editingView.setText(editingText);

        if (messages == null) {
            return;
        }
        // The bean is updated only when the list has at least MIN_ITEM_COUNT entries, so a
        // selectedIndex of up to 2 stays in range.
        if (messages.size() >= MIN_ITEM_COUNT) {
            messages.get(selectedIndex).setData(editingText);
        }
        // Recomputed from scratch over all messages, unlike in setData, so a filled-in message can
        // make the page complete again.
        hasAllData = true;
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.isEmpty(messages.get(i).getData())) {
                hasAllData = false;
            }
        }
        if (messages.size() >= MIN_ITEM_COUNT && hasAllData) {
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
        } else {
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, false, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_message_summing_view;
    }
}
