package com.belneren.sdk.view;

import android.content.Context;

import com.belneren.mexue.web.adapter.GrowthPopupAdapter;
import com.belneren.sdk.model.GrowthNotCompleteNumber;

import java.util.List;

/**
 * The growth book's page numbers in GrowthHomePopu's grid, drawn as
 * com.belneren.mexue.web.adapter.GrowthPopupAdapter draws them.
 */
public class GrowthHomePopuAdapter extends GrowthPopupAdapter {

    public GrowthHomePopuAdapter(Context context) {
        super(context);
    }

    /** The page number at position; the list holds only those that GrowthHomePopu gives it. */
    @Override
    public GrowthNotCompleteNumber getItem(int position) {
        return (GrowthNotCompleteNumber) getNumberItem(position);
    }

    public List<com.belneren.mexue.web.bean.GrowthNotCompleteNumber> getList() {
        return getNumbers();
    }
}
