/*
 * Base of the publish form's elements: it keeps the context given to init, the typed accessory,
 * the type set by PublisherManager and one data-change listener. Subclasses call super.init and
 * then initAccessory, so the accessory exists before any getter runs. setAccessory can later swap
 * it for a restored one. Answers to requests made with mPublisherRequestListener are parsed by
 * subclasses in responseSuccess.
 */
package com.belneren.mexue.publisher.element;

import android.content.Context;
import android.content.Intent;

import com.android.http.RequestManager;
import com.belneren.mexue.publisher.entity.Accessory;
import com.belneren.mexue.publisher.listener.ElementEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.Map;

/**
 * What the elements of the publish form share: the element's type, its accessory (the data it
 * holds), the listener told when the data changes, and a request listener whose answers go to
 * responseSuccess.
 */
public abstract class BasePublisherElement<T extends Accessory> implements PublisherElement {

	protected Context mContext;
	protected T mAccessory;
	protected ElementEventListener mElementEventListener;
	/**
	 * Stays 0 until PublisherManager.init calls setType, which it does before init.
	 */
	private int mType;

	protected RequestManager.RequestListener mPublisherRequestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			// A null answer is dropped. A body that is not valid JSON is printed in the catch
			// below and not passed on. Other exceptions from responseSuccess still propagate.
			if (response == null) {
				return;
			}
			try {
				responseSuccess(new Gson(), new JsonReader(new StringReader(response)));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
		}
	};

	@Override
	public void init(Context context) {
		this.mContext = context;
	}

	protected void initAccessory(T accessory) {
		this.mAccessory = accessory;
	}

	/** The answer of a request the element made. */
	protected void responseSuccess(Gson gson, JsonReader reader) {
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	@Override
	public void update(Intent obj) {
	}

	@Override
	public void update(int requestConfig, Intent obj) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setAccessory(Accessory accessory) {
		// Unchecked: because of erasure the cast is not checked here, so a wrong Accessory subtype
		// fails only where a subclass uses mAccessory as T.
		this.mAccessory = (T) accessory;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <M extends Accessory> M getAccessary() {
		// The caller picks M, so a mismatch throws ClassCastException at the caller's assignment.
		return (M) mAccessory;
	}

	@Override
	public void addElementEventListener(Context context, ElementEventListener mElementEventListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		this.mElementEventListener = mElementEventListener;
	}
}
