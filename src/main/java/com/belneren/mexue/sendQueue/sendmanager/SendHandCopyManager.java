/*
 * Submits a handwritten-copy work to the "growth" and "sp" endpoints. One picture, named by
 * t.getViewImgIds(), is compressed on a background thread and uploaded with order 0. Each
 * successful upload reply is parsed and triggers the text post with the joined ids, and a
 * successful text reply dismisses the dialog and is broadcast. Timings go into a GrowthSucLog:
 * start time, compression time on the first handler message, each upload's duration, total image
 * time and the time the text is sent. Failures dismiss the dialog and go to the listener.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TextResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 成长记录发送管理
 */
public class SendHandCopyManager<T extends GrowthData> extends
		AbsSendManager<GrowthData> {
	protected StringBuilder imgIdBuilder = null;
	protected StringBuilder imgViewIdBuilder = null;
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	private ExecutorService threadPool = null;
	private String imgIdBuilderStr;
	private String imgViewIdBuilderStr;
	protected String reqeustJson;
	private int imgSrcNumnber;
	private long compressPicStartTime;
	/**
	 * Set by the first handler message, so compression time is logged once even if more messages
	 * arrive.
	 */
	private boolean compressPicLogRec;

	private GrowthSucLog growthSucLog = null;

	/**
	 * Reset just before each upload post; the reply handler measures that upload's duration from
	 * it.
	 */
	private long perImgStartTime;
	private boolean ifOpenGrowthLogUpload;
	private long firstImgStartTime;
	/**
	 * Cleared by the first upload so firstImgStartTime marks only the first one and total image
	 * time is measured from there.
	 */
	private boolean firstImgStartFlag = true;

	public SendHandCopyManager(Context context, T t,
			ISendManagerListener sendManagerListener, Handler handler) {
		super(context, t, sendManagerListener, handler);
		imgSrcNumnber = t.getImgSrcNumnber();
		// Created here so send, the handler and the reply callback all write to the same log.
		growthSucLog = new GrowthSucLog();
	}

	@Override
	public void send() {

		// With a null t nothing is logged or sent, and no failure is reported.
		if (t != null) {
			growthSucLog.setStartTime(Utils.getCurrentTime());
			growthSucLog.setTotalTime(System.currentTimeMillis());
			sendImage();
		}

	}

	@Override
	public void disSend() {
		super.disSend();

	}

	@Override
	public void onSendManagerResonse(boolean ret, int action, String response) {

		if (action == SendConstants.uplodeFile && ret) {
			imgTaskSucCount++;
			// Elapsed time of this upload, stored under the zero-based success index; the first
			// success is stored under key 0.
			long startImgTimeLong = (System.currentTimeMillis() - perImgStartTime);
			growthSucLog.getImgMap().put(imgTaskSucCount - 1,
					startImgTimeLong);
			growthSucLog.setImgTotalTime(System.currentTimeMillis()
					- firstImgStartTime);
			// A reply that can't be parsed is reported and stops here, so no text is posted.
			try {
				tempSavePicOrder(response);
			} catch (Exception e) {
				e.printStackTrace();
				response = e.getMessage()
						+ "tempSavePicOrder is exception";
				notifyActivity(false, SendConstants.uplodeFile, response, "null");
				return;
			}
			// The text is posted after each successful upload reply that gets past the parse and
			// null checks; sendImage queues one picture, so one successful upload leads to one
			// text post.
			if (t == null) {
			} else {
				if (t.getListSrcPicPath() == null) {
				} else {
					sendGrothText();
				}
			}
		} else if (action == SendConstants.HairGrowText && ret) {

			// UI的通知是根据成功或者失败
			ShowDialog.dismissDialog();
			// The server reply is broadcast under the action "upload_complete". Failed replies of
			// either kind dismiss the dialog and are reported to the listener.
			Intent intent = new Intent();
			intent.setAction("upload_complete");
			intent.putExtra("response", response);
			context.sendBroadcast(intent);
		} else {
			ShowDialog.dismissDialog();
			notifyActivity(false, action, response, "null");
		}
	}

	/**
	 * 将返回的每张图片的id存起来
	 */
	protected void tempSavePicOrder(String response) throws Exception {
		// Same rule as the drama sender: empty or unparsable-to-null replies add no entry.
		UpLoadFile pojo = null;
		if (!TextUtils.isEmpty(response)) {
			pojo = JsonParse.jsonToObject(response, UpLoadFile.class);
		}
		if (pojo != null) {
			if (listUploadFiels == null) {
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(pojo);
		}
	}

	/**
	 * 发送文本
	 */
	protected void sendGrothText() {
		if (t == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"sendGrothText method GrowData is null", "null");
			return;
		}
		if (getRequestManager() == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"sendGrothText:rmInstance is null", "null");
			return;
		}
		// Fills imgIdBuilderStr and imgViewIdBuilderStr, which are sent as opusImgId and
		// viewOpusImgId.
		sortPic();
		RequestMap params = new RequestMapChild(context);
		params.put("m", "saveWorkInfo");
		params.put("activityId", t.getTagIds());
		params.put("title", t.getTitle());

		params.put("opusImgId", imgIdBuilderStr);
		params.put("viewOpusImgId", imgViewIdBuilderStr);
		params.put("opusSubject", t.getContent());
		params.put("opusId", t.getAudioId());

		// Logged just before the post, so it marks when the text was sent, not when it was
		// answered.
		growthSucLog.setTextTime(System.currentTimeMillis());

		mLoadControler = getRequestManager().post(
				ConstulInfo.URL_API + "sp",
				params,
				new TextResponse(this.myResponseListener,
						this.handler),
				false, 2 * 60 * 1000, 0, SendConstants.HairGrowText);

	}

	/**
	 * 将返回的图片按照顺序收集起来
	 */
	protected void sortPic() {
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		if (listUploadFiels != null) {
			// The list's order is set by listOrder; with one uploaded picture this is a single
			// entry.
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public int compare(UpLoadFile uploadFile1,
						UpLoadFile uploadFile2) {
					return ((Comparable) (uploadFile1.getListOrder()))
							.compareTo(uploadFile2.getListOrder());
				}
			});
		} else {
			return;
		}
		Iterator<UpLoadFile> iterator = listUploadFiels.iterator();
		UpLoadFile pojo = null;
		String imageFileId = null;
		String imageViewFileId = null;
		while (iterator.hasNext()) {
			pojo = iterator.next();
			imageFileId = pojo.getFileId();
			// Empty ids are skipped so no empty element appears in the joined list.
			if (!TextUtils.isEmpty(imageFileId)) {
				imgIdBuilder.append(imageFileId).append(",");
			}

			imageViewFileId = pojo.getViewImgId();
			if (!TextUtils.isEmpty(imageViewFileId)) {
				imgViewIdBuilder.append(imageViewFileId).append(",");
			}
		}
		// The comma each append leaves is passed to cutOutLastComma before sending.
		imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder
				.toString());

		imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder
				.toString());
	}

	/**
	 * 压缩图片并发送
	 */
	private void sendImage() {
		if (t == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"synchronizedsendmanager method t==null", "null");
			return;
		}
		if (getRequestManager() == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"getRequestManager==null", "null");
			return;
		}

			 // Only one compression task is queued, with order 0; the picture path comes from
			 // t.getViewImgIds().
			 threadPool = Executors.newSingleThreadExecutor();
			 compressPicStartTime =  System.currentTimeMillis();
				threadPool.execute(new CompressAndSendPicRunnable(
						myHandler, t.getViewImgIds(), 0, context));
				// Stops new submissions; the queued task still runs.
				threadPool.shutdown();
	

	}

	/**
	 * Receives the compression result on the thread the handler was created on and starts the
	 * upload or aborts the send.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			 // Time from sendImage's start to the first result message, whether it succeeded or
			 // failed.
			 if (compressPicLogRec!= true) {
				  long compressPressPicTime = System.currentTimeMillis() - compressPicStartTime;
				  compressPicLogRec = true;
				  growthSucLog.setCompressPicTime(compressPressPicTime);
			 }

			// The order passed to the runnable, which is always 0 for this sender.
			int order = msg.what;
			CompressPictureResult resultObject = (CompressPictureResult) msg.obj;
			int resultCode = 0;
			if (resultObject != null) {
				resultCode = resultObject.getResultCode();
			}
			// Result code SUCCESS means compression succeeded. Any other result goes to the failure
			// branch.
			if (resultObject != null && resultCode == CompressPictureResult.SUCCESS) {
				RequestMap params = new RequestMapChild(context);
				String compressImagePath = resultObject.getCompressedPath();
				final File file = new File(compressImagePath);
				params.put("file", file);
				params.put("listOrder", order + "");
				params.put("m", "uploadImg");
				FirstErrorInvoker firstErrorInvoker = new FirstErrorInvoker(
						file, order + "");
				// Start of this upload for the per-image log; the reply callback subtracts it.
				perImgStartTime = System.currentTimeMillis();
				if (firstImgStartFlag) {
					firstImgStartTime = System.currentTimeMillis();
					firstImgStartFlag =false;
				}
				mLoadControler = getRequestManager().post(
						ConstulInfo.URL_API + "growth",
						params,
						new ImgResponse(
								myResponseListener,
								handler, firstErrorInvoker),
						false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);
			} else {
				// Failed or missing result: cancel the latest upload, drop pending compressions,
				// close the dialog and report the result's message.
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}
				if (threadPool != null) {
					// 放弃当前正在执行任务的线程
					threadPool.shutdownNow();
				}
				ShowDialog.dismissDialog();
				notifyActivity(false, SendConstants.uplodeFile,
						"twice compresspic failured", "",
						resultObject != null ? resultObject.getMessag() : "");
			}

		}
	};

	/**
	 * 图片上传失败后重新上传
	 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker {

		/**
		 * File and order kept so the same upload can be posted again to "growth".
		 */
		private File file;
		private String order;

		public FirstErrorInvoker(File file, String order) {
			this.file = file;
			this.order = order;
		}

		@Override
		public void tryAgain() {
			// Same parameters as the first attempt; the null invoker means this repeated request
			// carries no further retry.
			RequestMap params = new RequestMapChild(context);
			params.put("file", file);
			params.put("listOrder", order);
			params.put("m", "uploadImg");
			mLoadControler = getRequestManager().post(
					ConstulInfo.URL_API + "growth",
					params,
					new ImgResponse(
							myResponseListener, handler,
							null), false,
					2 * 60 * 1000, 0, SendConstants.uplodeFile);

		}

	}

}
