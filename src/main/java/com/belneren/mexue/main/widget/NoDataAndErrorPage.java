/*
 * Full-screen placeholder that stacks three pages in one FrameLayout: no network, empty home data
 * and empty growth data. The constructor inflates and adds all three as hidden.
 * setViewNoDataVisible then shows this frame and exactly one page for a known type. Only the
 * no-network page has a reload button, and it forwards taps to the listener set through
 * setListenerAdapter.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * 没有网络页面和我的家中没有数据页面
 */
public class NoDataAndErrorPage extends FrameLayout{
    /**
     * Values accepted by setViewNoDataVisible; any other value shows the frame but leaves each
     * page's visibility as it was.
     */
    public static final int TYPE_NO_NETWORK = 0;
    public static final int TYPE_MY_HOME_NO_DATA = 1;
    public static final int TYPE_GROWUP_NO_DATA = 2;//成长为空的时候页面
    private View  myHomeNoDataView;
    private View  noNetworkView;
    private View  growupNoDataView;
    private Context context;
    /**
     * One match-parent params object, passed to addView for all three pages.
     */
    private FrameLayout.LayoutParams fullScreenParams;
    private Button reloadButton;
    /**
     * Read at click time, so it can be set or replaced after the page is built; while it is null,
     * reload taps do nothing.
     */
    public OnReloadListener listener;

    public NoDataAndErrorPage(Context context){
        super(context);
        this.context = context;
        this.fullScreenParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initViews();
    }

    /**
     * Pages are added in the order home, growth, network, so the network page is last and draws
     * over the others if several are visible.
     */
    private void initViews(){
        if(myHomeNoDataView == null){
            myHomeNoDataView = View.inflate(context,R.layout.my_home_pager_no_data, null);
            myHomeNoDataView.setVisibility(View.GONE);
            addView(myHomeNoDataView, fullScreenParams);
        }
        if (growupNoDataView == null) {
            growupNoDataView = View.inflate(context, R.layout.growup_no_data, null);
            growupNoDataView.setVisibility(View.GONE);
            addView(growupNoDataView, fullScreenParams);
        }
        if (noNetworkView == null) {
            noNetworkView = View.inflate(context, R.layout.no_network, null);
            noNetworkView.setVisibility(View.GONE);
            addView(noNetworkView, fullScreenParams);
            // Only the no-network page gets a reload action.
            bindReloadButton(noNetworkView);
        }
    }

    /*
    成长为空页面提示词
     */
    public void showGrowupEmptyHint() {
        // Changes only the growth page's text and image and does not make it visible, so pair it
        // with setViewNoDataVisible(TYPE_GROWUP_NO_DATA).
        if (growupNoDataView != null) {
            TextView tvEmptyHint1 = (TextView) growupNoDataView.findViewById(R.id.tv_empty_hint1);
            tvEmptyHint1.setText(R.string.please_wait);
            growupNoDataView.findViewById(R.id.tv_empty_hint2).setVisibility(View.GONE);
            ImageView ivEmptyImage = (ImageView) growupNoDataView.findViewById(R.id.iv_empty_image);
            ivEmptyImage.setImageResource(R.drawable.grow_default_grade_school);
        }
    }

    /**
     * show the page of the given type and hide the other pages.
     * @param type
     */
    public void setViewNoDataVisible(int type){
        // The frame itself is shown before a page is picked, so it stays visible even for an
        // unknown type.
        this.setVisibility(View.VISIBLE);
        switch (type){
            case TYPE_NO_NETWORK:noNetworkView.setVisibility(View.VISIBLE);
                myHomeNoDataView.setVisibility(View.GONE);
                growupNoDataView.setVisibility(View.GONE);
                break;
            case TYPE_MY_HOME_NO_DATA: noNetworkView.setVisibility(View.GONE);
                myHomeNoDataView.setVisibility(View.VISIBLE);
                growupNoDataView.setVisibility(View.GONE);
                break;
            case TYPE_GROWUP_NO_DATA: noNetworkView.setVisibility(View.GONE);
                myHomeNoDataView.setVisibility(View.GONE);
                growupNoDataView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindReloadButton(View containerView) {
        if (containerView == null) return;
        reloadButton = (Button) containerView.findViewById(R.id.btn_reload);
        // A layout without btn_reload leaves the page with no reload action instead of failing.
        if (reloadButton == null) return;
        reloadButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
    }

    public void setListenerAdapter(OnReloadListener listener){
        this.listener = listener;
    }
    public interface OnReloadListener{
        void onReload();
    }
}
