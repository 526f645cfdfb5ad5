/*
 * Lists the people who praised an item and shows their count in the title bar. onCreate must run
 * iniData before iniView, because iniView reads the photo value from the launching intent and the
 * praise list that iniData takes from the application object. The back button closes the screen
 * with a slide animation.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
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

public class LikePeoplesActivity extends BaseActivity implements View.OnClickListener{

	private String photopix;
    private List<PraisePeople> praisePeoples;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_peoples);
        iniData();
        iniView();
    }

    

	private void iniData() {
		Intent intent1=getIntent();
        if(intent1!=null){
        	photopix=intent1.getStringExtra("photopix");
        }
        if(TsApplication.getInstance()!=null){
        	praisePeoples=TsApplication.getInstance().getPraisePeop();
        	// The shared list is cleared once taken, so it is handed over a single time and the
        	// application does not keep it.
        	TsApplication.getInstance().setPraisePeop(null);
        }
		
	}



	private void iniView() {
		TextView titleN=(TextView) findViewById(R.id.title_name);
    	TextView backBtn=(TextView)findViewById(R.id.title_return);           
        if(praisePeoples != null){
            // The title is the count followed by the praise string, e.g. three people give "3"
            // plus that text; with no list, the layout's own title stays.
            titleN.setText(new StringBuilder(String.valueOf(praisePeoples.size())).append(getString(R.string.peoples_zan)).toString());
        }
        titleN.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        PeopleParisedAdapter peopleParisedAdapter=new PeopleParisedAdapter(this, praisePeoples, photopix);
        ListView listView=(ListView) findViewById(R.id.listview_like_peoples);
        View listFoot=getLayoutInflater().inflate(R.layout.list_footer_like_peoples, null);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(listFoot);
        listView.setAdapter(peopleParisedAdapter);
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			// Runs right after finish so the closing screen uses the left-to-right slide instead
			// of the default transition.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

}
