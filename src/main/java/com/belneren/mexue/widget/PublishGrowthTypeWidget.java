/*
 * Holds a copied list of type beans and one selected bean, and shows them as a row of pill-shaped
 * labels rebuilt from scratch. setData fills the list and picks the initial selection. Each click
 * replaces the selection and redraws the whole row. The two getters read the current selection,
 * and render writes the selected flag back into the beans. Each pill takes its colours from the
 * colour string in its bean: the selected pill is filled with that colour, and the others are
 * outlined in it.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.main.bean.PublishGrowthTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of growth types to publish under; one of them is selected at a time.
 */
public class PublishGrowthTypeWidget extends LinearLayout {

    /**
     * Holds the caller's bean objects (addAll copies the references, not the beans), so
     * setSelected in render is visible on the caller's beans too.
     */
    private final List<PublishGrowthTypeBean> types = new ArrayList<>();
    private PublishGrowthTypeBean selected;

    public PublishGrowthTypeWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PublishGrowthTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the types and selects the one whose id equals tagId, else the first.
     */
    public void setData(List<PublishGrowthTypeBean> typeList, String tagId) {
        types.clear();
        if (typeList != null) {
            types.addAll(typeList);
        }
        selected = null;
        // The loop does not stop at the first match, so with duplicate ids the last matching bean
        // is selected. An empty tagId matches nothing.
        for (PublishGrowthTypeBean bean : types) {
            if (!TextUtils.isEmpty(tagId) && tagId.equals(bean.getSectionTagId())) {
                selected = bean;
            }
        }
        // When nothing matches, the first type is selected. With an empty or null list the
        // selection stays null and both getters return "".
        if (selected == null && !types.isEmpty()) {
            selected = types.get(0);
        }
        render();
    }

    private void render() {
        // Every render discards the old labels and builds new ones, so there is no state kept in
        // the views to update.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (final PublishGrowthTypeBean bean : types) {
            // It records the selection in every bean, clearing it on the others.
            bean.setSelected(bean == selected);
            TextView tv = new TextView(getContext());
            tv.setText(bean.getSectionTagName());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
            // Any colour string that Color.parseColor rejects, including null, falls back to a
            // fixed default colour instead of throwing.
            int color = parseColor(bean.getSectionTagNameColor());
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(12 * density);
            // The outline is 1dp wide, in the type's own colour.
            bg.setStroke((int) density, color);
            // The selected pill is filled with its colour and has white text; the others are white
            // with coloured text and outline.
            bg.setColor(bean == selected ? color : Color.WHITE);
            tv.setBackground(bg);
            tv.setTextColor(bean == selected ? Color.WHITE : color);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins((int) (5 * density), 0, (int) (5 * density), 0);
            // A click only changes the selection and redraws the row. Callers learn the choice by
            // calling the getters.
            tv.setOnClickListener(v -> {
                selected = bean;
                render();
            });
            addView(tv, lp);
        }
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.parseColor("#4a90e2");
        }
    }

    public String getSectionTagId() {
        return selected == null ? "" : selected.getSectionTagId();
    }

    public String getSectionTagName() {
        return selected == null ? "" : selected.getSectionTagName();
    }
}
