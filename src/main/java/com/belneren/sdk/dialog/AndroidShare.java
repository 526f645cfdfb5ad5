/*
 * Builds a share dialog anchored at the screen bottom whose grid lists, in the order given, only
 * the ids ShareAppConfig knows. showShareDialog stores the ShareParameter and shows the dialog,
 * and each branch of onItemClick reads that parameter. Outside platforms go through a Umeng
 * ShareAction, and shareListener turns the outcome into a toast.
 */
package com.belneren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.util.ClipboardUtil;
import com.belneren.sdk.R;
import com.belneren.sdk.adapter.ShareToAppAdapter;
import com.belneren.sdk.constants.ShareAppConfig;
import com.belneren.sdk.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Share sheet at the bottom of the screen with the targets given by id (see ShareAppConfig).
 * A tap tells the click listener, then shares the parameter: to an outside platform as a web
 * page, by copying its link, to the growth record through the parameter's own listener, or in a
 * text message.
 */
public class AndroidShare extends Dialog implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private final ShareToAppAdapter adapter;
    private ShareToAppAdapter.IShareOnClick shareOnClick;
    private ShareParameter parameter;

    public AndroidShare(Activity activity, List<String> apps, int titleRes) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        setContentView(R.layout.android_share_dialog);
        ((TextView) findViewById(R.id.share_title)).setText(titleRes);
        // Ids that getItem does not know give null and are dropped; e.g. three ids with one
        // unknown give two cells.
        List<ShareAppConfig.ShareAppConfigItem> items = new ArrayList<ShareAppConfig.ShareAppConfigItem>();
        for (String app : apps) {
            ShareAppConfig.ShareAppConfigItem item = ShareAppConfig.getItem(app);
            if (item != null) {
                items.add(item);
            }
        }
        adapter = new ShareToAppAdapter(activity, items);
        GridView gridView = (GridView) findViewById(R.id.share_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pins the dialog to the bottom of the screen at full width, with its height following the
        // content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setShareOnClickListener(ShareToAppAdapter.IShareOnClick shareOnClick) {
        this.shareOnClick = shareOnClick;
    }

    /**
     * Sets the parameter that every branch of onItemClick reads, then shows the dialog; calling
     * show alone would leave it null or still holding the previous one.
     */
    public void showShareDialog(ShareParameter parameter) {
        this.parameter = parameter;
        show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click listener hears about the tapped target before the dialog closes and before the
        // share starts.
        ShareAppConfig.ShareAppConfigItem item = adapter.getItem(position);
        if (shareOnClick != null) {
            shareOnClick.shareOnClick(item);
        }
        dismiss();
        switch (item.getId()) {
            case ShareAppConfig.WEIXIN_FRIEND:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case ShareAppConfig.WEIXIN_CIRCLE:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case ShareAppConfig.QQ_FRIEND:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case ShareAppConfig.QZONE:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case ShareAppConfig.SINA_WEIBO:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case ShareAppConfig.COPY_URL:
                // Copies only the URL and confirms with a toast.
                ClipboardUtil.copyToClipboard(parameter.getUrl());
                ToastUtil.showToast(activity, R.string.copy_success);
                break;
            case ShareAppConfig.HAIR_GROWTH:
                // The growth-record target does nothing further when the parameter has no listener
                // for it.
                if (parameter.getShareToOtherListener() != null) {
                    parameter.getShareToOtherListener().share();
                }
                break;
            case ShareAppConfig.SEND_MESSAGE:
                // smsto: with no number leaves the recipient for the user to choose; the body is
                // the title, content and URL on three lines.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", parameter.getTitle() + "\n" + parameter.getContent() + "\n" + parameter.getUrl());
                activity.startActivity(intent);
                break;
        }
    }

    private void shareTo(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(parameter.getUrl());
        web.setTitle(parameter.getTitle());
        web.setDescription(parameter.getContent());
        // With a non-empty view image id, the thumbnail is loaded from the parameter's image URL;
        // otherwise the bundled app icon is used.
        if (!TextUtils.isEmpty(parameter.getViewImgId())) {
            web.setThumb(new UMImage(activity, parameter.getImgUrl()));
        } else {
            web.setThumb(new UMImage(activity, R.drawable.share_app_icon));
        }
        // The result of the share comes back through shareListener.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * Turns each outcome into a toast (success, failure or cancel); the start of a share is
     * ignored.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(activity, R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(activity, R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(activity, R.string.share_cancel);
        }
    };
}
