/*
 * Builds a bottom action popup showing any mix of four text buttons (edit, delete, add and
 * refresh) and forwards a tap on one to that button's own listener. PhotoEditBuilder gathers which
 * buttons to show and which listeners to call. build() inflates the layout, fades and dims the
 * host activity's window, and wires each button. Every button closes the popup before notifying
 * its listener, and closing restores full opacity and clears the dim flag.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;

public class PhotoEditPopup extends PopupWindow{

    public PhotoEditPopup(Context context) {
        super(context);
    }

    public static class PhotoEditBuilder {
        private Activity activity;

        /**
         * All four flags start false, so a button stays GONE unless its setter is called with
         * true.
         */
        private boolean showEditBtn = false;    //  显示编辑按钮
        private boolean showDeleteBtn = false;   //  显示删除按钮
        private boolean showAddBtn = false;     //  显示添加按钮
        private boolean showRefreshBtn = false;   //  显示刷新按钮

        /**
         * Each may stay null; every click handler checks first, so a visible button with no
         * listener only closes the popup.
         */
        private PhotoEditListener editListener;
        private PhotoDeleteListener deleteListener;
        private PhotoAddListener addListener;
        private PhotoRefreshListener refreshListener;

        public PhotoEditBuilder(Activity ctx) {
            this.activity = ctx;
        }

        public PhotoEditBuilder setEditVisible(boolean visible) {
            showEditBtn = visible;
            return this;
        }

        public PhotoEditBuilder setDeleteVisible(boolean visible) {
            showDeleteBtn = visible;
            return this;
        }

        public PhotoEditBuilder setAddVisible(boolean visible) {
            showAddBtn = visible;
            return this;
        }

        public PhotoEditBuilder setRefreshVisible(boolean visible) {
            showRefreshBtn = visible;
            return this;
        }

        public PhotoEditBuilder setEditListener(PhotoEditListener listener) {
            this.editListener = listener;
            return this;
        }

        public PhotoEditBuilder setDeleteListener(PhotoDeleteListener listener) {
            this.deleteListener = listener;
            return this;
        }

        public PhotoEditBuilder setAddListener(PhotoAddListener listener) {
            this.addListener = listener;
            return this;
        }

        public PhotoEditBuilder setRefreshListener(PhotoRefreshListener listener) {
            this.refreshListener = listener;
            return this;
        }

        /**
         * Visibility flags are read once here, but the click handlers read the listener fields at
         * click time, so a listener setter called after build() still changes what the built popup
         * calls.
         */
        public PhotoEditPopup build() {
            final PhotoEditPopup popup = new PhotoEditPopup(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.photo_edit_popu_layout, null);
            popup.setContentView(view);

            // The fade to alpha 0.7 and the dim flag take effect when build() runs, before the
            // popup is shown, and only the dismiss listener below undoes them.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //恢复透明度
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    // Resets alpha to 1 whatever it was before build() lowered it.
                    lp.alpha = 1f;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    activity.getWindow().setAttributes(lp);
                }
            });

            //  设置
            popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            // 设置动画
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(false);
            // Focusable with outside touches off; the animation style applies when the popup is
            // shown and hidden.
            popup.setFocusable(true);
            popup.setAnimationStyle(R.style.popuShowStyle);

            LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
            TextView editBtn = (TextView) view.findViewById(R.id.photo_edit_btn);
            TextView deleteBtn = (TextView) view.findViewById(R.id.photo_delete_btn);
            TextView addBtn = (TextView) view.findViewById(R.id.photo_add_btn);
            TextView refreshBtn = (TextView) view.findViewById(R.id.photo_refresh_btn);

            // GONE, unlike INVISIBLE, takes no space, so hidden buttons leave no blank slot.
            editBtn.setVisibility(showEditBtn ? View.VISIBLE : View.GONE);
            deleteBtn.setVisibility(showDeleteBtn ? View.VISIBLE : View.GONE);
            addBtn.setVisibility(showAddBtn ? View.VISIBLE : View.GONE);
            refreshBtn.setVisibility(showRefreshBtn ?View.VISIBLE : View.GONE);

            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is closed before the listener runs, and the tapped view is passed
                    // on.
                    popup.dismiss();
                    if (editListener != null) {
                        editListener.onEditBtnClick(view);
                    }
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order as edit: close first, then notify if a listener is set.
                    popup.dismiss();
                    if(deleteListener != null){
                        deleteListener.onDeleteClick(view);
                    }

                }
            });

            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close first, then pass the tapped view to the add listener if one is set.
                    popup.dismiss();
                    if (addListener != null) {
                        addListener.onAddBtnClick(view);
                    }
                }
            });

            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close first, then pass the tapped view to the refresh listener if one is
                    // set.
                    popup.dismiss();
                    if (refreshListener != null) {
                        refreshListener.onRefreshClick(view);
                    }
                }
            });

            return popup;
        }
    }

    /**
     * Each button has its own single-method interface, so each can be given its own lambda or
     * anonymous class.
     */
    public interface PhotoEditListener {
        /**
         * 编辑按钮被点击
         */
        void onEditBtnClick(View view);
    }

    public interface PhotoDeleteListener{
        /**
         *  删除按钮被点击
         */
        void onDeleteClick (View view);
    }

    public interface PhotoAddListener {
        /**
         *  添加作品按钮被点击
         */
        void onAddBtnClick(View view);
    }

    public interface PhotoRefreshListener {
        /**
         * 刷新按钮被点击
         */
        void onRefreshClick(View view);
    }
}
