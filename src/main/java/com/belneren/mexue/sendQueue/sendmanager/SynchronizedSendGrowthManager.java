/*
 * Publishes a growth post, either as a direct text request or after uploading pictures first. For
 * content type 1, send() posts the text at once. Otherwise each selected picture is compressed on
 * a single-thread executor and handed to myHandler, which uploads it. onSendManagerResonse stores
 * each upload reply in listUploadFiels and, once the success count equals imgSrcNumnber, sortPic
 * joins the ids in listOrder order and sendGrothText posts them. Timings for each stage are kept
 * in growthSucLog and may be posted to a log URL after the text request succeeds.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TextResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomUmengStatstics;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The base class is parameterised with GrowthData, so t is used through GrowthData's methods even
 * though T is declared.
 */
public class SynchronizedSendGrowthManager<T extends  GrowthData> extends AbsSendManager<GrowthData> {



	/**
	 * Expected upload count, read once from the data. When imgTaskSucCount reaches it, the text
	 * request is sent.
	 */
	private  int imgSrcNumnber;

	protected  String reqeustJson;
	/**
	 * 存储上传图片的Id
	 */
	protected  StringBuilder imgIdBuilder=null;
	/**
	 * 存储图片viewId
	 */
	protected StringBuilder imgViewIdBuilder=null;
	/**
	 * 存储图片文件Id和viewId的键值对
	 */
	protected LinkedList<UpLoadFile>listUploadFiels=null;



	/**
	 * A single thread compresses the pictures one by one in submit order. It is stopped with
	 * shutdownNow when a compression fails.
	 */
	private ExecutorService threadPool=null;
	private long perImgStartTime;
	private long compressPicStartTime;
	private boolean compressPicLogRec;
	private long firstImgStartTime;
	private GrowthSucLog growthSucLog=null;
	private String imgIdBuilderStr;
	private String imgViewIdBuilderStr;
	/**
	 * Cleared on the first upload, so firstImgStartTime marks only the earliest upload.
	 */
	private boolean firstImgStartFlag=true;
	/**
	 * Read from the preference "ifOpenGrowthLogUpload" (default true) after the text request
	 * succeeds.
	 */
	private boolean ifOpenGrowthLogUpload;

	public SynchronizedSendGrowthManager(Context context, T t,
			ISendManagerListener listener, Handler handler) {
		super(context, t, listener, handler);

		imgSrcNumnber=t.getImgSrcNumnber();
		growthSucLog=new GrowthSucLog();
	}

	@Override
	public void send() {
		if(t!=null){
			// totalTime holds an epoch stamp here and is later replaced by the elapsed time. For
			// example, a start at 1000 ms and an end at 5000 ms store 4000.
			growthSucLog.setStartTime(Utils.getCurrentTime());
			growthSucLog.setTotalTime(System.currentTimeMillis());
			// Content type 1 skips the picture pipeline. Every other value goes through sendImage
			// first.
			switch (t.getContentType()){
			case 1:
				sendGrothText();
				break;
			default:
				sendImage();
				break;
			}		
		}
	}


	@Override
	public void disSend() {
		super.disSend();
	}

