/*
 * LinearLayout base for custom views: each constructor inflates the subclass's layout into the
 * view itself, binds ButterKnife fields and creates a loading dialog. Subclasses supply the layout
 * id and show the small dialog around requests; the getNetFail overloads close that dialog and
 * then show a toast.
 */
package com.belneren.mexue.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.LoadingDialog;
import com.belneren.mexue.util.ToastUtil;

public abstract class BaseView extends LinearLayout implements
		View.OnClickListener,NetFailCallback{

	protected View	baseViwe;

	protected Context	mContext;
	
	/**
	 * Called from the constructor before subclass fields are initialised, so it must return a
	 * constant layout id.
	 */
	protected abstract int getContentView();

	public LoadingDialog		smallBgDialog;

	public BaseView(Context context) {
		super(context);
		initBaseView(context);
	}

	public BaseView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initBaseView(context);
	}

	public BaseView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBaseView(context);
	}

	protected void initBaseView(Context context) {
		mContext 	= context;
		// With a non-null root, inflate attaches the layout to this view and returns this view, so
		// baseViwe refers to this LinearLayout.
		baseViwe 	= LayoutInflater.from(context).inflate(getContentView(), this);
		ButterKnife.bind(this, baseViwe);
		smallBgDialog 	= new LoadingDialog(mContext);
	}

	@Override
	public void onClick(View v) {

	}
	
	public void showSmallDialog() {
		if (smallBgDialog != null) {
			smallBgDialog.show();
		}
	}

	public void dismissSmallDialog() {
		if (smallBgDialog != null) {
			smallBgDialog.dismiss();
		}
	}

	public void showSmallDialog(String massage) {
		if (smallBgDialog != null) {
			smallBgDialog.setMessage(massage);
			smallBgDialog.show();
		}
	}
	
	public void showSmallDialog(int massage) {
		showSmallDialog(getResources().getString(massage));
	}

	public void getNetFail(int networkCode,String msg) {
		dismissSmallDialog();
		// Shows the generic net_error toast whatever msg holds.
		ToastUtil.showToast(R.string.net_error);
	}

	public void getNetFail(int networkCode, int resMsg) {
		getNetFail(networkCode,getResources().getString(resMsg));
	}

	public void getNetFail(String msg) {
		dismissSmallDialog();
		// An empty or null message closes the dialog without a toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showToast(msg);
		}
	}

	public void getNetFail(int resMsg) {
		getNetFail(getResources().getString(resMsg));
	}

	public void getNetFail() {
		dismissSmallDialog();
		ToastUtil.showToast(R.string.net_error);
	}
}
