/*
 * Uploads a drama post in two phases: each source picture is compressed on one background thread
 * and uploaded with its index as "listOrder", and the post text then goes to the same "drama"
 * endpoint with the uploaded ids. Compression results come back on myHandler, which starts each
 * picture upload. The action codes given to each post (uplodeFile, HairGrowText) are the ones
 * onSendManagerResonse tests. Shared state ties the phases together: upload replies build up
 * listUploadFiels and the inherited imgTaskSucCount, and sortPic turns the list into the id
 * strings that sendGrothText sends.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.DramaData;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TextResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.StringOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 小剧场发送管理
 */
public class SendDramaManager<T extends DramaData> extends
		AbsSendManager<DramaData> {

	/**
	 * Rebuilt from scratch by every sortPic call; they hold comma-terminated ids before the last
	 * comma is cut.
	 */
	protected StringBuilder imgIdBuilder = null;
	protected StringBuilder imgViewIdBuilder = null;
	/**
	 * Parsed upload replies in arrival order, created on the first parsed reply; sortPic reorders
	 * it by listOrder.
	 */
	protected LinkedList<UpLoadFile> listUploadFiels = null;

	/**
	 * Single-thread executor, so compressions run one at a time in list order; the failure branch
	 * of myHandler shuts it down at once.
	 */
	private ExecutorService threadPool = null;
	private String imgIdBuilderStr;
	private String imgViewIdBuilderStr;
	protected String reqeustJson;
	/**
	 * Number of pictures the text waits for, read from t at construction, before sendImage removes
	 * any entry from the path list.
	 */
	private int imgSrcNumnber;

	public SendDramaManager(Context context, T t,
			ISendManagerListener sendManagerListener, Handler handler) {
		super(context, t, sendManagerListener, handler);

		imgSrcNumnber = t.getImgSrcNumnber();
	}

	@Override
	public void send() {
		sendImage();
	}

	@Override
	public void disSend() {
		super.disSend();
	}

	@Override
	public void onSendManagerResonse(boolean ret, int action, String response) {

		// A successful picture upload: count it, keep its ids, and post the text once the count
		// reaches the expected number.
		if (action == SendConstants.uplodeFile && ret) {
			imgTaskSucCount++;

			try {
				tempSavePicOrder(response);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure only marks this reply as failed for the activity; the success
				// count has already been raised.
				ret = false;
				response = e.getMessage().toString()
						+ "tempSavePicOrder is exception";
			}
			if (t == null) {
				ret = false;
				response = "onSendManagerResonse method 71 lines t==null";
			} else {
				if (t.getListSrcPicPath() == null) {
					ret = false;
					response = "onSendManagerResonse method 74 lines  t.getListSrcPicPath()==null";
				} else {

					// Equality, not at-least, starts the text post, so it fires once; for example
					// with 3 pictures the third successful reply triggers sendGrothText.
					if (imgSrcNumnber == imgTaskSucCount) {
						sendGrothText();
					}
				}
			}
		} else if (action == SendConstants.HairGrowText && ret) {
			// UI的通知是根据成功或者失败
			ret = true;
		} else {
			ret = false;
		}

		// Every reply, successful or not, is forwarded to the activity with its action code.
		notifyActivity(ret,  action, response, reqeustJson);

	}

	/**
	 * 将返回的每张图片的id存起来
	 */
	protected void tempSavePicOrder(String response) throws Exception {
		// An empty reply or one that parses to null adds nothing, so the list can hold fewer
		// entries than imgTaskSucCount.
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
		// Must run before the params are filled, since it sets imgIdBuilderStr and
		// imgViewIdBuilderStr; with no parsed uploads they keep their earlier values.
		sortPic();
		RequestMap params = new RequestMapChild(context);
		params.put("m", "saveSignUpArticle");
		params.put("code", t.getCode());
		params.put("title", t.getTitle());
		params.put("content", t.getContent());
		
		params.put("imgIds", imgIdBuilderStr);
		params.put("viewImgIds", imgViewIdBuilderStr);
		
		System.out.println("1111111111111111"+imgIdBuilderStr);
		System.out.println("1111111111111111"+imgViewIdBuilderStr);
		
		// Text post with a 120000 ms (2 * 60 * 1000) timeout, tagged HairGrowText so its reply
		// takes the second branch of onSendManagerResonse.
		mLoadControler = getRequestManager().post(
				ConstulInfo.URL_API + "drama",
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
			// Uploads finish in any order, so entries are sorted by the listOrder the server
			// echoes back, restoring the order of the source pictures.
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public int compare(UpLoadFile uploadFile1,
						UpLoadFile uploadFile2) {

					return ((Comparable) uploadFile1.getListOrder())
							.compareTo(uploadFile2.getListOrder());
				}
			});
		} else {
			// Nothing was uploaded; the builders are empty and the joined strings are left
			// untouched.
			return;
		}
		Iterator<UpLoadFile> iterator = listUploadFiels.iterator();
		UpLoadFile pojo = null;
		String imageFileId = null;
		String imageViewFileId = null;
		while (iterator.hasNext()) {
			pojo = iterator.next();
			imageFileId = pojo.getFileId();
			// Empty ids are skipped, so the joined list never contains an empty element between
			// commas.
			if (!TextUtils.isEmpty(imageFileId)) {
				imgIdBuilder.append(imageFileId).append(",");
			}
			
			imageViewFileId = pojo.getViewImgId();
			if (! TextUtils.isEmpty(imageViewFileId)) {
				imgViewIdBuilder.append(imageViewFileId).append(",");
			}
		}

		 // Each append leaves a trailing comma, which is passed to cutOutLastComma before the
		 // string is sent.
		 imgIdBuilderStr = StringOperation
		 .cutOutLastComma(imgIdBuilder.toString());
		 
		 imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
	}

	/**
	 * 遍历列表路径并压缩图片和发送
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

		ArrayList<String> arrayList = t.getListSrcPicPath();

		if (arrayList == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"arrayList == null ", "null");
			return;
		}

		// Removes the first entry equal to "picture_phone" from t's own list, so the size below
		// counts only the remaining paths.
		arrayList.remove("picture_phone");

		int imageSize = arrayList.size();
		// An empty list is reported as an upload failure, and no compression starts.
		if (imageSize < 1) {
			notifyActivity(false, SendConstants.uplodeFile,
					"imageSize <1", "null");
			return;
		}

		threadPool = Executors.newSingleThreadExecutor();
		// The loop index i is the picture's position; myHandler reads it back as msg.what and
		// sends it as listOrder.
		for (int i = 0; i < imageSize; i++) {
			threadPool.execute(new CompressAndSendPicRunnable(myHandler,
					arrayList.get(i), i, context));
		}
		// Only stops new submissions; the tasks queued above still run one after another.
		threadPool.shutdown();
	}

	/**
	 * Result code SUCCESS means compression succeeded, and the file is uploaded with its order. Any
	 * other result cancels the current upload, stops the pending compressions and reports failure.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// The picture's position in the source list, which decides where its ids land after
			// sortPic.
			int order = msg.what;

			CompressPictureResult resultObject = (CompressPictureResult) msg.obj;
			// A null result keeps code 0 and so takes the failure branch.
			int resultCode = 0;

			if (resultObject != null) {
				resultCode = resultObject.getResultCode();
			}
			if (resultObject != null && resultCode == CompressPictureResult.SUCCESS) {

				RequestMap params = new RequestMapChild(context);
				String compressImagePath = resultObject.getCompressedPath();
				final File file = new File(compressImagePath);
				params.put("file", file);
				params.put("listOrder", order + "");
				params.put("m", "uploadImg");

				FirstErrorInvoker firstErrorInvoker = new FirstErrorInvoker(
						file, order + "");

				// mLoadControler holds only the most recent upload, so the cancel in the failure
				// branch reaches just that request.
				mLoadControler = getRequestManager().post(
						ConstulInfo.URL_API + "drama",
						params,
						new ImgResponse(myResponseListener,
							handler, firstErrorInvoker),
						false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);

			} else {
				// One failed compression aborts the whole post: the latest upload is cancelled and
				// queued compressions are dropped.
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}

				if (threadPool != null) {
					// 放弃当前正在执行任务的线程
					threadPool.shutdownNow();
				}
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
		 * Compressed file and order kept so the same upload can be posted again.
		 */
		private File file;
		private String order;

		public FirstErrorInvoker(File file, String order) {
			this.file = file;
			this.order = order;
		}

		/**
		 * Reposts the same file and order but gives ImgResponse a null invoker, so the repeated
		 * request carries no further retry.
		 */
		@Override
		public void tryAgain() {
			RequestMap params = new RequestMapChild(context);
			params.put("file", file);
			params.put("listOrder", order);
			params.put("m", "uploadImg");
			mLoadControler = getRequestManager().post(
					ConstulInfo.URL_API + "drama",
					params,
					new ImgResponse(
							myResponseListener, handler,
							null), false,
					2 * 60 * 1000, 0, SendConstants.uplodeFile);

		}

	}

}
