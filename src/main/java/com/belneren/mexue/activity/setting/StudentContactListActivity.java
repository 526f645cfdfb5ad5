/*
 * Lists a user's class contacts in an expandable list. onCreate binds the title bar and list, then
 * posts a getMyClassesandGroup request carrying the token, the user id and the user's type. The
 * listener parses the JSON reply into schoolInform with Gson and hands off to getClassesSuccess or
 * getClassesFail, and both of these call ShowDialog.dismissDialog. On success, the groups of the
 * first school entry go through getStudentPar, which keeps only class groups holding parent
 * contacts, and are then given to StudentListContactAdapter. Leaving with back cancels the request
 * if it is still held.
 */
package com.belneren.mexue.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.LoadResult;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.setting.StudentListContactAdapter;
import com.belneren.mexue.model.messsage.SelectContactGroupList;
import com.belneren.mexue.model.messsage.SelectContactUser;
import com.belneren.mexue.model.settiing.StudentContactInform;
import com.belneren.mexue.model.settiing.StudentContactInformItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;

import java.util.ArrayList;
import java.util.List;

public class StudentContactListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Written by the listener and read by getClassesSuccess, so it holds the last parsed reply.
	 */
	StudentContactInform schoolInform; 
	private ExpandableListView mStudentList;
	private List<SelectContactGroupList> groupList;
	private TextView title_name, back;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	private UserInformation user;
	private String userType = "";
	
	/**
	 * This ordinal is sent as the request code in volleyClassesandGroup and checked again in the
	 * listener, so results carrying any other code are ignored.
	 */
	static final int ContactAllGroups = ConstulInfo.ActionNet.ContactAllGroups.ordinal();
	
	private RequestListener requestListener  = new RequestListener(){

		public void requestReslut(LoadResult lr) {
			if (lr.requestCode == ContactAllGroups) {
				// Gson runs only on a successful load; a failed load skips parsing and shows the
				// network error toast.
				if (lr.loadResultcode == lr.LOADERSS) {
					//解析获取的数据
					schoolInform = new Gson().fromJson(lr.result, StudentContactInform.class);
					getClassesSuccess();
				}else{
					getClassesFail();
				}
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_student_list);
		initView();
		volleyClassesandGroup();
	}

	private void initView() {
		title_name = (TextView)findViewById(R.id.tv_title_text);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.teacher_list);
		
		back = (TextView) findViewById(R.id.tv_title_left);
		mStudentList = (ExpandableListView) findViewById(R.id.elistview_student);
		
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		rmInstance = RequestManager.getInstance();
		user = UserInformation.getInstance();
		// userType is sent as the type parameter of the request, so initView must run before
		// volleyClassesandGroup.
		userType = user.getUserType();   //老师班级群组
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_title_left:
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	private void volleyClassesandGroup() {
		
		String token = ConstulTokenUserid.getToken(StudentContactListActivity.this);
		String userId = ConstulTokenUserid.getUserId(StudentContactListActivity.this);
		RequestMap requestMap = new RequestMap();
		requestMap.put("token", token);
		requestMap.put("userId", userId);
		requestMap.put("m", "getMyClassesandGroup");
		requestMap.put("type", userType);
		// The returned controller is kept so onBackPressed can cancel this request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", requestMap, requestListener,false,30*1000,1,ContactAllGroups);
	}

	final void getClassesSuccess() {
		ShowDialog.dismissDialog();
		// A null schoolInform is handled like a network failure. A parsed reply whose success
		// field is not the string "true" shows only a toast, and no new adapter is set.
		if(schoolInform != null){
			if("true".equals(schoolInform.getSuccess())){
				if (schoolInform != null) {
					groupList = new ArrayList<SelectContactGroupList>();
					// Only the first school entry is used; if the school list is null, empty or
					// starts with null, the empty list created above is filtered and shown
					// instead.
					if (schoolInform.getSchool() != null && !schoolInform.getSchool().isEmpty() && schoolInform.getSchool().get(0) != null) {
						groupList = ((StudentContactInformItem) schoolInform.getSchool().get(0)).getList();
					}
				}
				
				// getStudentPar edits the list in place and returns that same object.
				groupList = getStudentPar(groupList);
				
				StudentListContactAdapter adapter = new StudentListContactAdapter(StudentContactListActivity.this, groupList);
				mStudentList.setAdapter(adapter);
				
			}else{
				StaticClass.showToast2(StudentContactListActivity.this, "错误信息提示");
			}
		}else{
			getClassesFail();
		}
		
	}

	/**
	 * Dismissing here means both listener outcomes close the dialog; this path also runs when
	 * parsing gave null.
	 */
	final void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(StudentContactListActivity.this, "网络连接异常，请稍后重试");
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed and cancels the request posted in onCreate if a
		// controller is still held.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	
	//得到学生和家长的数据--->过滤教师数据
	private List<SelectContactGroupList> getStudentPar(List<SelectContactGroupList> studentGroupList){
		
		// Removing at index j shifts the later items down, so the length is refreshed and j is
		// stepped back to recheck that index. Example: types [class, group, class] keep index 0;
		// index 1 is removed, the length becomes 2, j returns to 1 and the second class is kept,
		// which leaves two groups.
		int j_length = studentGroupList.size();
		for (int j = 0; j < j_length; j++) {
			
           String isStudent = studentGroupList.get(j).getType();
           if(isStudent != null && isStudent.equals("class")){
           }else{
        	   studentGroupList.remove(j);
        	   j_length = studentGroupList.size();
        	   j--;
           }
		}
		
		
		
		int k_length = studentGroupList.size();
		for (int k = 0; k < k_length; k++) {
			
			   // This uses the same remove-and-step-back loop, keeping only contacts whose type is
			   // "parent"; a group with no parents stays in the result with an empty contact list.
			   List<com.belneren.mexue.model.messsage.SelectContactUser> contactLists = studentGroupList.get(k).getContact();
			   
			   int i_length = contactLists.size();
			   for (int i = 0; i < i_length; i++) {
		           String isStudent = contactLists.get(i).getType();
		           if(isStudent != null && isStudent.equals("parent")){
		           }else{
		        	   contactLists.remove(i);
		        	   i_length = contactLists.size();
		        	   i--;
		           }
			   }
		}
		
		   return studentGroupList;
	}
	
	//得到学生和家长的数据--->过滤教师数据
		private List<SelectContactGroupList> getStudentParClass(List<SelectContactGroupList> studentGroupList){
			List<SelectContactGroupList> newgroupList = new ArrayList<SelectContactGroupList>();
			List<SelectContactGroupList> newgroupListRet = new ArrayList<SelectContactGroupList>();
			
			int j_length = studentGroupList.size();
			for (int j = 0; j < j_length; j++) {
				
				SelectContactGroupList contactGrouplist = studentGroupList.get(j);
				
	           String isStudent = contactGrouplist.getType();
	           if(isStudent != null && isStudent.equals("class")){
	        	   newgroupList.add(contactGrouplist);
	           }
			}
			
			
			int k_length = newgroupList.size();
			for (int k = 0; k < k_length; k++) {
				
				   SelectContactGroupList newGrouplist = newgroupList.get(k);
				   // Each kept group gets a fresh copy carrying its id, name and type plus the
				   // parent-only contact list, so newGrouplist and its contact list are left as
				   // they were.
				   SelectContactGroupList newListRet = new SelectContactGroupList();
				   List<com.belneren.mexue.model.messsage.SelectContactUser> contactLists = newGrouplist.getContact();
				   
				   int i_length = contactLists.size();
				   List<com.belneren.mexue.model.messsage.SelectContactUser> newUserentityList = new ArrayList<com.belneren.mexue.model.messsage.SelectContactUser>();
				   for (int i = 0; i < i_length; i++) {
					
					   com.belneren.mexue.model.messsage.SelectContactUser curContact = contactLists.get(i);
			           String isStudent = curContact.getType();
			           if(isStudent != null && isStudent.equals("parent")){
			        	   newUserentityList.add(curContact);
			           }
				   }
				   newListRet.setContact(newUserentityList);
				   newListRet.setId(newGrouplist.getId());
				   newListRet.setName(newGrouplist.getName());
				   newListRet.setType(newGrouplist.getType());
				   newgroupListRet.add(newListRet);
			}
			   return newgroupListRet;
		}
}
