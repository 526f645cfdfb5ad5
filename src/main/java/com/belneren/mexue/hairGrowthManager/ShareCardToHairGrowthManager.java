/*
 * Turns the share-card extras of an Intent into a ShareCardToHairGrowthObject, builds the card's
 * form data from it, and keeps its image and text across instance-state save and restore. The
 * parameter must exist before onDeleted, getGrowthData or onSaveDataFromInstanceState is called,
 * since all three dereference getParam. It comes from the inherited getGataFromHandler or from
 * onResumeDataFromInstanceState.
 */
package com.belneren.mexue.hairGrowthManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.model.growup.ShareCardToHairGrowthObject;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.model.sendData.ShareCardGrowthData;

public class ShareCardToHairGrowthManager extends HairGrowthBaseManager<ShareCardToHairGrowthObject> implements ShowImage.ImageDeleteListener{

	public ShareCardToHairGrowthManager(GetDataFinishListener listener) {
		super(listener);
	}

	@Override
	protected ShareCardToHairGrowthObject onGetDataFromHandler(Intent intent) {
		// Reads the same keys that CommonShareJsListener packs into the "bundle" extra.
		Bundle shareCardGaoBundle  = intent.getBundleExtra("bundle");
		String title = shareCardGaoBundle.getString("title");
		String content = shareCardGaoBundle.getString("content");
		String imageId = shareCardGaoBundle.getString("imageId");
		String tagId = shareCardGaoBundle.getString("tagId");
		String viewImgId = shareCardGaoBundle.getString("viewImgId");
		String imageUrl = shareCardGaoBundle.getString("imageUrl");
		String regularContent = shareCardGaoBundle.getString("regularContent");
		ShareCardToHairGrowthObject obj = new ShareCardToHairGrowthObject();
		// 标签映射：22转为1005，空值默认1000
		if (TextUtils.equals(tagId, "22")) {
			tagId = "1005";
		} else if (TextUtils.isEmpty(tagId)) {
			tagId = "1000";
		}
		// A tag other than "22" or an empty one, such as "7", is kept as is.
		obj.setTagId(tagId);
		obj.setContent(content);
		obj.setImageId(imageId);
		obj.setTitle(title);
		obj.setViewImgId(viewImgId);
		obj.setImageUrl(imageUrl);
		obj.setRegularContent(regularContent);
		return obj;
	}
	
	@Override
	public void onDeleted(int order) {
		// Only order 0 clears the two image ids; any other order leaves the parameter unchanged.
		if (order == 0) {
			getParam().setImageId(null);
			getParam().setViewImgId(null);
		}
	}
	
	/**
	 * 设置对应表单数据格式，以及空值时候状态
	 */
	@Override
	public GrowthData getGrowthData() {
		ShareCardGrowthData data = new ShareCardGrowthData();
		// The card image is added only when both ids are non-empty, so after onDeleted(0) neither
		// is sent. regularContent is always copied, even when null.
		if(!TextUtils.isEmpty(getParam().getImageId()) && !TextUtils.isEmpty(getParam().getViewImgId())) {
			data.setCardImageId(getParam().getImageId());
			data.setCardViewImageId(getParam().getViewImgId());
		}
		data.setRegularContent(getParam().getRegularContent());
		return data;
	}
	
	// 以下为Activity生命周期

	@Override
	public void onSaveDataFromInstanceState(Bundle bundle) {
		super.onSaveDataFromInstanceState(bundle);
		// Only these four fields are saved; title, content and tagId are not carried over to the
		// restored object.
		bundle.putString("imageId", getParam().getImageId());
		bundle.putString("viewImgId", getParam().getViewImgId());
		bundle.putString("imageUrl", getParam().getImageUrl());
		bundle.putString("regularContent", getParam().getRegularContent());
	}
	@Override
	public void onResumeDataFromInstanceState(Bundle bundle) {
		// Replaces the whole parameter with a fresh object built from the saved keys instead of
		// updating the existing one.
		ShareCardToHairGrowthObject obj = new ShareCardToHairGrowthObject();
		String imageId = bundle.getString("imageId");
		String viewImgId = bundle.getString("viewImgId");
		String imageUrl = bundle.getString("imageUrl");
		String regularContent = bundle.getString("regularContent");
		obj.setImageId(imageId);
		obj.setViewImgId(viewImgId);
		obj.setImageUrl(imageUrl);
		obj.setRegularContent(regularContent);
		setParam(obj);
	}
}
