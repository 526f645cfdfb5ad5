/*
 * Swaps visibility between a content view (list, grid, expandable list, custom list, web view or
 * pinned-header list) and a separate placeholder layout, depending on network and data state.
 * haveNetwork shows the content and hides the placeholder. noNetworkNoData dismisses the shared
 * ShowDialog progress dialog, hides the content and shows the placeholder. noNetworkHaveData
 * dismisses the dialog, toasts a connection-error message and keeps the already loaded content on
 * screen. The pinned-header overloads also toggle an extra background view together with the list.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.PinnedHeaderExpandableListView;

import me.maxwin.view.XListView;

public class NoNetwork {
	public static void haveNetwork(ListView parentsListView, View viewLayout) {
		parentsListView.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void haveNetwork(XListView parentsXList, View viewLayout) {
		parentsXList.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	/**
	 * The dialog is dismissed first so a loading spinner does not stay over the placeholder once
	 * the request has failed.
	 */
	public static void noNetworkNoData(XListView parentsXList, View viewLayout) {
		ShowDialog.dismissDialog();
		parentsXList.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);

	}
	
	public static void noNetworkNoData(ListView parentsListView, View viewLayout) {
		ShowDialog.dismissDialog();
		parentsListView.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Used when the request failed but earlier data is still present. The list stays visible, and
	 * the toast is the only sign of the failure.
	 */
	public static void noNetworkHaveData(Context context,
			ListView parentsListView, View viewLayout) {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		parentsListView.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);

	}
	
	/**
	 * Unlike the other list overloads, this one also calls stopRefresh on the XListView, so its
	 * refresh state is ended on failure.
	 */
	public static void noNetworkHaveData(Context context, XListView parentsXList, View viewLayout) {
		ShowDialog.dismissDialog();
		parentsXList.stopRefresh();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		parentsXList.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void haveNetwork(ExpandableListView parentsXList,
			View viewLayout) {
		parentsXList.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void noNetworkNoData(ExpandableListView parentsXList,
			View viewLayout) {
		ShowDialog.dismissDialog();
		parentsXList.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);
	}

	public static void noNetworkHaveData(Context context,
			ExpandableListView parentsXList, View viewLayout) {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		parentsXList.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void haveNetwork(GridView parentsListView, View viewLayout) {
		parentsListView.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void noNetworkNoData(GridView parentsListView, View viewLayout) {
		ShowDialog.dismissDialog();
		parentsListView.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);

	}

	public static void noNetworkHaveData(Context context,
			GridView parentsListView, View viewLayout) {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		parentsListView.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);

	}
	
	/**
	 * The pinned-header layout has a background view that must follow the list's visibility.
	 * Callers pass it as bg so it is shown and hidden along with the list.
	 */
	public static void haveNetwork(PinnedHeaderExpandableListView parentsXList,
			View viewLayout, View bg) {
		parentsXList.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
		bg.setVisibility(View.VISIBLE);
	}

	/**
	 * bg is hidden together with the list, so only the placeholder layout remains visible.
	 */
	public static void noNetworkNoData(
			PinnedHeaderExpandableListView parentsXList, View viewLayout, View bg) {
		ShowDialog.dismissDialog();
		parentsXList.setVisibility(View.GONE);
		bg.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);
	}

	public static void noNetworkHaveData(Context context,
			PinnedHeaderExpandableListView parentsXList, View viewLayout, View bg) {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		bg.setVisibility(View.VISIBLE);
		parentsXList.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void haveNetwork(CustomListView customListview,
			View viewLayout) {
		customListview.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);

	}

	public static void noNetworkNoData(CustomListView customListview,
			View viewLayout) {
		ShowDialog.dismissDialog();
		customListview.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);

	}

	public static void noNetworkHaveData(Context context,
			CustomListView customListview, View viewLayout) {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		customListview.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	/**
	 * WebView offers haveNetwork and noNetworkNoData, but no overload that keeps old content and
	 * shows a toast.
	 */
	public static void haveNetwork(WebView mWebView, View viewLayout) {
		mWebView.setVisibility(View.VISIBLE);
		viewLayout.setVisibility(View.GONE);
	}

	public static void noNetworkNoData(WebView mWebView, View viewLayout) {
		ShowDialog.dismissDialog();
		mWebView.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);

	}
}
