/*
 * Shows the share dialog for a ShareParameter payload from the page, choosing the platform list
 * and preview drawable from the payload.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.web.WebCallbackAdapter;

import java.io.StringReader;
import java.util.List;

public class ShareJsListener extends WebCallbackAdapter {
    public ShareJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        super.onAction(id, data);
        ShareParameter par = new Gson().fromJson(new JsonReader(new StringReader(data)), ShareParameter.class);
        // A payload that Gson maps to null, such as the JSON literal null, stops here.
        if (par == null) {
            return;
        }
        List<String> platforms;
        // Student-record shares use their own platform list; all others use the default list.
        if (!par.isStudentRecord()) {
            platforms = ShareHelper.getDefaultPlatforms(context);
        } else {
            platforms = ShareHelper.getStudentRecordPlatforms(context);
        }
        // A voice share gets the reading drawable; every other share type, including a missing
        // one, gets the student-record drawable, replacing any drawable already set.
        if ("voice".equals(par.getShareType())) {
            par.setDrawable(R.drawable.reading_playpage_default_m);
        } else {
            par.setDrawable(R.drawable.student_record_share);
        }
        new ShareConfigDialog(context).setPlatforms(platforms).setShareParameter(par).show();
    }
}
