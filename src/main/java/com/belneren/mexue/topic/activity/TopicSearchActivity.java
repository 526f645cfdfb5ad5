/*
 * Lets the user search topics by keyword and pick one, handing the chosen title back to the
 * caller. When the keyboard's search action is pressed with a non-empty box, the keyword goes to
 * getTopicList. With an empty box, the activity instead asks for the user's hot and recently
 * joined topics. The remote source answers through the two TopicListCallback methods, and both
 * fill the one shared adapter. onReloadDate creates presenter, so it must run before any editor
 * search uses it.
 */
package com.belneren.mexue.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.topic.adapter.TopicSearchAdapter;
import com.belneren.mexue.topic.remote.TopicRemoteSource;
import com.belneren.mexue.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends BaseActivity implements TopicRemoteSource.TopicListCallback {
	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.rv_topic_listview)
	RecyclerView rvTopicListview;

	private List<TopicItem> searchResults;
	private List<TopicItem> hotAndHistoryTopics;
	private String searchKeyword;

	TopicSearchAdapter adapter;

	private boolean loading;
	boolean defaultViewShown = true;
	@BindView(R.id.historical_notice_teacher_no_notice_rel)
	RelativeLayout historicalNoticeTeacherNoNoticeRel;

	TopicRemoteSource presenter;
	int pageIndex = 1;

	public TopicSearchActivity() {
	}

	/**
	 * Builds an explicit intent for this screen; a caller that starts it for a result receives the
	 * picked title in the "topic" extra.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, TopicSearchActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_search);
		setVisibility(baseTitleView,View.GONE);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed. Returning false for any other action
				// leaves it to the editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchKeyword = etSearch.getText().toString();
					// An empty keyword falls back to the hot/history list instead of searching,
					// and only the keyword search shows the progress dialog. Both requests ask for
					// 10 items of page pageIndex.
					if (searchKeyword.length() > 0) {
						showSmallDialog();
						presenter.getTopicList(searchKeyword, pageIndex, 10, TopicSearchActivity.this);
					} else {
						presenter.getHotAndPartakeHistoryList(ScreenUtils.getUserId(TopicSearchActivity.this),
								pageIndex, 10, TopicSearchActivity.this);
					}

					return true;
				}

				return false;
			}
		});
		searchResults = new ArrayList<>();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvTopicListview.setLayoutManager(layoutManager);
		adapter = new TopicSearchAdapter(this);
		rvTopicListview.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(BaseAdapter2.BaseViewHolder viewHolder, int position) {
				// Only rows whose view type is 0 are treated as topics. Such a click returns
				// RESULT_OK with the title and closes the screen; clicks on other rows do nothing.
				if (adapter.getItemViewType(position) == 0) {
					Intent intent = new Intent();
					intent.putExtra("topic", ((TopicItem) adapter.getItem(position)).getTitle());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		showDefaultView(true);
	}

	@Override
	public void onTopicsLoaded(List<TopicItem> topics) {
		dismissSmallDialog();
		// A null or empty result shows the no-results notice. The adapter list is replaced with
		// topics either way.
		if (null != topics && topics.size() > 0) {
			historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
		} else {
			historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
		}

		adapter.setList(topics);
	}

	@Override
	public void onHotHistoryLoaded(HotAndPartakeHistoryList hotHistory) {
		dismissSmallDialog();
		// A null response leaves the current list and notice as they were.
		if (null == hotHistory) {
			return;
		}
		// The list is rebuilt only for the first page; any other pageIndex leaves the adapter
		// unchanged.
		if (pageIndex == 1) {
			// Builds one flat list with a header item (adapter item type 1) before each section.
			// For example, 3 hot and 2 history topics give 7 rows: header, 3 hot, header, 2
			// history. A null or empty section is left out together with its header.
			List<TopicItem> list = new ArrayList<>();

			List<TopicItem> hotTopicItems = hotHistory.getHots();
			if (hotTopicItems != null && hotTopicItems.size() != 0) {
				TopicItem type1 = new TopicItem();
				type1.setAdapterItemType(1);
				type1.setTitle("热门话题");
				list.add(type1);//先添加type
				list.addAll(hotHistory.getHots());
			}

			List<TopicItem> historyTopicItems = hotHistory.getHis();
			if (historyTopicItems != null && historyTopicItems.size() != 0) {
				TopicItem type1 = new TopicItem();
				type1.setAdapterItemType(1);
				type1.setTitle("最近参与话题");
				list.add(type1);//先添加type
				list.addAll(historyTopicItems);
			}

			// The no-results notice is hidden here even when both sections turn out empty.
			historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
			adapter.setList(list);
		}

	}
	@OnClick(R.id.tv_cancel)
	public void onViewClicked() {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard so it is not left open once the screen is no longer in front.
		KeyboardUtils.hideKeyboard(this, etSearch);
	}

	@Override
	public void onReloadDate() {
		showSmallDialog();
		// Each reload replaces any earlier remote source with a new one before requesting the
		// hot/history list.
		presenter = new TopicRemoteSource();
		presenter.getHotAndPartakeHistoryList(ScreenUtils.getUserId(this), pageIndex,
				10, this);
	}
}
