/*
 * Uploads a sign-up entry's pictures one by one and then posts its text with the returned picture
 * ids. send records start times and calls sendImage, which queues one compression task per picture
 * on a single-thread executor, passing myHandler and the picture index. myHandler posts each
 * compressed file. Every upload response arrives in onSendManagerResonse, which counts successes
 * and stores the parsed file ids. When the count reaches the expected picture count, it sends the
 * text with the ids sorted by listOrder. After the text succeeds, the timings gathered in
 * growthSucLog are posted on a separate thread unless a preference turns this off.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.DramaData;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TextResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomUmengStatstics;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DramaSignUpManager<T extends DramaData> extends AbsSendManager<DramaData>  {

	/**
	 * Rebuilt by sortPic each time the text is sent.
	 */
	protected StringBuilder imgIdBuilder = null;
	protected StringBuilder imgViewIdBuilder =null ;
	/**
	 * Parsed upload responses in arrival order; sortPic reorders them before the text request
	 * reads them.
	 */
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	protected String reqeustJson;
	/**
	 * Expected picture count, taken from the data at construction; upload completion is detected
	 * when imgTaskSucCount equals it.
	 */
	private int imgSrcNumnber;
	private ExecutorService threadPool = null;
	
	//对请求进行日志记录
	private  GrowthSucLog growthSucLog = null;
	/**
	 * Ensures firstImgStartTime is set only by the first handled compression result.
	 */
	private boolean firstImgStartFlag = true;
	private long firstImgStartTime;  // 第一张图片开始上传的时间
	private long perImgStartTime;     //每张图片开始上传的时间戳
	private long compressPicStartTime;
	/**
	 * Only the first handler message records compression time, measured from compressPicStartTime.
	 * For example, a start at 1000 ms and a first result at 1800 ms store 800, and later messages
	 * skip this step.
	 */
	private boolean  compressPicLogRec;
	private boolean ifOpenGrowthLogUpload;    //是否上传其他日志
	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper, so
	 * handleMessage runs on that thread, not on the compression thread.
	 */
	private  Handler myHandler = new Handler() {
	
		@Override
		public void handleMessage(Message msg) {
			if(compressPicLogRec == false){
				long   compressPressPicTime =  System.currentTimeMillis()- compressPicStartTime;   // 图片压缩的耗时
				compressPicLogRec = true;
				growthSucLog.setCompressPicTime( compressPressPicTime);
			}
	
			// msg.what carries the index i given to the compression task; it is sent as listOrder
			// so the upload results can be sorted back into picture order.
			int order = msg.what;
			CompressPictureResult result = (CompressPictureResult) msg.obj;
			//此处需要判断压缩结果
			if(result!=null && result.getResultCode() == CompressPictureResult.SUCCESS){
				RequestMap params = new RequestMapChild(context);
				String compressedPath = result.getCompressedPath();
				File file = new File(compressedPath);
				params.put("file", file);
				params.put("listOrder", order+"");
				params.put("m", "uploadImg");
				// Handed to ImgResponse so that the same file can be re-posted with the same order
				// through tryAgain.
				FirstErrorInvoker invoker=new FirstErrorInvoker(file,order+"");
				perImgStartTime = System.currentTimeMillis();   //上传图片开始时间
				if(firstImgStartFlag){
					firstImgStartTime = System.currentTimeMillis();;  //上传图片开始时间
					firstImgStartFlag = false;
				}
				// Overwrites mLoadControler, so disSend only reaches the latest upload.
				mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "drama", params, new ImgResponse(myResponseListener, handler,invoker),false,
						120000, 0, SendConstants.uplodeFile);
				}else{      //压缩后的图片失败
				// A null or failed compression result stops the whole send. The pending upload is
				// cancelled, shutdownNow interrupts the remaining compressions, and failure is
				// reported with the result's message as tag, or an empty tag when the result is
				// null.
				if(mLoadControler!=null){
					mLoadControler.cancel();
				}
				if(threadPool!=null){
					threadPool.shutdownNow();
				}
				notifyActivity(false,SendConstants.uplodeFile, "twice compresspic failured","",result!=null?result.getMessag():"");
			}

		};
	};
	

	public DramaSignUpManager(Context c, T t,ISendManagerListener iSendManagerListener,Handler handler) {
		super(c,t,iSendManagerListener,handler);
		imgSrcNumnber  = t.getImgSrcNumnber();
		growthSucLog = new GrowthSucLog();
	}

	@Override
	public void send() {
		growthSucLog.setStartTime( Utils.getCurrentTime());   //设置本次发送开始的时间
		// TotalTime holds the start timestamp for now; on text success it is replaced by the
		// elapsed time.
		growthSucLog.setTotalTime(System.currentTimeMillis());
		sendImage();
	}
	@Override
	public void disSend() {
		super.disSend();

	}
	
	@Override
	public void onSendManagerResonse(boolean isSuccess, int actionId,String response) {
		boolean tempIsSucess=isSuccess;
		if(actionId==SendConstants.uplodeFile  && isSuccess ){
				imgTaskSucCount++;      //上传成功后图片数量+1
				long perImgTime =   System.currentTimeMillis() - perImgStartTime;     //单张上传的时间
				// The key is the success count minus one, so keys run from 0 to n-1 in completion
				// order, not in picture order.
				growthSucLog.getImgMap().put(imgTaskSucCount -1, perImgTime);   // 写入到MAP中按序号记录上传时间
				if(imgSrcNumnber == imgTaskSucCount ){    //所有图片多上传完成
					growthSucLog.setImgTotalTime( System.currentTimeMillis()- firstImgStartTime);    //记录整个上传耗时
				}
				// A parse exception turns this upload success into a failure reported with the
				// exception message.
				try {
					tempSavePicOrder(response);
				} catch (Exception e) {
					e.printStackTrace();
					tempIsSucess=false;
					response=e.getMessage().toString()+"tempSavePicOrder is exception";
				}
				if(t==null){
					tempIsSucess=false;
					response="onSendManagerResonse method 71 lines t==null";
				}else if(t.getListSrcPicPath()==null){
					tempIsSucess=false;
					response="onSendManagerResonse method 74 lines  t.getListSrcPicPath()==null";
				}
				else{
					// Text goes out only after the last expected upload succeeds. With 3 pictures,
					// the third success makes the count 3 and triggers sendDramaText.
					if(tempIsSucess && imgSrcNumnber==imgTaskSucCount){  //所有求支持图片上传成功后，接着发送文字
						sendDramaText();
					}
				}
		}
		//判断上传
		else if(actionId==SendConstants.HairGrowText && isSuccess){
				tempIsSucess=true;
				growthSucLog.setEndTime(Utils.getCurrentTime());
				// Elapsed time from send, for example a start of 10000 ms and a finish of 25000 ms
				// give 15000.
				long totalTime =  System.currentTimeMillis()-growthSucLog.getTotalTime();
				growthSucLog.setTotalTime(totalTime);
				// TextTime held the start set in sendDramaText and now becomes the text upload's
				// duration.
				long textTime =  System.currentTimeMillis()-growthSucLog.getTextTime();
				growthSucLog.setTextTime(textTime);
				// Defaults to true, so the log is posted unless the preference is explicitly
				// false.
				ifOpenGrowthLogUpload = PrefUtil.getBooleanPref(context, "ifOpenGrowthLogUpload", true);
				if(ifOpenGrowthLogUpload == true){
					// Runs the log post off the callback thread.
					new Thread(new Runnable(){
						@Override
						public void run() {
							sendGrowthSucLog();
						}
						
					}).start();
				}

		}
		else{
			// Any failed response, or any other action id, is reported as a failure with the
			// original response.
			tempIsSucess=false;
		}
		
		// Runs for every callback, so the listener receives one notification per successful image
		// as well as one for the text.
		notifyActivity(tempIsSucess,actionId, response,this.reqeustJson);
	}

	/**
	 * 存放图片子ID 和顺序，目的主要是为了排序
	 * @param jsonResponse
	 * @throws Exception
	 */
	protected void tempSavePicOrder(String jsonResponse) throws Exception{
		// An empty or unparseable response adds nothing, yet the upload is still counted toward
		// completion.
		UpLoadFile uploadfile=null;
		if(!TextUtils.isEmpty(jsonResponse)){
			uploadfile = (UpLoadFile) JsonParse.jsonToObject(jsonResponse, UpLoadFile.class);
		}
		if(uploadfile != null){
			if(listUploadFiels == null){
				listUploadFiels = new LinkedList<UpLoadFile>();
			}	
			listUploadFiels.add(uploadfile);
		}
	}

	protected void sendDramaText(){
			if(t==null){
				notifyActivity(false,SendConstants.uplodeFile, "sendGrothText method GrowData is null","null");
				return;
			}
			if(getRequestManager()==null){
				notifyActivity(false,SendConstants.uplodeFile, "sendGrothText:rmInstance is null","null");
				return;
			}
			
			// Must run first; it fills the id strings read just below.
			sortPic();
			RequestMap requestPara = new RequestMapChild(context);
			requestPara.put("m", "saveSignUpArticle");
			requestPara.put("code", ((DramaData)t).getCode());
			requestPara.put("content", ((DramaData)t).getContent());
			requestPara.put("title", ((DramaData)t).getTitle());
			requestPara.put("viewImgIds", imgViewIdBuilderStr);
			requestPara.put("imgIds", imgIdBuilderStr);
			// The start timestamp is stored here and turned into a duration when the text response
			// succeeds.
			growthSucLog.setTextTime( System.currentTimeMillis()); //文字上传开始时间
			mLoadControler=getRequestManager().post(ConstulInfo.URL_API + "growth", requestPara, new TextResponse(myResponseListener, handler),false,
					120000, 0, SendConstants.HairGrowText);		
	}

    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;
	protected void sortPic(){
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		if(listUploadFiels!=null ){
			// Sorts ascending by the listOrder values returned by getListOrder, using their
			// compareTo.
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() { //按ID升序排列
				@Override
				public int compare(UpLoadFile lhs, UpLoadFile rhs) {
					int listOrder = lhs.getListOrder().compareTo(rhs.getListOrder());
					return listOrder;
				}
			});
			String fileId ;
			String fileImgViewId;
			for(UpLoadFile file : listUploadFiels){
				fileId =  file.getFileId();
				// Blank ids are skipped so the joined list has no empty entries.
				if(!TextUtils.isEmpty(fileId)){
					imgIdBuilder.append(fileId).append(",");
				}
				fileImgViewId = file.getViewImgId();
				if(!TextUtils.isEmpty(fileImgViewId)){
					imgViewIdBuilder.append(fileImgViewId).append(",");
				}
			}
			// The trailing comma from the loop is passed to cutOutLastComma before the string is
			// stored.
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());       //所有子图片ID拼接成char序列
			imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());   //所有子图片展示图ID拼接成char序列
		}
	}

	/**
	 * step1 使用线程池 拿到原图
	 * step2 使用线程池 压缩图片
	 * step3 http上传压缩图
	 *
	 */
	private void sendImage(){
		if(t==null){
			notifyActivity(false,SendConstants.uplodeFile, "synchronizedsendmanager method t==null","null");
			return;
		}
		if(getRequestManager()==null){
			notifyActivity(false,SendConstants.uplodeFile, "getRequestManager==null","null");
			return;
		}
		ArrayList<String> arrayList = ((DramaData)t).getListSrcPicPath();
		if(arrayList==null){
			notifyActivity(false,SendConstants.uplodeFile, "arrayList == null ","null");
			return;
		}
		// List.remove(Object) drops only the first placeholder entry, before the count is taken.
		arrayList.remove("picture_phone"); // 删除掉默认图片。
		int imageSize = arrayList.size();
		if(imageSize<1){
			notifyActivity(false,SendConstants.uplodeFile, "imageSize <1","null");
			return;
		}
		// A single thread compresses the pictures one at a time in index order, so results reach
		// the handler in that order.
		threadPool = Executors.newSingleThreadExecutor();
		compressPicStartTime = System.currentTimeMillis();   //压缩开始的时间
		String path;
		for(int i = 0; i < imageSize; i++ ){
			path = arrayList.get(i);
			// Index i becomes msg.what in myHandler and later the upload's listOrder.
			threadPool.execute(new CompressAndSendPicRunnable(myHandler,path, i, context));   //执行任务
		}
		// Queued tasks still run; the executor only stops accepting new ones.
		threadPool.shutdown();
	}

	private void sendGrowthSucLog(){
		RequestMap requestMap = new RequestMap();
		UserInformation userInfo = UserInformation.getInstance();
		requestMap.put("m", "getFunLog");
		requestMap.put("funcType", "sendGrowth");
		requestMap.put("userId", userInfo.getUserId());
		requestMap.put("phone", userInfo.getPhone());
		requestMap.put("imgNum", imgSrcNumnber+"");
		requestMap.put("startTime", growthSucLog.getStartTime());
		requestMap.put("endTime", growthSucLog.getEndTime());
		requestMap.put("textTime", growthSucLog.getTextTime()+"");
		requestMap.put("totalTime", growthSucLog.getTotalTime()+"");
		requestMap.put("source", "android");
		String appDescribe = CustomUmengStatstics.getAppDescribe(context);
		if (!TextUtils.isEmpty(appDescribe)) {
			requestMap.put("appDes", appDescribe);
		}
		String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
		if (!TextUtils.isEmpty(modelDescribe)) {
			requestMap.put("modelDes", modelDescribe);
		}
		SparseArray<Long> sparseArray = growthSucLog.getImgMap();
		int size = sparseArray.size();
		// Keys are shifted by one so parameter names start at img1: key 0 becomes img1.
		for(int i = 0; i < size; i++ ){
			int key = sparseArray.keyAt(i);
			requestMap.put("img"+(key+1), sparseArray.get(key)+"");  // 此处由于前面tag是从0开始记录，所以从i+1开始记录
		}
		requestMap.put("imgTotalTime", growthSucLog.getImgTotalTime()+"");
        requestMap.put("compressPic", growthSucLog.getCompressPicTime() +"");
		// No response listener is passed, so this log post produces no callback.
		getRequestManager().post(Constants.LOGURL,requestMap, null,false, 30000,0, 16385);
	}

	/**
	 * 图片上传
	 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker{
		private File file;
		private String order;
		
		public FirstErrorInvoker(File file,String order){
			this.file=file;
			this.order=order;
		}

		/**
		 * Re-posts the stored file and order. It passes a null invoker, so this retry hands
		 * ImgResponse no further retry handle.
		 */
		@Override
		public void tryAgain() {
			RequestMap params = new RequestMapChild(context);
			params.put("file", file);
			params.put("listOrder",order);
			params.put("m", "uploadImg");
			mLoadControler=getRequestManager().post(ConstulInfo.URL_API + "drama", params, new ImgResponse(myResponseListener, handler,null),false,
					120000, 0, SendConstants.uplodeFile);
			
		}
		
	}
}
