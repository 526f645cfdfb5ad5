/*
 * Shows a share sheet over a screenshot of the current screen, lists share targets in a grid, and
 * on a tap sends the configured title, text and link to the chosen target. Callers build it with
 * the context, chain setPlatforms and either setShareParameter or setShareContent, then call show.
 * Show first asks for storage permission and displays the dialog only if permission is granted. A
 * grid tap is deferred through a Handler into shareTo, which maps the tapped name to a social
 * platform, opens the class-circle publish screen, or copies the link, and then always dismisses.
 * Social-platform outcomes come back through shareListener and are turned into toasts.
 */
package com.belneren.mexue.mine.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.main.interaction.ScreenshotUtil;
import com.belneren.mexue.mine.adapter.ShareDialogAdapter;
import com.belneren.mexue.permission.PermissionCallback;
import com.belneren.mexue.permission.PermissionUtils;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.util.ClipboardUtil;
import com.belneren.mexue.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareConfigDialog extends BaseDialog implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Cast to Activity for the screenshot and for ShareAction, so the dialog must be built with an
     * Activity context or those casts throw ClassCastException.
     */
    private Context context;
    private GridView gridView;
    private ImageView closeButton;
    /**
     * Target names in grid order; shareTo reads the entry at the tapped position, so this list and
     * the grid adapter must hold the same items in the same order.
     */
    private List<String> platforms = new ArrayList<>();
    /**
     * Must be set by setShareParameter or setShareContent before any grid tap, since shareTo reads
     * its getters without a null check.
     */
    private ShareParameter shareParameter;
    private ConstraintLayout container;

    /**
     * Receives the outcome of each share sent through ShareAction in shareTo and reports it to the
     * user as a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The two WeChat names break without a toast, and there is no default branch, so any
            // name outside the listed cases also shows nothing on success.
            switch (platform.toString()) {
                case "WEIXIN":
                case "WEIXIN_CIRCLE":
                    break;
                case "QQ":
                    ToastUtil.showToast("QQ分享成功");
                    break;
                case "QZONE":
                    ToastUtil.showToast("QQ空间分享成功");
                    break;
                case "SINA":
                    ToastUtil.showToast("微博分享成功");
                    break;
            }
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Log.e("DialogUtils",""+t.toString());
            // Unlike onResult, names outside the listed cases reach the default branch and still
            // get a generic failure toast; the WeChat names stay silent here too.
            switch (platform.toString()) {
                case "WEIXIN":
                case "WEIXIN_CIRCLE":
                    break;
                case "QQ":
                    ToastUtil.showToast("QQ分享失败");
                    break;
                case "QZONE":
                    ToastUtil.showToast("QQ空间分享失败");
                    break;
                case "SINA":
                    ToastUtil.showToast("微博分享失败");
                    break;
                default:
                    ToastUtil.showToast("分享失败");
            }

        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Shown for every platform alike, with no per-platform text.
            ToastUtil.showToast("分享取消");
        }
    };

    public ShareConfigDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // initView must run before the listeners are attached, because it sets the content view
        // and looks up closeButton and gridView.
        initView();
        closeButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    private void initView(){
        setContentView(R.layout.dialog_share_config);
        container = (ConstraintLayout) findViewById(R.id.cl_container);
        gridView = (GridView) findViewById(R.id.gv_dialog_share_config);
        closeButton = (ImageView) findViewById(R.id.iv_share_config_close);

        // The screen is captured while the dialog is being built, before it is shown, so the
        // background shows what was on screen at construction time.
        Bitmap bitmap = ScreenshotUtil.captureScreen((Activity) context);
        container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Replaces the list and builds a fresh adapter from the same list, which keeps grid positions
     * and indices into platforms in step; returns this for chaining.
     */
    public ShareConfigDialog setPlatforms(List<String> platforms){
        this.platforms = platforms;
        ShareDialogAdapter adapter = new ShareDialogAdapter(context, platforms);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Keeps the caller's object by reference, so later changes the caller makes to it are seen
     * when a target is tapped.
     */
    public ShareConfigDialog setShareParameter(ShareParameter shareParameter){
        this.shareParameter = shareParameter;
        return this;
    }

    /**
     * Replaces any parameter set earlier with a new one holding only title, text and link, so
     * image ids, tag, channel or file list from an earlier setShareParameter are dropped.
     */
    public ShareConfigDialog setShareContent(String title,String content,String url){
        shareParameter = new ShareParameter();
        shareParameter.setTitle(title);
        shareParameter.setContent(content);
        shareParameter.setUrl(url);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; it dismisses without sharing
        // anything.
        switch (v.getId()){
            case R.id.iv_share_config_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Posting to a Handler created on the calling thread runs shareTo on a later pass of that
        // thread's looper, after this click callback has returned.
        new Handler().post(() -> shareTo(position));
    }

    /**
     * Builds the web card first for every target, including CLASS and LINK, which never use it,
     * then branches on the name at the tapped position.
     */
    private void shareTo(int position) {
        UMWeb web = new UMWeb(shareParameter.getUrl());
        web.setTitle(shareParameter.getTitle());
        // When viewImgId is non-empty the thumbnail is loaded from imgUrl; otherwise the bundled
        // app icon is rendered to a bitmap, so the card always has a thumbnail.
        if(!TextUtils.isEmpty(shareParameter.getViewImgId())){
            web.setThumb(new UMImage(context,shareParameter.getImgUrl()));
        }else {
            Bitmap bitmap = drawableToBitmap(context.getResources().getDrawable(R.drawable.share_app_icon));
            web.setThumb(new UMImage(context, bitmap));
        }
        web.setDescription(shareParameter.getContent());
        SHARE_MEDIA shareMedia = null;
        // For the five social names only shareMedia is set, and sending happens after the switch.
        // CLASS and LINK act inline and leave shareMedia null, and any other name does nothing
        // before the dismiss.
        switch (platforms.get(position)) {
            case "WEIXIN":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "WEIXIN_CIRCLE":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "QZONE":
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case "SINA":
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case "CLASS":
                // A null file list becomes an empty one, so the publish screen always receives a
                // list.
                ArrayList<String> listUrl = shareParameter.getListUrl();
                if (listUrl == null) {
                    listUrl = new ArrayList<>();
                }
                PublishGrowthBean bean = new PublishGrowthBean();
                bean.setGrowthType(shareParameter.getGrowthType());
                bean.setChannel(shareParameter.getChannel());
                bean.setTitle(shareParameter.getTitle());
                bean.setImgIds(shareParameter.getImageId());
                bean.setViewImgIds(shareParameter.getViewImgId());
                bean.setContent(shareParameter.getContent());
                //分享到班圈时将标签“22”替换为“1005”
                bean.setTagIds(shareParameter.getTagId());
                // A null tag compares unequal to 22 and is passed through unchanged.
                if (TextUtils.equals(shareParameter.getTagId(), "22")) {
                    bean.setTagIds("1005");
                }
                bean.setRegularContent(shareParameter.getRegularContent());
                bean.setFilePaths(listUrl);
                bean.setDrawable(shareParameter.getDrawable());
                context.startActivity(PublishGrowthActivity.newIntent(context, bean));
                break;
            case "LINK":
                // Copies only the bare url, not the title or text.
                ClipboardUtil.copyToClipboard(shareParameter.getUrl());
                ToastUtil.showToast(R.string.copy_success);
                break;
        }
        // Set only for the social names, so CLASS, LINK and unknown names never reach the share
        // SDK.
        if (shareMedia != null) {
            new ShareAction((Activity) context)
                    .setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
        // Runs on every path, including after starting the publish screen or copying the link.
        dismiss();
    }

    @Override
    public void show() {
        checkPermissionAndShow(context);
    }

    /**
     *  @param drawable 要转成bitmap的drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable){

        // Uses the drawable's intrinsic size, so a drawable without one (reporting -1) makes
        // createBitmap throw. Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones get
        // RGB_565 at two bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it already
        // had, which may be empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Requests the storage permission group through PermissionUtils, passing the rationale string
     * resource.
     */
    public void checkPermissionAndShow(final Context context) {
        PermissionUtils.requestPermissions(context, R.string.file_storage, PermissionUtils.STORAGE_PERMISSIONS, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull String[] permissions) {
                // ShareConfigDialog.super.show calls BaseDialog's show directly; calling show here
                // would re-enter the override and request permission again endlessly.
                ShareConfigDialog.super.show();
            }

            // On denial the dialog is never shown and nothing tells the caller or the user.
            @Override
            public void onPermissionsDenied(@NonNull String[] permissions) {
            }
        });
    }
}
