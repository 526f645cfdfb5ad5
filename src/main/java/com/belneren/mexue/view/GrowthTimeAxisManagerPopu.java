/*
 * Shows a white list of term names, each TermBean's getTermYear, in a focusable popup at the
 * bottom of the activity's window. A tap dismisses the popup and then hands the TermBean at the
 * same position to the listener. Row positions match the terms because the names are built from
 * the list in the same order. A touch outside the popup closes it.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belneren.mexue.bean.TermBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms of the growth time axis, listed at the bottom of the screen; the tapped term goes to
 * the listener.
 */
public class GrowthTimeAxisManagerPopu extends PopupWindow {

    public interface IListener {
        void onItemClicked(TermBean bean);
    }

    private final Activity activity;

    public GrowthTimeAxisManagerPopu(Activity activity, final List<TermBean> terms, final IListener listener) {
        super(activity);
        this.activity = activity;
        List<String> names = new ArrayList<String>();
        // A null terms list gives an empty popup, so no tap can reach terms.get.
        if (terms != null) {
            for (TermBean term : terms) {
                names.add(term.getTermYear());
            }
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClicked(terms.get(position));
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void show() {
        // Anchored to the decor view so the popup can be shown from anywhere in the activity;
        // BOTTOM gravity places it along the lower edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
