/*
 * Bottom-sheet popup that shows a grid of GrowthNotCompleteNumber items and reports the tapped one
 * to an IListener. show slides the content in at the bottom of the activity window, and dismiss
 * plays a slide-out animation before the window is actually closed through superDismiss. setDate
 * replaces the adapter's items and scrolls back to the last tapped position kept in
 * currentPosition. The context used by show must be an Activity, since it is cast without a check.
 */
package com.belneren.sdk.view;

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

import com.belneren.sdk.R;
import com.belneren.sdk.model.GrowthNotCompleteNumber;

import java.util.List;

public class GrowthHomePopu extends BasePopuWindow {
    private View layoutContent;
    private GridView gridView;
    private ImageView closeBtn;
    private GrowthHomePopuAdapter mAdapter;

    private IListener listener;

    public GrowthHomePopu(final Context context, final IListener listener) {
        super(context, R.layout.growth_home_popu);
        this.listener = listener;

        layoutContent = view.findViewById(R.id.layout_content);
        gridView = (GridView) view.findViewById(R.id.gridView);
        closeBtn = (ImageView) view.findViewById(R.id.close_btn);


        mAdapter = new GrowthHomePopuAdapter(context);

        gridView.setAdapter(mAdapter);




        // Taps on the root view that no child consumes close the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored so that a later setDate scrolls the grid back to this item.
                currentPosition = i;
                // dismiss only starts the out animation, so the selection update and the listener
                // call below still run while the popup is visible.
                dismiss();
                // Leaves exactly one item selected: the tapped one is set true and every other
                // item false.
                for (int j = 0; j < mAdapter.getCount(); j++) {
                    if (i == j) {
                        mAdapter.getItem(j).setSelected(true);
                    } else {
                        mAdapter.getItem(j).setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClicked(mAdapter.getItem(i), i);
                }
            }
        });
    }

    public void show() {
        layoutContent.setVisibility(View.VISIBLE);
        // If the window does not have focus yet, the show is retried once after 600 ms; if it
        // still lacks focus then, nothing is shown.
        if (((Activity) context).getWindow().isActive()) {

            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
            animation.setFillEnabled(true);
            // Fill-after keeps the content at the animation's end position instead of jumping
            // back.
            animation.setFillAfter(true);
            layoutContent.startAnimation(animation);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Activity) context).getWindow().isActive()) {
                        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        layoutContent.startAnimation(animation);
                    }
                }
            }, 600);
        }
    }

    private int currentPosition;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener {
        void onItemClicked(GrowthNotCompleteNumber data, int position);
    }

    @Override
    public void dismiss() {
        // The window is closed only after the out animation ends; callers who need it gone at once
        // use superDismiss.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.actionsheet_out);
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

                // Hides the content first, since fill-after would otherwise keep the final
                // animated frame on screen until the window goes.
                layoutContent.setVisibility(View.INVISIBLE);
                // The real close is posted to the next message loop turn rather than run inside
                // the animation callback, and any exception it throws is ignored.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            superDismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
        layoutContent.startAnimation(animation);
    }

    public void superDismiss() {
        super.dismiss();
    }

    /**
     * Copies the given items into the adapter's own list; a null list throws on addAll.
     */
    public void setDate(List<com.belneren.sdk.model.GrowthNotCompleteNumber> list) {
        mAdapter.getList().clear();
        mAdapter.getList().addAll(list);
        mAdapter.notifyDataSetChanged();
        gridView.requestFocus();
        gridView.setSelection(currentPosition);
    }
}
