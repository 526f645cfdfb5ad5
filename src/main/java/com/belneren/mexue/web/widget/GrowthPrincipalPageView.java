/*
 * Fills the principal page of a growth booklet with a photo, motto, name, description and second
 * picture, and tells the hosting PagingActivity whether the page counts as complete. initViews
 * binds the child views once, then setDate pushes the data in and sizes both images from the
 * inherited contentWidth.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.activity.PagingActivity;

public class GrowthPrincipalPageView extends GrowthBaseView {
    private ImageView userLogo;
    private TextView userMotto;
    private TextView userName;
    private TextView descText;
    private ImageView descLogo;

    public GrowthPrincipalPageView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        userLogo = (ImageView)findViewById(R.id.user_logo);
        userMotto = (TextView)findViewById(R.id.user_motto);
        userName = (TextView)findViewById(R.id.user_name);
        descText = (TextView)findViewById(R.id.desc_text);
        descLogo = (ImageView)findViewById(R.id.desc_logo);
    }

    public void setDate(String logoUrl, String motto, String name, String desc, String descLogoUrl) {
        // Completion depends only on the photo URL and the motto; the name, description and second
        // image do not affect it.
        if(!TextUtils.isEmpty(logoUrl) && !TextUtils.isEmpty(motto)){
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, true, false);
        }else{
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, false, false);
        }
        userMotto.setText(motto);
        userName.setText(name + "/校长");
        descText.setText(desc);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)userLogo.getLayoutParams();
        lp.width = contentWidth;
        // Keeps a 566:312 ratio, so with contentWidth 1000 the height is 312000/566, truncated to
        // 551.
        lp.height = contentWidth * 312 / 566;
        userLogo.setLayoutParams(lp);
        GlideImageUtils.loadWithPlaceholder(logoUrl, userLogo, R.drawable.img_leader);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)descLogo.getLayoutParams();
        lp1.width = contentWidth;
        // 283/566 is exactly half, so a 1000 px width gives a 500 px height.
        lp1.height = contentWidth * 283 / 566;
        descLogo.setLayoutParams(lp1);
        GlideImageUtils.loadWithPlaceholder(descLogoUrl, descLogo, R.drawable.img_school_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_principal_page_view;
    }
}
