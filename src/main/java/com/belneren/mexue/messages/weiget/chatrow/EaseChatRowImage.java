/*
 * Renders an image chat message. setUpView picks the avatar placeholder and, for sent messages
 * only, shows the local picture at once, while onStatusChanged toggles the progress views and
 * shows a thumbnail as sending or thumbnail download progresses. showImageView is the shared path:
 * it reuses a bitmap from ImageCache keyed by the thumbnail path, or shows a placeholder and
 * decodes a scaled bitmap on a background AsyncTask. Either way it sizes the ImageView to the
 * bitmap's aspect ratio, and a decoded bitmap is then cached. imageBody is set in setUpView and
 * read by the later callbacks, so setUpView must run before them.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.belneren.mexue.R;
import com.belneren.mexue.messages.ack.ImageCache;
import com.belneren.mexue.messages.emoji.ImageFileUtil;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.io.File;

public class EaseChatRowImage extends EaseChatRowFile{

    protected ImageView imageView;

    /**
     * Cast from the message body in setUpView; onStatusChanged and the background decode read it,
     * so both rely on setUpView having run first.
     */
    private EMImageMessageBody imageBody;
    EaseImageView avatarView3;
    Bitmap bitmap;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // Received and sent messages inflate different layouts; findViews then looks up the same
        // ids in whichever one was inflated.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void findViews() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        avatarView3 = (EaseImageView) findViewById(R.id.iv_userhead);
        userIdView = ((TextView) findViewById(R.id.tv_userid));
    }

    @Override
    protected void setUpView() {
        imageBody = (EMImageMessageBody) message.getBody();
        if(userIdView != null){
            // The sender name travels as a message attribute; when it is absent the label is
            // empty.
            userIdView.setText(message.getStringAttribute("userName",""));
        }
        //显示头像
        String avatar = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        // The customer-service account gets the service icon, parents the student default and
        // everyone else the teacher default, each passed to loadCircle as the drawable to fall
        // back on.
        if(message.getFrom().equals("mexue_kefu")){
            GlideImageUtils.loadCircle(avatar, avatarView3, R.drawable.news_icon_service, null);
        } else if(userType.equals("parent")){
            GlideImageUtils.loadCircle(avatar, avatarView3, R.drawable.student_avatar_default, null);
        } else {
            GlideImageUtils.loadCircle(avatar, avatarView3, R.drawable.teacher_avatar_default, null);
        }
        // received messages
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Received images are left to onStatusChanged, which shows them once the thumbnail
            // download state allows.
            return;
        }
        // until here, deal with send image
        showImageView(ImageFileUtil.getThumbnailPath(imageBody.getLocalUrl()), imageBody.getLocalUrl(), message);
    }

    @Override
    protected void onStatusChanged(EMMessage message) {
        //发送图片类型
        if (message.direct() == EMMessage.Direct.SEND) {
            // With automatic thumbnail download on, a sent row is handled entirely by the file
            // row's status logic.
            if (EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
                super.onStatusChanged(message);
            } else {
                // A pending, in-progress or failed thumbnail download shows only the placeholder,
                // with progress hidden but its space kept (INVISIBLE).
                if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                        || imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING
                        || imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                    progressView.setVisibility(View.INVISIBLE);
                    percentageView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.ease_default_image);
                } else {
                    progressView.setVisibility(View.GONE);
                    percentageView.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ease_default_image);
                    // if showed original pic in sent bubble
                    String localPath = imageBody.thumbnailLocalPath();
                    // The SDK's thumbnail path may not exist on disk, so fall back to the
                    // thumbnail path that ImageFileUtil derives from the local original.
                    if (!new File(localPath).exists()) {
                        localPath = ImageFileUtil.getThumbnailPath(imageBody.getLocalUrl());
                    }
                    showImageView(localPath, imageBody.getLocalUrl(), this.message);
                }
            }
            return;
        }

        // For a received message, what is shown depends only on the thumbnail download state.
        switch (imageBody.thumbnailDownloadStatus()) {
        case DOWNLOADING:
        case PENDING:
            // With automatic download on, only the placeholder is set and the progress views are
            // left as they are.
            if (EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
                imageView.setImageResource(R.drawable.ease_default_image);
                  return;
            }

            progressView.setVisibility(View.INVISIBLE);
            percentageView.setVisibility(View.INVISIBLE);
            imageView.setImageResource(R.drawable.ease_default_image);
            return;

        // FAILED only adjusts progress visibility and keeps whatever image the view already holds;
        // with auto-download on, the progress views are made visible.
        case FAILED:
            if (EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
                progressView.setVisibility(View.VISIBLE);
                percentageView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
                percentageView.setVisibility(View.INVISIBLE);
            }

            break;
        // Any other state, such as a finished download, hides progress and loads the thumbnail,
        // trying the SDK path first and the derived path second.
        default:
            progressView.setVisibility(View.GONE);
            percentageView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.ease_default_image);


            String localPath = imageBody.thumbnailLocalPath();
            if (!new File(localPath).exists()) {
                localPath = ImageFileUtil.getThumbnailPath(imageBody.getLocalUrl());
            }
              showImageView(localPath, imageBody.getLocalUrl(), this.message);
            break;
        }
    }

    /**
     * load image into image view
     * 
     * @param thumbernailPath
     * @param localFullSizePath
     * @param message
     */
    private void showImageView(final String thumbernailPath, final String localFullSizePath,
                                         final EMMessage message) {
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        // A cache hit is applied synchronously and returns, so no background decode starts.
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            try {

                //动态设置图片大小
                if(bitmap.getWidth() > bitmap.getHeight()){  //横
                    // Landscape bitmaps get a fixed 210dp width and a height from the aspect
                    // ratio: a 320x160 bitmap has ratio 2, so at 2 px per dp the view becomes
                    // 420x210 px.
                    int width = ScreenUtils.dpToPx(context, 210);
                    double radio = (double)bitmap.getWidth() / (double)bitmap.getHeight();
                    double height = width / radio;
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = (int)height;
                    imageView.setLayoutParams(layoutParams);
                } else {  //竖
                    // Portrait and square bitmaps get a 180dp width: a 120x240 bitmap has ratio
                    // 0.5, so at 2 px per dp the view becomes 360x720 px.
                    int width = ScreenUtils.dpToPx(context, 180);
                    double radio = (double)bitmap.getWidth() / (double)bitmap.getHeight();
                    double height = width / radio;
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = (int)height;
                    imageView.setLayoutParams(layoutParams);
                }

            } catch (Exception e){
                // A failure while resizing is only logged; the bitmap is still set below.
                e.printStackTrace();
            }

            imageView.setImageBitmap(bitmap);

            return;
        }else{
            // The placeholder stays until the background decode finishes, and remains if the
            // decode yields null.
            imageView.setImageResource(R.drawable.ease_default_image);
        }

        // THREAD_POOL_EXECUTOR is the shared thread pool, so several rows can decode at once instead
        // of queuing behind each other.
        new AsyncTask<Object, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Object... args) {
                // Decode sources, in order: the requested thumbnail path, the SDK's thumbnail path
                // and, for sent messages only, the full-size local file; each is scaled toward
                // 160x160.
                String path = thumbernailPath;
                if (new File(path).exists()) {
                    return ImageFileUtil.decodeScaleImage(path, 160, 160);
                } else if (new File(imageBody.thumbnailLocalPath()).exists()){
                    return ImageFileUtil.decodeScaleImage(imageBody.thumbnailLocalPath(), 160, 160);
                } else {
                    // Received messages never fall back to the full-size file, so with no
                    // thumbnail on disk the row keeps its placeholder.
                    if (message.direct() == EMMessage.Direct.SEND) {
                        path = localFullSizePath;
                        if (path != null && new File(path).exists()) {
                            return ImageFileUtil.decodeScaleImage(path, 160, 160);
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }

            protected void onPostExecute(Bitmap image) {
                // A null result leaves the placeholder and caches nothing, so the next
                // showImageView call retries the decode.
                if(image != null){
                    showThumbnail(image);
                }
            };

            // Applies the same 210dp/180dp aspect sizing as the cache-hit branch.
            private void showThumbnail(Bitmap image){
                try{
                    //动态设置图片大小
                    if(image.getWidth() > image.getHeight()){  //横
                        int width = ScreenUtils.dpToPx(context, 210);
                        double radio = (double)image.getWidth() / (double)image.getHeight();
                        double height = width / radio;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = (int)height;
                        imageView.setLayoutParams(layoutParams);
                    } else {  //竖
                        int width = ScreenUtils.dpToPx(context, 180);
                        double radio = (double)image.getWidth() / (double)image.getHeight();
                        double height = width / radio;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = (int)height;
                        imageView.setLayoutParams(layoutParams);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                imageView.setImageBitmap(image);

                // The bitmap is cached under the requested thumbnail path even when it was decoded
                // from another file, so later calls with that path hit the cache.
                ImageCache.getInstance().put(thumbernailPath, image);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    
}
