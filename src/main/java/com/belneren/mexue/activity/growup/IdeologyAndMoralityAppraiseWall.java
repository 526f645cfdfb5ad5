/*
 * Shows three self-appraisal rows (moral character, behaviour habits, mental health) inside a
 * growth page, each with a star rating, an editable description and a button that opens
 * explanatory text. setData builds the rows from the first three PjBean entries of a MoralityData,
 * using formatData to build per-row maps and setView to inflate and wire each row. Rating changes
 * and confirmed text edits are sent back through the hosting PagingActivity, so the context must
 * be a PagingActivity, which must also be a FragmentActivity for the edit dialog. refreshData and
 * setData both report completion to that activity once all three rows have both a level and a
 * description.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.model.MoralityBean;
import com.belneren.mexue.web.bean.PjBean;
import com.belneren.sdk.view.EdittextInputCustomeDialog;
import com.belneren.sdk.view.ExpressiveCustomePopu;
import com.belneren.sdk.view.GrowthBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdeologyAndMoralityAppraiseWall extends GrowthBaseView{
	/**
	 * Container that setView appends one inflated row to per call, with a 10 dp top margin.
	 */
	LinearLayout introduceLayout;
    /**
     * Overwritten by each setView call, so after setData it holds only the last row built.
     */
    View introduceView;
    MoralityBean.MoralityData dataBean;
    /**
     * Rebuilt as a new list on each setData call and filled by formatData, in the order 0, 1, 2.
     */
    List<Map<String, Object>> dataList;
    
	public IdeologyAndMoralityAppraiseWall(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.ideology_and_morality_appraise;
	}

	@Override
	public void initView() {
        introduceLayout = (LinearLayout) view.findViewById(R.id.layout_introduce);
    }

	/**重新拉取数据后更新完成状态*/
    public void refreshData(MoralityBean.MoralityData dataB) {
        this.dataBean = dataB;
        // Passes true as the flag forwarded to changeCompleteNumber; setData passes false.
        isFinish(this.dataBean.getPj(), true);
    }
    
    /**
     * 三项都填写完整时更新完成状态
     * */
    private void isFinish(List<PjBean> beans, boolean isFinish){
    	// Fewer than three entries, or none, means the page cannot be complete, so nothing is
    	// reported.
    	if(beans == null || beans.size() < 3){
    		return;
    	}
    	boolean flag = true;
    	// Only the first three entries are checked; any empty level or description stops the loop
    	// and suppresses the report.
    	for(int i = 0; i < 3; i++){
    		String ratingStr = beans.get(i).getLevel();
    		if(TextUtils.isEmpty(beans.get(i).getDesc()) || TextUtils.isEmpty(ratingStr)){
    			flag = false;
    			break;
    		}
    	}
    	// When incomplete, nothing is sent, so this method never reports an incomplete state.
    	if(flag){
    		((PagingActivity) context).changeCompleteNumber(pageNumber,isFinish);
    	}
    }

    /**第一次初始化数据*/
	public void setData(MoralityBean.MoralityData dataB) {
        this.dataBean = dataB;
        dataList = new ArrayList<>();
        isFinish(this.dataBean.getPj(), false);
        List<PjBean> pjBeans = dataBean.getPj();
        // Rows are built only when at least three entries exist, the same condition formatData
        // relies on for its get(0..2) calls.
        boolean hasData = pjBeans != null && pjBeans.size() >= 3;
        if (hasData) {
            formatData(pjBeans);
            // Rows are appended to introduceLayout rather than replacing existing ones, so each
            // setData call adds three more.
            for(int i = 0; i < dataList.size(); i++){
                Map<String, Object> map = dataList.get(i);
                int color = (Integer) map.get("color");
                // The stored value is an Integer; it is turned into a string and parsed back to an
                // int.
                int rating = Integer.parseInt(map.get("rating") + "");
                String subject = (String)map.get("subject");
                String appraise = (String)map.get("selfAppraise");
                String expressive = (String)map.get("expressive");

                setView(i, color, rating, subject, appraise, expressive);
            }
        }

	}

	/**
	 * Builds one map per row with the keys color, rating, subject, expressive and selfAppraise,
	 * which setData reads back by the same names.
	 */
	private void formatData(List<PjBean> pjBeans) {
		int color1 = Color.parseColor("#60b32f");
        int color2 = Color.parseColor("#95de9f");
        int color3 = Color.parseColor("#3eb35c");
		// A null level becomes 0, so that row shows no stars; any other value is parsed as an
		// integer.
		int rating1 = Integer.parseInt(pjBeans.get(0).getLevel() != null ? pjBeans.get(0).getLevel() : "0");
		int rating2 = Integer.parseInt(pjBeans.get(1).getLevel() != null ? pjBeans.get(1).getLevel() : "0");
		int rating3 = Integer.parseInt(pjBeans.get(2).getLevel() != null ? pjBeans.get(2).getLevel() : "0");
		String subject1 = "道德品质";
		String subject2 = "行为习惯";
        String subject3 = "心理健康";
        String str1 = context.getString(R.string.expressiveOne);
		String str2 = context.getString(R.string.expressiveTwo);
		String str3 = context.getString(R.string.expressiveThree);
		// A null description becomes an empty string so the TextView shows blank text.
		String desc1 = pjBeans.get(0).getDesc() != null ? pjBeans.get(0).getDesc() : "";
		String desc2 = pjBeans.get(1).getDesc() != null ? pjBeans.get(1).getDesc() : "";
		String desc3 = pjBeans.get(2).getDesc() != null ? pjBeans.get(2).getDesc() : "";
		
		Map<String, Object> mapOne = new HashMap<>();
		mapOne.put("color", color1);
		mapOne.put("rating", rating1);
		mapOne.put("subject", subject1);
		mapOne.put("expressive", str1);
		mapOne.put("selfAppraise", desc1);
		
		Map<String, Object> mapTwo = new HashMap<>();
		mapTwo.put("color", color2);
		mapTwo.put("rating", rating2);
		mapTwo.put("subject", subject2);
		mapTwo.put("expressive", str2);
		mapTwo.put("selfAppraise", desc2);
		
		Map<String, Object> mapThree = new HashMap<>();
		mapThree.put("color", color3);
		mapThree.put("rating", rating3);
		mapThree.put("subject", subject3);
		mapThree.put("expressive", str3);
		mapThree.put("selfAppraise", desc3);
		
		dataList.add(mapOne);
		dataList.add(mapTwo);
		dataList.add(mapThree);
		
	}

	/**
	 * Position 0 to 2 identifies the row and selects the save key in both the rating and the text
	 * listeners.
	 */
	private void setView(final int position, int color, int rating, final String subject, String selfAppraise, final String expressiveStr){
		introduceView = LayoutInflater.from(context).inflate(R.layout.ideology_appraise_items, null);
        introduceView.setBackgroundColor(color);
        RatingBar ratingBar = (RatingBar) introduceView.findViewById(R.id.ideology_items_rating);
        final TextView appriase = (TextView) introduceView.findViewById(R.id.self_appraise_ideology);
        final TextView subjectName = (TextView) introduceView.findViewById(R.id.ideology_subject_name);
        TextView expressiveBtn = (TextView) introduceView.findViewById(R.id.expressive_btn);

        // Setting the rating here also fires the listener below, which ignores it because fromUser
        // is false.
        ratingBar.setRating(rating);
        appriase.setText(selfAppraise);
        subjectName.setText(subject);

        expressiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Opens a popup centred on the screen that shows the row's subject and its
            	// explanatory string.
            	new ExpressiveCustomePopu((Activity) context,subject, expressiveStr).showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        
        appriase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputDialog(position, (TextView) v);
			}
		});

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            	// Only user-made changes are saved; the fractional rating is truncated to an int
            	// before being sent as text.
            	if(fromUser){
            		((PagingActivity) context).saveView(IdeologyAndMoralityAppraiseWall.this, "", "", "");
            		switch (position) {
					case 0:
						((PagingActivity) context).saveDeAppraise("handbook.道德品质#level#1#null", (int) rating+"");
						break;
					case 1:
						((PagingActivity) context).saveDeAppraise("handbook.行为习惯#level#1#null", (int) rating+"");
						break;
					case 2:
						((PagingActivity) context).saveDeAppraise("handbook.心理健康#level#1#null", (int) rating+"");
						break;

					default:
						break;
					}
                }
            }
        });
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp2px(context, 10), 0, 0);
        introduceLayout.addView(introduceView, lp);
	}

	private void showInputDialog(final int position, final TextView view){
        FragmentManager fm =  ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The dialog is prefilled with the row's current text and also passes a hint string and
        // the value 80.
        EdittextInputCustomeDialog editTextDialog = new EdittextInputCustomeDialog(context, "自我评价", view.getText().toString(),
                "请点击添加评价文字", 80, new EdittextInputCustomeDialog.DialogListener() {
            @Override
            public void onConfigClick(String text) {
                // The row is updated on screen first, then the new text is saved under the key for
                // its position.
                view.setText(text);
        		((PagingActivity) context).saveView(IdeologyAndMoralityAppraiseWall.this, "", "", "");
        		switch (position) {
				case 0:
					((PagingActivity) context).saveDeAppraise("handbook.道德品质#desc#1#null", text);
					break;
				case 1:
					((PagingActivity) context).saveDeAppraise("handbook.行为习惯#desc#1#null", text);
					break;
				case 2:
					((PagingActivity) context).saveDeAppraise("handbook.心理健康#desc#1#null", text);
					break;

				default:
					break;
				}
            }
        });
        editTextDialog.show(ft, "commentDialog");
    }
    
    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 10 × 1.5 + 0.5 = 15.5,
     * which truncates to 15.
     */
    private int dp2px(Context context, float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
