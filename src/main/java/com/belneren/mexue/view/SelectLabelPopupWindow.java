package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.adapter.growup.LabelAdapter;
import com.belneren.mexue.main.GrowUpOfParent;
import com.belneren.mexue.model.growup.TagGroupList;

import java.util.List;

/**
 * @Description 筛选标签弹出框
 */
public class SelectLabelPopupWindow extends PopupWindow {
    private ListView label_list;
    private TextView tag_all;
    private View mMenuView;
    public LabelAdapter labelAdapter;
    /**
     * The three fragment arguments go straight to LabelAdapter. Passing hairfrag hides the "all
     * tags" row, and the click handler for that row acts only on mFrag or childrenFrag.
     */
    public SelectLabelPopupWindow(final Activity context,List<TagGroupList> list, final GrowUpOfParent mFrag, final HairGrowth hairfrag,final ChildrenGrowUp childrenFrag) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 提示内容
        mMenuView = inflater.inflate(R.layout.label_list, null);
        label_list = (ListView) mMenuView.findViewById(R.id.label_list);
        tag_all = (TextView)mMenuView.findViewById(R.id.label_all);
        labelAdapter = new LabelAdapter(context, list, mFrag,hairfrag,childrenFrag);
        label_list.setAdapter(labelAdapter);
        if (hairfrag!=null){
            tag_all.setVisibility(View.GONE);
        }else{
            tag_all.setVisibility(View.VISIBLE);
        }
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a non-null background lets outside touches and the back key
        // dismiss the popup.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.LabelPopupAnimation);
        // Black at alpha 100 of 255 dims the screen behind the list.
        ColorDrawable dw = new ColorDrawable(Color.argb(100, 0, 0, 0));
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Despite its name, this holds the left edge of label_pop_layout. A touch released
                // left of that edge dismisses the popup. Returning true consumes every touch on
                // the root view.
                int height = mMenuView.findViewById(R.id.label_pop_layout)
                        .getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        tag_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mFrag wins if both are set. Each path reloads with 0 and "全部标签", then clears its
                // selected tag and position.
                if (mFrag!=null){
                    mFrag.getGrowthData(0, "全部标签");
                    mFrag.clearTag();
                    mFrag.clearTagPostion();
                }else if (childrenFrag!=null){
                    childrenFrag.getGrowthData(0, "全部标签");
                    childrenFrag.clearLabel();
                    childrenFrag.clearPostion();
                }
                dismiss();
            }
        });

    }

    public void setSelection(List<TagGroupList> list, int one , int two) {
        if (null != labelAdapter) {
            labelAdapter.setSelection(list, one, two);
        }
    }
}
