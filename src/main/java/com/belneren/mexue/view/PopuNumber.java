/*
 * Bottom-anchored popup built on BasePopuWindow around an IdentifyingCodeView. It uses the base
 * class's inflated view. The back button and the main button both dismiss it. Clicks on the root
 * view and on the code view also reach onClick but match no case.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.view.BasePopuWindow;
import com.belneren.sdk.view.IdentifyingCodeView;

public class PopuNumber extends  BasePopuWindow implements View.OnClickListener{

	private View layoutContent;
	private Button button;
	private IdentifyingCodeView icv;
	private TextView back_btn;
	private IListener listener;
	
	public PopuNumber(Context context) {
		super(context, R.layout.popu_number);
		button = (Button) view.findViewById(R.id.button);
		icv = (IdentifyingCodeView) view.findViewById(R.id.icv);
		back_btn = (TextView) view.findViewById(R.id.back_btn);
		layoutContent = (View)view.findViewById(R.id.layout_content);
		back_btn.setOnClickListener(this);
		view.setOnClickListener(this);
		button.setOnClickListener(this);
		icv.setOnClickListener(this);
	}

	public void show() {
		// Anchors to the popup's own content view at the bottom of the screen, with no offset.
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	public void setListener(IListener listener){
		this.listener = listener;
	}
	
	@Override
	public void dismiss() {
		superDismiss();
	}
	
	public void superDismiss(){
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			dismiss();
			break;
		case R.id.button:
			dismiss();
			break;
		}
	}

	/**
	 * Set through setListener.
	 */
	public interface IListener {
		void onItemClicked(View view);
	}
	
}
