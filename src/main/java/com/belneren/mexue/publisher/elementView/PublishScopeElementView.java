/*
 * Shows two choices in a grid, class at position 0 and private at position 1, and writes the
 * picked one into the bound PublishScopeElement as isPrivate "0" or "1". The list is built in the
 * constructors. init, run by bindElement, sets the selection from the element.
 */
package com.belneren.mexue.publisher.elementView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.growup.GrowInfoAdapter;
import com.belneren.mexue.model.growup.GrowthInfo;
import com.belneren.mexue.publisher.element.PublishScopeElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user publish a record to the class (班级) or keep it private (私密).
 */
public class PublishScopeElementView extends BasePublisherElementView<PublishScopeElement> {

	private GridView mGridView;
	private GrowInfoAdapter mAdapter;
	private final List<GrowthInfo> mData = new ArrayList<GrowthInfo>();

	public PublishScopeElementView(Context context) {
		super(context);
		initView();
	}

	public PublishScopeElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.publisher_scope, this);
		mGridView = (GridView) findViewById(R.id.gv_growth_info);
		GrowthInfo classScope = new GrowthInfo();
		classScope.setName("班级");
		GrowthInfo privateScope = new GrowthInfo();
		privateScope.setName("私密");
		// The add order fixes the positions that the click handler and init map to "0" and "1".
		mData.add(classScope);
		mData.add(privateScope);
		mAdapter = new GrowInfoAdapter(getContext());
		mAdapter.setList(mData);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setSelection(position);
				// A click before bindElement only moves the selection.
				if (mPublishElement != null) {
					mPublishElement.setIsPrivate(position == 1 ? "1" : "0");
				}
			}
		});
	}

	@Override
	protected void init() {
		// Runs after bindElement has set mPublishElement, so no null check is needed; any value
		// but "1", restored or default, selects class.
		mAdapter.setSelection("1".equals(mPublishElement.getIsPrivate()) ? 1 : 0);
	}
}
