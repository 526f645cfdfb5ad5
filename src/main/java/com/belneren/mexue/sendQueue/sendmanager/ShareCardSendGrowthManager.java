/*
 * Publishes a share-card growth entry in two stages: each local picture is compressed on a single
 * background thread and uploaded, and once every upload has answered successfully a publish
 * request carries the text and the ordered image ids. Compression results come back through
 * myHandler, which posts each upload. Upload and publish replies arrive in onSendManagerResonse,
 * which counts successes against imgSrcNumnber and calls sendGrothText when they match. Parsed
 * upload replies collect in listUploadFiels and are sorted by list order in sortPic before their
 * ids are joined, with any known card image id placed first.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.model.sendData.ShareCardGrowthData;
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
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareCardSendGrowthManager extends AbsSendManager<ShareCardGrowthData> {

	protected String reqeustJson;
	protected StringBuilder imgIdBuilder = null;
	protected StringBuilder imgViewIdBuilder = null;
	/**
	 * Upload replies parsed by tempSavePicOrder, created on the first one; if none parse it stays
	 * null and sortPic leaves the joined id strings unset.
	 */
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	private ExecutorService threadPool = null;
	/**
	 * Working copy of the source paths; sendImage may drop its first entry, so indexes into this
	 * list, not into the data, match the upload order numbers.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	private String imgIdBuilderStr;
	private String imgViewIdBuilderStr;
	/**
	 * Pictures still to upload, read from the data in the constructor and lowered by one when a
	 * card image id exists; the success count is compared with it.
	 */
	private int imgSrcNumnber;

	public ShareCardSendGrowthManager(Context context, GrowthData t,
			ISendManagerListener iSendManagerListener, Handler networkHandler) {
		super(context, (ShareCardGrowthData) t, iSendManagerListener,
				networkHandler);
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
	public void onSendManagerResonse(boolean isSuc, int actionId, String code) {
		boolean tempIsSucess = isSuc;
		String desc = code;
		// Each successful upload is counted and stored, and the publish request goes out only when
		// the count reaches imgSrcNumnber, so a failed upload keeps the text from being sent.
		if (actionId == SendConstants.uplodeFile) {
			if (isSuc) {
				imgTaskSucCount++;
				try {
					// A parse failure marks this reply as failed for the listener, but the success
					// was already counted, so publishing can still follow without that image id.
					tempSavePicOrder(code);
				} catch (Exception e) {
					e.printStackTrace();
					tempIsSucess = false;
					desc = e.getMessage() + "tempSavePicOrder is exception";
				}
				if (t == null) {
					tempIsSucess = false;
					desc = "onSendManagerResonse method 71 lines t==null";
				} else if (arrayList == null) {
					tempIsSucess = false;
					desc = "onSendManagerResonse method 74 lines  t.getListSrcPicPath()==null";
				} else if (imgSrcNumnber == imgTaskSucCount) {
					sendGrothText();
				}
			}
		} else if (actionId == SendConstants.HairGrowText) {
			if (isSuc) {
				tempIsSucess = true;
			}
		} else {
			tempIsSucess = false;
		}
		// Every reply, success or failure, is forwarded to the listener with its action id.
		notifyActivity(tempIsSucess, actionId, desc, reqeustJson);
	}

	/**
	 * 分享大卡片先发图片，再发文字
	 */
	private void sendImage() {
		if (t == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"synchronizedsendmanager method t==null", "null");
		} else {
			RequestManager rmInstance = getRequestManager();
			if (rmInstance == null) {
				notifyActivity(false, SendConstants.uplodeFile,
						"getRequestManager==null", "null");
			} else {
				if (((ShareCardGrowthData) t).getListSrcPicPath() == null) {
					notifyActivity(false, SendConstants.uplodeFile,
							"getListSrcPicPath() == null ", "null");
				} else {
					arrayList.addAll(((ShareCardGrowthData) t)
							.getListSrcPicPath());
					// Checked before the card-image adjustment, so a count of 1 with a card image
					// id goes straight to the text publish with no uploads.
					if (imgSrcNumnber < 1) {
						notifyActivity(false, SendConstants.uplodeFile,
								"sendImage arrayList is null", "null");
					} else {
						// With a card image id already known, the first path is treated as the
						// card picture and skipped; e.g. three paths leave two uploads, with
						// orders 0 and 1 for the second and third paths.
						if (!TextUtils.isEmpty(t.getCardImageId())) {
							arrayList.remove(0);
							imgSrcNumnber = imgSrcNumnber - 1;
							if (imgSrcNumnber == 0) {
								sendGrothText();
							}
						}
						// Pictures are compressed one at a time; shutdown lets the queued tasks
						// finish while refusing new ones. Each task gets its index, which returns
						// as msg.what.
						threadPool = Executors.newSingleThreadExecutor();
						for (int i = 0; i < imgSrcNumnber; i++) {
							CompressAndSendPicRunnable task = new CompressAndSendPicRunnable(
									myHandler, arrayList.get(i), i, context);
							threadPool.execute(task);
						}
						threadPool.shutdown();
					}
				}
			}
		}
	}

	// 再次尝试发送图片
	public class FirstErrorInvoker implements TryAgainSendImageInvoker {
		private File file;
		private String order;

		public FirstErrorInvoker(File file, String order) {
			this.file = file;
			this.order = order;
		}

		@Override
		public void tryAgain() {
			// Repeats the upload with the stored file and order and replaces mLoadControler, so a
			// later cancel targets this request; its ImgResponse gets a null invoker, so this
			// retry carries no further retry handler.
			RequestMap requestMap = new RequestMapChild(context);
			requestMap.put("file", file);
			requestMap.put("listOrder", order);
			requestMap.put("m", "uploadImg");
			mLoadControler = getRequestManager().post(
					ConstulInfo.URL_API + "growth", requestMap,
					new ImgResponse(myResponseListener, handler, null), false,
					120 * 1000, 0, SendConstants.uplodeFile);

		}
	}

	// 接收子线程的图片压缩结果，上传压缩后的图片
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The task index arrives in what and is sent as listOrder, so sortPic can put the
			// server replies back in sequence.
			int order = msg.what;
			CompressPictureResult result = (CompressPictureResult) msg.obj;
			if (result != null && result.getResultCode() == CompressPictureResult.SUCCESS) {
				RequestMap requestMap = new RequestMapChild(context);
				String path = result.getCompressedPath();
				File file = new File(path);
				requestMap.put("file", file);
				requestMap.put("listOrder", order + "");
				requestMap.put("m", "uploadImg");
				// Keeps the file and order so ImgResponse can repeat this exact upload through
				// tryAgain.
				FirstErrorInvoker firstErrorInvoker = new FirstErrorInvoker(
						file, order + "");

				mLoadControler = getRequestManager().post(
						ConstulInfo.URL_API + "growth", requestMap,
						new ImgResponse(myResponseListener, handler,
								firstErrorInvoker), false, 120 * 1000, 0,
						SendConstants.uplodeFile);
			} else {// 压缩图片失败
				// A compression failure aborts the whole send: the latest request is cancelled and
				// the remaining compression tasks are stopped with shutdownNow.
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}
				if (threadPool != null) {
					threadPool.shutdownNow();
				}
				notifyActivity(false, SendConstants.uplodeFile,
						"twice compresspic failured", "", result.getMessag());
			}
		};
	};

	/**
	 * 保存图片的顺序
	 * 
	 * @param code
	 * @throws Exception
	 */
	protected void tempSavePicOrder(String code) throws Exception {
		UpLoadFile upf = null;
		// An empty reply, or one that parses to null, adds no entry, so its image id is missing
		// from the publish.
		if (!TextUtils.isEmpty(code)) {
			upf = JsonParse.jsonToObject(code, UpLoadFile.class);
		}
		if (upf != null) {
			if (listUploadFiels == null) {
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(upf);
		}
	}

	/**
	 * 图片发送完成走发送成长日记方法
	 */
	protected void sendGrothText() {
		RequestManager instance = getRequestManager();
		if (t == null || instance == null) {
			notifyActivity(false, SendConstants.uplodeFile,
					"sendGrothText rmInstance is null", "null");
		} else {
			sortPic();
			RequestMap requestMap = new RequestMapChild(context);
			requestMap.put("m", "publish");
			String content = "";
			if (!TextUtils.isEmpty(t.getContent())) {
				content += t.getContent();
			}
			// 主题对应的常规话题
			if (!TextUtils.isEmpty(t.getRegularContent())) {
				content += t.getRegularContent();
			}
			requestMap.put("content", content);
			// The card image id goes in front of the uploaded ids: card id c with uploads a,b
			// gives c,a,b; with no parsed uploads it is c alone.
			if (!TextUtils.isEmpty(t.getCardImageId())) {
				if (TextUtils.isEmpty(this.imgIdBuilderStr)) {
					this.imgIdBuilderStr = t.getCardImageId();
					this.imgViewIdBuilderStr = t.getCardViewImageId();
				} else {
					this.imgIdBuilderStr = t.getCardImageId() + ","
							+ this.imgIdBuilderStr;
					this.imgViewIdBuilderStr = t.getCardViewImageId() + ","+
							this.imgViewIdBuilderStr;
				}
			}
			// Without a card id and without parsed uploads, both id strings are still null here.
			requestMap.put("imgIds", imgIdBuilderStr);
			requestMap.put("location", "");
			requestMap.put("tagIds", t.getTagIds());
			if (!TextUtils.isEmpty(t.getShareChannel())) {
				requestMap.put("shareChannel", t.getShareChannel());
			}
			requestMap.put("classIds", t.getClassIds());
			requestMap.put("viewImgIds", imgViewIdBuilderStr);
			requestMap.put("fromDevice", "Android客户端");
			requestMap.put("isPrivate", t.getIsPrivate());
			String medalType = t.getMedalType();
			if (!TextUtils.isEmpty(medalType)) {
				requestMap.put("medalType", medalType);
			}
			if (!TextUtils.isEmpty(t.getSource())) {
				requestMap.put("Source", t.getSource());
			}
			if (!TextUtils.isEmpty(t.getPointName())) {
				requestMap.put("pointName", t.getPointName());
			}
			if (!TextUtils.isEmpty(t.getTermId())) {
				requestMap.put("termId", t.getTermId());
			}

			// The reply arrives in onSendManagerResonse under HairGrowText, which passes its
			// success flag through.
			mLoadControler = getRequestManager().post(
					ConstulInfo.URL_API + "growth", requestMap,
					new TextResponse(myResponseListener, handler), false,
					120 * 1000, 0, SendConstants.HairGrowText);
		}
	}

	/**
	 * 给需要发送的图片排序
	 */
	protected void sortPic() {
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		if (listUploadFiels != null) {
			// Sorts by the listOrder each reply carries, using that value's own compareTo.
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
				public int compare(UpLoadFile file1, UpLoadFile file2) {

					return file1.getListOrder().compareTo(file2.getListOrder());
				}
			});
			for (UpLoadFile upf : listUploadFiels) {
				String fileId = upf.getFileId();
				// Entries without an id are skipped, so the two joined lists can differ in length.
				if (!TextUtils.isEmpty(fileId)) {
					imgIdBuilder.append(fileId).append(",");
				}
				String fileImgViewId = upf.getViewImgId();
				if (!TextUtils.isEmpty(fileImgViewId)) {
					imgViewIdBuilder.append(fileImgViewId).append(",");
				}
			}
			// Every id was appended with a following comma, so the joined strings end in one
			// before cutOutLastComma is applied.
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder
					.toString());
			imgViewIdBuilderStr = StringOperation
					.cutOutLastComma(imgViewIdBuilder.toString());
		}
	}
}
