/*
 * Row holder for a RecyclerView that caches the row's child views by id, so each id is searched in
 * the row only once.
 */
package com.belneren.mexue.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of BaseListAdapter: inflates a row layout and finds its views by id, each looked up once.
 */
public class AdapterViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public AdapterViewHolder(View itemView) {
        super(itemView);
    }

    public static AdapterViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Passing false for attachToRoot uses the parent only for layout params; RecyclerView
        // attaches the row itself.
        return new AdapterViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View findView(int id) {
        // A cached null counts as a miss, so an id that is not in the row is searched for again on
        // every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Returns this so calls can be chained; the view must be a TextView, or the cast throws.
     */
    public AdapterViewHolder setText(String text, int viewId) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public View getItemView() {
        return itemView;
    }
}
