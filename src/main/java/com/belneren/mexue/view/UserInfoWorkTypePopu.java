/*
 * Shows a bottom sheet with a grid of work-type choices, slides it in and out with animations, and
 * reports the picked item to a listener. setData fills the grid adapter, show places the sheet at
 * the bottom of the Activity window, and a tap on a grid cell or on the surrounding root view
 * calls dismiss, which animates out before the real close. The position field links successive
 * clicks: it records the last selected index so that item's select flag can be cleared before the
 * new one is set.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.UserInfoWorkTypeBean;
import com.belneren.sdk.view.BasePopuWindow;
import com.belneren.sdk.view.UserInfoWorkTypeAdapter;

import java.util.List;

public class UserInfoWorkTypePopu extends BasePopuWindow {
    private GridView mGridGiew;
    private View layoutContent;
    private UserInfoWorkTypeAdapter mAdapter;
    /**
     * Index of the item currently flagged as selected; it starts at 0, so the first click clears
     * the flag on item 0.
     */
    private int position;
    public interface OnItemTypeClickListener {
        void onItemClicked(int position, UserInfoWorkTypeBean bean);
    }
    private OnItemTypeClickListener listener;

    public UserInfoWorkTypePopu(final Context context,final OnItemTypeClickListener listener) {
        super(context,R.layout.user_info_work_type_popu);
        this.listener=listener;
        layoutContent=view.findViewById(R.id.layout_content);
        mGridGiew= (GridView) view.findViewById(R.id.mGridGiew);
        mAdapter=new UserInfoWorkTypeAdapter(context);
        mGridGiew.setAdapter(mAdapter);
        // Taps on the root view outside the grid close the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGridGiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss only starts the slide-out animation, so the selection update and
                // callback below run at once, before the window is actually closed.
                dismiss();
                // This checks the current listener, so the selection only moves when one is set.
                if (null!=UserInfoWorkTypePopu.this.listener) {
                    // Example: with item 2 selected and item 5 tapped, item 2 is unflagged,
                    // position becomes 5, item 5 is flagged, and the listener receives 5 and that
                    // bean.
                    mAdapter.getItem(UserInfoWorkTypePopu.this.position).setSelect(false);
                    UserInfoWorkTypePopu.this.position=position;
                    mAdapter.getItem(position).setSelect(true);
                    UserInfoWorkTypePopu.this.listener.onItemClicked(position,mAdapter.getItem(position));
                }
            }
        });
    }

    public void setData(List<UserInfoWorkTypeBean> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The context must be an Activity, since it is cast to one to reach its window. If the window
     * is not yet active, the show is retried once after 600 ms and skipped if it is still
     * inactive.
     */
    public void show() {
        layoutContent.setVisibility(View.VISIBLE);
        if(((Activity) context).getWindow().isActive()){
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation motionInAnim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
            // Fill-after keeps the content at the animation's end position instead of snapping
            // back.
            motionInAnim.setFillEnabled(true);
            motionInAnim.setFillAfter(true);
            layoutContent.startAnimation(motionInAnim);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(((Activity) context).getWindow().isActive()){
                        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        Animation motionInAnim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
                        motionInAnim.setFillEnabled(true);
                        motionInAnim.setFillAfter(true);
                        layoutContent.startAnimation(motionInAnim);
                    }
                }
            },600);
        }
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void dismiss() {
        // Overrides the plain close so the sheet first plays the slide-out animation; the window
        // is closed only in onAnimationEnd.
        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_out);
        outAnim.setFillEnabled(true);
        outAnim.setFillAfter(true);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                layoutContent.setVisibility(View.INVISIBLE);
                // The close is posted to run on a later pass of the message loop rather than
                // inside the animation callback.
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
        layoutContent.startAnimation(outAnim);
    }

    /**
     * Closes the window at once through the base class, skipping the slide-out animation.
     */
    public void superDismiss(){
        super.dismiss();
    }
}
