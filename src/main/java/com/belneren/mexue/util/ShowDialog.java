/*
 * Keeps one app-wide loading dialog and one small spinner in static fields. Every screen shares
 * them, so a show or dismiss acts on whatever was opened last. The string key picks the message
 * text, and unknown keys get the LoadingDialog default. showDialog is paired with dismissDialog,
 * which also closes the spinner.
 */
package com.belneren.mexue.util;

import android.app.Activity;

import com.belneren.mexue.view.LoadingDialog;
import com.belneren.mexue.view.SmallLoadingDialog;

public class ShowDialog {
	private static LoadingDialog dialog;//做对话框
	private static SmallLoadingDialog smallDialog;//旋转的小圆点
	private static String currentActivity;
	
	/**
	 * 显示加载进度条
	 * @param context
	 * @param currentActivity 传这个是为了判断区别进入哪个页面的加载,传null不弹失败,这样就不用判空了
	 */
	public static void showDialog(Activity context, String currentActivity ){
		// A null key skips the dialog entirely. A dialog that is already showing is kept rather
		// than replaced, so it keeps the message of the earlier key.
		if(currentActivity != null){
			if( (dialog == null || !dialog.isShowing()) ){
				//发布宏说界面
				if(currentActivity.equals("HairGrowth") || currentActivity.equals("CircularizeActivity")
						|| currentActivity.equals("SendHomeworkActivity")){
					dialog = new LoadingDialog(context,"正在发送中...");
				}else if(currentActivity.equals("registered")){
					dialog = new LoadingDialog(context,"正在提交...");
				}
				else if(currentActivity.equals("LoginActivity")){
					dialog = new LoadingDialog(context,"正在登录...");
				}
				else if(currentActivity.equals("pay")){
					dialog = new LoadingDialog(context,"正在支付...");
				}
				else if(currentActivity.equals("change")){
					dialog = new LoadingDialog(context,"正在切换中...");
				}
				else if(currentActivity.equals("delete")){
					dialog = new LoadingDialog(context,"正在删除中...");
				}
				else if(currentActivity.equals("正在上传...")){
					dialog = new LoadingDialog(context,"正在上传...");
				}else if(currentActivity.equals("正在处理...")){
					dialog = new LoadingDialog(context,"正在处理...");
				} else if(currentActivity.equals("正在加载...")){
					dialog = new LoadingDialog(context,"正在加载...");
				}else{
					dialog = new LoadingDialog(context);
				}
				// When the activity is finishing, the dialog is still created and stored but not
				// shown. The next call sees it is not showing and replaces it.
				if(context != null && !context.isFinishing()){
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}

				ShowDialog.currentActivity = currentActivity;
			}
		}
	}
	
	/**
	 * 消除进度条
	 */
	public static void dismissDialog(){
		// A stored dialog that never showed stays in the field until the next showDialog replaces
		// it.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		dismissSmallDialog();
	}
	
	/**
	 * Skips dismissal when the activity is null or finishing.
	 */
	public static void dismissDialog(Activity context){
		if(context != null && !context.isFinishing()){
			dismissDialog();
		}
	}
	
	/**
	 * 弹出一个旋转加载
	 */
	public static void showSomallDialog(Activity context){
		// Closes any previous spinner first, so only one is tracked.
		dismissSmallDialog();
		smallDialog = new SmallLoadingDialog(context);
		if(context != null && !context.isFinishing()){
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();
		}
		
	}
	
	/**
	 * 销毁Dialog
	 */
	public static void dismissSmallDialog(){
		if(smallDialog != null && smallDialog.isShowing()){
			smallDialog.dismiss();
		}
		smallDialog = null;
	}
	
	
	/**
	 * Always replaces the shared dialog, dismissing a showing one first. Unlike the two-argument
	 * version, the key must be non-null, and only the first four keys set a message. isCancelable
	 * controls whether the back key can close the dialog.
	 */
	public static void showDialog(Activity context, String currentActivity, boolean isCancelable ){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		//发布宏说界面
		if(currentActivity.equals("HairGrowth") || currentActivity.equals("CircularizeActivity")
				|| currentActivity.equals("SendHomeworkActivity") ){
			dialog = new LoadingDialog(context,"正在发送中...");
		}else if(currentActivity.equals("registered")){
			dialog = new LoadingDialog(context,"正在提交...");
		}
		else if(currentActivity.equals("LoginActivity")){
			dialog = new LoadingDialog(context,"正在登录...");
		}
		else if(currentActivity.equals("pay")){
			dialog = new LoadingDialog(context,"正在支付...");
		}
		else{
			dialog = new LoadingDialog(context);
		}
		if(context != null && !context.isFinishing()){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(isCancelable);
			dialog.show();
		}
	}
	
}