	/**
	 * Each image upload and the final text request report here. loadingMode tells the two apart,
	 * and the activity is notified on every call, including each single image.
	 */
	@Override
	public void onSendManagerResonse(boolean isSucceed, int loadingMode, String mesg) {
		String failuredResson=mesg;
		boolean isSuc=isSucceed;
		//loadingmode标识请求事件
		if(SendConstants.uplodeFile==loadingMode&&isSucceed){
			//图片上传成功
			imgTaskSucCount++;
			long perImgTime=System.currentTimeMillis()-perImgStartTime;
			// The key is imgTaskSucCount-1, so the first finished upload goes under key 0. Keys
			// follow the order in which uploads complete, not listOrder.
			growthSucLog.getImgMap().put(imgTaskSucCount-1, perImgTime);
			if(imgSrcNumnber==imgTaskSucCount){
				growthSucLog.setImgTotalTime(System.currentTimeMillis()-firstImgStartTime);
			}
			// If parsing fails, the response is reported as failed, but the count check below
			// still runs.
			try {
				tempSavePicOrder(mesg);
			} catch (Exception e) {
				e.printStackTrace();
				failuredResson=e.getMessage().toString()+"tempSavePicOrder is exception";
				isSuc=false;
			}
			if(t==null){
				failuredResson="onSendManagerResonse method 71 lines t==null";
				isSuc=false;
			}else if(t.getListSrcPicPath()==null){
				failuredResson="onSendManagerResonse method 74 lines  t.getListSrcPicPath()==null";
				isSuc=false;
			}else{
				// With 3 pictures, only the third successful reply starts the text request.
				if(imgSrcNumnber==imgTaskSucCount){

					/**
					 * 所有图放上传完毕，开始发布文字
					 */
					sendGrothText();
				}

			}
		}else if(SendConstants.HairGrowText==loadingMode&&isSucceed){
			// For type 1 posts, no timing is finalised, no log is sent and the dialog is not
			// dismissed here.
			if(t.getContentType() != 1){
				isSuc=true;
				growthSucLog.setEndTime(Utils.getCurrentTime());
				growthSucLog.setTotalTime(System.currentTimeMillis()-growthSucLog.getTotalTime());
				// textTime still holds the stamp set just before the text post, so the subtraction
				// gives the text request's duration.
				growthSucLog.setTextTime(System.currentTimeMillis()-growthSucLog.getTextTime());
				ifOpenGrowthLogUpload=PrefUtil.getBooleanPref(context, "ifOpenGrowthLogUpload", true);
				if(ifOpenGrowthLogUpload){
					// The log request runs on its own thread so the notification below is not
					// delayed.
					new Thread(
							new Runnable() {
								
								@Override
								public void run() {
									sendGrowthSucLog();									
								}
							}).start();
				}
				ShowDialog.dismissDialog();
			}
		}else{
			// Any failure, or any other loadingMode, is reported as unsuccessful.
			isSuc=false;
		}
		notifyActivity(isSuc, loadingMode, failuredResson,reqeustJson);
	}


