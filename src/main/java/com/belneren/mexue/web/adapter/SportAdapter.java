/*
 * Shows physical test results in a RecyclerView. Each row has a subject name, a measured value and
 * a standard value, and the last two are followed by the unit. Rows are created by
 * inflateViewHolder and filled by bindHolder. setSports swaps the list and redraws, and a null
 * list gives zero rows.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

public class SportAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    List<SportBean> sports = new ArrayList<SportBean>();

    public SportAdapter(Context context, List<SportBean> sports) {
        this.context = context;
        this.sports = sports;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is assumed to be a SportViewHolder, which is true for the ones
        // inflateViewHolder makes.
        bindHolder((SportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setSports(List<SportBean> sports){
        this.sports = sports;
        notifyDataSetChanged();
    }

    public SportViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout_ attributes on the row's root are not
        // applied.
        View view = inflater.inflate(R.layout.physical_top_recyclerview_adapter_items, null);
        return new  SportViewHolder(view);
    }

    public void bindHolder(SportViewHolder holder, int position) {
        SportBean bean = sports.get(position);

        holder.subjectName.setText(emptyIfNull(bean.getName()));
        // The unit is appended as is: value "12" with unit "s" shows "12s", an empty value shows
        // just "s", and a null unit appends the text "null".
        holder.value.setText(emptyIfNull(bean.getValue())+bean.getUnit());
        holder.standard.setText(emptyIfNull(bean.getLevel())+bean.getUnit());
    }
    /**
     * Turns both null and empty into "", so a missing name or value never shows as "null".
     */
    private String emptyIfNull(String value){
        return TextUtils.isEmpty(value)? "": value;
    }

    @Override
    public int getItemCount() {
        return (sports != null) ? sports.size() : 0;
    }

    class  SportViewHolder extends RecyclerView.ViewHolder{
        TextView subjectName;
        TextView standard;
        TextView value;
        public SportViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.physical_items_subject_name);
            value = (TextView) itemView.findViewById(R.id.physical_items_data);
            standard = (TextView) itemView.findViewById(R.id.physical_items_standard_values);
        }
    }
}
