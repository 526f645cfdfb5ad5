/*
 * Lets the user pick one hot activity from a pull-to-refresh list and returns the chosen bean to
 * the caller as an activity result. ActivityListPresenter fetches the list, either from
 * onReloadDate behind a small loading dialog or from a pull-to-refresh. The answer arrives in
 * onHotActivitiesLoaded or getNetFail, and both end the refresh spinner. The id passed through
 * newIntent is the activity already chosen. onActivityClick compares each tapped row against it to
 * decide whether to close silently, return at once, or ask before replacing it.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.adapter.TeamFeedBackActivityAdapter;
import com.belneren.mexue.main.presenter.ActivityListPresenter;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexue.main.view.TeamFeedBackHotActivitiesView;
import com.belneren.mexue.network.response.Response;

public class TeamFeedBackHotActivitysActivity extends BaseActivity implements XRecyclerView.LoadingListener, TeamFeedBackActivityAdapter.ActivityClickListener, TeamFeedBackHotActivitiesView
{

	@BindView(R.id.recycleView)
	XRecyclerView mRecyclerView;
	
	private TeamFeedBackActivityAdapter adapter;
	
	private ActivityListPresenter presenter;
	
	private String activityId;
	
	/**
	 * Extra key of the result Intent that carries the chosen TeamFeedBackHotActivitysBean, set
	 * both on the direct path and on the confirmed-replace path.
	 */
	public static final String BEAN_KEY = "beankey";
	
	/**
	 * The id goes under the "activitysId" extra, which onCreate reads back into activityId. A null
	 * or empty id means nothing is chosen yet, so a tap on any row returns immediately without a
	 * dialog.
	 */
	public static Intent newIntent(Context mContext,String activitysBeanId)
	{
		Intent intent = new Intent(mContext, TeamFeedBackHotActivitysActivity.class);
		intent.putExtra("activitysId", activitysBeanId);
		return intent;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_feedback_hot_activitys);
		setTitle(R.string.hot_action);
		adapter = new TeamFeedBackActivityAdapter(this);
		adapter.setOnActivityClickListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setPullRefreshEnabled(true);
		// Load-more is switched off, so the whole list comes from one response and onLoadMore is
		// left empty.
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setLoadingListener(this);
		mRecyclerView.setLoadingMoreProgressStyle(7);
		presenter = new ActivityListPresenter(this);
		// Read after the adapter and presenter are set up but before any load is triggered,
		// because onActivityClick needs it for every tap.
		activityId = getIntent().getStringExtra("activitysId");
		showDefaultView(true);
	}
	
	@Override
	public void onReloadDate()
	{
		showSmallDialog();
		presenter.loadActivities();
	}
	
	@Override
	public void onRefresh()
	{
		presenter.loadActivities();
	}
	
	@Override
	public void onLoadMore()
	{
		
	}
	
	@Override
	public void onActivityClick(final int position)
	{
		// Tapping the row that matches the current choice finishes with no result set, so the
		// caller keeps what it had.
		if(((TeamFeedBackHotActivitysBean)adapter.getItem(position)).getActivityId().equals(activityId)){
			finish();
		}else{
			if(TextUtils.isEmpty(activityId)){
				Intent it = new Intent();
				it.putExtra(BEAN_KEY, (TeamFeedBackHotActivitysBean)adapter.getItem(position));
				setResult(RESULT_OK, it);
				finish();
			}else{
				// A different activity is already chosen, so replacing it waits for confirmation.
				// Only the sure button sets RESULT_OK and finishes; any other button leaves this
				// screen open.
				new NormalRemindDialog(this, new NormalRemindDialog.OnRemindListener()
				{
					
					@Override
					public void onRemind(View view)
					{
						if(view.getId() == R.id.sure_btn){
							Intent it = new Intent();
							it.putExtra(BEAN_KEY, (TeamFeedBackHotActivitysBean)adapter.getItem(position));
							setResult(RESULT_OK, it);
							finish();
						}
					}
				}).setContentRes(R.string.hot_activitys_replace_remind).setSureTextRes(R.string.replace).show();
			}
		}
	}
	
	@Override
	public void getNetFail(String msg)
	{
		super.getNetFail(msg);
		// Both spinners are stopped on failure as well; otherwise the pull-to-refresh header would
		// keep spinning after a failed request.
		mRecyclerView.refreshComplete();
		mRecyclerView.loadMoreComplete();
	}
	
	
	
	@Override
	protected void onDestroy()
	{
		presenter.dispose();
		super.onDestroy();
	}


	@Override
	public void onHotActivitiesLoaded(Response<TeamFeedBackHotActivitysResponse> response) {
		mRecyclerView.refreshComplete();
		mRecyclerView.loadMoreComplete();
		dismissSmallDialog();
		// When the data, its list, or its entries are missing, the adapter is cleared and given
		// one bean of type 1. For example, an empty list yields exactly one row of type 1 instead
		// of zero rows.
		if(response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0){
			adapter.setList(response.getData().getList());
		}else{
			TeamFeedBackHotActivitysBean bean = new TeamFeedBackHotActivitysBean();
			bean.setType(1);
			adapter.clear();
			adapter.add(bean);
		}
	}
}
