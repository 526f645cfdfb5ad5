/*
 * Lists the people who praised an item, read from a list held by the application object rather
 * than from the intent. The intent only supplies a "photopix" string for the adapter. Nothing is
 * shown when that list is null, and the title button closes the screen with the slide-right
 * animation.
 */
package com.belneren.mexue.activity.growup;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.growup.PeopleParisedAdapter;
import com.belneren.mexue.model.growup.PraisePeople;

import java.util.List;

/**
 * 点赞人员列表
 */
public class PeoplePraised extends BaseActivity{
	private ListView peopleList;
	private PeopleParisedAdapter peopleParisedAdapter;
	private TextView title_name;
	private TextView back; 
    private TsApplication app;
    private List<PraisePeople> peoplePraiseds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_praised);
		app = (TsApplication) getApplication();
		peoplePraiseds = app.getPraisePeop();
		initView();
		if(peoplePraiseds!=null){
	      peopleParisedAdapter= new PeopleParisedAdapter(PeoplePraised.this, peoplePraiseds, getIntent().getStringExtra("photopix"));
	      peopleList.setAdapter(peopleParisedAdapter);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("已赞");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		peopleList=(ListView) findViewById(R.id.people_praised_list);
		// The activity itself is the click listener; onClick hands each event to BaseActivity
		// first, then handles the title button.
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		default:
			break;
		}
		
	}


	
	
}
