/*
 * Holds one parameter object of type T for a growth-posting form. getGataFromHandler has the
 * subclass build that object from an Intent, stores it, then hands it to the listener. Subclasses
 * read and replace it through getParam and setParam, and override getGrowthData and the two
 * instance-state hooks, which do nothing here.
 */
package com.belneren.mexue.hairGrowthManager;

import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.model.growup.HairGrowthObject;
import com.belneren.mexue.model.sendData.GrowthData;

public abstract class HairGrowthBaseManager<T extends HairGrowthObject> implements ShowImage.ImageDeleteListener{

	public interface GetDataFinishListener {
		void onResult(HairGrowthObject obj);
	}
	private T obj;
	private GetDataFinishListener listener;
	/**
	 * 构造参数
	 * @param listener 数据提取完成回调
	 */
	public HairGrowthBaseManager(GetDataFinishListener listener) {
		this.listener = listener;
	}
	/**
	 * The result is stored before the listener runs, so getParam already returns it inside
	 * onResult; a null result is still passed on.
	 */
	public void getGataFromHandler(Intent intent) {
		obj = onGetDataFromHandler(intent);
		if (listener != null) {
			listener.onResult(obj);
		}
	}
	protected abstract T onGetDataFromHandler(Intent intent);
	/**
	 * 得到当前操作参数
	 */
	protected T getParam(){
		// Null until getGataFromHandler or setParam has run.
		return obj;
	}
	/**
	 * 设置当前操作参数
	 */
	protected void setParam(T obj){
		this.obj = obj;
	}
	/**
	 * 对应控件提交时，提交表单数据格式
	 * @return
	 */
	public GrowthData getGrowthData() {
		return new GrowthData();
	}
	
	/**
	 * 生命周期,界面切换,保存数据
	 */
	public void onSaveDataFromInstanceState(Bundle bundle) {
		
	}
	/**
	 * 生命周期,界面切换,恢复数据
	 */
	public void onResumeDataFromInstanceState(Bundle bundle) {
		
	}
}
