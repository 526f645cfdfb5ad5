package com.belneren.mexue.publisher.element;

import android.content.Context;

import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.publisher.entity.ScopeAccessory;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.util.List;

/**
 * Who a record is published to: the child's class, or the family alone (private). The class is
 * the first class of the logged-in user.
 */
public class PublishScopeElement extends BasePublisherElement<ScopeAccessory> {

	@Override
	public void init(Context context) {
		super.init(context);
		initAccessory(new ScopeAccessory());
		UserInformation user = TokUseriChSingle.getUserUtils(context);
		List<UserInfoItem> classList = user != null ? user.getClassList() : null;
		if (classList != null && !classList.isEmpty() && classList.get(0) != null) {
			mAccessory.setClassIds(classList.get(0).getClassId());
		}
	}

	public String getIsPrivate() {
		return mAccessory.getIsPrivate();
	}

	public void setIsPrivate(String isPrivate) {
		mAccessory.setIsPrivate(isPrivate);
	}

	public String getClassIds() {
		return mAccessory.getClassIds();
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
}
