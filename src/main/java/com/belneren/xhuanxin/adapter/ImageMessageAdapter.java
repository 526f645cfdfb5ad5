/*
 * Shows the images of chat messages full-screen in a ViewPager, with one page per EMMessage in the
 * given list. For each page, instantiateItem chooses a local file or a remote URL from the message
 * body. A local file is shown from the shared ImageCache when it is there, or else decoded by a
 * LoadLocalImageTask. A remote image goes through downloadImage, which saves it into the SDK image
 * directory and then decodes, shows and caches it on the UI thread. Pages are keyed by their own
 * root view, and each one is rebuilt whenever the data changes.
 */
package com.belneren.xhuanxin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.PathUtil;
import com.belneren.mexue.R;
import com.belneren.xhuanxin.task.LoadLocalImageTask;
import com.belneren.mexue.messages.ack.ImageCache;
import com.belneren.xhuanxin.utils.ImageUtils;
import com.belneren.xhuanxin.widge.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageMessageAdapter extends PagerAdapter  {
	private Activity context;
	private LayoutInflater inflater;
	private List<EMMessage> list;
	private int index ;
	public ImageMessageAdapter(Activity context, List<EMMessage> list) {
		this.context = context;
        initAdapterData(list);
		inflater = LayoutInflater.from(context);
	}
	
	private void initAdapterData(List<EMMessage> list) {
		this.list = list;
	}
	@SuppressWarnings("deprecation")
	@Override
	public int getCount() {
		 // A null list gives zero pages rather than an exception.
		 return list!= null?list.size():0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page's root view as its key, so a page matches only when the
		// view and the key are the same object.
		if(arg0 == arg1){
            return true;
		}
		return false;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
		// so a changed list is always redrawn.
		return POSITION_NONE;
	}

	@Override
	@SuppressLint("NewApi")
	public Object instantiateItem(ViewGroup container, int position) {
		View popView=null;
		// If inflation throws, popView stays null and the else branch below returns a blank View.
		try{
			popView=inflater.inflate(R.layout.chat_viewpager_item, container, false);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(popView!=null&&list!=null&&!list.isEmpty()){
		
			( (ViewPager) container).addView(popView);
			PhotoView image = (PhotoView) popView.findViewById(R.id.image);
			EMMessage message=list.get(position);
		    ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		    ProgressBar loadLocalPb = (ProgressBar) popView.findViewById(R.id.pb_load_local);
		    Bitmap bitmap = null;
		    String filePath = null;
	        String remoteDir=null;
	        
		    String imageUrl = imgBody.getLocalUrl();
		    // For a received message, the file path is derived from the remote URL, but only when
		    // the body has a local URL at all; otherwise both paths stay null and the default
		    // image is shown.
		    if(message.direct == EMMessage.Direct.RECEIVE){
		        if (imageUrl != null) {
		            remoteDir = imgBody.getRemoteUrl();
		            filePath = ImageUtils.getImagePath(remoteDir);
		        }
		    }else{
		        // For a sent message, the local file is used when it exists. Otherwise the path is
		        // kept and the remote URL is also set, so the exists() check below fails and the
		        // image is downloaded.
		        if(imageUrl != null && new File(imageUrl).exists()){
		            filePath = imageUrl;
		        }else{
		        	filePath = imageUrl;
		        	remoteDir = imgBody.getRemoteUrl();
		        }
		    }
		    
		    if (filePath != null && new File(filePath).exists()) {
		        System.err.println("showbigimage file exists. directly show it");
		        DisplayMetrics metrics = new DisplayMetrics();
		        // 获取屏幕宽和高
		        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		        // The cache is keyed by absolute file path, the same key that downloadImage uses
		        // when it stores a decoded bitmap.
		        bitmap = ImageCache.getInstance().get(filePath);
		        if (bitmap == null) {
		        	// The file is decoded off the UI thread with a 640x960 bound, and the task
		        	// receives the progress bar to manage.
		        	LoadLocalImageTask task = new LoadLocalImageTask(context, filePath, image, loadLocalPb, 640, 960);
		            // From API 11, AsyncTask.execute() runs tasks one at a time, so the thread
		            // pool lets neighbouring pages decode in parallel.
		            if (Build.VERSION.SDK_INT > 10) {
		                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		            } else {
		                task.execute();
		            }
		        } else {
		            image.setImageBitmap(bitmap);
		        }
		    } else if (remoteDir != null) {
		    	
		        // download the image
		        String secret = imgBody.getSecret();
		        System.err.println("download remote image");
		        Map<String, String> maps = new HashMap<String, String>();
		        // The secret is sent as a "share-secret" request header only when it is non-empty.
		        if(! TextUtils.isEmpty(secret)){
		            maps.put("share-secret", secret);
		        }
		        try {
		        	downloadImage(remoteDir, maps, image);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    } else {
		        image.setImageResource(R.drawable.default_image);
		    }
		}else {
			popView=new View(context);
		}
		return popView;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	public int getPosition(){
		return index;
	}
	/**
     * download the remote image and show it in the image view
     * 
     * @param remoteFilePath
     * @param headers
     * @param image
     */
    private void downloadImage(String remoteFilePath, Map<String, String> headers,final ImageView image) {
        // An empty or null path (see getLocalFilePath) means no download is started and the page
        // stays as inflated.
        String localFilePath = getLocalFilePath(remoteFilePath);
        if(TextUtils.isEmpty(localFilePath)){
           return;
        }
        EMCallBack callback = new EMCallBack() {

            @Override
            public void onSuccess() {
                // Decoding and setting the view happen inside runOnUiThread, so the views are
                // touched only on the UI thread.
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DisplayMetrics metrics = new DisplayMetrics();
                        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;

                        Bitmap bitmap = null;
                        try {
                            // The image is scaled to the screen's pixel size. An OutOfMemoryError
                            // leaves bitmap null, which shows the default image.
                            bitmap = com.easemob.util.ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
                        }catch(OutOfMemoryError e){
                            e.printStackTrace();
                        }
                        if (bitmap == null) {
                            image.setImageResource(R.drawable.default_image);
                        } else {
                            image.setImageBitmap(bitmap);
                            ImageCache.getInstance().put(localFilePath, bitmap);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            	Log.d("ease", "Progress: " + progress);
            }

            @Override
            public void onError(int code, String message) {
            	Log.e("###", "offline file transfer error:" + message);
                // A partly written file is removed on failure, so a later exists() check does not
                // treat it as a complete image.
                File file = new File(localFilePath);
                if (file.exists() && file.isFile())
                    file.delete();
            }
        };
        EMChatManager.getInstance().downloadFile(remoteFilePath, localFilePath, headers, callback);
    }

    /**
     * Joins the last path segment of the URL to the SDK image directory; for example, "a/b/c123"
     * becomes "<imageDir>/c123". Any exception, such as one from a null URL, makes it return null.
     */
    private String getLocalFilePath(String remoteUrl) {
        String localPath = null;
        try {
            if(remoteUrl.contains("/")) {
                localPath = PathUtil.getInstance().getImagePath()
                        .getAbsolutePath()
                        + "/"
                        + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
            } else {
                localPath = PathUtil.getInstance().getImagePath()
                        .getAbsolutePath()
                        + "/"
                        + remoteUrl;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return localPath;
    }



}
