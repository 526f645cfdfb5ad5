/*
 * Lets the user pick a parent relation from a grid filled by the server and saves the choice back
 * to the server. onCreate shows a loading dialog and posts the list request. A single listener
 * receives both the list reply and the update reply and tells them apart by the action id sent
 * with each post. Pressing the confirm button reads the first selected item into relation and
 * posts the update. A successful update returns that value to the caller through the result intent
 * and finishes the activity.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.setting.RelationAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.settiing.ModifyNameResult;
import com.belneren.mexue.model.settiing.ModifyRelationData;
import com.belneren.mexue.model.settiing.ModifyRelationItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/** 修改身份 */
public class ModifyRelationActivity extends BaseActivity {

	private TextView back, rightBtn, title_name;
	/**
	 * Action ids are ordinals of ConstulInfo.ActionNet constants; each post carries one and the
	 * shared listener gets it back as its action argument.
	 */
	private static final int modifyRelation = ConstulInfo.ActionNet.modifyRelation.ordinal();
	private static final int  volleyRelation= ConstulInfo.ActionNet.volleyRelation.ordinal();
	private MGridView relationG;
	private TextView  relationTv;
	private RequestManager  rmInstance;
	/**
	 * Both requests assign this field, so the cancel calls in onBackPressed and onDestroy reach
	 * only the request started last.
	 */
	private LoadControler mLoadControler = null;
	/**
	 * The server list after filtering; the grid adapter receives this same list, and getRrelation
	 * reads the isSelect flags of its items.
	 */
	private List<ModifyRelationItem> RelationData;

