/*
 * Fragment base that builds a loading dialog once the activity exists, then calls loadData if the
 * network is up or shows the inherited offline state if not. Subclasses show and hide the dialog
 * around requests and report failures through the getNetFail overloads, each of which closes the
 * dialog before any toast. A tap on the reload container retries loadData once the network is
 * back.
 */
package com.belneren.mexue.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.LoadingDialog;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtil;

/**
 * 正在加载数据的 BaseFragment
 * 子类可重写loadData()方法，当该Fragment启动且网络可用时，本方法自动调用，加载本Fragment需要显示的内容。
 */
public abstract class BaseLoadFragment extends BaseFragment implements NetFailCallback{
	
	public LoadingDialog loadingDialog;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// Built here, where getActivity() is available; before this the field is null, which is
		// why every dialog helper checks it.
		loadingDialog	= new LoadingDialog(getActivity());	
		if(NetworkUtil.isNetworkConnected(context)){
			loadData();
		}else{
			showNetworkUnavailable(needLoad);
		}
		
	}
	
	
	protected void loadData(){
		
	}
	
	
	public void showLoadingDialog(){
		showLoadingDialog(true);
	}
	
	public void showLoadingDialog(boolean isTouchOutCancel){

		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		// Cancelability is applied even if the dialog was already showing, so a later call can
		// change it.
		setLoadingCancelable(isTouchOutCancel);
	}
	
	public void setLoadingCancelable(boolean isTouchOutCancel){
		if(loadingDialog != null){
			loadingDialog.setDismissOnContainerClick(isTouchOutCancel);
			loadingDialog.setCancelable(isTouchOutCancel);
		}
	}
	
	public void dismissLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Changes only the message; cancelability stays as the last call set it.
	 */
	public void showLoadingDialog(String text){
		if(loadingDialog != null){
			loadingDialog.setMessage(text);
			if(!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		dismissLoadingDialog();
		super.onDestroyView();
	}

	public void getNetFail(int networkCode,String msg) {
		dismissLoadingDialog();
		// An empty or null message falls back to the generic net_error text.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showToast(msg);
		} else {
			ToastUtil.showToast(R.string.net_error);
		}
	}

	public void getNetFail(int networkCode, int resMsg) {
		getNetFail(networkCode,getResources().getString(resMsg));
	}

	public void getNetFail(String msg) {
		dismissLoadingDialog();
		// Unlike the coded overload, an empty message only closes the dialog, with no toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showToast(msg);
		}

	}

	public void getNetFail(int resMsg) {
		getNetFail(getResources().getString(resMsg));
	}

	@Override
	public void getNetFail() {
		dismissLoadingDialog();
		// Reads the text through the application-wide context rather than the fragment's own
		// resources.
		ToastUtil.showToast(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
	}

	public void setNeedLoad(boolean isLoad) {
		needLoad = isLoad;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.reload_container:
			
			if(!NetworkUtil.isNetworkConnected(context)){
				getNetFail();
			}else{
				// Content is shown and the failure view hidden before reloading, so loadData runs
				// with the normal layout visible.
				contentView.setVisibility(View.VISIBLE);
				loadFailView.setVisibility(View.GONE);
				loadData();
			}
			
			break;
		}
	}
}
