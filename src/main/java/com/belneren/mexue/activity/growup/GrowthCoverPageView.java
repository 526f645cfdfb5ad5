/*
 * Fills a growth-record cover page from caller strings: getLayoutId names the layout, initView
 * looks up the cover and logo images and the four text views, and setData fills them in. Because
 * those fields are only assigned in initView, setData must run after initView. setParamas ignores
 * its arguments.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.view.GrowthBaseView;

/** 
 * 封面view
 */
public class GrowthCoverPageView extends GrowthBaseView{
    private ImageView schooleCorveView, schooleLogoView;
    private TextView termNameView, schooleNameView, userNameView, contentView;
    public GrowthCoverPageView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_cover_view;
    }

    @Override
    public void initView() {
        schooleCorveView = (ImageView) view.findViewById(R.id.schoole_corver);
        schooleLogoView = (ImageView) view.findViewById(R.id.schoole_logo);
        termNameView = (TextView) view.findViewById(R.id.term_name);
        schooleNameView = (TextView) view.findViewById(R.id.schoole_name);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        contentView = (TextView) view.findViewById(R.id.content);
    }
    
    @Override
		public void setParamas(boolean isMargin, boolean isShowHeader, boolean isShowPageNum) {
    		// Passes false for all three flags, whatever the caller supplies.
    		super.setParamas(false, false, false);
		}

    public void setData(String corveUrl, String logoUrl, String termName, String schoolName, String className, String userName, String faceContent){
    	// A non-empty cover URL reports page 0 to the host through changeCompleteNumber, so the
    	// context must be a PagingActivity or this cast throws.
    	if(!TextUtils.isEmpty(corveUrl)){
    		
    		((PagingActivity)context).changeCompleteNumber(0);
    	}
    	// Runs even for an empty URL, with img_cover passed as the default image.
    	PicassoHelp.loadImageDefault(context, corveUrl, schooleCorveView, null, R.drawable.img_cover);
    	if(!TextUtils.isEmpty(logoUrl))
    		PicassoHelp.loadImage(context, logoUrl, schooleLogoView);
    	termNameView.setText(termName);
    	schooleNameView.setText(schoolName);
    	// Full-width parentheses wrap the class name: userName "U" and className "C" give "U（C）",
    	// and a null part prints as "null".
    	userNameView.setText(userName+"（"+className+"）");
    	contentView.setText(faceContent);
    }
}
