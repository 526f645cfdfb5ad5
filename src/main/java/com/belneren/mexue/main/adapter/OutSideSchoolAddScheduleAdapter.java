/*
 * Shows a list of schedule rows, each a map with "week" and "time" strings, and reports taps on a
 * row's image as delete requests. onCreateViewHolder inflates the row layout into a ViewHolder.
 * onInitView casts each list item to a map and hands it to bindHolder, which fills the texts and
 * wires the image's click to onDeleteClicked. onDeleteClicked forwards the position to the
 * listener set through setDeleteListener.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

import java.util.Map;

public class OutSideSchoolAddScheduleAdapter extends BaseAdapter2 {


    public static interface DeleteClickListener{
        void onDeleteClick(int position);
    }

    DeleteClickListener deleteListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        // The cast is unchecked, so an item that is not a Map fails here with a
        // ClassCastException.
        bindHolder(holder, (Map<String, String>) data,position);
    }

    public OutSideSchoolAddScheduleAdapter(Context context) {
        super(context);

    }

    public void setDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void bindHolder(BaseViewHolder holder, Map<String, String> map, int position) {
        // A null row leaves the holder's old texts and click listener in place.
        if(map==null)return;
        if( holder instanceof OutSideSchoolAddScheduleAdapter.ViewHolder){
            ((ViewHolder) holder).weekText.setText(map.get("week"));
            ((ViewHolder) holder).timeText.setText(map.get("time"));
            ((ViewHolder) holder).imageView.setOnClickListener(view -> onDeleteClicked(position,view));
        }
    }


    /**
     * Taps that come before setDeleteListener, or after the listener is set to null, are dropped.
     */
    private void onDeleteClicked(int position, View v) {
        if(deleteListener!=null){
            deleteListener.onDeleteClick(position);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.outside_school_add_schedule_item,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.osasi_week_text)
        TextView weekText;
        @BindView(R.id.osasi_time_text)
        TextView timeText;
        @BindView(R.id.osasi_image)
        ImageView imageView;

         public ViewHolder(View view) {
            super(view);

        }
    }



}
