/*
 * Popup list of home screening options, each a ScreeningBean holding a fixed key, a display title
 * and a selected flag. The constructor builds the options from a string-array resource, pairing
 * indexes 0 to 3 with the keys "class", "mexue", "grade" and "school", with the first one selected
 * at the start. show sets a top margin on the content and attaches the popup to the decor view,
 * retrying once after DELAYMIKKIS if the window is not active. A row tap closes the popup, reports
 * the option and moves the selected flag to that option. getCurrentScreeing reads the flag back.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.ScreeningBean;
import com.belneren.mexue.widget.PopuListView;

public class HomeScreeningPopu extends BasePopuWindow  {
    private IListener listener;

    public interface IListener{
        public void onItemClicked(ScreeningBean screening);
    }
    private View layoutContent;
    private PopuListView listview;
    private HomeScreeningPopuAdapter mAdapter;
    public HomeScreeningPopu(Context context, IListener listener) {
        super(context, R.layout.home_screening_popu);
        this.listener = listener;
        listview = (PopuListView) view.findViewById(R.id.listview);
        layoutContent = view.findViewById(R.id.layout_content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                superDismiss();
            }
        });
        mAdapter = new HomeScreeningPopuAdapter(context);
        // The array order decides the keys: entry i gets the key from case i. An entry past index
        // 3 matches no case, so null is added for it.
        String[] screeingArr = context.getResources().getStringArray(R.array.home_screeing);
        for (int i = 0; i < screeingArr.length; i++){
            ScreeningBean screening = null;
            switch (i){
                case 0:
                    screening = new ScreeningBean("class", screeingArr[i], true);
                    break;
                case 1:
                    screening = new ScreeningBean("mexue", screeingArr[i], false);
                    break;
                case 2:
                    screening = new ScreeningBean("grade", screeingArr[i], false);
                    break;
                case 3:
                    screening = new ScreeningBean("school", screeingArr[i], false);
                    break;
            }
            // Items go straight into the adapter's backing list before the adapter is attached to
            // the list view, so the first layout already sees all of them.
            mAdapter.getList().add(screening);
        }
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                superDismiss();
                // The listener comes from the constructor or setListener, and it must be non-null
                // when a row is tapped.
                HomeScreeningPopu.this.listener.onItemClicked(mAdapter.getItem(position));
                // Only the tapped row stays selected. No refresh is issued because the popup is
                // already closed.
                for (int i = 0; i < mAdapter.getCount(); i++){
                    if (position == i){
                        mAdapter.getItem(i).setSeceted(true);
                    }else {
                        mAdapter.getItem(i).setSeceted(false);
                    }
                }
            }
        });
    }

    public void show(View v, int margin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
        // The margin is applied as a top margin; the cast requires the content's parent to be a
        // LinearLayout.
        layoutParams.topMargin = margin;
        layoutContent.setLayoutParams(layoutParams);

        if (((Activity) mContext).getWindow().isActive()) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Activity) mContext).getWindow().isActive()) {
                        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            }, DELAYMIKKIS);
        }
    }

    public void setListener(IListener listener){
        this.listener = listener;
    }

    public void superDismiss(){
        super.dismiss();
    }

    public HomeScreeningPopuAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the first selected option. If none is flagged, a new "class" option with the default
     * title is returned, and it is not added to the list.
     */
    public ScreeningBean getCurrentScreeing(){
        for (int i = 0; i < mAdapter.getCount(); i++){
            if (mAdapter.getItem(i).isSeceted()){
                return mAdapter.getItem(i);
            }
        }
        ScreeningBean defaust = new ScreeningBean("class", mContext.getResources().getString(R.string.home_screeing_defaust), true);
        return defaust;
    }
}
