/*
 * Retries one picture upload for a SendGrowthManager. tryAgain rebuilds the uploadImg request with
 * the file and listOrder given to the constructor, posts it to the growth endpoint under the
 * uplodeFile request type, and stores the returned controller in the owner. It reuses the owner's
 * context, handler, listener and request manager, and creates the manager if the owner has none.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.UrlConfig;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.File;

public class FirstErrorInvoker implements TryAgainSendImageInvoker {

	private File file;
	private String order;
	final SendGrowthManager owner;
	public FirstErrorInvoker(SendGrowthManager owner,File file, String order) 
	{
		this.owner = owner;
		this.file = file;
		this.order = order;
	}

	@Override
	public void tryAgain() {
		// 设置请求地址和参数
		RequestMap map = new RequestMapChild(owner.context);
		map.put("file", file);
		map.put("listOrder", order);
		map.put("m", "uploadImg");
		if (owner.rmInstance == null) {
			owner.rmInstance = RequestManager.getInstance();
		}
		// The new ImgResponse gets null where an invoker would go, so the retried request carries
		// no retry callback of its own.
		owner.mLoadControler = owner.rmInstance.post(UrlConfig.baseUrl
				+ "growth", map, new ImgResponse(owner.myResponseListener,owner.handler, null), false,
				120 * 1000, 0, SendConstants.uplodeFile);
	}

}