	/**
	 * 临时保存图片上传完毕后服务器返回的数据
	 * @param json 图片上传完毕后返回的jsonString
	 * @throws Exception
	 */
	protected void  tempSavePicOrder(String json) throws Exception {

		UpLoadFile upLoadFile = null;
		// An empty reply adds nothing, so that picture's ids never reach the text request.
		if(!TextUtils.isEmpty(json)){

			upLoadFile=JsonParse.jsonToObject(json, UpLoadFile.class);
		}

		if(upLoadFile!=null){
			if(listUploadFiels==null){
				listUploadFiels=new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(upLoadFile);
		}
	}

	/**
	 * 发布文字
	 */
	protected void sendGrothText() {
		if(t==null){
			notifyActivity(false, SendConstants.uplodeFile,"sendGrothText method GrowData is null","null");
			return;
		}
		if(getRequestManager()==null){

			notifyActivity(false, SendConstants.uplodeFile,"sendGrothText:rmInstance is null","null");

			return;
		}else{
			// sortPic must run before the params are built, because it fills imgIdBuilderStr and
			// imgViewIdBuilderStr. With no stored uploads, both keep their earlier values, which
			// start as null.
			sortPic();
			RequestMap params=new RequestMapChild(context);
			params.put("m", "publish");
			String ypname = "";
			// The ypName prefix is left out when it is empty or the literal string "null".
			if(!TextUtils.isEmpty(t.getYpName())&&!"null".equals(t.getYpName()))
				ypname = t.getYpName();
			params.put("content",ypname + t.getContent());
			params.put("imgIds",imgIdBuilderStr);
			params.put("location", "");
			params.put("tagIds", t.getTagIds());
			if(!TextUtils.isEmpty(t.getShareChannel())){
				params.put("shareChannel", t.getShareChannel());
			}
			params.put("classIds", t.getClassIds());
			params.put("viewImgIds",imgViewIdBuilderStr);
			params.put("fromDevice", "Android客户端");
			params.put("isPrivate",t.getIsPrivate());
			String medalType = t.getMedalType();
			if(!TextUtils.isEmpty(medalType)){
				params.put("medalType", medalType);
			}
			if(!TextUtils.isEmpty(t.getSource())){
				params.put("Source", t.getSource());
			}
			if(!TextUtils.isEmpty(t.getPointName())){
				params.put("pointName", t.getPointName());
			}
			if(!TextUtils.isEmpty(t.getTermId())){
				params.put("termId", t.getTermId());
			}
			params.put("contentType", String.valueOf(t.getContentType()));
			params.put("videoUrl", t.getVideoUrl());
			params.put("compressedVideoUrl", t.getCompressedVideoUrl());
			params.put("videoDuration", t.getVideoDuration());
			params.put("videoWH", t.getVideoWH());

			params.put("ypId", t.getYpId());

			growthSucLog.setTextTime(System.currentTimeMillis());
			// Uses a 120 s timeout. The HairGrowText tag routes the reply to the text branch of
			// onSendManagerResonse.
			mLoadControler=getRequestManager().post(ConstulInfo.URL_API+"growth", params, new TextResponse(myResponseListener, handler),false,120000,0,SendConstants.HairGrowText);
		}

	}

	/**
	 *图片排序
	 */

	protected void sortPic() {
		// Both builders are recreated on each call, so ids are never appended twice across calls.
		imgIdBuilder=new StringBuilder();
		imgViewIdBuilder=new StringBuilder();
		if(listUploadFiels!=null){
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
	
				@Override
				public int compare(UpLoadFile lhs, UpLoadFile rhs) {
				
					// Replies are ordered by listOrder, the index sent with each upload, so ids
					// follow the user's selection order rather than upload completion order.
					return lhs.getListOrder().compareTo(rhs.getListOrder());
					
				}
			});
			
			// Empty ids are skipped, so the two joined lists can differ in length.
			for(UpLoadFile fileEntity : listUploadFiels){
				String fileId = fileEntity.getFileId();
				if(!TextUtils.isEmpty(fileId)){
					imgIdBuilder.append(fileId).append(",");
				}
				String viewImgId = fileEntity.getViewImgId();
				if(!TextUtils.isEmpty(viewImgId)){
					imgViewIdBuilder.append(viewImgId).append(",");
				}
				
			}
			
			imgIdBuilderStr=StringOperation.cutOutLastComma(imgIdBuilder.toString());
			imgViewIdBuilderStr=StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
			
		}

	}





	/**
	 * 上传图片
	 */

	private void sendImage(){
		if(t==null){

			notifyActivity(false, SendConstants.uplodeFile,"synchronizedsendmanager method t==null","null");

			return;
		}
		if(getRequestManager()==null){

			notifyActivity(false, SendConstants.uplodeFile,"getRequestManager==null","null");
			return;
		}
		ArrayList<String> arrayList = t.getListSrcPicPath();

		// An empty selection only dismisses the dialog and shows a toast, without notifying the
		// listener. The cast needs context to be an Activity.
		if(arrayList == null || arrayList.size() == 0){
			ShowDialog.dismissDialog();
			ToastUtil.showToast((Activity)context,"请选择图片");
			return;
		}
		if(arrayList==null){
			notifyActivity(false, SendConstants.uplodeFile,"arrayList == null ","null");
			return;
		}else{
			// The literal entry "picture_phone" is removed before counting. If it was the only
			// entry, imageSize becomes 0 and a failure is reported.
			arrayList.remove("picture_phone");
			int imageSize = arrayList.size();
			if(imageSize<1){
				notifyActivity(false, SendConstants.uplodeFile,"imageSize <1","null");
				return;
			}
			//开启单线程,依次对图片进行压缩并上传
			threadPool=Executors.newSingleThreadExecutor();
			compressPicStartTime=System.currentTimeMillis();
			for(int i=0;i<imageSize;i++){
				threadPool.execute(new CompressAndSendPicRunnable(myHandler, arrayList.get(i), i,context));
			}
			threadPool.shutdown();

		}




	}

	/**
	 * A no-argument Handler is bound to the Looper of the thread that builds this manager, so
	 * uploads start from that thread.
	 */
	private Handler myHandler=new Handler(){
		

		@Override
		public void handleMessage(Message msg) {
			/**
			 *首先记录下图片伸缩总共所是时间
			 */
			if(!compressPicLogRec){
				long compressPressPicTime=System.currentTimeMillis()-compressPicStartTime;
				compressPicLogRec=true;
				growthSucLog.setCompressPicTime(compressPressPicTime);
			}
			// msg.what is used as the picture's order and is sent as listOrder.
			int msgWhat=msg.what;
			
			CompressPictureResult compressResult = (CompressPictureResult) msg.obj;
			// Only result code 1 leads to an upload. Any other result, or a null one, ends the
			// whole send.
			if(compressResult!=null&&compressResult.getResultCode()==1){
				RequestMap params=new RequestMapChild(context);
				String pathPic=compressResult.getCompressedPath();
				File file=new File(pathPic);
				params.put("file", file);
				int order=msgWhat;
				String strOrder=String.valueOf(msgWhat);
				params.put("listOrder", strOrder);
				params.put("m", "uploadImg");
				// Keeps the compressed file and its order so ImgResponse can ask for a second
				// upload attempt.
				FirstErrorInvoker firstErrorInvoker=new FirstErrorInvoker(file,String.valueOf(order));
				perImgStartTime=System.currentTimeMillis();
				if(firstImgStartFlag){
					/**
					 * 记录下第一个图上传时间
					 */
					firstImgStartTime=System.currentTimeMillis();
					firstImgStartFlag=false;
				}
				mLoadControler=getRequestManager().post(ConstulInfo.URL_API+"growth", params, new ImgResponse(myResponseListener, handler,firstErrorInvoker),false,120000,0,SendConstants.uplodeFile);
			}else{
				// Cancels the current upload and drops any pending compressions before reporting
				// the failure.
				if(mLoadControler!=null){
					mLoadControler.cancel();
				}if(threadPool!=null){
					threadPool.shutdownNow();
				}
				notifyActivity(false, SendConstants.uplodeFile,"twice compresspic failured", "", compressResult.getMessag());
			}

			
		}






	};

	
	/**
	 * Resends one picture with the same file and listOrder. The retry passes no invoker to
	 * ImgResponse.
	 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker{

		private String order;
		private File file ;
		
		public FirstErrorInvoker(File file ,String order){
			this.file=file;
			this.order=order;
		}
		
		@Override
		public void tryAgain() {
			RequestMap params=new RequestMapChild(context);
			params.put("file", file);
			params.put("listOrder", order);
			params.put("m", "uploadImg");
			// Replacing mLoadControler makes later cancels act on the retried request.
			mLoadControler=getRequestManager().post(ConstulInfo.URL_API+"growth", params, new ImgResponse(myResponseListener, handler, null),false,120000,0,SendConstants.uplodeFile);
		}
		
	};
	

	
	/**
	 * Posts growthSucLog's timings with user and device details to Constants.LOGURL, with a 30 s
	 * timeout and no response listener.
	 */
	private void sendGrowthSucLog() {
		String url=Constants.LOGURL;
		RequestMap requestMap=new RequestMap();
		UserInformation userInformation=UserInformation.getInstance();
		requestMap.put("m", "getFunLog");		
		requestMap.put("funcType", "sendGrowth");
		requestMap.put("userId", userInformation.getUserId());
		requestMap.put("phone", userInformation.getPhone());		
		requestMap.put("imgNum", String.valueOf(imgSrcNumnber));
		requestMap.put("startTime", growthSucLog.getStartTime());
		requestMap.put("endTime", growthSucLog.getEndTime());
		requestMap.put("textTime", growthSucLog.getTextTime()+"");
		requestMap.put("totalTime", growthSucLog.getTotalTime()+"");
		requestMap.put("source", "android");
		String appDes=CustomUmengStatstics.getAppDescribe(context);
		if(!TextUtils.isEmpty(appDes)){
			requestMap.put("appDes", appDes);
		}
		String modelDes=CustomUmengStatstics.getModelDescribe(context);
		if(!TextUtils.isEmpty(modelDes)){
			requestMap.put("modelDes", modelDes);
		}
		SparseArray<Long> sparseArray=growthSucLog.getImgMap();
		int mapSize=sparseArray.size();
		// Keys are shifted by one, so an imgMap of {0:1200, 1:900} becomes img1=1200 and img2=900.
		for(int i=0;i<mapSize;i++){
			int key=sparseArray.keyAt(i);
			requestMap.put("img"+(key+1), ""+String.valueOf(sparseArray.get(key)));
			
		}
		requestMap.put("imgTotalTime", growthSucLog.getImgTotalTime()+"");
		requestMap.put("compressPic", growthSucLog.getCompressPicTime()+"");
		getRequestManager().post(url, requestMap,null, false, 30000, 0, 16385);

	}


}