	private ModifyNameResult modifyResult;
	private ModifyRelationData modifyR;
	/**
	 * An empty string means nothing is chosen; Verification tests for exactly that.
	 */
	private String relation="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_relation);
		iniView();
		// The dialog stays up until volleyRSccess, volleyFail or the conflict branch dismisses it.
		ShowDialog.showDialog(ModifyRelationActivity.this, "inviteParents");
		volleyRelation();
	}
	
	private void iniView(){
		rmInstance = RequestManager.getInstance();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("修改身份");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		rightBtn = (TextView) findViewById(R.id.title_right_tv);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("确定");
		rightBtn.setOnClickListener(this);
	    
		relationTv= (TextView) findViewById(R.id.tv_relation);
		relationG = (MGridView) findViewById(R.id.gridview_relation);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
         case R.id.title_right_tv:
		     if(Verification()){
				  modifyRelation();
		    }else{
		    	StaticClass.showToast2(ModifyRelationActivity.this, "请选择身份");
		     }
			break;
			
		}
	}

	private void modifyRelation(){
		ShowDialog.showDialog(ModifyRelationActivity.this, "registered");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "update");
		params.put("key", "relation");
		// relation was filled by Verification just before this method is called from onClick.
		params.put("value", relation);
		
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "updateUserInfo", params, requestListener, false, 30000, 1, modifyRelation);
	}
	
	
	private void volleyRelation(){
		RequestMap params = new RequestMapChild(this);
		// The list request uses the same updateUserInfo endpoint as the update and differs only by
		// the "m" parameter.
		params.put("m", "parentTypeList");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "updateUserInfo", params, requestListener, false, 30000, 1, volleyRelation);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson=new Gson();
		@Override
		public void onSuccess(String json, Map<String, String> headers, String url, int action) {
			Log.v("http result", json);
			// A body containing both "notlogin" and "error" skips all parsing and goes to
			// MainActivity.instance instead.
			if (isConflig(json)) {
				ShowDialog.dismissDialog();
				MainActivity.instance.showConflictDialog();
		    } else {
				JsonValidator jsonVal = new JsonValidator();
				boolean isJson = jsonVal.validate(json);
				if(isJson){
					// When ReqUiifQu.isGradeUping returns true, the dialog is closed and nothing
					// is parsed.
					if (ReqUiifQu.isGradeUping(json,ModifyRelationActivity.this)) {
						ShowDialog.dismissDialog();
					}else{
					JsonReader jr = new JsonReader(new StringReader(json));
					try{
					// An action id matching neither request parses nothing and leaves the dialog
					// open.
					if(action==volleyRelation){
					    modifyR=gson.fromJson(jr, ModifyRelationData.class);
					    volleyRSccess();
					    }else if(action==modifyRelation){
					    	modifyResult=gson.fromJson(jr, ModifyNameResult.class);
					    	modifyRSccess();	
					    }
					}catch (JsonIOException e) {
						e.printStackTrace();
						volleyFail();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						volleyFail();
					} catch (Exception e) {
						e.printStackTrace();
						volleyFail();
					}
		    	}
		    	}else{
					volleyFail();
				}
		    }
		}

		@Override
		public void onError(String errorString, String url, int action) {
			// Errors carrying other action ids are ignored.
			if(action==modifyRelation||action==volleyRelation){
				    volleyFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
	};

	/**获取成功**/
	private void volleyRSccess(){
		ShowDialog.dismissDialog();
		if(modifyR!=null){
		if(modifyR.isSuccess()){
			 RelationData=modifyR.getResult();
			 if(RelationData!=null){
			    for(int i=0;i<RelationData.size();i++){
			    	String isUsed=RelationData.get(i).getIsUsed();
			    	RelationData.toString();
			    	// Stepping i back after a removal makes the element that shifted into slot i
			    	// get checked. For example, with isUsed values [1, 1, 0]: A is removed at i=0,
			    	// i becomes 0 again, B is removed, and only C remains.
			    	if(isUsed.equals("1")){
			    		RelationData.remove(i);
			    		i--;
			    	}
			    }
			 }
			 // The adapter is still created when getResult returned null.
			 RelationAdapter relationAdapter=new RelationAdapter(ModifyRelationActivity.this, RelationData);
			 relationG.setAdapter(relationAdapter);
		}else{
			 StaticClass.showToast2(ModifyRelationActivity.this, modifyR.getMsg());
		}
		}else{
			volleyFail();
		}
		
	}
	
	/**获取失败**/
	private void volleyFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(ModifyRelationActivity.this, "网络连接异常，请稍后重试");
	}
	
	private void modifyRSccess(){
		ShowDialog.dismissDialog();
		if(modifyResult!=null){
			// The server message is shown whether or not the update succeeded. Only a success sets
			// the result and closes the screen.
			StaticClass.showToast2(ModifyRelationActivity.this, modifyResult.getMsg());
		if(modifyResult.isSuccess()){
			  Intent intent =new Intent();
			  // The caller reads the chosen value from the "relation" extra along with RESULT_OK.
			  intent.putExtra("relation", relation);
			  setResult(RESULT_OK, intent);
			  finish();
			  overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		   }
		}else{
			volleyFail();
		}
		
	}
	
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	public TextView getRrelationTextView(){
		if(relationTv!=null){
			return relationTv;
		}else{
			return null;
		}
		
	}
	/**获取勾选的身份**/
	private void getRrelation(){
		// The first selected item wins. If no item is selected, relation keeps whatever value it
		// held before.
		if(RelationData!=null){
			for(int i=0;i<RelationData.size();i++){
				boolean isSelect=RelationData.get(i).isSelect();
				if(isSelect){
					relation=RelationData.get(i).getRelation();
					break;
				}
			}
		}
	}
	
	
     private boolean Verification(){
    	    getRrelation();
			if(relation.equals("")){
				return false;
			}else{
				return true;
			}
	 }
     
  // 判断代码块
  	private boolean isConflig(String json) {
  		// A null or empty body counts as no conflict.
  		if (!TextUtils.isEmpty(json)) {
  			if (json.contains("notlogin") && json.contains("error")) {
  				return true;
  			} else {
  				return false;
  			}
  		}
  		return false;
  	}
  	
  	@Override
  	protected void onResume() {
  		super.onResume();
  		// Page tracking under "mine.detail.parentType" starts here and ends in onPause.
  		UMengUtils.onPageStart("mine.detail.parentType");
  		UMengUtils.onActivityResume(this);
  	}
  	@Override
  	protected void onPause() {
  		super.onPause();
  		UMengUtils.onPageEnd("mine.detail.parentType");
  		UMengUtils.onActivityPause(this);
  	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still open for a pending request and cancels that request before the
		// activity is destroyed.
		ShowDialog.dismissDialog();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		super.onDestroy();
	}

	
	
}
