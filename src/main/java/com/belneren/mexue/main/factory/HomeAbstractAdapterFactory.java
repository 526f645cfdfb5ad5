/*
 * Contract for home-page module factories: each one turns a single HomeModuleItem into a list of
 * vlayout DelegateAdapter adapters and reports a height.
 */
package com.belneren.mexue.main.factory;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.belneren.sdk.model.HomeModuleItem;

import java.util.List;

/**
 *  首页模块抽象工厂
 */
public interface HomeAbstractAdapterFactory {
	public List<DelegateAdapter.Adapter> createAdapters(Context context,HomeModuleItem modelItem);
	int getHeight();
	
}
