/*
 * Builds a message-summary page with one row per MessageSummingBean, in the beans' natural order.
 * Body type 1, 2 or 3 picks each row's title, hint and edit icon, and the image area shows only
 * when the bean has a media URL. Tapping a type 1 or 2 row opens an edit dialog, and its confirmed
 * text updates the row and goes to PagingActivity.saveMessageSumming. After all rows are built,
 * the page reports its completion state to the host, which must be both a FragmentActivity and a
 * PagingActivity.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.web.bean.MessageSummingBean;
import com.belneren.sdk.view.EdittextInputCustomeDialog;
import com.belneren.sdk.view.GrowthBaseView;

import java.util.Collections;
import java.util.List;

/** 
 * 消息汇总
 */
public class GrowthMessageSummingView extends GrowthBaseView{
    private LinearLayout container;
	/**
	 * Starts true and is only ever cleared, so once any item had empty data it stays false for
	 * later setData calls on this view.
	 */
	private boolean isComplete = true;
    public GrowthMessageSummingView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_message_summing_view;
    }

    @Override
    public void initView() {
    	container = (LinearLayout) view.findViewById(R.id.message_container);
    }
    
    public void setData(List<MessageSummingBean> beans){
    	if(beans != null){
    		// Sorts the caller's list in place, so MessageSummingBean must be Comparable.
    		Collections.sort(beans);
        	for(int i = 0; i < beans.size(); i++){
        		View itemView = LayoutInflater.from(context).inflate(R.layout.growth_message_summing_view_item, null);
        		LinearLayout contentContainer = (LinearLayout) itemView.findViewById(R.id.content_container);
        		TextView titleView = (TextView) itemView.findViewById(R.id.title_view);
        		ImageView editLogoView = (ImageView) itemView.findViewById(R.id.content_edit_logo_view);
        		final TextView contentView = (TextView) itemView.findViewById(R.id.content_view);
        		LinearLayout urlContainer = (LinearLayout) itemView.findViewById(R.id.url_container);
        		ImageView urlView = (ImageView) itemView.findViewById(R.id.url_view);
        		final MessageSummingBean bean = beans.get(i);
        		// Any other body type keeps the layout's default title, hint and icon.
        		switch (bean.getBodyType()) {
					case 1:
						titleView.setText("我对自己说：");
						contentView.setHint("点击编辑寄语文字");
						editLogoView.setVisibility(View.VISIBLE);
						break;
					case 2:
						titleView.setText("家长寄语：");
						contentView.setHint("点击编辑寄语文字");
						editLogoView.setVisibility(View.VISIBLE);
						break;
					case 3:
						titleView.setText("教师寄语：");
						contentView.setHint("班主任暂未评价");
						editLogoView.setVisibility(View.GONE);
						break;
    
					default:
						break;
				}
        		if(!TextUtils.isEmpty(bean.getMediaUrl())){
        			urlContainer.setVisibility(View.VISIBLE);
        			PicassoHelp.loadImageDefault(context, bean.getMediaUrl(), urlView);
        		} else
        			urlContainer.setVisibility(View.GONE);
        		contentView.setText(beans.get(i).getData());
                // One empty item is enough to mark the page incomplete.
                if (TextUtils.isEmpty(beans.get(i).getData())) {
					isComplete = false;
				}
                container.addView(itemView);
                // Read only after addView, because a row inflated with a null parent gets its
                // LinearLayout params from the container. Weight 1 gives every row an equal share.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                params.weight = 1;
                itemView.setLayoutParams(params);
                contentContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String dialogTitleString = "";
	            		// The type is checked again at tap time. Type 3 returns without a dialog,
	            		// and an unknown type opens one with an empty title.
	            		switch (bean.getBodyType()) {
							case 1:
								dialogTitleString = "我对自己说";
								break;
							case 2:
								dialogTitleString = "家长寄语";
								break;
							case 3:
								return;
		
							default:
								break;
						}
						FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
	            		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	            		// The dialog opens with the row's current text.
	            		new EdittextInputCustomeDialog(context, dialogTitleString, contentView.getText().toString(), "", 100, new EdittextInputCustomeDialog.DialogListener() {
		        			
		        			@Override
		        			public void onConfigClick(String text) {
		        				// The confirmed text is shown in the row and saved under the
		        				// bean's query value.
		        				contentView.setText(text);
		        				((PagingActivity)context).saveMessageSumming(bean.getQuery(), text);
		        			}
		        		}).show(ft, "commentDialog");
					}
				});
            }
        	// Three or more items, all with data, report (pageNumber, true, true). Two items, or
        	// any empty item, report false. A null list reports nothing.
        	if (beans.size() >= 3 && isComplete) {
				((PagingActivity)context).changeCompleteNumber(pageNumber, true, true);
			} else
				((PagingActivity)context).changeCompleteNumber(pageNumber, false, true);
    	}
    }
}
