/*
 * Fragment that only shows the frag_choose_area_first layout.
 */
package com.belneren.mexue.activity.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.R;
import com.belneren.mexue.main.BaseFragment;

public class ChooseAreaRemindFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null parent, so the container's layout params are not applied.
		return inflater.inflate(R.layout.frag_choose_area_first, null);
	}
	
}
