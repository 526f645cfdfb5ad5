/*
 * A home header with a filter icon and a title. Tapping the icon opens a HomeScreeningPopu placed
 * from the icon's on-screen y. Choosing an item that is not already selected is passed to the
 * listener. setTitle keeps the title text and the popup adapter's selected flags in step. The
 * listener must be set before the user taps, because both the item callback and the near-bottom
 * placement call it without checking for null.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.bean.ScreeningBean;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.widget.popu.HomeScreeningPopu;

public class HomeScreeningHeaderView extends BaseView{

    @BindView(R.id.type_logo)
    ImageView typeLogoView;
    @BindView(R.id.type_title)
    TextView typeTitleView;
    @BindView(R.id.screeing_container)
    RelativeLayout screeingContainer;

    private HomeScreeningPopu popu;
    private OnScreeningHeaderListener listener;

    public HomeScreeningHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HomeScreeningHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeScreeningHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_screening_view;
    }

    private void init(final Context context){
        // The popup is created once per view, and its item callback reads the listener field when
        // it fires, not when it is created.
        if (popu == null){
            popu = new HomeScreeningPopu(context, new HomeScreeningPopu.IListener() {
                @Override
                public void onItemClicked(ScreeningBean bean) {
                    // Tapping the already selected item does nothing, so choosing the current
                    // filter again sends no event.
                    if (!bean.isSeceted()){
                        listener.onScreeningHeaderClick(bean);
                    }
                }
            });
        }

        typeLogoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int width = v.getWidth();
                int height = v.getHeight();

                int h = ScreenUtils.getScreenHeight(context);

                int realY = 0;
                // For example, with screen height 1920, status bar 60 and 250 dp = 750 px: y =
                // 1000 gives 1920-1030 = 890, which is at least 750, so realY = 1030. y = 1500
                // gives 390, so realY = 1920-660-60 = 1200 (220 dp = 660) and the listener gets
                // (1500-1200)+30 = 330.
                if (h - (ScreenUtils.getStatusBarHeight(mContext)/2 + y) >= ScreenUtils.dpToPx(context, 250)){
                    realY = y + ScreenUtils.getStatusBarHeight(mContext)/2;
                }else {
                    realY = h - ScreenUtils.dpToPx(context, 220) - ScreenUtils.getStatusBarHeight(mContext);
                    // When the room below the icon is less than 250 dp, the popup is pinned
                    // higher. The listener is told the pixel gap between the icon and that pinned
                    // position, plus half the status bar height.
                    listener.onScreeningHeaderSmool((y - realY) + ScreenUtils.getStatusBarHeight(mContext)/2);
                }
                popu.show(typeLogoView, realY);

                StatUtils.logConfiguredEvent("home_filterButton");
            }
        });
    }

    /**
     * bean must be non-null. Each popup item whose title equals bean's title is marked selected
     * and every other item is cleared, so duplicate titles are all marked.
     */
    public void setTitle(ScreeningBean bean){
        if (typeTitleView != null){
            typeTitleView.setText(bean.getTitle());
        }
        if (popu != null){
            for (int i = 0; i < popu.getAdapter().getCount(); i++) {
                if (bean.getTitle().equals(popu.getAdapter().getItem(i).getTitle())){
                    popu.getAdapter().getItem(i).setSeceted(true);
                }else {
                    popu.getAdapter().getItem(i).setSeceted(false);
                }
            }
            popu.getAdapter().notifyDataSetChanged();

        }
    }

    public interface OnScreeningHeaderListener{
        //点击出现popuwindow  点击选中的item
        void onScreeningHeaderClick(ScreeningBean bean);
        void onScreeningHeaderSmool(int h);
    }

    public void setOnScreeningHeaderListener(OnScreeningHeaderListener listener){
        this.listener = listener;
    }

    public void setScreeingVisibility(int v){
        screeingContainer.setVisibility(v);
    }

    /**
     * This throws if popu is null. It reports whatever the popup tracks as current, which may
     * differ from the selected flags that setTitle sets.
     */
    public ScreeningBean getCurrentScreeing(){
        return popu.getCurrentScreeing();
    }
}
