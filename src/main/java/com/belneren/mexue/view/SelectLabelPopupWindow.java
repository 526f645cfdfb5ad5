/*
 * Full-width popup listing labels for filtering, built in one of two ways. The tag-group
 * constructor hands rows to a LabelAdapter that works with whichever host screen is passed, and
 * adds an all-labels row that resets that host. The Label constructor shows a plain list whose row
 * clicks go to the caller's listener. Both finish in initWindow, which sets the window options and
 * closes the popup on taps left of the label panel, and setSelection has effect only on a popup
 * from the first constructor.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.adapter.growup.LabelAdapter;
import com.belneren.mexue.main.GrowUpOfParent;
import com.belneren.mexue.model.growup.Label;
import com.belneren.mexue.model.growup.TagGroupList;

import java.util.List;

/**
 * @Description 筛选标签弹出框
 */
public class SelectLabelPopupWindow extends PopupWindow {
    private ListView label_list;
    private TextView tag_all;
    private View mMenuView;
    /**
     * Only the tag-group constructor sets this. It stays null for the Label list, which
     * setSelection checks for.
     */
    public LabelAdapter labelAdapter;
    public SelectLabelPopupWindow(final Activity context,List<TagGroupList> list, final GrowUpOfParent mFrag, final HairGrowth hairfrag,final ChildrenGrowUp childrenFrag) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 提示内容
        mMenuView = inflater.inflate(R.layout.label_list, null);
        label_list = (ListView) mMenuView.findViewById(R.id.label_list);
        tag_all = (TextView)mMenuView.findViewById(R.id.label_all);
        // The adapter receives all three host references and handles row clicks itself, unlike the
        // second constructor.
        labelAdapter = new LabelAdapter(context, list, mFrag,hairfrag,childrenFrag);
        label_list.setAdapter(labelAdapter);
        // The all-labels row appears only when no HairGrowth host is given; its click handler
        // below covers just the other two hosts.
        if (hairfrag!=null){
            tag_all.setVisibility(View.GONE);
        }else{
            tag_all.setVisibility(View.VISIBLE);
        }
        initWindow();

        tag_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the filter on the first non-null host: it reloads from index 0 with the
                // all-labels title, then clears tag and position state. The popup closes in either
                // case.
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

    /**
     * The older teachers' label list: one row a label, the chosen one (isSelect) in blue; a click on
     * a row goes to itemsOnClick. A selection other than -1 scrolls the list to that row.
     */
    public SelectLabelPopupWindow(final Activity context, AdapterView.OnItemClickListener itemsOnClick, List<Label> list, int selection) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.label_list, null);
        label_list = (ListView) mMenuView.findViewById(R.id.label_list);
        tag_all = (TextView)mMenuView.findViewById(R.id.label_all);
        label_list.setAdapter(new ArrayAdapter<Label>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because simple_list_item_1's root is a TextView. Row text comes
                // from getLabelName rather than the item's toString.
                TextView labelText = (TextView) super.getView(position, convertView, parent);
                Label label = getItem(position);
                labelText.setText(label.getLabelName());
                labelText.setTextColor(label.isSelect() ? Color.argb(255, 97, 203, 245)
                        : Color.argb(255, 102, 102, 102));
                return labelText;
            }
        });
        // The popup does nothing itself on a row click; closing it and updating isSelect are left
        // to itemsOnClick.
        label_list.setOnItemClickListener(itemsOnClick);
        if (selection != -1) {
            label_list.setSelection(selection);
        }
        tag_all.setVisibility(View.GONE);
        initWindow();
    }

    /**
     * Window setup shared by both constructors: full width, content height, focusable, and a
     * translucent black background at alpha 100 of 255.
     */
    private void initWindow() {
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.LabelPopupAnimation);
        ColorDrawable dw = new ColorDrawable(Color.argb(100, 0, 0, 0));
        this.setBackgroundDrawable(dw);

        // An ACTION_UP on the root view left of label_pop_layout's left edge, held in the local
        // named height, closes the popup. Returning true consumes every touch that reaches the
        // root.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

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
    }

    /**
     * Passes the tag-group list and the two indices through to LabelAdapter; it does nothing for a
     * popup built by the Label constructor.
     */
    public void setSelection(List<TagGroupList> list, int one , int two) {
        if (null != labelAdapter) {
            labelAdapter.setSelection(list, one, two);
        }
    }
}
