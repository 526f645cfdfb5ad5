/*
 * Downloads one file by id to local storage and tells a RefreshView when the stream ends.
 * download() records the id and name, picks a directory from the type fixed in the constructor,
 * and rejects names whose canonical path leaves that directory. It also skips files already on
 * disk and, for attachments, needs more than 30 MB free per getFreeSpaceMb before calling
 * requestFile. requestFile subscribes from a new thread, and each body goes to handleBody, which
 * either decodes and re-saves an image as JPEG or streams the bytes to the attachment path. The id
 * and paths are instance fields that later callbacks read, so an instance should run one download
 * at a time, and context must be a BaseActivity because results are posted through runOnUiThread.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.api.RawDownloadApi;
import com.belneren.mexue.main.view.RefreshView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.StorageUtil;
import com.belneren.mexue.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public class FileDownloader extends BasePresenter {

	/**
	 * Notified on the UI thread: getNetFail when the request errors, and onRefresh when the stream
	 * completes.
	 */
	private RefreshView listener;
	
	private String fileId;
	private String fileName;
	
	/**
	 * IMAGE saves under downImage with a .jpg suffix, while ATTACHMENT and FILE share
	 * downAttachment and keep the name as given.
	 */
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_ATTACHMENT = 2;
	public static final int TYPE_FILE = 3;
	
	/**
	 * Set once in the constructor, it selects the branch in download and handleBody. Any other
	 * value makes download stop at the empty-directory check.
	 */
	private int downloadType;
	private String downloadDir;
	/**
	 * Built by download and read later by handleBody on the network thread; only the one matching
	 * downloadType is set.
	 */
	private String imagePath;
	private String attachmentPath;
	
	public FileDownloader(RefreshView listener, int type) {
		this.listener = listener;
		this.downloadType = type;
	}
	
	public void download(final Context context, String fileId, String fileName){
		
		// Stored for requestFile, whose thread reads fileId when it runs.
		this.fileId = fileId;
		this.fileName = fileName;
		
		boolean isSdCardExist = StorageUtil.isSdCardMounted();
        if (!isSdCardExist) {
            ToastUtil.showToast(R.string.accou_file_sd_no);
            return;
        }
        String root = FileHelper.getCacheRoot();
        // mkdir creates just this one level, so the cache root must already exist; the type folder
        // below it is made with mkdirs later.
        File file = new File(root + "/mexue");
        if (!file.exists()) 
        	file.mkdir();
        	
        switch (downloadType) {
		case TYPE_IMAGE:
			this.downloadDir = root + "/mexue/downImage";
			this.imagePath = this.downloadDir + "/" + fileName + ".jpg";
			break;
		case TYPE_ATTACHMENT:
			this.downloadDir = root + "/mexue/downAttachment";
			this.attachmentPath = this.downloadDir + "/" + fileName;
			break;
		// No break here, so this case runs on into default, which does nothing more.
		case TYPE_FILE:
			this.downloadDir = root + "/mexue/downAttachment";
			this.attachmentPath = this.downloadDir + "/" + fileName;
        default:
			break;
		}
        
        // Only a known type sets downloadDir, so an unknown type leaves it null and shows the
        // detection-failure toast.
        if (TextUtils.isEmpty(this.downloadDir)){
        	ToastUtil.showToast(R.string.sd_detection_failure);
        	return;
        }
        String targetPath = downloadType == TYPE_IMAGE ? this.imagePath : this.attachmentPath;
        // Example: fileName "../x" gives root/mexue/downAttachment/../x, which canonicalizes to
        // root/mexue/x and fails the prefix test, so download returns with no message.
        if (targetPath == null || !isInsideDir(this.downloadDir, targetPath)) {
        	return;
        }
        File dest = new File(this.downloadDir);
        if(!dest.exists()){
        	dest.mkdirs();
        }
        
        switch (downloadType) {
		case TYPE_IMAGE:
			// An existing image is never overwritten; the user is told and no request is made.
			if (new File(this.imagePath).exists()) {
	            ToastUtil.showToast(R.string.pic_already_exists);
	            return;
	        }
	        requestFile(context);
			break;
		case TYPE_ATTACHMENT:
			// fileExists builds the same path as attachmentPath, so an attachment that is already
			// on disk returns silently.
			if(fileExists("/downAttachment", fileName))
				return;
			// With 30 MB or less free, this type does nothing and shows nothing, unlike TYPE_FILE
			// below.
			if (StorageUtil.getFreeSpaceMb() > 30) {
	            requestFile(context);
	        }
			break;
		case TYPE_FILE:
			if(fileExists("/downAttachment", fileName))
				return;
			if (StorageUtil.getFreeSpaceMb() > 30) {
	            requestFile(context);
	        } else {
	            ToastUtil.showToast(R.string.accou_file_sd_no_enouht);
	        }
			break;
		default:
			break;
		}
		
	}
	
	/**
     * 请求获取文件
     */
    private void requestFile(final Context context) {
    	// The request is subscribed from a fresh thread with subscribeOn(Schedulers.io()), so
    	// observer callbacks do not run on the UI thread; listener calls are posted back through
    	// runOnUiThread.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				NetWorkManager.getInstance().getRestAPI(RawDownloadApi.class)
				.downloadFile(fileId)
				.subscribeOn(Schedulers.io())
				.subscribe(new Observer<ResponseBody>() {

					@Override
					public void onSubscribe(Disposable d) {
						
					}

					@Override
					public void onNext(ResponseBody value) {
						// handleBody does its file work on this network thread; only the image
						// save is posted to the UI thread.
						handleBody(context, value);
					}

					@Override
					public void onError(Throwable e) {
						((BaseActivity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.getNetFail();
							}
						});
					}

					// For images, onNext already posted the save, so on the UI thread the save
					// runs before this onRefresh.
					@Override
					public void onComplete() {
						((BaseActivity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onRefresh();
							}
						});
					}
				});
			}
		}).start();
    }
    
    protected void handleBody(Context context, ResponseBody body) {
    	try {
			// ATTACHMENT and FILE are handled alike, an unknown type does nothing, and any
			// exception thrown here is dropped.
			switch (downloadType) {
			case TYPE_IMAGE:
				decodeAndShowImage(context, body, imagePath);
				break;
			case TYPE_ATTACHMENT:
				writeResponseToFile(body, attachmentPath);
				break;
			case TYPE_FILE:
				writeResponseToFile(body, attachmentPath);
				break;
			}
		} catch (Exception e) {
		}
	}

    private void decodeAndShowImage(final Context context, ResponseBody body, final String path) {
		try {
			// The whole body is read into memory before decoding.
			byte[] Bytes = body.bytes();
			final Bitmap bitmap = BitmapFactory.decodeByteArray(Bytes, 0, Bytes.length);
			// Bytes that do not decode to a bitmap end the download without a file or a message.
			if (bitmap == null) {
				return;
			}
			((BaseActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						saveBitmap(bitmap, path);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    public void saveBitmap(Bitmap bm, String path) throws IOException {
        File imageFile = new File(path);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
        try {
            // The decoded bitmap is re-encoded as JPEG at quality 100, so the file holds the
            // re-encoded image rather than the downloaded bytes.
            bm.compress(Bitmap.CompressFormat.JPEG, /*quality*/ 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        // Reached only after the stream closes without error; a compress or flush failure closes
        // the stream in finally and propagates before the toast.
        ToastUtil.showToast(R.string.pic_already_saved_to_album);
        // 发送广播更新存储文件目录
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request names the parent directory, not the file, and is sent through
        // SampleApplicationLike.mContext.
        Uri uri = Uri.fromFile(imageFile.getParentFile());
        intent.setData(uri);
        SampleApplicationLike.mContext.sendBroadcast(intent);
        
    }
    
    
    /**
     * Check whether the size of the file is correct, deleting it if not
     */
    public void deleteIfSizeMismatch(String path, long size) {

        FileInputStream fis = null;
        try {

            File file = new File(path);
            if (file.exists()) {

                fis = new FileInputStream(file);
                // Compares size with what available() reports for the freshly opened file. A
                // missing file is left alone, and on any exception it is printed and the file is
                // kept.
                if (size != fis.available()) {
                    file.delete();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Write the files to the corresponding path
     */
    private boolean writeResponseToFile(ResponseBody body, String path) {

        try {

            File dest = new File(path);
            // Copies in 4096-byte chunks, writing only the len bytes that each read returned.
            int buffSize = 4096;
            byte[] buff = new byte[buffSize];
            InputStream in = null;
            OutputStream out = null;
            try {
                body.contentLength();
                in = body.byteStream();
                out = new FileOutputStream(dest);
                int len = 0;
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                out.flush();
                // Returns true only after every byte is copied and flushed. An IOException partway
                // deletes the partial file at path and returns false.
                return true;
            } catch (IOException e) {
                dest.delete();
                return false;
            } finally {
                // If closing in or out throws, the outer catch makes the result false, even after
                // the return true above.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * getCanonicalPath folds ".." and symbolic links in both paths, and the target must start with
     * the base plus a separator, so the directory itself does not count as inside. An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * For "/downAttachment" and "a.pdf", this checks root/mexue/downAttachment/a.pdf, the same as
     * attachmentPath, with no canonical check.
     */
    public boolean fileExists(String path, String fileName){
    	String filePath = FileHelper.getCacheRoot() + "/mexue"+path + "/" + fileName;
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		}
		return false;
    }
    
    /**
     * Uses the same path rule as fileExists and returns the result without touching the disk.
     */
    public String getFilePath(String path, String fileName){
    	String filePath = FileHelper.getCacheRoot() + "/mexue" + path + "/" + fileName;
    	return filePath;
    }
    
    /**
     * Shows a dialog: confirming requests the file, cancelling finishes the activity
     */
    private void showRetryDialog(final Context context) {
        NormalRemindDialog dialog = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                // The cast needs a BaseActivity, and any id other than the two buttons is ignored.
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        ((BaseActivity) context).finish();
                        break;
                    case R.id.sure_btn:
                        requestFile(context);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.setTitleRes(R.string.accou_file_down_title).setContentRes(R.string.accou_file_down_content).show();
    }
    
}
