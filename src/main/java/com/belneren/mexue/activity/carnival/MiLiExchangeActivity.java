/*
 * Shows a paged, pull-to-refresh list of products exchangeable for 米粒, fetched from the "integral"
 * API with method getMiSaleList. onCreate shows a loading dialog and requests page 1, and the
 * XListView refresh and load-more callbacks set pageNum and call volleyList. The shared
 * requestListener parses each reply into MiLiExchangeModel and routes it to getListSuccess or
 * getListFail. Pages build up in allMiliExchangeItems, which is handed to MiLiExchangeAdapter, and
 * that adapter lays the items out two per row. The isRefresh and isLoad flags start true, drop
 * while a request is pending and are reset after each reply or error.
 */
package com.belneren.mexue.activity.carnival;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.MiLiExchangeItem;
import com.belneren.mexue.model.carnival.MiLiExchangeModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class MiLiExchangeActivity extends BaseActivity implements
		View.OnClickListener, MiLiExchangeAdapter.OnItemClickListener {
	/**
	 * Items requested per page. A page with at least this many items enables pull-to-load-more,
	 * and a shorter page disables it.
	 */
	private static final int PAGE_SIZE = 8;
	private TextView back;

	private MiLiExchangeAdapter mMiLiExchangeAdapter;
	private MiLiExchangeModel mMiLiExchangeModel;
	private String mNoMoreData;
	private XListView mExchangeList;
	private View noNetworkInclude;
	/**
	 * Every item received since the last page-1 load, in arrival order. The adapter displays this
	 * list, and noNetwork checks it to tell whether data is already on screen.
	 */
	private List<MiLiExchangeItem> allMiliExchangeItems = new ArrayList<MiLiExchangeItem>();
	/**
	 * Page to request next. Refresh sets it to 1, load-more increments it, and getListFail steps
	 * it back when a load-more fails.
	 */
	private int pageNum = 1;
	/**
	 * isRefresh is false while a refresh is pending, and isLoad is false while a load-more is
	 * pending.
	 */
	private boolean isRefresh = true;
	private boolean isLoad = true;

	/**
	 * Action id sent with the request and compared in both callbacks, so replies for other actions
	 * are not treated as list data.
	 */
	private static final int GET_MILI_EXCHANGE_LIST = ConstulInfo.ActionNet.getMiLiExchangeList
			.ordinal();
	private Button reloadBtn;

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// Calls NoNetwork.haveNetwork, then accepts the reply only if it is valid JSON that Gson
		// maps to a model reporting success. Invalid JSON, a failed result or a parse exception
		// all go to getListFail.
		@Override
		public void onSuccess(String response, Map<String, String> header,
				String requestUrl, int actionId) {
			dismissSmallDialog();
			NoNetwork.haveNetwork(mExchangeList, noNetworkInclude);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == GET_MILI_EXCHANGE_LIST) {
					// 服务器返回
					if (response != null) {
						try {
							mMiLiExchangeModel = gson.fromJson(reader,
									MiLiExchangeModel.class);
							if (mMiLiExchangeModel.isSuccess()) {
								getListSuccess();
							} else {
								getListFail();
							}
						} catch (Exception e) {
							e.printStackTrace();
							getListFail();
						}
					} else {
						getListFail();
					}
				}
			} else {
				getListFail();
			}

			// The flags are reset only after getListFail has run, because getListFail reads isLoad
			// to tell whether the failed request was a load-more.
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onRequest() {

		}

		// Errors for other action ids leave the dialog and list as they are but still reset both
		// flags.
		@Override
		public void onError(String errorMsg, String requestUrl, int actionId) {
			if (actionId == GET_MILI_EXCHANGE_LIST) {
				dismissSmallDialog();
				getListFail();
			}
			isRefresh = true;
			isLoad = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mili_exchange);
		mMiLiExchangeAdapter = new MiLiExchangeAdapter(this);
		mNoMoreData = getString(R.string.xlist_load_no_data);

		initView();
		showSomallDialog();
		volleyList();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.title_return);
		back.setOnClickListener(this);
		mExchangeList = (XListView) findViewById(R.id.exchange_list);
		mExchangeList.setAdapter(mMiLiExchangeAdapter);
		mExchangeList.setPullLoadEnable(false);
		mExchangeList
				.setXListViewListener(new me.maxwin.view.XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						// A refresh is ignored while either request is pending, and stopRefresh
						// then releases the pull header.
						if (isRefresh && isLoad) {
							pageNum = 1;
							volleyList();
							isRefresh = false;
						} else {
							mExchangeList.stopRefresh();
						}
					}

					@Override
					public void onLoadMore() {
						// Unlike refresh, load-more is not blocked by a pending refresh. pageNum
						// advances before the request so that volleyList sends the next page.
						if (isLoad) {
							pageNum++;
							volleyList();
							isLoad = false;
						}
					}
				});

		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(this);
	}

	/**
	 * Sends pageNum and PAGE_SIZE, tagged with GET_MILI_EXCHANGE_LIST, so the reply comes back
	 * through requestListener under that id.
	 */
	private void volleyList() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getMiSaleList");
		params.put("pageNum", pageNum + "");
		params.put("pageSize", PAGE_SIZE + "");
		RequestManager.getInstance().get(ConstulInfo.URL_API + "integral",
				params, requestListener, false, 30000, 0,
				GET_MILI_EXCHANGE_LIST);
	}

	/**
	 * After a failed load-more, isLoad is still false here, so pageNum is stepped back. For
	 * example, page 3 failing returns pageNum to 2, and the next load-more asks for 3 again. A
	 * failed page 1 keeps pageNum at 1.
	 */
	private void getListFail() {
		if (!isLoad && pageNum > 1) {
			pageNum--;
		}
		onStopLoadXListView();
		noNetwork();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * Page 1 replaces the accumulated list, and later pages are appended. The whole list then goes
	 * to the adapter, which copies it.
	 */
	private void getListSuccess() {
		onStopLoadXListView();
		if (mMiLiExchangeModel != null) {
			List<MiLiExchangeItem> exchangeItems = mMiLiExchangeModel
					.getResult();
			if (pageNum == 1) {
				allMiliExchangeItems.clear();
				allMiliExchangeItems.addAll(exchangeItems);
			} else {
				allMiliExchangeItems.addAll(exchangeItems);
			}

			mMiLiExchangeAdapter.setAdapter(allMiliExchangeItems);

			if (pageNum != 1) {
				// This scrolls to the first row of the new page. With 8 items held and 8 received,
				// (16 - 8 + 1) / 2 = 4, the row after rows 0 to 3, moved past the header views.
				mExchangeList
						.setSelection((allMiliExchangeItems.size()
								- exchangeItems.size() + 1) / 2
								+ mExchangeList.getHeaderViewsCount());
			} else {
				mExchangeList.setSelection(0);
			}

			// A full page, 8 or more items, enables load-more. A short page, for example 5 items,
			// disables it.
			if (exchangeItems.size() >= PAGE_SIZE) {
				mExchangeList.setPullLoadEnable(true);
			} else {
				mExchangeList.setPullLoadEnable(false);
			}

			// An empty page also shows the no-more-data text loaded in onCreate.
			if (exchangeItems.size() == 0) {
				mExchangeList.setPullLoadEnable(false);
				StaticClass.showToast2(this, mNoMoreData);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			// 返回
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		// Requests the current pageNum again, without the loading dialog and without checking
		// isRefresh or isLoad.
		case R.id.btn_reload:
			// 刷新请求数据
			volleyList();
			break;
		}
	}

	/**
	 * Ends both pull indicators, whichever one was active, and stamps the header with the current
	 * local time.
	 */
	private void onStopLoadXListView() {
		mExchangeList.stopRefresh();
		mExchangeList.stopLoadMore();
		mExchangeList.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Chooses the NoNetwork variant for a list that already shows items over the one for an empty
	 * list.
	 */
	private void noNetwork() {
		if (allMiliExchangeItems != null && allMiliExchangeItems.size() > 0) {
			NoNetwork.noNetworkHaveData(this, mExchangeList, noNetworkInclude);

		} else {
			NoNetwork.noNetworkNoData(mExchangeList, noNetworkInclude);
		}

	}

	/**
	 * Called by the adapter when a product cell is tapped. It opens the cell's content URL in the
	 * common web view activity with a slide-in-from-right transition.
	 */
	@Override
	public void onItemClick(String contenUrl) {
		WebViewLauncher.of(this).setUrl(contenUrl).startCommonActivity();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

}
