/*
 * Shows a photo-choosing screen with a title bar whose back and cancel actions both close the
 * screen. The grid view is looked up, but nothing in this code fills it or listens to it.
 */
package com.belneren.mexue.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

/**
 * 留言选择照片
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener
{
	private TextView title_name;
	private TextView back;
	private TextView cancel;
	private GridView picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picture_aty);
		this.initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("选择照片");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		// The right-hand title text serves as the cancel button.
		cancel = (TextView) findViewById(R.id.title_right_tv);
		cancel.setVisibility(View.VISIBLE);
		cancel.setText("取消");
		picture = (GridView) findViewById(R.id.select_picture_gridview);
		back.setOnClickListener(this);
		cancel.setOnClickListener(this);

	}

	/**
	 * The title-bar back and cancel buttons are handled; other clicks fall through with no effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			// Back closes with a slide-out animation.
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			break;
		case R.id.title_right_tv:
			// Cancel closes with the default transition.
			finish();
			break;

		default:
			break;
		}

	}
}
