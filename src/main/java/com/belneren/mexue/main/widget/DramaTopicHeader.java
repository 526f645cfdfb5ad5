/*
 * Topic header with a toggle for showing association posts only, plus a row of participant avatars
 * and a participant count. Clicking the toggle flips its selected state and reports the new state
 * to the OnDramaTopicListener. setPersons fills the avatar row and the count from a TopicDetail.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

public class DramaTopicHeader extends LinearLayout implements View.OnClickListener {
    private Context context;

    private View rootView;
    private TextView onlyAssociationView;
    private LinearLayout attendContainer;
    private TextView attendNumberView;

    private OnDramaTopicListener listener;

    public DramaTopicHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_topic, this, true);
        onlyAssociationView = (TextView) rootView.findViewById(R.id.only_association);
        attendContainer = (LinearLayout) rootView.findViewById(R.id.attend_container);
        attendNumberView = (TextView) rootView.findViewById(R.id.attend_number);

        onlyAssociationView.setOnClickListener(this);
        attendNumberView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The toggle's selected flag is its only state. It is read back after flipping, so the
        // listener receives the new value.
        switch (view.getId()) {
            case R.id.only_association:
                if (onlyAssociationView.isSelected()) {
                    onlyAssociationView.setSelected(false);
                } else {
                    onlyAssociationView.setSelected(true);
                }
                if (listener != null)
                    listener.onAssociationOnlyChanged(onlyAssociationView.isSelected());
                break;

            default:
                break;
        }
    }

    public void setPersons(TopicDetail topicDetail) {
        // A null detail or topic returns early, leaving the avatars and count unchanged.
        if(null == topicDetail || null == topicDetail.getTopic()) {
            return;
        }
        if (topicDetail.getTopic().getParterPhotos() != null && topicDetail.getTopic().getParterPhotos().size() > 0) {
            List<String> urls = topicDetail.getTopic().getParterPhotos();
            // The row is rebuilt only when photos exist. With a null or empty list, the previous
            // avatars stay.
            attendContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);
            // At most three avatars are shown, plus a "more" icon when there are three or more
            // photos. For example, 2 URLs give 2 images, 5 URLs give 3 images and the icon, and
            // exactly 3 URLs also get the icon.
            for (int i = 0; i < urls.size() && i < 3; i++) {
                ImageView iv = (ImageView) inflater.inflate(R.layout.item_class_mate, attendContainer, false);
                attendContainer.addView(iv);
                GlideImageUtils.loadCircle(urls.get(i), iv, R.drawable.user_avatar_default, new GlideImageUtils.CircleCropTransformation());
            }
            if (urls.size() >= 3) {
                ImageView iv = (ImageView) inflater.inflate(R.layout.item_class_mate, attendContainer, false);
                attendContainer.addView(iv);
                iv.setImageResource(R.drawable.class_head_more);
            }
        }

        // The count is formatted with %d ahead of the string resource text, so the value from
        // getPartakeUserCount must be an integral type for String.format to accept it.
        attendNumberView.setText(String.format("%d" + context.getString(R.string.partake_user_count), topicDetail.getTopic().getPartakeUserCount()));
    }

    public void setOnDramaTopicListener(OnDramaTopicListener listener) {
        this.listener = listener;
    }

    public interface OnDramaTopicListener {
        void onAssociationOnlyChanged(boolean associationOnly);
    }

}
