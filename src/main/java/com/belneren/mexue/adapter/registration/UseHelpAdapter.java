package com.belneren.mexue.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * 注册帮助：每行一个问题及其回答，asks[i] 对应 answers[i]
 */
public class UseHelpAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] asks;
	private String[] answers;

	public UseHelpAdapter(Context context, String[] asks, String[] answers) {
		this.inflater = LayoutInflater.from(context);
		this.asks = asks;
		this.answers = answers;
	}

	@Override
	public int getCount() {
		return asks == null ? 0 : asks.length;
	}

	@Override
	public Object getItem(int position) {
		return asks[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.use_help_item, parent, false);
			viewHold = new ViewHold();
			viewHold.ask = (TextView) convertView.findViewById(R.id.use_help_ask);
			viewHold.answer = (TextView) convertView.findViewById(R.id.use_help_answer);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.ask.setText(asks[position]);
		viewHold.answer.setText(answers[position]);
		return convertView;
	}

	private static class ViewHold {
		TextView ask;
		TextView answer;
	}
}
