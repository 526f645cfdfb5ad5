/*
 * Shows the six grades of the math breakthrough as image rows, each drawn in an open or closed
 * state, and opens the knowledge point list for a tapped grade. The open states arrive as a JSON
 * string in the launching intent and are parsed in onCreate into openCheckpointResult. initData
 * then copies them by index onto fixed grade items, and initView attaches the adapter. The title's
 * right button opens the rules page, whose url comes from the same parsed result.
 */
package com.belneren.mexue.mmath;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.math.BreakThroughItem;
import com.belneren.mexue.model.math.IsOpenScene;
import com.belneren.mexue.model.math.OpenCheckpointResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BreakThroughListActivity extends BaseActivity {
	private LayoutInflater layoutInflater;
	private ArrayList<BreakThroughItem> mList;
	/**
	 * This default instance stays in place when parsing throws a JSON exception; the checks in
	 * initData and onClick cover a null result from Gson.
	 */
	private OpenCheckpointResult openCheckpointResult = new OpenCheckpointResult();
	private String[] gradeArray = { "一", "二", "三", "四", "五", "六" };

	/**
	 * Static overload with its own parameters, so the no-argument getIntent() in onCreate still
	 * returns the launching intent.
	 */
	public static Intent getIntent(Context context, String jsonValue) {
		Intent intent = new Intent(context, BreakThroughListActivity.class);
		intent.putExtra("jsonValue", jsonValue);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_break_through_list);

		layoutInflater = LayoutInflater.from(this);
		String jsonValue = getIntent().getStringExtra("jsonValue");
		try {
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(jsonValue));
			openCheckpointResult = (OpenCheckpointResult) gson.fromJson(reader, OpenCheckpointResult.class);
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}

		// initData must run first, because the adapter set in initView reads mList in getCount.
		initData();
		initView();
	}

	private void initView() {

		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("米算大冲关");
		title_name.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView rightTv = (TextView) findViewById(R.id.title_right_tv);
		rightTv.setText("米算规则");
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new UIAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIAdapter adapter = (UIAdapter) parent.getAdapter();
				BreakThroughItem item = adapter.getItem(position);
				Intent intent = new Intent(BreakThroughListActivity.this, BreakThroughItemActivity.class);
				// The grade id is passed as a string, so 13 becomes "13". BreakThroughItemActivity
				// sends it as its grade parameter and uses the grade name as its title.
				intent.putExtra("gradeId", String.valueOf(item.getGradeId()));
				intent.putExtra("gradeName",item.getGradeName());
				startActivity(intent);
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("grade", gradeArray[position]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initData() {
		ArrayList<BreakThroughItem> list = new ArrayList<BreakThroughItem>();
		// Ids 11 to 16 follow grades one to six in list order. Each item carries its own open and
		// closed image resources.
		list.add(new BreakThroughItem(11, "一年级", R.drawable.ms_passthrough_state_open_0, R.drawable.ms_passthrough_state_close_0));
		list.add(new BreakThroughItem(12, "二年级", R.drawable.ms_passthrough_state_open_1, R.drawable.ms_passthrough_state_close_1));
		list.add(new BreakThroughItem(13, "三年级", R.drawable.ms_passthrough_state_open_2, R.drawable.ms_passthrough_state_close_2));
		list.add(new BreakThroughItem(14, "四年级", R.drawable.ms_passthrough_state_open_3, R.drawable.ms_passthrough_state_close_3));
		list.add(new BreakThroughItem(15, "五年级", R.drawable.ms_passthrough_state_open_4, R.drawable.ms_passthrough_state_close_4));
		list.add(new BreakThroughItem(16, "六年级", R.drawable.ms_passthrough_state_open_5, R.drawable.ms_passthrough_state_close_5));
		
		if(openCheckpointResult!=null){
			List<IsOpenScene> result = openCheckpointResult.getResult();
			int size = result.size();
			// Result entry i sets the open state of grade item i, so the server list is expected
			// in grade order with no more than six entries.
			for (int index = 0; index < size; index++) {
				list.get(index).setOpenScene(result.get(index).isOpenScene());
			}
		}
		mList = list;
	}

	private class UIAdapter extends BaseAdapter {


		public int getCount() {
			return mList.size();
		}

		public BreakThroughItem getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.item_break_through, parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BreakThroughItem item = getItem(position);
			// Open items show their open image and the rest show the closed one. The holder caches
			// the ImageView, so findViewById runs once per inflated row.
			holder.imageView.setImageResource(item.isOpenScene() ? item.getOpenSceneBackgournd() : item.getCloseSceneBackgournd());
			return convertView;
		}
	}

	static class ViewHolder {
		public ImageView imageView;
	}

	public void onClick(View v) {
		// super.onClick runs first, and then this class handles its own title buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.title_right_tv:
			if (openCheckpointResult != null) {
				// Opens the rules url from the parsed result in a web view titled with the rules
				// label.
				WebViewLauncher.of(this).setUrl(openCheckpointResult.getUrl()).setTitleName("米算规则").startCommonActivity();
			}
			break;

		default:
			break;
		}
	}
}
