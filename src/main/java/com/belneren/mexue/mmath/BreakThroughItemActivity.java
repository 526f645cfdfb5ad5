/*
 * Lists the knowledge points of one grade, grouped under book headers, and opens a tapped point's
 * url in a web view. The grade id and display name come from the launching intent, and the id is
 * sent as the grade parameter of a GET request. On success the books are flattened into one list,
 * with a header row before each book's points. On a request error or a parse failure, the list is
 * hidden and a no-network panel with a reload button is shown instead.
 */
package com.belneren.mexue.mmath;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.math.Book;
import com.belneren.mexue.model.math.GetBreakThroughListResult;
import com.belneren.mexue.model.math.KnowledgePoint;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BreakThroughItemActivity extends BaseActivity {

	/**
	 * Action id for the list request. onSuccess matches it to decide how to parse the response.
	 */
	private static final int GetBreakThroughList = ConstulInfo.ActionNet.GetBreakThroughList.ordinal();
	private ListView mListView;
	private LayoutInflater layoutInflater;
	private View noNetworkInclude;
	private Button reloadBtn;
	private String grade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_break_through_item);

		layoutInflater = LayoutInflater.from(this);
		mListView = (ListView) findViewById(R.id.listView1);
		mListView.setOnItemClickListener(onItemClickListener);

		Intent intent = getIntent();
		String gradeName = intent.getStringExtra("gradeName");

		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(gradeName);
		title_name.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		grade = intent.getStringExtra("gradeId");
		// The loading dialog is closed in both onSuccess and onError.
		ShowDialog.showDialog(this, "parentsList");
		volleyGroupIdsClose(grade);
		noNetworkInclude = findViewById(R.id.include_no_network);

		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		// Repeats the same grade request and shows the loading dialog again.
		case R.id.btn_reload:
			ShowDialog.showDialog(this, "parentsList");
			volleyGroupIdsClose(grade);
			break;

		default:
			break;
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows are disabled through isEnabled, so only knowledge point rows reach this
			// point and supply a url.
			UIAdapter adapter = (UIAdapter) parent.getAdapter();

			WebViewLauncher.of(BreakThroughItemActivity.this).setUrl(adapter.getItem(position).getUrl()).startCommonActivity();
		}
	};

	private void volleyGroupIdsClose(String grade) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getBreakThroughList");
		params.put("grade", grade);
		// The base url comes from the application instance, and the last argument ties the
		// response to GetBreakThroughList.
		rmInstance.get(TsApplication.getAppInstance().getMmathUrl(), params, requestListener, false, 30000, 1, GetBreakThroughList);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		public void onRequest() {
		}

		public void onError(String error, String url, int actionId) {
			ShowDialog.dismissDialog();
			mListView.setVisibility(View.GONE);
			noNetworkInclude.setVisibility(View.VISIBLE);
		}

		public void onSuccess(String response, Map<String, String> responseHeaders, String url, int actionId) {
			ShowDialog.dismissDialog();
			mListView.setVisibility(View.VISIBLE);
			noNetworkInclude.setVisibility(View.GONE);
		
			try {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == GetBreakThroughList) {
					GetBreakThroughListResult result = gson.fromJson(reader, GetBreakThroughListResult.class);
					// If the result does not report success, the list stays visible and keeps its
					// previous adapter, if it had one.
					if (result.isSuccess() && mListView != null) {
						List<Book> books = result.getResult();
						List<KnowledgePoint> allKnowledgePoints = new ArrayList<KnowledgePoint>();
						for (Book book : books) {
							List<KnowledgePoint> knowledgePoints = book.getKnowledgePoints();
							// a "book" entry acts as the section header for its knowledge points
							knowledgePoints.add(0, new KnowledgePoint(book.getBook(), "book"));
							allKnowledgePoints.addAll(knowledgePoints);
						}
						UIAdapter uiAdapter = new UIAdapter(allKnowledgePoints);
						mListView.setAdapter(uiAdapter);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListView.setVisibility(View.GONE);
				noNetworkInclude.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Rows whose url equals "book" are headers: they are disabled and drawn with item_book. All
	 * other rows use item_knowledge_point.
	 */
	private class UIAdapter extends BaseAdapter {
		private List<KnowledgePoint> mAllKnowledgePoints;

		public UIAdapter(List<KnowledgePoint> knowledgePoints) {
			mAllKnowledgePoints = knowledgePoints;
		}

		public int getCount() {
			return mAllKnowledgePoints != null ? mAllKnowledgePoints.size() : 0;
		}

		public KnowledgePoint getItem(int position) {
			return mAllKnowledgePoints.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			return !TextUtils.equals("book", mAllKnowledgePoints.get(position).getUrl());
		}

		@Override
		public int getItemViewType(int position) {
			return TextUtils.equals("book", mAllKnowledgePoints.get(position).getUrl()) ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types make the ListView pass a recycled convertView only to a row of the
			// same type, so the inflate-once branch in getView stays correct.
			return 2;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				if (getItemViewType(position) == 0) {
					convertView = layoutInflater.inflate(R.layout.item_knowledge_point, parent, false);
				} else {
					convertView = layoutInflater.inflate(R.layout.item_book, parent, false);
				}
			}

			// Both layouts must contain tv_title. Header rows show the book name and other rows
			// show the point name.
			TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
			KnowledgePoint knowledgePoint = getItem(position);
			textView.setText(knowledgePoint.getName());
			return convertView;
		}
	}
}
