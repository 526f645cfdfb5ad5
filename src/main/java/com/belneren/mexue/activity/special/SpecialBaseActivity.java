/*
 * Base activity that wraps each subclass layout inside a shared frame, gives subclasses a request
 * manager, a phone-call dialog, a small loading dialog and a statistics post, and routes activity
 * results to nested fragments. A subclass calls setContentView first, which only records the
 * layout id, and onCreate then inflates that layout into the frame. onDestroy dismisses dialogs
 * and cancels the last statistics request.
 */
package com.belneren.mexue.activity.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.widge.dialog.CallPhoneDialog;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.Utils;

import java.util.List;

public class SpecialBaseActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = BaseActivity.class.getSimpleName();
    public RequestManager rmInstance;
    public LoadControler mLoadControler = null;
    /**
     * Layout id recorded by setContentView and inflated in onCreate, so subclasses must call
     * setContentView before super.onCreate.
     */
    private int	layoutResID;
    private LinearLayout contentContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Calls the superclass version, because this class's override only stores the id.
		super.setContentView(R.layout.activity_base);
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		contentContainer.addView(LayoutInflater.from(this).inflate(layoutResID, null));

		rmInstance = RequestManager.getInstance();
		Utils.openHardWareAccelerated(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		this.layoutResID = layoutResID;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 弹出电话对话框
	 */
	public void getCallDialog(String mceacherPhone){
		CallPhoneDialog cpd=new CallPhoneDialog(this,mceacherPhone);
		cpd.show();
	}
	@Override
	protected void onDestroy() {
		ShowDialog.dismissDialog(this);
		super.onDestroy();
		// mLoadControler holds only the most recent statistics post, so only that request is
		// cancelled here.
		if(mLoadControler!=null)
			mLoadControler.cancel();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		FragmentManager fm = getSupportFragmentManager();
		// Nested fragments exist and called from nested fragment
		int index = requestCode >> 16;
		if (index != 0x0000){
			index--;
			// The index must fall inside the fragment list, and that list may be null when no
			// fragment was added.
			if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()){
				Log.w(TAG, "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
				return;
			}
			
			Fragment frag = fm.getFragments().get(index);
			if (frag == null)
				Log.w(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
			else
				handleResult(frag, requestCode , resultCode, data);
			
			return;
		}
		
	}
	/**
	 *递归调用，对所有子节点起作用
	 * @param frag
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data){
		//调用重载方法
		
		frag.onActivityResult(requestCode & 0xffff, resultCode, data);

		//获得它的子节点，递归调用
		List<Fragment> frags = frag.getChildFragmentManager().getFragments();
		// Each non-null child fragment receives the same result recursively, so every fragment in
		// the subtree sees it, not only the one that asked.
		if (frags != null){
			for (Fragment f : frags){
				if (f != null)
					handleResult(f, requestCode, resultCode, data);
			}
		}
	}
	/**
	 * 发送自定义流量统计
*/
	public void sendCustomStatstic(Boolean on_off, String code,
			String start_time, String use_time, int result, String mid,
			String resultCode){
		// on_off is unboxed, so it must be non-null; false skips the post entirely.
		if(on_off){
			if(rmInstance == null){
				rmInstance = RequestManager.getInstance();
			}
			RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(this,
                    start_time, use_time, String.valueOf(result), mid, code,
                    resultCode);
			// The handle is kept so that onDestroy can cancel this post.
			mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, 30000, 0, 1<<14|1);
		}
	}
	private SmallLoadingDialog smallDialog;
	protected void showSomallDialog(){
		smallDialog = new SmallLoadingDialog(this);
		if(this != null && !this.isFinishing()){
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();
		}
	}
	protected void dismissSmallDialog(){
		if(smallDialog != null && smallDialog.isShowing()){
			smallDialog.dismiss();
		}
		// Cleared so the next showSomallDialog call builds a fresh dialog.
		smallDialog = null;
	}

}
