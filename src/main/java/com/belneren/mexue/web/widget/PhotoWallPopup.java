/*
 * Shows a bottom action sheet with up to four choices chosen by constructor flags, and reports
 * taps through one PhotoWallListener. The constructor gets the inflated layout from the
 * BasePopuWindow superclass, hides unwanted choices and sends clicks from the root view, the
 * content panel and each choice to onClick. show() and dismiss() slide the content panel in and
 * out; dismiss() defers the real close until its animation ends, and dismissDirectly() closes at
 * once. The context must be an Activity, since show() casts it.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.popu.BasePopuWindow;

/**
 * Description：相册弹出框
 */

public class PhotoWallPopup extends BasePopuWindow implements View.OnClickListener {

    private View contentLayout;
    private LinearLayout editBtn;    //编辑
    private LinearLayout deleteBtn;    //  删除
    private LinearLayout addBtn;    //   添加
    private LinearLayout refreshBtn;    //  刷新

    private boolean showEditBtn = false;    //  显示编辑按钮
    private boolean showDeleteBtn = false;   //  显示删除按钮
    private boolean showAddBtn = false;     //  显示添加按钮
    private boolean showRefreshBtn = false;   //  显示刷新按钮

    private PhotoWallListener listener;

    public PhotoWallPopup(Context ctx, boolean showEdit, boolean showDelete, boolean showAdd, boolean showRefresh,
                          PhotoWallListener listener) {
        super(ctx, R.layout.growth_photo_wall_popu);
        this.listener = listener;
        // view and mContext come from the superclass; the cast requires layout_content to be a
        // LinearLayout.
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        editBtn = (LinearLayout) view.findViewById(R.id.photo_edit_btn);
        deleteBtn = (LinearLayout) view.findViewById(R.id.photo_delete_btn);
        addBtn = (LinearLayout) view.findViewById(R.id.photo_add_btn);
        refreshBtn = (LinearLayout) view.findViewById(R.id.photo_refresh_btn);
        showEditBtn = showEdit;
        showDeleteBtn = showDelete;
        showAddBtn = showAdd;
        showRefreshBtn = showRefresh;

        // Visibility is decided once here; the stored flags do not change it later.
        if (showEdit) {
            editBtn.setVisibility(View.VISIBLE);
        } else {
            editBtn.setVisibility(View.GONE);
        }

        if (showDelete) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        if (showAdd) {
            addBtn.setVisibility(View.VISIBLE);
        } else {
            addBtn.setVisibility(View.GONE);
        }

        if (showRefresh) {
            refreshBtn.setVisibility(View.VISIBLE);
        } else {
            refreshBtn.setVisibility(View.GONE);
        }

        // Giving the content panel a listener makes it clickable, so taps on the panel's
        // background are consumed there and onClick ignores them instead of treating them as taps
        // on the root.
        view.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);

    }

    /**
     * Shows at once only if the activity window is active; otherwise it retries once after 600 ms,
     * and if the window is still inactive the sheet is never shown and no caller is told.
     */
    public void show() {
        if (((Activity) mContext).getWindow().isActive()) {
            // Anchored to the bottom of the decor view; fill-after keeps the panel at the
            // animation's end position.
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.startAnimation(animation);
        } else {
            // new Handler() binds to the calling thread's looper, so show() must be called on a
            // thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Activity) mContext).getWindow().isActive()) {
                        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        contentLayout.setVisibility(View.VISIBLE);
                        contentLayout.startAnimation(animation);
                    }
                }
            }, 600);

        }

    }

    /**
     *  更新监听器
     * @param listener
     */
    public void setListener (PhotoWallListener listener) {
        this.listener = listener;
    }

    /**
     * Does not close immediately: it slides the panel out, hides it when the animation ends, then
     * posts dismissDirectly so the close runs after the animation callback returns.
     */
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_out);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                // INVISIBLE keeps the panel out of sight between the animation's end and the
                // posted close.
                contentLayout.setVisibility(View.INVISIBLE);

                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the close is caught and dropped.
                        try {
                            dismissDirectly();
                        } catch (Exception e) {

                        }
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {

            }

            @Override
            public void onAnimationStart(Animation paramAnimation) {

            }
        });
        contentLayout.startAnimation(animation);
    }

    /**
     * Skips the slide-out and calls the superclass dismiss at once; dismiss() reaches this only
     * after its animation.
     */
    public void dismissDirectly() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // A tap on a view with the container id counts as a blank-area tap, a tap on the content
        // panel is ignored, and any other view (one of the four choices) goes to onItemClick.
        // Because dismiss() animates, the sheet is still on screen while the listener runs.
        if (view.getId() == R.id.container) {
            dismiss();
            if (listener != null)
                listener.onBlankClick();
        } else if (view.getId() != R.id.layout_content) {
            dismiss();
            if (listener != null)
                listener.onItemClick(view);
        }
    }

    /**
     * One listener serves all four choices; onItemClick receives the tapped choice, so callers
     * tell them apart by its id.
     */
    public interface PhotoWallListener {
        /**
         * 按钮被点击时调用
         *
         * @param view
         */
        void onItemClick(View view);


        /**
         * 空白位置点击
         */
        void onBlankClick();
    }

}
