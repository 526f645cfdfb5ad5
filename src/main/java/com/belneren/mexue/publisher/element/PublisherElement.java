/*
 * Contract for one publisher element. Implementations create their accessory in init, take new
 * data through the update overloads, and report changes to an event listener.
 */
package com.belneren.mexue.publisher.element;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexue.publisher.entity.Accessory;
import com.belneren.mexue.publisher.listener.ElementEventListener;

public interface PublisherElement {
	
	void init(Context context);
	
	void update();
	
	void update(Intent obj);
	
	void update(int requestConfig,Intent obj);
	
	void excuteAction();
	
	void creat();
	
	void remove(); 
	
	void setAccessory(Accessory accessory);
	
	<M extends Accessory> M getAccessary();
	
	/**
	 * The listener added here receives element events such as 28674.
	 */
	void addElementEventListener(Context context,ElementEventListener mElementEventListener);
	
}
