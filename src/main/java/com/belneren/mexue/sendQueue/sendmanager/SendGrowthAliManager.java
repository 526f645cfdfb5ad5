/*
 * Changes the growth sender's picture handling. Upload replies are not parsed into ids, and
 * sortPic builds both id lists from the plain strings in listAliFileIds, so the large-image and
 * view-image lists end up the same.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.belneren.mexue.model.sendData.GrowthData;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 成长记录阿里发送管理
 */
public class SendGrowthAliManager<T extends GrowthData> extends
		SynchronizedSendGrowthManager<GrowthData> {

	/**
	 * Ids that sortPic joins; while it is null sortPic leaves both builders empty.
	 */
	protected LinkedList<String> listAliFileIds = null;

	public SendGrowthAliManager(Context context, T t,
			ISendManagerListener sendManagerListener, Handler handler) {
		super(context, t, sendManagerListener, handler);

	}

	@Override
	public void send() {
		sendImageByAi();
	}

	@Override
	public void disSend() {
		super.disSend();
	}

	/**
	 * Replies are ignored here, so no UpLoadFile entries are collected for sorting.
	 */
	@Override
	protected void tempSavePicOrder(String response) {
		//阿里图片不需要点过去API 获取id
	}

	private void sendImageByAi() {
	}

	/**
	 * Builds only the comma-terminated builders; unlike the id-list version it neither sorts nor
	 * cuts the trailing comma.
	 */
	@Override
	protected void sortPic() {

		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();

		if (listAliFileIds == null) {
			return;
		}

		Iterator<String> iterator = listAliFileIds.iterator();

		while (iterator.hasNext()) {

			String imageFileId = iterator.next();
			// Empty ids are skipped, so they appear in neither list.
			if (!TextUtils.isEmpty(imageFileId)) {
				// 无论大小图imageId,viewImageId都一样.
				imgIdBuilder.append(imageFileId).append(",");
				imgViewIdBuilder.append(imageFileId).append(",");
			}

		}

	}

}
