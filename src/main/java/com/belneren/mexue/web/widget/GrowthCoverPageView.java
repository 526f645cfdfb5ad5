/*
 * Cover page that shows a cover photo, an optional circular school logo, the term, school, pupil
 * and class names, and a blessing. setData also tells the host PagingActivity whether page 0 is
 * complete, which depends only on a cover URL being present. The page always runs without margins,
 * header or page number.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.web.activity.PagingActivity;

/**
 * Description:growth cover page
 */
public class GrowthCoverPageView extends GrowthBaseView {

    private ImageView coverImage;
    private ImageView schoolLogo;
    private TextView termName;
    private TextView schoolName;
    private TextView userName;
    private TextView contentView;

    /**
     * Instantiates a new Growth cover page view.
     *
     * @param context the context
     */
    public GrowthCoverPageView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        coverImage = layoutView.findViewById(R.id.schoole_corver);
        schoolLogo = layoutView.findViewById(R.id.schoole_logo);
        termName = layoutView.findViewById(R.id.term_name);
        schoolName = layoutView.findViewById(R.id.schoole_name);
        userName = layoutView.findViewById(R.id.user_name);
        contentView = layoutView.findViewById(R.id.content);
    }

    @Override
    public void setParamas(boolean marginsEnabled, boolean headerVisible, boolean pageNumberVisible) {
        super.setParamas(false, false, false);
    }

    /**
     * set data
     *
     * @param coverUrl   coverImage url
     * @param logoUrl    schoole logo url
     * @param term       term name
     * @param schoole    schoole name
     * @param classNme   class name
     * @param user       user name
     * @param blesstring blessing
     */
    public void setData(String coverUrl, String logoUrl, String term,
                        String schoole, String classNme, String user, String blesstring) {
        // Completion is reported for index 0, not pageNumber, so the cover is always tracked as
        // the first page.
        if (!TextUtils.isEmpty(coverUrl)) {
            ((PagingActivity) mContext).updateNotCompleteNumber(0, true, false);
        } else {
            ((PagingActivity) mContext).updateNotCompleteNumber(0, false, false);
        }
        GlideImageUtils.loadWithPlaceholder(coverUrl + ImageUrlUtils.RESIZE_P50_URL, coverImage, R.drawable.img_cover);
        // The logo is only ever made visible here; with an empty URL the view keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(logoUrl)) {
            schoolLogo.setVisibility(View.VISIBLE);
            GlideImageUtils.loadCircle(logoUrl, schoolLogo, 0, new GlideImageUtils.CircleCropTransformation());
        }
        termName.setText(term);
        schoolName.setText(schoole);
        // Full-width brackets wrap the class: user Lily and class Class 2 show as Lily（Class 2）.
        userName.setText(user + "（" + classNme + "）");
        contentView.setText(blesstring);
    }


    @Override
    public int getLayoutId() {
        return R.layout.growth_cover_view;
    }
}
