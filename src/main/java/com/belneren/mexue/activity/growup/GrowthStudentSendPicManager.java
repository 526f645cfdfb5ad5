/*
 * Uploads a batch of selected pictures: each path is compressed on a single background thread,
 * handed back through myHandler and posted as its own upload tagged with its list index. Responses
 * arrive in onSendManagerResonse, which counts successes, parses each one into an UpLoadFile and
 * records timings in a GrowthSucLog. When the success count reaches the number of pictures, the
 * results are sorted back into index order and joined into comma-separated strings. Those strings
 * go out through notifyActivity, and the progress dialog is dismissed. One instance holds the
 * state of one batch, and nothing here resets its counters or lists.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.sendmanager.AbsSendManager;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GrowthStudentSendPicManager <T extends GrowthData> extends AbsSendManager<GrowthData> {

	/**
	 * 上传图片到服务器，再返会的picOrder组装成字符串，并有监听接口返回
	 */

	private int imgSrcNumnber; // 选择的图片总条数
	public interface OnSendPicManagerListener {
		public void OnSendPicManager(List<String> obj);
	}

	private OnSendPicManagerListener listener;
	protected String reqeustJson;
	/**
	 * Parsed upload responses in arrival order. tempSavePicOrder creates the list on first use,
	 * and sortPic sorts it in place.
	 */
	protected LinkedList<UpLoadFile> listUploadFiels = null;

	// 排序后
	protected StringBuilder imgIdBuilder;
	protected StringBuilder imgViewIdBuilder;
	protected StringBuilder imgWidthBuilder;
	protected StringBuilder imgHeightBuilder;
	protected StringBuilder imgPhotoUrlBuilder;

	// cut out last comma
	private String imgIdBuilderStr;
	private String imgViewIdBuilderStr;
	private String imgWidthBuilderStr;
	private String imgHeightBuilderStr;
	private String imgPhotoUrlBuilderStr;

	private ExecutorService threadPool = null;
	
	/**
	 * 提交日志
	 */
	private GrowthSucLog growthSucLog = null;
	private long compressPicStartTime; // 开始压缩图片的时间
	private long firstImgStartTime; // 开始上传图片的时间
	private boolean firstImgStartFlag = true; // 第一张照片开始上传的标记
	private long perImgStartTime; // 每张图片开始上传的时间
	private boolean compressPicLogRec; // 是否已记录压缩图片耗时
	private boolean picOrderFailed = false; // 是否有图片返回解析失败

	public GrowthStudentSendPicManager(Context objContext, T objRequestData, ISendManagerListener myRequestValue, Handler objHandler) {
		super(objContext, objRequestData, myRequestValue, objHandler);
		if(objRequestData!=null){
			// An initial count is taken from the list as passed in. sendImage recounts it after
			// removing the placeholder.
			imgSrcNumnber = objRequestData.getListSrcPicPath().size();
		}
		growthSucLog = new GrowthSucLog();
	}

	@Override
	public void send() {
		// Without request data nothing is sent and no callback follows.
		if (t != null) {
			growthSucLog.setStartTime(Utils.getCurrentTime()); // 记录开始发送成长记录的时间
			growthSucLog.setTotalTime(System.currentTimeMillis()); // 初始化总时间
			sendImage(); // 上传图片
		}
	}

	@Override
	public void disSend() {
		super.disSend();
	}

	@Override
	public void onSendManagerResonse(boolean isSuccess, int actionId, String Json) { // 回调返回
		// Starts from the incoming flag; a parse failure of this response turns it false for the
		// final callback.
		boolean tempIsSucess = isSuccess;
		// Only successful upload responses are handled. Failures are not counted, so the final
		// callback needs imgSrcNumnber successes.
		if (actionId == SendConstants.uplodeFile) {
			if (isSuccess) { // 上传图片成功
				imgTaskSucCount++;

				/**
				 * 
				 * 用于记录提交日志
				 * 
				 */
				// 记录开始耗时时间段
				long perImgTotalTime = System.currentTimeMillis()
						- perImgStartTime; // 得到每张图片的耗时时间
				// Stored under the zero-based success index, not the picture's listOrder, because
				// responses can arrive in any order.
				growthSucLog.getImgMap().put(imgTaskSucCount - 1, perImgTotalTime);
				if (imgSrcNumnber == imgTaskSucCount) {
					long imgStopTime = System.currentTimeMillis();
					growthSucLog.setImgTotalTime(imgStopTime - firstImgStartTime);
				}
				/******************************************************************/
				try {
					tempSavePicOrder(Json);
				} catch (Exception e) {
					e.printStackTrace();
					tempIsSucess = false;
					picOrderFailed = true;
					String errMsg = e.getMessage().toString();
					errMsg = errMsg + "tempSavePicOrder is exception";
				}
				// For example, with three pictures the third successful response triggers sorting
				// and the single callback.
				if (imgSrcNumnber == imgTaskSucCount) { // 全部发完才 回调

					// 排序图片，并组装成字符串
					sortPic();
					// Success is false if any response failed to parse. Ids and view ids go as
					// separate arguments, while widths, heights and URLs are joined with ';' into
					// one, e.g. "640,800;480,600;u1,u2".
					notifyActivity(tempIsSucess && !picOrderFailed, actionId, imgIdBuilderStr,
							imgViewIdBuilderStr, imgWidthBuilderStr + ";"
									+ imgHeightBuilderStr + ";"
									+ imgPhotoUrlBuilderStr);

					ShowDialog.dismissDialog();
				}
			}
		}
	}

	/**
	 * 将JSON对象转化为实体对象，并存入到list中
	 * 
	 * @param responseStr
	 * @throws Exception
	 */
	protected void tempSavePicOrder(String responseStr) throws Exception {

		UpLoadFile objUploadFile = null;
		// An empty or unparsable response adds nothing and throws nothing. That picture is then
		// absent from the joined strings, yet its upload still counts as a success.
		if (!TextUtils.isEmpty(responseStr)) {
			objUploadFile = JsonParse.jsonToObject(responseStr,UpLoadFile.class);
		}
		if (objUploadFile != null) {
			if (listUploadFiels == null) {
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(objUploadFile);
		}
	}

	// 图片上传成功后，根据上传顺序排序，因为上传图片是异步的
	protected void sortPic() {
		// The builders are recreated on each call. If no response was parsed, the *Str fields keep
		// their earlier values, which start as null.
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		imgWidthBuilder = new StringBuilder();
		imgHeightBuilder = new StringBuilder();
		imgPhotoUrlBuilder = new StringBuilder();

		if (listUploadFiels != null) {
			// Sorting by listOrder, the index sent with each upload, restores selection order;
			// e.g. arrivals 2,0,1 become 0,1,2.
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {

				@Override
				public int compare(UpLoadFile lhs, UpLoadFile rhs) {
					Integer x = lhs.getListOrder().compareTo(rhs.getListOrder());
					return x;
				}
			});
			
			for (UpLoadFile iuploadFile : listUploadFiels) {
				String fileId = iuploadFile.getFileId();// 服务器返回的图片id
				if (!TextUtils.isEmpty(fileId)) {
					imgIdBuilder.append(fileId).append(",");
				}
				String fileImgViewId = iuploadFile.getViewImgId();// 本地的viewid标识
				if (!TextUtils.isEmpty(fileImgViewId)) {
					imgViewIdBuilder.append(fileImgViewId).append(",");
				}
				// Width and height are appended for every entry, while ids, view ids and URLs skip
				// empty values, so the lists can differ in length.
				imgWidthBuilder.append(iuploadFile.getImageWidth()).append(",");
				imgHeightBuilder.append(iuploadFile.getImageHeight()).append(",");
				if (!TextUtils.isEmpty(iuploadFile.getPhotoUrl())) {
					imgPhotoUrlBuilder.append(iuploadFile.getPhotoUrl()).append(",");
				}
			}
			// 把最后一个逗号切掉，并转化为字符串
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
			imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
			imgWidthBuilderStr = StringOperation.cutOutLastComma(imgWidthBuilder.toString());
			imgHeightBuilderStr = StringOperation.cutOutLastComma(imgHeightBuilder.toString());
			imgPhotoUrlBuilderStr = StringOperation.cutOutLastComma(imgPhotoUrlBuilder.toString());
		}

	}

	// 上传照片
	private void sendImage() {
		if (t == null || getRequestManager() == null) {
			return;
		}
		ArrayList<String> listPath = ((GrowthData) t).getListSrcPicPath();
		if (listPath != null && listPath.size() != 0) {
			// List.remove(Object) drops only the first matching entry. The count is taken again so
			// that completion matches the real number of pictures. If only the placeholder was
			// present, nothing is queued and no callback follows.
			listPath.remove("picture_phone");// 最后一张默认的"添加"图片剔除
			imgSrcNumnber = listPath.size();

			// One worker compresses the pictures one at a time in list order. shutdown lets queued
			// tasks finish but accepts no new ones.
			threadPool = Executors.newSingleThreadExecutor(); // 单线程
			compressPicStartTime = System.currentTimeMillis();
			for (int ii = 0; ii < listPath.size(); ii++) {
			    // 开启压缩图片线程，压缩完图片回来上传
	    		threadPool.execute(new CompressAndSendPicRunnable(myHandler, listPath.get(ii), ii, context));
			}
			threadPool.shutdown();
		} else {
			// A null or empty list dismisses the progress dialog and asks the user to choose a
			// picture.
			ShowDialog.dismissDialog();
			ToastUtil.showToast((Activity) context, "请选择图片");
		}
	}
	
	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * the manager, and compression results are handled there.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only the first result records compression time, so the log holds the time until the
			// first picture was compressed.
			if (!compressPicLogRec) {
				long compressPicTotalTime = System.currentTimeMillis()
						- compressPicStartTime;
				compressPicLogRec = true;
				growthSucLog.setCompressPicTime(compressPicTotalTime);
			}
			int order = msg.what;
			CompressPictureResult result = (CompressPictureResult) msg.obj;
			if (result != null && result.getResultCode() == CompressPictureResult.SUCCESS) {
				RequestMap photoParams = new RequestMapChild(context);
				String PhotoUrl = result.getCompressedPath();
				final File file = new File(PhotoUrl);
				photoParams.put("file", file);
				final int nextOrderFinal = (order + 1);
				photoParams.put("listOrder", order + "");
				photoParams.put("m", "uploadImg");
				// Keeps only the latest start, so the per-image times in onSendManagerResonse are
				// measured from the most recent upload begun.
				perImgStartTime = System.currentTimeMillis(); // 每张开始上传的时间
				if (firstImgStartFlag) { // 只有第一张才记录
					firstImgStartTime = System.currentTimeMillis();
					firstImgStartFlag = false;
				}
				// Each picture is its own request, and mLoadControler holds only the latest one.
				// The FirstErrorInvoker lets the response handler resend this file with the same
				// order.
				mLoadControler = getRequestManager().post(ConstulInfo.URL_API
						+ "growth", photoParams,
						new ImgResponse(myResponseListener, handler,
								new FirstErrorInvoker(file, (order + ""))), false,
						120000, 0, SendConstants.uplodeFile);
			} else {
				// A failed or missing compression result cancels only the latest upload and stops
				// the remaining compression tasks; no callback reaches the listener from here.
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}
				if (threadPool != null) {
					threadPool.shutdownNow();
				}
			}
		};
	};
	
	/**
	 * Retry hook holding one picture's compressed file and order, so a resend keeps its listOrder
	 * and still sorts into place.
	 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker {

		private File file;
		private String order;

		public FirstErrorInvoker(File file, String order) {
			super();
			this.file = file;
			this.order = order;
		}

		@Override
		public void tryAgain() {
			RequestMap photoParams = new RequestMapChild(context);
			photoParams.put("file", file);
			photoParams.put("listOrder", order);
			photoParams.put("m", "uploadImg");
			// The retry passes no invoker, so a retried request carries no further retry hook.
			mLoadControler = getRequestManager().post(ConstulInfo.URL_API
					+ "growth", photoParams,
					new ImgResponse(myResponseListener, handler, null), false,
					120000, 0, SendConstants.uplodeFile);
		}

	}
}
