/*
 * Shows a bottom-anchored grid picker of growth-record items, built on BasePopuWindow, which
 * supplies the inflated view and mContext. Showing and hiding are both animated on the inner
 * content layout. show slides the content in once the host activity's window is active. dismiss
 * plays the out animation first and only then removes the window through dismissPopup. A grid
 * click marks exactly one item as selected, starts the dismissal and reports the item to the
 * listener. setItems replaces the adapter data and scrolls back to the last chosen index.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.adapter.GrowthPopupAdapter;
import com.belneren.mexue.web.bean.GrowthNotCompleteNumber;
import com.belneren.mexue.widget.popu.BasePopuWindow;

import java.util.List;

/**
 * 成长记录首页选择器
 */
public class GrowthHomePopuWindow extends BasePopuWindow {

    /**
     * 事件回调接口
     */
    public interface OnItemSelectedListener {
        public void onItemSelected(GrowthNotCompleteNumber itemSelected, int position);
    }

    private View contentLayout;
    private GridView gridView;
    private GrowthPopupAdapter adapter;
    private ImageView closeButton;
    private OnItemSelectedListener listener;
    /**
     * Index of the last clicked grid item. It is 0 until a click occurs and is reused by setItems
     * to restore the grid selection.
     */
    private int selectedIndex;

    public GrowthHomePopuWindow(Context context, OnItemSelectedListener listener) {
        super(context,R.layout.growth_home_popu);

        this.listener = listener;
        contentLayout = view.findViewById(R.id.layout_content);
        gridView = (GridView) view.findViewById(R.id.gridView);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        adapter = new GrowthPopupAdapter(context);
        gridView.setAdapter(adapter);

        // A tap on the root view, outside the content, closes the picker through the animated
        // dismiss.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dismiss animation starts before the selection flags are updated. The loop
                // sets selected to true only for the clicked position and false for every other
                // item. For example, a click on position 2 of 4 leaves items 0, 1 and 3
                // unselected.
                selectedIndex = position;
                dismiss();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (position == i) {
                        adapter.getNumberItem(i).setSelected(true);
                    } else {
                        adapter.getNumberItem(i).setSelected(false);
                    }
                }

                adapter.notifyDataSetChanged();
                // The listener may be null, for example when the constructor received null and
                // setListener was never called; in that case the click only updates the selection.
                if (listener != null) {
                    listener.onItemSelected(adapter.getNumberItem(position), position);
                }
            }
        });
    }

    public void show() {
        contentLayout.setVisibility(View.VISIBLE);
        // mContext must be an Activity, because it is cast here. If its window is not active yet,
        // showing is retried once, 600 ms later, and skipped if the window is still inactive.
        if ((((Activity) mContext).getWindow().isActive())) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
            // Fill-after keeps the content at the animation's end state instead of snapping back
            // when the animation finishes.
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            contentLayout.startAnimation(animation);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((((Activity) mContext).getWindow().isActive())) {
                        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        contentLayout.startAnimation(animation);
                    }
                }
            }, 600);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Overrides PopupWindow.dismiss so that every close path, including the background tap,
        // the close button and a grid click, animates out first.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_out);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content is hidden before the window is removed, so it does not reappear
                // between the end of the animation and the actual dismissal.
                contentLayout.setVisibility(View.INVISIBLE);
                // The real dismissal is posted to a later message instead of running inside the
                // animation callback. Any exception it throws is ignored.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dismissPopup();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
        contentLayout.startAnimation(animation);
    }

    /**
     * Closes the window immediately through PopupWindow.dismiss, with no animation; the animated
     * dismiss ends by calling this method.
     */
    public void dismissPopup() {
        super.dismiss();
    }

    public void setItems(List<GrowthNotCompleteNumber> items) {
        // Clears and refills the adapter's own list rather than swapping lists. Passing null would
        // make addAll throw.
        adapter.getNumbers().clear();
        adapter.getNumbers().addAll(items);
        adapter.notifyDataSetChanged();
        gridView.requestFocus();
        // Restores the grid position of the last clicked item, which may exceed the new item count
        // if the list has shrunk.
        gridView.setSelection(selectedIndex);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
