/*
 * Builds the publish form's elements for a publisher type, keeps them by type and gives the screen
 * its way into them. init must come first: it creates each element the type's config lists and
 * supplies the context later used for messages and the log request. Screen results go through
 * update to the element and then, as the element type, to every listener. restoreData puts saved
 * accessories back into the elements init made, and updateFromRestore lets them redraw once views
 * are bound. The get...Data methods copy element data into the send payloads.
 */
package com.belneren.mexue.publisher.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.sendData.DramaCredentialsData;
import com.belneren.mexue.model.sendData.DramaData;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.model.sendData.HomeworkData;
import com.belneren.mexue.model.sendData.SendData;
import com.belneren.mexue.publisher.config.PublishElementTypeConfig;
import com.belneren.mexue.publisher.config.PublisherElementRequiredConfig;
import com.belneren.mexue.publisher.element.BasePublisherElement;
import com.belneren.mexue.publisher.element.EditTextElement;
import com.belneren.mexue.publisher.element.LabelElement;
import com.belneren.mexue.publisher.element.PicElement;
import com.belneren.mexue.publisher.element.PublishScopeElement;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.entity.Accessory;
import com.belneren.mexue.publisher.listener.PublisherManagerListener;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.sdk.constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the elements of a publish form (text 36865, pictures 36866, label 36867, publish scope
 * 36868, as PublisherElementRequiredConfig gives them for the publisher type), checks them before
 * sending, keeps them across a restart of the screen and puts their data into what the send
 * managers send.
 */
public class PublisherManager {

	/**
	 * These ids are the keys of mElements and the suffixes of the saved-state keys.
	 */
	public static final int ELEMENT_TEXT = 36865;
	public static final int ELEMENT_PIC = 36866;
	public static final int ELEMENT_LABEL = 36867;
	public static final int ELEMENT_SCOPE = 36868;

	/**
	 * Holds one element per type. SparseArray keeps keys in ascending order, so loops run text,
	 * pictures, label, scope, and a repeated type in a config replaces the earlier element.
	 */
	private final SparseArray<BasePublisherElement<?>> mElements = new SparseArray<BasePublisherElement<?>>();
	private final List<PublisherManagerListener> mListeners = new ArrayList<PublisherManagerListener>();
	private Context mContext;
	private int mPublisherType;

