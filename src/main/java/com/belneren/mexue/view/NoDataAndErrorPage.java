/*
 * Stacks three empty-state pages in a full-size frame: personal page without data, growth tag
 * without data, and network error. All three are inflated hidden when the frame is built.
 * setViewNoDataVisible makes the frame visible and shows one page chosen by a state constant. The
 * network page's reload button calls whichever ListenerAdapter is registered when it is clicked,
 * so the listener may be set at any time after construction.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;

public class NoDataAndErrorPage extends FrameLayout{
	private Context context;
	
	private View myHomePagerNoData;
	private View growupNoData;
	//缺省页面
	private View networkError;//网络错误
	private FrameLayout.LayoutParams mParams;
	
    /**
     * These values are the cases setViewNoDataVisible switches on. Any other value leaves all
     * three pages as they were.
     */
    public static final int NETWROK_ERROR = 0;//网络错误
    public static final int MY_PAGE_NODATA = 1;//个人主页没有数据
    public static final int GROWUP_NODATA = 2;//该成长标签下没有数据
    
    private Button button;
    
    
	public NoDataAndErrorPage(Context context) {
		super(context);
		this.context = context;
		this.mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT);
		initNodataView();
	}
	
	//缺省页面
	private void initNodataView() {
		// The null checks keep repeated calls from adding the same page twice.
		if(myHomePagerNoData == null){
			myHomePagerNoData = View.inflate(context, R.layout.my_home_pager_no_data,null);
			myHomePagerNoData.setVisibility(GONE);
			addView(myHomePagerNoData,mParams);
		}
		if(growupNoData == null){
			growupNoData = View.inflate(context, R.layout.growup_no_data, null);
			growupNoData.setVisibility(GONE);
			addView(growupNoData,mParams);
		}
		if(networkError == null){
			networkError = View.inflate(context, R.layout.no_network, null);
			networkError.setVisibility(GONE);
			addView(networkError,mParams);
			// Only the network-error page gets a retry handler.
			initRetryButton(networkError);
		}
	}
	/**
	 * Changes only the growth page's hint text, second hint and image. It does not change which
	 * page is visible.
	 */
	public void newDefaultPage() {
		if(growupNoData != null){
			((TextView)growupNoData.findViewById(R.id.tv_empty_hint1)).setText(R.string.please_wait);
			growupNoData.findViewById(R.id.tv_empty_hint2).setVisibility(View.GONE);
			((ImageView)growupNoData.findViewById(R.id.iv_empty_image)).setImageResource(R.drawable.grow_default_grade_school);
		}
	}
	//////据数据类型设置设置隐藏///////////////////////////////
	public void setViewNoDataVisible(int state){
		// The frame becomes visible even for an unknown state, whose default branch changes no
		// child page.
		this.setVisibility(VISIBLE);
		switch (state) {
		case NETWROK_ERROR:
			//网络异常
			networkError.setVisibility(VISIBLE);
			myHomePagerNoData.setVisibility(GONE);
			growupNoData.setVisibility(GONE);
			break;
		case MY_PAGE_NODATA:
			//个人主页的缺省页面
			networkError.setVisibility(GONE);
			myHomePagerNoData.setVisibility(VISIBLE);
			growupNoData.setVisibility(GONE);
			break;
		case GROWUP_NODATA:
			//成长标签缺省页面
			networkError.setVisibility(GONE);
			myHomePagerNoData.setVisibility(GONE);
			growupNoData.setVisibility(VISIBLE);
			break;

		default:
			break;
		}
	}
	//网络错误缺省页的重试按钮
	private void initRetryButton(View convertView){
		if(convertView!=null){
			button = (Button)convertView.findViewById(R.id.btn_reload);
			if(button!=null){
				button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The listener is read at click time. A click before setListenerAdapter is
						// called does nothing.
						if(listenerAdapter != null){
							listenerAdapter.listenAdapter();
						}
					}
				});
			}
		}
	}
	
	public void setListenerAdapter(ListenerAdapter listenerAdapter) {
		this.listenerAdapter = listenerAdapter;
	}
	public ListenerAdapter listenerAdapter;
	public interface ListenerAdapter {
		public void listenAdapter();
	}
}
