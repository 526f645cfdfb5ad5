/*
 * Turns an attachment-open request from a web page, given as a JSON string, into a screen launch:
 * image files open in the picture viewer and every other file style opens in the file screen. The
 * base adapter's onAction runs first, then the fields are read with opt getters, so a missing key
 * yields an empty string or zero instead of an error.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.activity.AccountFlieActivity;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.web.WebCallbackAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件打开跳转
 */
public class AttachmentOpenJsListener extends WebCallbackAdapter {
    public AttachmentOpenJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action, String data) {
        super.onAction(action, data);
        if (TextUtils.isEmpty(data)){
            return;
        }
        try{
            JSONObject obj = new JSONObject(data);
            String title = obj.optString("fileName");
            String fileStyle = obj.optString("fileStyle");
            String url = obj.optString("fileUrl");
            String fileId = obj.optString("fileId");
            String fileSize = obj.optString("fileSize");
            long attachmentFileSize = obj.optLong("attachmentFileSize");
            // Only the exact lowercase styles "jpg" and "png" count as images; "JPG" or "jpeg"
            // falls into the file branch.
            if(!"jpg".equals(fileStyle) && !"png".equals(fileStyle)) {
                context.startActivity(
                        AccountFlieActivity.newIntent(context, url, fileId, "", title,
                                fileStyle,attachmentFileSize));
            }else{
                // The viewer gets a one-element list with start index 0, so only this single image
                // is shown.
                ArrayList<PicShowBean> picShowBeens = new ArrayList<>();
                PicShowBean bean = new PicShowBean();
                bean.setImgUrl(url);
                bean.setImgId(fileId);
                picShowBeens.add(bean);
                context.startActivity(PicShowActivity.createIntent(
                        context, picShowBeens, 0, "", ""));
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
