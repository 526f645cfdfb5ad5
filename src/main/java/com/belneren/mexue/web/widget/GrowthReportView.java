/*
 * Shows a growth report page whose image switches its selected state by whether report text
 * exists, and tells PagingActivity whether the page is complete. setData keeps the content so that
 * showRemindDialog can later warn the user, but only while that content is empty.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.web.activity.PagingActivity;

public class GrowthReportView extends GrowthBaseView {
    private ImageView reportImage;
    private String reportContent;

    public GrowthReportView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        reportImage = (ImageView)layoutView.findViewById(R.id.report_image);
    }

    public void setData(String content) {
        reportContent = content;
        // Null and empty content are treated alike: the page counts as incomplete and the image is
        // unselected.
        if(!TextUtils.isEmpty(content)){
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, true, false);
            reportImage.setSelected(true);
        }else{
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, false, false);
            reportImage.setSelected(false);
        }
    }

    private NormalRemindDialog remindDialog;

    public void showRemindDialog() {
        if(TextUtils.isEmpty(reportContent)){
            // The dialog is built once, the first time it is needed, and reused on later calls.
            if(remindDialog == null){
                remindDialog = new NormalRemindDialog(mContext, null).setContentRes(R.string.growth_report_remind)
                        .setCancelText("");
            }
            remindDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_report_view_page;
    }
}
