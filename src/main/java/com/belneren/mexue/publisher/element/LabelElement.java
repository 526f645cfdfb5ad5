/*
 * Holds the tag-label state of a publisher. The local tag group list is loaded on init. A request
 * then asks for the school's growth tags, and a successful reply replaces the groups and fires
 * event 28674 to the element listener. Tag ids and content are stored on the same accessory.
 */
package com.belneren.mexue.publisher.element;

import android.content.Context;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.publisher.entity.LabelAccessory;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.util.List;

public class LabelElement extends BasePublisherElement<LabelAccessory>{

	public String getTagIds(){
		return mAccessory.getTagIds();
	}

	public void setTagIds(String value){
		mAccessory.setTagIds(value);
	}

	public String getContent(){
		return mAccessory.getContent();
	}

	public void setContent(String value){
		mAccessory.setContent(value);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		// The accessory must exist before setTagGraoups below, because every getter and setter
		// here delegates to mAccessory.
		initAccessory(new LabelAccessory());

		// The locally stored tag list gives groups right away. The network result may overwrite
		// them later.
		this.setTagGraoups(LabelData.getTagList(context).getResult());
		volleyGrowthTag(context);
	}

	private void volleyGrowthTag(Context context) {
		UserInformation loginUser = TokUseriChSingle.getUserUtils(context);
		String schoolId = loginUser.getSchoolId();
		RequestMap map = new RequestMapChild(context);
		map.put("m","getGrowthTag");
		map.put("schoolId",schoolId);
		// The school id comes from the logged-in user. The post goes to the growth endpoint, with
		// its reply delivered to the listener inherited from the base element.
		RequestManager.getInstance().post(ConstulInfo.URL_API+"growth",map,mPublisherRequestListener,false, 30000,1,-1);
	}


	@Override
	protected void responseSuccess(Gson gson, JsonReader reader) {
		TagList tagList = gson.fromJson(reader, TagList.class);
		// On an unsuccessful reply the earlier groups stay, and no event fires.
		if (tagList.isSuccess()) {
			List<TagGroupList> list = tagList.getResult();
			this.setTagGraoups(list);
			mElementEventListener.onEvent(28674);
		}
	}

	@Override
	public void excuteAction() {

	}

	@Override
	public void creat() {

	}

	@Override
	public void update() {

	}

	@Override
	public void remove() {

	}

	public List<TagGroupList> getTagGraoups(){
		return mAccessory.getTagGraoups();
	}

	public void setTagGraoups(List<TagGroupList> tagGraoups) {
		mAccessory.setTagGraoups(tagGraoups);
	}

}
