/*
 * Title-less dialog fragment with time, hot and cancel buttons; one click handler closes it and
 * reports the chosen sort.
 */
package com.belneren.sdk.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.sdk.R;

/**
 * Chooses how a topic's posts are sorted: by the time they were posted (0) or by how much they
 * are read (1).
 */
public class TopicFilterDialog extends DialogFragment implements View.OnClickListener {

    private ViewItemClick viewItemClick;

    public static TopicFilterDialog newInstance() {
        return new TopicFilterDialog();
    }

    public void setViewItemClick(ViewItemClick viewItemClick) {
        this.viewItemClick = viewItemClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_filter_dialog, container, false);
        view.findViewById(R.id.filter_time).setOnClickListener(this);
        view.findViewById(R.id.filter_hot).setOnClickListener(this);
        view.findViewById(R.id.filter_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Closes first on every click, so cancel, or any click when no listener is set, just
        // closes the dialog.
        dismiss();
        if (viewItemClick == null) {
            return;
        }
        // Only the two sort buttons call itemClick; the cancel button matches neither id and
        // reports nothing.
        if (v.getId() == R.id.filter_time) {
            viewItemClick.itemClick(0);
        } else if (v.getId() == R.id.filter_hot) {
            viewItemClick.itemClick(1);
        }
    }

    /**
     * position carries the sort code, not a place in a list.
     */
    public interface ViewItemClick {
        void itemClick(int position);
    }
}
