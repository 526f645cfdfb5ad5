/*
 * Shows a home-header row of notice titles in a ViewFlipper and hides the whole row when there are
 * no notices. setData rebuilds one text view per notice. Tapping one opens the notice list screen
 * and records a statistics event. setFlipping starts or stops the automatic flipping on its own.
 * The two views are bound through HeaderNoticeView_ViewBinding.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.bean.HomeNoticeBean;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.util.StatUtils;

import java.util.List;

/**
 * 通告部分
 */
public class HeaderNoticeView extends BaseView {

    //父容器（根容器）
    @BindView(R.id.inform_container)
    LinearLayout informContainer;
    //    滚动条
    @BindView(R.id.filpper)
    ViewFlipper viewFlipper;

    public HeaderNoticeView(Context context) {
        super(context);
    }

    public HeaderNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_header_notice_view;
    }

    /**
     * A null or empty list hides the notice block. Otherwise each notice becomes one flipper
     * child, replacing the children from earlier calls.
     */
    public void setData(List<HomeNoticeBean> infoList) {
        if (infoList != null) {

            if (infoList.size() == 0) {
                informContainer.setVisibility(View.GONE);
                Log.i("okhttphomefragment", "notice隐藏了");
            } else {
//                先将容器设置为显示状态
                informContainer.setVisibility(View.VISIBLE);
                // Clearing first makes each call replace the previous notices instead of adding to
                // them.
                viewFlipper.removeAllViews();

                for (int i = 0; i < infoList.size(); i++) {
                    // Inflated without a parent, so the text view takes the flipper's default
                    // layout params when it is added.
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_custom, null);

                    //添加子布局到滚动条里
                    viewFlipper.addView(tv);
                    tv.setText(infoList.get(i).getTitle());
                    // The notice bean travels on the view's tag so the click handler can read it
                    // back from the clicked view.
                    tv.setTag(infoList.get(i));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeNoticeBean bean = (HomeNoticeBean) v.getTag();
                            // Every notice opens the same notice list screen, then logs the
                            // configured event "home_Notification".
                            mContext.startActivity(NoticeListActivity.createIntent(mContext));
                            StatUtils.logConfiguredEvent("home_Notification");
                        }
                    });
                }
            }

        } else {
            informContainer.setVisibility(View.GONE);
            Log.i("okhttphomefragment", "notice隐藏了");
        }
    }


    //  控制是否滚动
    public void setFlipping(boolean flipping) {

        // viewFlipper is null after the binding's unbind, and this guard makes the call a no-op
        // then.
        if (viewFlipper == null) {
            return;
        }

        if (flipping) {
            viewFlipper.startFlipping();
        } else {
            viewFlipper.stopFlipping();
        }
    }

    /**
     * Sets the row's visibility directly; a later setData call overrides it from the list.
     */
    public void setNoticeVisibility(int visibility) {
        Log.i("homefragment", "notice隐藏了");
        informContainer.setVisibility(visibility);
    }
}
