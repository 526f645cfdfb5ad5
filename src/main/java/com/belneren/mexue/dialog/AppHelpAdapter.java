/*
 * Feeds a list view with numbered question-and-answer rows taken from two parallel string arrays.
 * Each new row is inflated from a layout, and its three text views are cached in a holder stored
 * as the view's tag, so recycled rows skip the lookups.
 */
package com.belneren.mexue.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;

public class AppHelpAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] questions;
    private String[] answers;

    /**
     * The arrays are read by the same index, so answers must hold at least as many entries as
     * questions, or getView throws for the later rows.
     */
    public AppHelpAdapter(Context context, String[] questions, String[] answers) {
        this.inflater = LayoutInflater.from(context);
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        // A null or empty questions array gives zero rows, so getView is never asked to index it.
        if (questions != null && questions.length > 0) {
            return questions.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means nothing is being recycled, so a row and its holder are built;
        // otherwise the holder is read back from the recycled view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_use_help, null);
            holder.orderView = (TextView) view.findViewById(R.id.tv_order);
            holder.askView = (TextView) view.findViewById(R.id.tv_ask);
            holder.answerView = (TextView) view.findViewById(R.id.tv_answer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Positions start at zero, so the first row shows "1".
        holder.orderView.setText("" + (i + 1));
        holder.askView.setText(questions[i]);
        holder.answerView.setText(answers[i]);
        return view;
    }

    private class ViewHolder {
        TextView orderView;
        TextView askView;
        TextView answerView;
    }

}
