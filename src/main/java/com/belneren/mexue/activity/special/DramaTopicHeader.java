/*
 * Header for a topic that offers an "only association" toggle and a row of participant avatars.
 * Tapping the toggle flips its selected state and passes the new state to the registered listener.
 * setPersons fills the avatar row from the topic detail and writes the participant count.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.model.topic.TopicDetail;

import java.util.List;

public class DramaTopicHeader extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View view;
    private TextView onlyAssociation;
    private LinearLayout attendContainer;
    private TextView attendNum;
    private OnDramaTopicListener listener;

    public DramaTopicHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_drama_topic, this);
        onlyAssociation = (TextView) view.findViewById(R.id.only_association);
        attendContainer = (LinearLayout) view.findViewById(R.id.attend_container);
        attendNum = (TextView) view.findViewById(R.id.attend_number);

        onlyAssociation.setOnClickListener(this);
        // The count view gets this listener too, but onClick only handles only_association, so
        // tapping the count does nothing.
        attendNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.only_association:
                // Flips the selected state; the listener then receives the new value, true when
                // selected.
                if (onlyAssociation.isSelected()) {
                    onlyAssociation.setSelected(false);
                } else {
                    onlyAssociation.setSelected(true);
                }

                if (listener != null) {
                    listener.onDramaTopic(onlyAssociation.isSelected());
                }
                break;
        }
    }


    public void setPersons(TopicDetail detail) {
        // Returns early when any level of the detail is missing, leaving the row and count
        // unchanged.
        if (detail == null || detail.getResult() == null || detail.getResult().getTopic() == null)
            return;

        if (detail.getResult().getTopic().getParterPhotos() != null && detail.getResult().getTopic().getParterPhotos().size() > 0) {
            List<String> parterPhotos = detail.getResult().getTopic().getParterPhotos();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Caps the avatars at three. Views are added to whatever the container already holds,
            // without clearing it first.
            for (int i = 0; i < parterPhotos.size() && i < 3; i++) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.item_class_mate, attendContainer, false);
                attendContainer.addView(imageView);
                PicassoHelp.loadImage(context, parterPhotos.get(i), imageView);
            }

            // With three or more photos, a "more" icon follows the avatars. For example, 5 photos
            // give 3 avatars plus the icon, and exactly 3 also get the icon.
            if (parterPhotos.size() >= 3) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.item_class_mate, attendContainer, false);
                attendContainer.addView(imageView);
                imageView.setImageResource(R.drawable.class_head_more);
            }
        }

        // Runs even when there are no photos. The %d format needs an integer count, shown with the
        // "people participating" suffix.
        attendNum.setText(String.format("%d人参与", detail.getResult().getTopic().getPartakeUserCount()));
    }

    public void setOnDramaTopicListener(OnDramaTopicListener listener) {
        this.listener = listener;
    }


    public interface OnDramaTopicListener {
        void onDramaTopic(boolean association);
    }
}
