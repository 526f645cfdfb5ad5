/*
 * Shows a big-expression chat row: it looks up an emoji by the message's em_expression_id
 * attribute and loads its image, then sets the sender's avatar and name. It overrides only layout
 * inflation, view lookup and content setup from its text-row parent.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexue.R;
import com.belneren.mexue.messages.ChatSettingsHolder;
import com.belneren.mexue.messages.domain.EmojiBean;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;

public class EaseChatRowBigExpression extends EaseChatRowText{

    private ImageView expressionView;
    EaseImageView avatarView2;

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_bigexpression :
            R.layout.ease_row_sent_bigexpression, this);
    }
    
    @Override
    protected void findViews() {
        percentageView = (TextView) findViewById(R.id.percentage);
        expressionView = (ImageView) findViewById(R.id.image);
        avatarView2 = (EaseImageView) findViewById(R.id.iv_userhead);
        nameView = (TextView) findViewById(R.id.tv_userid);
    }

    @Override
    public void setUpView() {
        String emojiconId = message.getStringAttribute("em_expression_id", null);
        EmojiBean eb = null;
        // With no emoji manager, eb stays null and the image view is left untouched.
        if(ChatSettingsHolder.getInstance().getEmojiManager() != null){
            eb = ChatSettingsHolder.getInstance().getEmojiManager().findEmoji(emojiconId);
        }
        if(eb != null){
            // A non-zero size is passed to loadResource. Otherwise a local path is loaded with the
            // default expression as placeholder. With neither, the default expression is shown
            // directly.
            if(eb.getSize() != 0){
                GlideImageUtils.loadResource(eb.getSize(), expressionView);
            }else if(eb.getLocalPath() != null){
                GlideImageUtils.loadWithPlaceholder(eb.getLocalPath(), expressionView, R.drawable.ease_default_expression);
            }else{
                expressionView.setImageResource(R.drawable.ease_default_expression);
            }
        }

        String headImage = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        // Avatar placeholder order: help-desk sender first, then userType "parent", then the
        // teacher default.
        if (message.getFrom().equals("app_helpdesk")) {
            GlideImageUtils.loadCircle(headImage, avatarView2, R.drawable.news_icon_service, null);
        } else {
            if (userType.equals("parent")) {
                GlideImageUtils.loadCircle(headImage, avatarView2, R.drawable.student_avatar_default, null);
            } else {
                GlideImageUtils.loadCircle(headImage, avatarView2, R.drawable.teacher_avatar_default, null);
            }
        }

        // The name label may be absent from the layout, hence the null check.
        if(nameView != null)
            nameView.setText(message.getStringAttribute("userName", ""));
    }
}
