/*
 * Builds a bottom popup from the photo_edit_bottom_popu layout. The Builder collects whether the
 * add and edit buttons show and a listener for each, and create hands them all to the private
 * constructor. Every tap on a button or on the popup's view goes to onClick, which first dismisses
 * the popup and then calls the listener of the tapped button, if one was set.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.view.View;

import com.belneren.sdk.R;

/**
 * Bottom menu of a photo slot: add a photo, edit (turn) the photo, cancel. Built with the
 * Builder, which says which of the two actions show.
 */
public class PhotoEditBottomPopu extends BasePopuWindow implements View.OnClickListener {

    private final OnAddPhotoClickListener addListener;
    private final OnEditPhotoClickListener editListener;

    private PhotoEditBottomPopu(Builder builder) {
        super(builder.activity, R.layout.photo_edit_bottom_popu);
        this.addListener = builder.addListener;
        this.editListener = builder.editListener;
        View addButton = view.findViewById(R.id.add_photo_btn);
        View editButton = view.findViewById(R.id.edit_photo_btn);
        // showAdd and showEdit default to false, so a builder that never calls their setters gives
        // a popup with only the cancel button.
        addButton.setVisibility(builder.showAdd ? View.VISIBLE : View.GONE);
        editButton.setVisibility(builder.showEdit ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        view.findViewById(R.id.cancel_photo_btn).setOnClickListener(this);
        // A tap on the view outside the buttons also lands in onClick; it matches no button id, so
        // it only dismisses.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the id checks lets cancel and blank taps need no case of their own,
        // and the listener runs with the popup already closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.add_photo_btn && addListener != null) {
            addListener.onAddBtnClick(v);
        } else if (id == R.id.edit_photo_btn && editListener != null) {
            editListener.onEditBtnClick(v);
        }
    }

    public interface OnAddPhotoClickListener {
        void onAddBtnClick(View view);
    }

    public interface OnEditPhotoClickListener {
        void onEditBtnClick(View view);
    }

    public static class Builder {
        private final Activity activity;
        private boolean showAdd;
        private boolean showEdit;
        private OnAddPhotoClickListener addListener;
        private OnEditPhotoClickListener editListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setShowAdd(boolean showAdd) {
            this.showAdd = showAdd;
            return this;
        }

        public Builder setShowEdit(boolean showEdit) {
            this.showEdit = showEdit;
            return this;
        }

        public Builder setOnAddPhotoClickListener(OnAddPhotoClickListener listener) {
            this.addListener = listener;
            return this;
        }

        public Builder setOnEditPhotoClickListener(OnEditPhotoClickListener listener) {
            this.editListener = listener;
            return this;
        }

        public PhotoEditBottomPopu create() {
            return new PhotoEditBottomPopu(this);
        }
    }
}
