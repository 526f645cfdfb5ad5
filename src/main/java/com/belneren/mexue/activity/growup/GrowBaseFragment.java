/*
 * Shared base for growth-list fragments, holding the class id, paging counter, selected record
 * data and request codes. onCreate takes the class id from the first child of the logged-in user.
 * intentDetail uses that class id and mData to open the detail screen for a result.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.sdk.model.GrowupRagne;

public abstract class GrowBaseFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The request codes here are distinct, so onActivityResult in subclasses can tell the
	 * returning screen apart.
	 */
	protected static final int GROWTH_TO_DETAIL = 1001;
	protected ViewGroup mRootView;
	protected DelectGrowthPop delectGrowthPop = null;//删除成长 pop
	protected static final int REPORT_REASON = 1002;//举报话题
	public static final int COLLECT_DYNAMIC = 1003;//收藏
	protected int reportPosition = -1;
	protected int position = -1;
	protected GrowupRagne mData;
	protected String classId = "";
	protected int pageNum = 1;
	public final int HOME_PAGE = 1004;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInformation userUtils = UserInformation.getInstance();
		// Only the first child's class is used. With no children, classId stays the empty string,
		// and that value is what intentDetail sends.
		if (userUtils.getChildList() != null && userUtils.getChildList().size() > 0) {
			classId = ((UserInfoItem) userUtils.getChildList().get(0)).getClassId();
		}
	}

	/**
	 * 成长分享举报/删除 pop
	 */
	public void showDelectPop(int position){
		reportPosition = position;
		delectGrowthPop = new DelectGrowthPop(getActivity(), new DelectGrowthPop.OnDelectListener() {
			@Override
			public void delete() {
			}
		});
		delectGrowthPop.show();
	}

	public int getPosition() {
		return position;
	}

	public void intentDetail(String id, int position) {
		// Nothing happens while mData is null, so subclasses must set mData before calling this.
		// The result returns under GROWTH_TO_DETAIL.
		if (mData != null) {
			Intent posIntent = new Intent(getActivity(), ShowGrowthDetails.class);
			posIntent.putExtra("recordId", id);
			posIntent.putExtra("classId", classId);
			posIntent.putExtra("position", position);
			posIntent.putExtra("type", mData.getValue());

			startActivityForResult(posIntent, GROWTH_TO_DETAIL);
		}
	}

	/**
	 * Sets paging back to the first page, as is needed before reloading a list from the start.
	 */
	public void resetPageNum(){
		pageNum = 1;
	}
}
