/*
 * Shows a pickable list of topics: on start it requests hot topics and the user's recent topics,
 * and a search from the keyboard replaces that list with paged search results. Both requests share
 * one listener, which uses the request id to choose the Gson model and then calls getListSuccess
 * or getTopicListSuccess. On page 1 those handlers build a fresh adapter; on later pages they
 * append to mList. The fields pageNum, isLoad and isSearch decide what load-more asks for. Tapping
 * a topic row returns its title to the caller and closes the screen.
 */
package com.belneren.mexue.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.topic.HotAndPartakeHistoryList;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.sdk.model.topic.TopicList;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class TopicSearchActivity extends BaseActivity{
	
	private XListView mListView;                          //历史话题列表
	private HotAndPartakeHistoryList mData;               //历史话题列表数据
	private List<TopicItem> mList;                        //近期话题列表数据源
	private MAdapte mAdapte;                              //历史话题列表适配器
	/**
	 * Keeps load-more requests from overlapping: it is set false once a page request has been
	 * sent, and set true again in onSuccess or onError.
	 */
	private boolean isLoad = true;                        // 是否加载完毕
	/**
	 * Starts at 1, goes up in onLoadMore before the request is built, and a new search sets it
	 * back to 1.
	 */
	private int pageNum = 1;                              // 页码
	private int pageSize = 10;                            // 每页条数
	private TextView mTextView ;                          //取消 
	private EditText mEditText;                           //搜索
	private String mTopicTitle ;                          //输入搜索内容
	/**
	 * Chooses which request load-more sends; a search sets it true and nothing sets it false
	 * again.
	 */
	private boolean isSearch;                             //是否处于搜索结果中
	/**
	 * These enum ordinals go to post as the last argument and come back as id in the listener,
	 * which tells the two responses apart.
	 */
	protected static final int getTopicList = ConstulInfo.ActionNet.getTopicList.ordinal();                             //搜索请求
	protected static final int getHotAndPartakeHistoryList = ConstulInfo.ActionNet.getHotAndPartakeHistoryList.ordinal(); //历史话题请求
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_search);
		mListView = (XListView)findViewById(R.id.listView);
		mTextView = (TextView)findViewById(R.id.tv_cancel);
		mEditText  = (EditText)findViewById(R.id.et_search);
		// Load-more starts off; the success handlers turn it on only when a full page came back.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				// The page number goes up before the call, so the request asks for the next page
				// (1 becomes 2); isLoad is cleared right after.
				if(isLoad){
		            pageNum++;
		            if(isSearch){
		            	volleyGetTopicList();
		            }else{
		            	volleyGetHotAndPartakeHistoryList();
		            }
		            isLoad = false;
				}
			}
		});
        //返回
        mTextView = (TextView)findViewById(R.id.tv_cancel);
        mEditText = (EditText)findViewById(R.id.et_search);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isFinish = false;
			// Only the search action is handled. Resetting pageNum to 1 makes the response replace
			// the list instead of appending to it, and returning true consumes the action.
			if(actionId == EditorInfo.IME_ACTION_SEARCH){ //搜索
			   mTopicTitle = mEditText.getText().toString();
			   isSearch = true;
			   pageNum = 1;
			   volleyGetTopicList();
			   isFinish = true;
			  }
			return isFinish;
			}
		});
        mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
        mListView.setOnItemClickListener(onItemClickListener);
        // The screen always opens on the hot and recent topics, before any search.
        volleyGetHotAndPartakeHistoryList();
	}
	
	//搜索
	private void volleyGetTopicList(){
		RequestMap params = new RequestMapChild(this);
		 params.put("m", "getTopicList");
		 // mTopicTitle holds the text captured at the last search action, so later pages reuse
		 // that query.
		 params.put("topicTitle", mTopicTitle);
		 params.put("version", "3.9.1");
		 params.put("pageNum", String.valueOf(pageNum));
		 params.put("pageSize", String.valueOf(pageSize));
		 mLoadControler = rmInstance.post(ConstulInfo.URL_API + "topic", params, requestListener, false, 30000, 1, getTopicList);
	}
	
	/* 热门活动和参与过的活动历史*/
	private void volleyGetHotAndPartakeHistoryList(){
		RequestMap params = new RequestMapChild(this);
		 params.put("m", "getHotAndPartakeHistoryList");
		 params.put("version", "3.9.1");
		 // This request always sends 0 for pageNum and pageSize, whatever the pageNum field holds.
		 params.put("pageNum", String.valueOf(0));
		 params.put("pageSize", String.valueOf(0));
		 params.put("imgResolution", ScreenUtils.getScreenType(this));
		 mLoadControler = rmInstance.post(ConstulInfo.URL_API + "topic", params, requestListener, false, 30000, 1, getHotAndPartakeHistoryList);
	}
	 
	//获取历史话题 成功回调
	private void getListSuccess(){
		if(mData!=null){
			HotAndPartakeHistoryList.Result result = mData.getResult();
			List<TopicItem> tempList = new ArrayList<TopicItem>();
			// On page 1, a header item of type 1 goes in front of each non-empty group. For
			// example, 3 hots and 2 recent topics give 7 rows: header, 3 hots, header, 2 recent.
			if (pageNum == 1) {
				List<TopicItem> hots = result.getHots();
				if(hots != null && hots.size() != 0){
					TopicItem item = new TopicItem();
					item.setAdapterItemType(1);
					item.setTitle("热门话题");
					tempList.add(item);
					tempList.addAll(result.getHots());
				}
				List<TopicItem> his = result.getHis();
				if(his != null && his.size() != 0){
					TopicItem item = new TopicItem();
					item.setAdapterItemType(1);
					item.setTitle("最近参与话题");
					tempList.add(item);
					tempList.addAll(his);
				}
				mList = tempList;
				mAdapte = new MAdapte(this);
				mListView.setAdapter(mAdapte);
		        mAdapte.setList(mList);
				if (result.getHis() != null && result.getHis().size() >= pageSize) {
					mListView.setPullLoadEnable(true);
				}
			}else{
				// Later pages append only the recent-topic group.
				tempList = result.getHis();
				mList.addAll(tempList);
				mAdapte.notifyDataSetChanged();
			}
			// On page 1 tempList counts the header rows too. For example, 2 hots and 7 recent
			// topics make 11 rows, which is at least pageSize (10), so load-more is turned on.
			if (tempList != null) {
				if (tempList.size() >= pageSize) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
			}
			// An empty list turns load-more off; the "no data" toast appears only for pages after
			// the first.
			if (mList.size() == 0) {
				mListView.setPullLoadEnable(false);
				if (pageNum != 1) {
					StaticClass.showToast2(this, getString(R.string.xlist_load_no_data));
				}
			}
		}
	}
	
	//搜索 成功返回
	protected void getTopicListSuccess(List<TopicItem> list) {
		// Same flow as the history handler without header rows: page 1 rebuilds the adapter, later
		// pages append and refresh it.
		if (this.pageNum == 1) {
			mList = list;
			mAdapte = new MAdapte(this);
			mListView.setAdapter(mAdapte);
	        mAdapte.setList(mList);
			if (list.size() >= pageSize) {
				mListView.setPullLoadEnable(true);
			}
		}else{
			mList.addAll(list);
			mAdapte.notifyDataSetChanged();
		}
		if (list.size() >= pageSize) {
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
		}
		if (list.size() == 0) {
			mListView.setPullLoadEnable(false);
			if (this.pageNum != 1) {
				StaticClass.showToast2(this, getString(R.string.xlist_load_no_data));
			}
		}
		
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // The position counts XListView header views, so subtracting them gives the index into
         // mList. Group header rows never get here because the adapter reports them as disabled.
         int pos = position - mListView.getHeaderViewsCount() ;
		 TopicItem topic = mList.get(pos);
		 // 获得话题
		 Intent intent = new Intent(); 
		 // The caller gets the topic title under the "topic" key with RESULT_OK.
		 intent.putExtra("topic", topic.getTitle());
		 setResult(RESULT_OK,intent);
		 finish();
		}
	};
	
	//请求回调
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int id) {
			dismissSmallDialog();
			System.out.println(response);
			// The request id picks the model class. Parse errors are printed and dropped, so the
			// list stays as it was.
			JsonReader reader = new JsonReader(new StringReader(response));
			Gson gson = new Gson();
			if(id == getHotAndPartakeHistoryList){
				try {
					mData = gson.fromJson(reader, HotAndPartakeHistoryList.class);
					// If the server reports failure, its message is shown as a toast and the list
					// data is left alone.
					if (mData.isSuccess()) {
						getListSuccess();
					}else{
						StaticClass.showToast2(TopicSearchActivity.this, mData.getMsg());
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(id == getTopicList){
				try {
					TopicList topicList = gson.fromJson(reader,TopicList.class);
					if (topicList.isSuccess()) {
						getTopicListSuccess(topicList.getResult());
					} else {
						StaticClass.showToast2(TopicSearchActivity.this, topicList.getMsg());
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs after either branch, whether or not parsing succeeded, so the next load-more is
			// allowed.
			isLoad = true;
		}
		
		/**
		 * 请求开始时的回调方法
		 */
		@Override
		public void onRequest() { 
			showSomallDialog();
		}
		
		/**
		 * 请求错误时的回调方法
		 */
		@Override
		public void onError(String error, String url, int id) {
			// Errors close the dialog, stop the load-more footer and allow another load, but
			// pageNum keeps its increased value.
			dismissSmallDialog();
			onStopLoadXListView();
			isLoad = true;
		}
	};
	
	private void onStopLoadXListView(){
		mListView.stopLoadMore();
	}
	
	/**
	 * Adapter with two row layouts: group headers (type 1) and topic rows (type 0).
	 */
	static class MAdapte extends BaseAdapter<TopicItem>{
		private LayoutInflater inflater;
		private int dp44;
		private RoundedCornersTransformation transformation;
		public MAdapte(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
			// Pixel sizes are worked out once per adapter: covers are 44dp square with 4dp rounded
			// corners.
			dp44 = ConvertUtils.dp2px(context, 44);
			transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 4), 0);
		}
		
		// 1 为分组标题，0 为话题条目
		@Override
		public int getItemViewType(int position) {
			// Type 1 means a header; any other value is drawn as a topic row.
			return getItem(position).getAdapterItemType() == 1 ? 1 : 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Only items of type exactly 0 can be clicked, so headers never reach
			// onItemClickListener.
			return getItem(position).getAdapterItemType() == 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int type = getItemViewType(position);
			ViewHolder holder;
			// ListView recycles a view only into a row of the same view type, so a reused holder
			// matches its layout; a header holder fills only topic_title.
			if (convertView == null) {
				holder = new ViewHolder();
				if(type == 1){
					convertView = inflater.inflate(R.layout.item_search_topic_2, parent,false);
				} else{
					convertView = inflater.inflate(R.layout.item_search_topic, parent,false);
					holder.iv_cover = (ImageView)convertView.findViewById(R.id.iv_cover);
					holder.topic_read = (TextView)convertView.findViewById(R.id.topic_read);
					holder.topic_comments = (TextView)convertView.findViewById(R.id.topic_comments);
			    }
				holder.topic_title = (TextView)convertView.findViewById(R.id.topic_title);
		        convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final TopicItem item = getItem(position);
			// Header rows only need their title, which is set below for both types.
			if(type == 1){
			}else{
				holder.topic_read.setText(String.valueOf(item.getViewCount()));
				holder.topic_comments.setText(String.valueOf(item.getPartakeCount()));
				// Loads the image from getImg696, uses the default avatar if loading fails, rounds
				// the corners and resizes to 44dp square.
				Picasso.with(convertView.getContext()).load(item.getImg696())
				.error(R.drawable.topic_avatar_default)
				.transform(transformation)
				.resize(dp44, dp44)
				.into(holder.iv_cover);
			}
			holder.topic_title.setText(item.getTitle());
			return convertView;
		}
		
		static class ViewHolder {
			public ImageView iv_cover;
			public TextView topic_title;
			public TextView topic_read;
			public TextView topic_comments;
		}
		
	}
	
	
}
