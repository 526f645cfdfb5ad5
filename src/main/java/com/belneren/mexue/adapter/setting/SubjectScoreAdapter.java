/*
 * Lays out RanderListBean entries three to a row, putting each entry's project text and code text
 * into the subject and score views of a column. getCount rounds the list size up to whole rows.
 * getView maps row p to indices 3p, 3p+1 and 3p+2 and blanks any column at or beyond numCount.
 */
package com.belneren.mexue.adapter.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.RanderListBean;

import java.util.List;

public class SubjectScoreAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private int numCount;
	private List<RanderListBean> randLists;
	private Context mContext;
	
	public SubjectScoreAdapter(List<RanderListBean> randLists, Context context){
		this.randLists=randLists;
		this.mContext=context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list leaves numCount at 0 and makes getCount return 0. numCount is fixed here,
		// and getView checks its column indices against this value rather than against the live
		// list size.
		if(randLists!=null){
			numCount=randLists.size();
		}
	}

	// three items per row
	@Override
	public int getCount() {
		// This is ceiling division by 3. For example, 7 entries give 7/3 = 2 with remainder 1, so
		// 3 rows, while 6 entries give exactly 2 rows.
		int count=0;
		if(randLists!=null){
			count =randLists.size()/3;
			int mod=randLists.size()%3;
			if(mod==1 || mod==2){
				count++;
			}
		}
		return count;
	}

	@Override
	public RanderListBean getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectScoreViewHolder holder;
		if(convertView==null){
			holder=new SubjectScoreViewHolder(this);
			convertView=mInflater.inflate(R.layout.subject_score_item, null);
			holder.subjectOne=(TextView) convertView.findViewById(R.id.text_subject_one);
			holder.scoreOne=(TextView) convertView.findViewById(R.id.text_score_one);
			holder.subjectTwo=(TextView) convertView.findViewById(R.id.text_subject_two);
			holder.scoreTwo=(TextView) convertView.findViewById(R.id.text_score_two);
			holder.subjectThree=(TextView) convertView.findViewById(R.id.text_subject_three);
			holder.scoreThree=(TextView) convertView.findViewById(R.id.text_score_three);
			convertView.setTag(holder);
		}else{
			holder = (SubjectScoreViewHolder) convertView.getTag();
		}
		// The first column is always filled, because every counted row starts below the list size.
		// For 7 entries, row 2 reads index 6, then indices 7 and 8 fail the numCount checks and
		// those columns are cleared.
		RanderListBean randerOne=randLists.get((position*3)+0);
		holder.subjectOne.setText(randerOne.getProject());
		holder.scoreOne.setText(randerOne.getCode());
		if(numCount>((position*3)+1)){
			RanderListBean randerTwo=randLists.get((position*3)+1);
			holder.subjectTwo.setText(randerTwo.getProject());
			holder.scoreTwo.setText(randerTwo.getCode());
		}else{
			// Clearing is required because a recycled row may still hold text from a fuller row.
			holder.subjectTwo.setText("");
			holder.scoreTwo.setText("");
		}
		if(numCount>((position*3)+2)){
			RanderListBean randerThree=randLists.get((position*3)+2);
			holder.subjectThree.setText(randerThree.getProject());
			holder.scoreThree.setText(randerThree.getCode());
		}else{
			holder.subjectThree.setText("");
			holder.scoreThree.setText("");
		}
		return convertView;
	}
	
	
}