	/**
	 * Null and an already added listener are ignored, so each listener is told once per event.
	 */
	public void addPublisherControllerListener(PublisherManagerListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void init(int publisherType, Context context) {
		this.mPublisherType = publisherType;
		this.mContext = context;
		PublishElementTypeConfig config = PublisherElementRequiredConfig.getClassInstance(publisherType);
		// A type with no config falls back to the config of type 0x8001.
		if (config == null) {
			config = PublisherElementRequiredConfig.getClassInstance(0x8001);
		}
		for (int type : config.getElementTypes()) {
			BasePublisherElement<?> element = createElement(type);
			// Types that createElement does not know are skipped, so they never get a key.
			if (element != null) {
				// setType comes before init, so the element knows its type when it initializes.
				element.setType(type);
				element.init(context);
				mElements.put(type, element);
			}
		}
	}

	private static BasePublisherElement<?> createElement(int type) {
		switch (type) {
		case ELEMENT_TEXT:
			return new EditTextElement();
		case ELEMENT_PIC:
			return new PicElement();
		case ELEMENT_LABEL:
			return new LabelElement();
		case ELEMENT_SCOPE:
			return new PublishScopeElement();
		default:
			return null;
		}
	}

	/**
	 * Returns null for a type the config did not include.
	 */
	public PublisherElement getELement(int type) {
		return mElements.get(type);
	}

	/** Hands a screen's result to the element of the type, and tells the listeners. */
	public void update(int type, Intent data) {
		PublisherElement element = mElements.get(type);
		// Null data, or a type with no element, does nothing and tells no listener.
		if (element != null && data != null) {
			element.update(data);
			// The listeners get the element type as the event id, for example 36866 after the
			// pictures change.
			notifyListeners(type);
		}
	}

	public void update(int type, int requestConfig, Intent data) {
		PublisherElement element = mElements.get(type);
		if (element != null && data != null) {
			element.update(requestConfig, data);
			notifyListeners(type);
		}
	}

	private void notifyListeners(int eventId) {
		for (PublisherManagerListener listener : mListeners) {
			listener.repsonseManager(eventId);
		}
	}

	/** "ok" when the form can be sent, else what the user still has to do. */
	public String requestResultOfSend() {
		// The cast holds because createElement puts only a LabelElement under ELEMENT_LABEL; the
		// same holds for the other typed lookups below.
		LabelElement label = (LabelElement) mElements.get(ELEMENT_LABEL);
		// The label is checked first, so with both label and class missing the user is asked for
		// the label.
		if (label != null && TextUtils.isEmpty(label.getTagIds())) {
			return mContext.getString(R.string.up_lable_select);
		}
		PublishScopeElement scope = (PublishScopeElement) mElements.get(ELEMENT_SCOPE);
		// Only a class record needs a class: isPrivate "0" with classIds "" returns
		// up_class_select, while isPrivate "1" passes whatever classIds is.
		if (scope != null && !"1".equals(scope.getIsPrivate()) && TextUtils.isEmpty(scope.getClassIds())) {
			return mContext.getString(R.string.up_class_select);
		}
		return "ok";
	}

	/** True when the user put nothing in the form, so leaving loses nothing. */
	public boolean isExitable() {
		// Label and scope accessories always report empty, so only typed text or chosen pictures
		// block leaving.
		for (int i = 0; i < mElements.size(); i++) {
			Accessory accessory = mElements.valueAt(i).getAccessary();
			if (accessory != null && !accessory.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	public void saveData(Bundle outState) {
		if (outState == null) {
			return;
		}
		for (int i = 0; i < mElements.size(); i++) {
			Accessory accessory = mElements.valueAt(i).getAccessary();
			if (accessory != null) {
				// Keys look like "publisher_element_36865"; restoreData reads the same keys
				// through stateKey.
				outState.putSerializable(stateKey(mElements.keyAt(i)), accessory);
			}
		}
	}

	public void restoreData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		for (int i = 0; i < mElements.size(); i++) {
			Object accessory = savedInstanceState.getSerializable(stateKey(mElements.keyAt(i)));
			// A missing key gives null, which fails instanceof, so that element keeps the fresh
			// accessory from init.
			if (accessory instanceof Accessory) {
				mElements.valueAt(i).setAccessory((Accessory) accessory);
			}
		}
	}

	/** Once the views are bound, lets each restored element show its data again. */
	public void updateFromRestore(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		for (int i = 0; i < mElements.size(); i++) {
			// Only elements whose update does something react: EditTextElement sends 28674 to its
			// view, and PublishScopeElement does nothing.
			mElements.valueAt(i).update();
		}
	}

	private static String stateKey(int type) {
		return "publisher_element_" + type;
	}

	/** After a successful send, the topic waiting for the next publish is used up. */
	public void processForSuccessSend(Activity activity) {
		if (TsApplication.getInstance() != null) {
			// Clears the app's temp topic so the next publish does not reuse it.
			TsApplication.getInstance().setTempTopic(null);
		}
	}

	/** 1 for a private record, 4 for one published to the class. */
	public int getReleaseType() {
		PublishScopeElement scope = (PublishScopeElement) mElements.get(ELEMENT_SCOPE);
		// No scope element counts as a class record, so the result is 4.
		return scope != null && "1".equals(scope.getIsPrivate()) ? 1 : 4;
	}

	private String getText() {
		EditTextElement text = (EditTextElement) mElements.get(ELEMENT_TEXT);
		// No text element gives "".
		return text != null ? text.getContent() : "";
	}

	private ArrayList<String> getPictures() {
		PicElement pic = (PicElement) mElements.get(ELEMENT_PIC);
		// A copy, so later picker changes do not alter the payload; no picture element gives an
		// empty list and a count of 0.
		return pic != null ? new ArrayList<String>(pic.getResultList()) : new ArrayList<String>();
	}

	public GrowthData getGrowthData() {
		GrowthData data = new GrowthData();
		data.setContent(getText());
		ArrayList<String> pictures = getPictures();
		data.setListSrcPicPath(pictures);
		// The count equals the number of paths handed over.
		data.setImgSrcNumnber(pictures.size());
		LabelElement label = (LabelElement) mElements.get(ELEMENT_LABEL);
		if (label != null) {
			data.setTagIds(label.getTagIds());
		}
		PublishScopeElement scope = (PublishScopeElement) mElements.get(ELEMENT_SCOPE);
		if (scope != null) {
			data.setIsPrivate(scope.getIsPrivate());
			data.setClassIds(scope.getClassIds());
		}
		return data;
	}

	public HomeworkData getHomeworkData() {
		HomeworkData data = new HomeworkData();
		data.setContent(getText());
		ArrayList<String> pictures = getPictures();
		data.setListSrcPicPath(pictures);
		data.setImgSrcNumnber(pictures.size());
		return data;
	}

	/** The text element holds the troupe's name. */
	public SendData getDramaCredentialsData() {
		DramaCredentialsData data = new DramaCredentialsData();
		data.setName(getText());
		ArrayList<String> pictures = getPictures();
		data.setListSrcPicPath(pictures);
		data.setImgSrcNumnber(pictures.size());
		return data;
	}

	/** The text element holds the script's text, the chosen label names it. */
	public SendData getDramaData() {
		DramaData data = new DramaData();
		data.setContent(getText());
		LabelElement label = (LabelElement) mElements.get(ELEMENT_LABEL);
		if (label != null) {
			// Without a label element, the title is left unset.
			data.setTitle(label.getContent());
		}
		ArrayList<String> pictures = getPictures();
		data.setListSrcPicPath(pictures);
		data.setImgSrcNumnber(pictures.size());
		return data;
	}

	/** Reports a send step to the app's log service. */
	public void sendCustomStatstic(String eMsg, String status, int actionId, String error, String param,
			String function) {
		RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(mContext, eMsg, status,
				String.valueOf(actionId), error, function, param);
		// No request map means nothing is sent.
		if (requestMap == null) {
			return;
		}
		try {
			// A failed post is printed and not thrown, so reporting does not interrupt the send.
			RequestManager.getInstance().post(Constants.LOGURL, requestMap, null, false, 30 * 1000, 0, 16385);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
