/*
 * Publishes a growth post in two stages. First, send posts one uploadImg request for each picture
 * that has a mapped destination file. Once every posted upload has succeeded, a publish request
 * sends the text together with the uploaded image ids. For uploads, onSendManagerResonse counts
 * successes, parses each reply into listUploadFiels and compares the count with imgUploadNumber.
 * Every reply is passed on through notifyActivity.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TextResponse;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.UrlConfig;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.util.TextEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;

public class SendGrowthManager<T extends GrowthData> extends AbsSendManager<GrowthData> {

	protected String reqeustJson;

	
	protected StringBuilder imgIdBuilder = null;
	
	protected StringBuilder imgViewIdBuilder = null;

	private String imgIdBuilderStr;
	
	private String imgViewIdBuilderStr;

	/**
	 * Number of upload requests posted by sendImage; the publish step waits until the success
	 * count equals it.
	 */
	private int imgUploadNumber;
	

	protected LinkedList<UpLoadFile> listUploadFiels = null;

	
	public SendGrowthManager(Context context, T t, ISendManagerListener mISendManagerListener,
			Handler handler) {
		super(context, t, mISendManagerListener, handler);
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
	public void onSendManagerResonse(boolean isSuc, int requestType, String msg) {
		// Each upload success adds one to the count. The text post fires when the count equals the
		// number of pictures uploaded. A failed upload never adds to the count, so it also stops the
		// text post.
		if (requestType == SendConstants.uplodeFile ) {
			if (isSuc) {
				imgTaskSucCount++;
				try {
					tempSavePicOrder(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// A reply that cannot be parsed is reported as a failure, with
					// tempSavePicOrder appended to the exception message.
					msg = e.getMessage().toString()+"tempSavePicOrder";
					isSuc = false;
				}
				// Example: with three uploads posted, the first two successes only notify, and the
				// third makes the counts equal and starts the publish request.
				if (t != null && t.getListSrcPicPath() != null
						&& imgUploadNumber == imgTaskSucCount) {
					 sendGrothText();
				}
			}else{
				isSuc = false;
			}
		} else if (requestType == SendConstants.HairGrowText) {
			if (isSuc) {
				isSuc = true;
			}
		} else {
			isSuc = false;
		}
		notifyActivity(isSuc, requestType, msg, reqeustJson);

	}

	protected void tempSavePicOrder(String resposen) throws Exception {
		UpLoadFile mUpLoadFile = null;
		// An empty reply adds nothing; otherwise the JSON is parsed into an UpLoadFile, and any
		// parse exception goes to the caller.
		if (!TextUtils.isEmpty(resposen)) {
			mUpLoadFile = JsonParse.jsonToObject(resposen, UpLoadFile.class);
		}
		if (mUpLoadFile != null) {
			if (listUploadFiels == null) {
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(mUpLoadFile);
		}
	}

	/*************************************************************************
	 * 开始发育信息
	 *************************************************************************/
	protected void sendGrothText() {
		// Nothing is posted unless the data and the inherited request manager are both present.
		if (t != null && rmInstance != null) {
			// 排列图片
			sortPic();
			// 设置请求地址和参数
			RequestMap map = new RequestMapChild(context);
			map.put("m", "publish");
			map.put("content", t.getContent());
			map.put("imgIds", imgIdBuilderStr);
			map.put("location", "");
			map.put("tagIds", t.getTagIds());
			map.put("classIds", t.getClassIds());
			map.put("viewImgIds", imgViewIdBuilderStr);
			map.put("fromDevice", "Android客户端");
			map.put("isPrivate", t.getIsPrivate());
			if (rmInstance == null) {
				rmInstance = RequestManager.getInstance();
			}
			mLoadControler = rmInstance.post(UrlConfig.baseUrl
					+ "growth", map, new TextResponse(
					myResponseListener,handler), false, 120 * 1000, 0,
					SendConstants.HairGrowText);
		}
	}

	protected void sortPic() {
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		if (listUploadFiels != null) {
			Collections.sort(listUploadFiels,new UploadOrderComparator(this));
			String fileId;
			String viewImgId;
			for (UpLoadFile file : listUploadFiels) 
			{
				fileId = file.getFileId();
				if (!TextUtils.isEmpty(fileId)) 
				{
					// Each non-empty id is followed by a comma, so ids a and b give a,b, with a
					// trailing comma.
					imgIdBuilder.append(fileId).append(",");
				}
				viewImgId = file.getViewImgId();
				if (!TextUtils.isEmpty(viewImgId)) 
				{
					imgViewIdBuilder.append(viewImgId).append(",");
				}
			}
			// If listUploadFiels is null, these strings are not reassigned and keep their earlier
			// values, which are null before any sort.
			imgIdBuilderStr = TextEncoder.encode(imgIdBuilder.toString());
			imgViewIdBuilderStr = TextEncoder.encode(imgViewIdBuilder
					.toString());
		}
	}

	/*****************************************************************************
	 * 开始图片上传
	 *****************************************************************************/
	private void sendImage() {
		if (t != null && rmInstance != null) 
		{
			ArrayList<String> listPics = t.getListSrcPicPath();
			// No pictures means no requests, and imgUploadNumber is left as it was.
			if (listPics == null || listPics.size() < 1) {
				return;
			}
			int order = 0;
			Hashtable<String, String> hashtableSrcDest = t.getHashtableSrcToDest();
			if(hashtableSrcDest != null && hashtableSrcDest.size() >= 1)
			{
				for (String srcPic : listPics) 
				{
					// 设置请求地址和参数
					RequestMap map = new RequestMapChild(context);
					String destPath = hashtableSrcDest.get(srcPic);
					// Pictures without a destination path are skipped and use no order number. For
					// three pictures with the middle one unmapped, the orders sent are 0 and 1,
					// and imgUploadNumber becomes 2.
					if (!TextUtils.isEmpty(destPath)) 
					{
						File file = new File(destPath);
						map.put("file", file);
						map.put("listOrder", String.valueOf(order++));
						map.put("m", "uploadImg");
						// 重试时使用与首次上传相同的 listOrder
						FirstErrorInvoker imgInvoker = new FirstErrorInvoker(this,file, String.valueOf(order - 1));
						mLoadControler = rmInstance.post(UrlConfig.baseUrl
								+ "growth", map, 
								new ImgResponse(myResponseListener,handler, imgInvoker), false, 120 * 1000, 0,SendConstants.uplodeFile);
					}
				}
				imgUploadNumber = order;
			}
		}
	}

	


}
