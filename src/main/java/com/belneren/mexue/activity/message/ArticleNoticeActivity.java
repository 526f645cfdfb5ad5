/*
 * Lists article notices page by page in a pull-to-refresh list and opens a tapped notice's comment
 * page in a web view. onRefresh resets pageNum to 1 and onLoadMore advances it, then
 * downLoadNotity posts that page and requestListener parses the reply, clears the adapter on page
 * 1, passes the results to it and enables load-more only when a full page came back. Each failed,
 * invalid or empty reply steps pageNum back so the next load-more asks for the same page again.
 * Opening the screen also clears the stored red-dot flag.
 */
package com.belneren.mexue.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.mine.bean.ArticleNotifyBean;
import com.belneren.sdk.model.ArticleNotifyResponse;
import com.belneren.sdk.utils.PrefUtil;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class ArticleNoticeActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView mListView;
	private ArticleNotifyAdapter mAdapter;
	private static final int DOWNNOTICE = 1;
	protected int pageNum = 1;
	/**
	 * Not sent to the server; a page of 10 or more items turns load-more on, e.g. 7 items turn it
	 * off.
	 */
	protected int pageSize = 10;
	private LoadControler mLoadControler;

	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, ArticleNoticeActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_notify);
		mListView = (XListView) findViewById(R.id.listview);
		findViewById(R.id.title_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count header rows, e.g. with one header position 1 is adapter item 0;
				// taps on header or footer rows are ignored.
				int headNum = mListView.getHeaderViewsCount();
				int footNum = mListView.getFooterViewsCount();
				int num = mListView.getCount();
				if (position >= headNum && num - footNum > position
						&& mAdapter.getCount() > 0) {
					ArticleNotifyBean.ResultBean bean = (ArticleNotifyBean.ResultBean) mAdapter.getItem(position - headNum);
					WebViewLauncher.of(ArticleNoticeActivity.this).setUrl(bean.getArticleCommentUrl()).startCommonActivity();
				}
			}
		});
		mAdapter = new ArticleNotifyAdapter(ArticleNoticeActivity.this);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until a first page proves to be full.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		ShowDialog.showDialog(this, "正在加载...");
		downLoadNotity();
		// The flag is cleared as the screen opens, before any data arrives.
		PrefUtil.savePref(ArticleNoticeActivity.this, "hasNoticeRedDot", false);
	}

	@Override
	public void onRefresh() {
		// The running request is cancelled so a late reply for an older page cannot land after
		// page 1 is reset.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		pageNum = 1;
		downLoadNotity();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; the callbacks undo it on failure.
		pageNum = pageNum + 1;
		downLoadNotity();
	}

	/**
	 * 加载通知数据
	 */
	protected void downLoadNotity() {
		RequestMap request = new RequestMapChild(ArticleNoticeActivity.this);
		request.put("pageNum", String.valueOf((pageNum)));
		mLoadControler = RequestManager.getInstance().post(
				ConstulInfo.URL_API + "h5/community/remindList", request,
				requestListener, false, 30000, 1, DOWNNOTICE);
	}

	/**
	 * 加载通知的回调
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// One Gson instance is reused for every reply.
		Gson gson = new Gson();

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String extra, int actionId) {
			try {
				if (result != null) {
					JsonValidator validator = new JsonValidator();
					// Text that is not valid JSON is treated like a failed page.
					boolean jF = validator.validate(result);
					if (jF) {
						JsonReader reader = new JsonReader(new StringReader(
								result));
						// Only replies tagged with DOWNNOTICE, the action id passed in
						// downLoadNotity, are parsed.
						if (actionId == DOWNNOTICE) {
							ArticleNotifyResponse resp = gson.fromJson(reader,
									ArticleNotifyResponse.class);
							if (resp == null || resp.getResult() == null) {
								if (pageNum > 1) {
									pageNum = pageNum - 1;
								}
								mListView.stopLoadMore();
								mListView.stopRefresh();
								ShowDialog.dismissDialog();
								return;
							}
							// Page 1 clears old entries so a refresh replaces the list.
							if (pageNum == 1) {
								mAdapter.clear();
							}
							mAdapter.setList(resp.getResult());
							mAdapter.notifyDataSetChanged();
							if (mListView.getAdapter() == null) {
								mListView.setAdapter(mAdapter);
							}
							if (resp.getResult().size() >= pageSize) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
							mListView.stopLoadMore();
							mListView.stopRefresh();
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
							mListView.setRefreshTime(simpleDateFormat
									.format(new Date()));
						}
					} else {
						if (pageNum > 1) {
							pageNum = pageNum - 1;
						}
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
				ShowDialog.dismissDialog();
			}
			// Reached after every path that returns normally, including a null result and invalid
			// JSON, so the loading dialog is always dismissed there.
			ShowDialog.dismissDialog();
		}

		@Override
		public void onError(String errorMsg, String extra, int actionId) {
			ShowDialog.dismissDialog(ArticleNoticeActivity.this);
			StaticClass.showToast2(ArticleNoticeActivity.this, "网络连接异常，请稍后重试");
			// The page that failed is stepped back so load-more retries it.
			if (pageNum > 1) {
				pageNum = pageNum - 1;
			}
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	};
}
