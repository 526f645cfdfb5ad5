/*
 * Reads a user's profile from the private "user" SharedPreferences file in the constructor and
 * keeps it in fields exposed by getters; the few setters change only this in-memory copy and write
 * nothing back. The class list is handled differently: each getClassList call re-reads the stored
 * "classList" JSON string, rebuilds the list through setUserInfo and hands it to the TsApplication
 * instance. getChildId sits on top of that reload path and picks the first class entry.
 */
package com.belneren.mexue.model.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.belneren.mexue.adapter.TsApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInformation {
	private String success = "";
	private String token = "";
	private String userId = "";
	private String name = "";
    private String realName = "";
	private String msg = "";
	private String userType = "";
    private String alias = "";
    private String photoUrl = "";
    private String localPhotoUrl = "";
    private String phone = "";

	/**
	 * Null until the first successful parse; afterwards the same list object is kept and refilled.
	 */
	private List<UserInfoItem> classList;
	/**
	 * Raw JSON text last read from the "classList" key; empty when that key is missing.
	 */
	private String str_classList = "";

    private String verified = "";

    private String schoolName = "";
    private String termId = "";
    private String schoolId = "";
    private String subUserId = "";
    private Context context;
    private TsApplication app;

    private SharedPreferences userInfo;

    private String inviteParents;
    private String changeClassButton;


    private String isVirtualSchool;
    private String isJoinClass;
    private String classIds;
    private boolean ifGraduated;
    private boolean isVisitor;
    private boolean easeRegister;

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean isVisitor) {
        this.isVisitor = isVisitor;
    }

    public boolean isEaseRegister() {
        return easeRegister;
    }

    public void setEaseRegister(boolean easeRegister) {
        this.easeRegister = easeRegister;
    }

    public String getClassIds() {
        return classIds;
    }

    public boolean isIfGraduated() {
        return ifGraduated;
    }

    public String getIsJoinClass() {
        return isJoinClass;
    }

    public String getIsVirtualSchool() {
        return isVirtualSchool;
    }

    public String getLocalPhotoUrl() {
        return localPhotoUrl;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getVerified() {
        return verified;
    }

    public String getRealName() {
        return realName;
    }

    public String getAlias() {
        return alias;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    private boolean isPublicRegister;
    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public void setPublicRegister(boolean isPublicRegister) {
        this.isPublicRegister = isPublicRegister;
    }
    private boolean isPayMember;
    private String pmEndTime;
    private String pmSurplusDay;

    public boolean isPayMember() {
        return isPayMember;
    }

    public String getPmEndTime() {
        return pmEndTime;
    }

    public String getPmSurplusDay() {
        return pmSurplusDay;
    }

    /**
     * A null context falls back to the TsApplication instance; otherwise the application context
     * is kept, so this object never holds on to a passed-in Activity.
     */
    public UserInformation(Context con) {
        context = con;
        if(context==null){
            context = TsApplication.getAppInstance() ;
        }else{
            context = context.getApplicationContext();
        }
        app = TsApplication.getAppInstance();
        // Each value below is a snapshot taken now, so later writes to the preferences do not show
        // in these getters; a missing key yields an empty string or false.
        userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        success = userInfo.getString("success", "");
        userId = userInfo.getString("userId", "");
        msg = userInfo.getString("msg","");
        token = userInfo.getString("token","");
        name = userInfo.getString("name", "");
        realName = userInfo.getString("realName", "");
        userType = userInfo.getString("userType", "");
        alias = userInfo.getString("alias", "");
        photoUrl = userInfo.getString("photoUrl", "");
        localPhotoUrl = userInfo.getString("localPhotoUrl", "");
        phone = userInfo.getString("phone", "");

        verified = userInfo.getString("verified","");
        schoolName = userInfo.getString("schoolName","");
        termId = userInfo.getString("termId","");
        schoolId = userInfo.getString("schoolId","");
        subUserId = userInfo.getString("subUserId","");

        inviteParents = userInfo.getString("inviteParents","");
        changeClassButton = userInfo.getString("changeClassButton","");
        isVirtualSchool = userInfo.getString("isVirtualSchool","");
        isJoinClass = userInfo.getString("isJoinClass","");
        classIds = userInfo.getString("classIds","");
        // These are read as booleans, so a key stored under another type would throw here rather
        // than fall back to false.
        ifGraduated = userInfo.getBoolean("ifGraduated",false);
        isVisitor = userInfo.getBoolean("isVisitor",false);
        easeRegister = userInfo.getBoolean("easeRegister",false);

        isPublicRegister = userInfo.getBoolean("isPublicRegister",false);
        isPayMember = userInfo.getBoolean("isPayMember",false);
        pmEndTime = userInfo.getString("pmEndTime","");
        pmSurplusDay = userInfo.getString("pmSurplusDay","");
	}

    public String getSuccess() {
        return success;
    }
    public String getToken(){
        return token;
    }
	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
	public String getMsg(){
		return msg;
	}
	public String getUserType() {
		return userType;
	}
	/**
	 * Each getClassList call reloads and reparses the stored list, so this may reload up to three
	 * times; it returns the first entry's childId, or an empty string when the list is null or
	 * empty.
	 */
	public String getChildId() {
	    String childId = "" ;
	    if(getClassList()!=null && getClassList().size()>0){
	        childId = getClassList().get(0).getChildId();
        }
		return childId;
	}
	/**
	 * Always refreshes from preferences first; an empty stored string skips the refresh, so a list
	 * built earlier is returned unchanged, and null comes back only when setUserInfo has never
	 * run.
	 */
	public List<UserInfoItem> getClassList() {
        getUserInfo();
        if(classList!=null){
            return classList;
        }else{
            return null;
        }
	}

    public String getClassAdjustment() {
        return changeClassButton;
    }

    public String getInviteParents() {
        return inviteParents;
    }

	// Reloads the stored class list and shares it with the application
	public void getUserInfo(){
        userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        str_classList = userInfo.getString("classList","");
        // An empty stored string skips both parsing and the application update.
        if(!str_classList.equals("")){
            try {
                JSONArray arr = new JSONArray(str_classList) ;
                setUserInfo(arr);
            } catch (JSONException e) {
                // Invalid JSON is only printed; setUserInfo is not reached, so classList keeps its
                // previous contents.
                e.printStackTrace();
            }
            // Runs even after a parse failure, so the application then receives the previous list,
            // or null if none was ever built.
            app.setClassListItem(classList);
        }
	}
	
	/**
	 * Clears and refills the existing list in place, so any reference already handed out by
	 * getClassList or to the application sees the new contents too.
	 */
	public void setUserInfo(JSONArray arr){
			if(classList == null){
				classList = new ArrayList<UserInfoItem>();
			}else{
			    classList.clear();
            }
			// A null array leaves classList empty but non-null.
			if(arr!=null){
				// Every element adds exactly one item: present keys are copied and absent ones
				// keep the UserInfoItem defaults.
				for(int i=0;i<arr.length();i++){
					UserInfoItem userInfoItem = new UserInfoItem();
					try {
                        // If this element is not an object, or a later key has an unusable value,
                        // the exception skips the remaining keys, but the partly filled item is
                        // still added below.
                        JSONObject json = arr.getJSONObject(i) ;
                        if(json.has("alias")){
                            userInfoItem.setAlias(json.getString("alias"));
                        }
                        if(json.has("classId")){
                            userInfoItem.setClassId(json.getString("classId"));
                        }
                        if(json.has("userId")){
                            userInfoItem.setUserId(json.getString("userId"));
                        }
                        if(json.has("className")){
                            userInfoItem.setClassName(json.getString("className"));
                        }
                        if(json.has("realName")){
                            userInfoItem.setRealName(json.getString("realName"));
                        }
                        if(json.has("isHeadTeacher")){
                            userInfoItem.setIsHeadTeacher(json.getString("isHeadTeacher"));
                        }
                        if(json.has("childId")){
                            userInfoItem.setChildId(json.getString("childId"));
                        }
                        if(json.has("classCode")){
                            userInfoItem.setClassCode(json.getString("classCode"));
                        }
                        if(json.has("childName")){
                            userInfoItem.setChildName(json.getString("childName"));
                        }
                        if(json.has("type")){
                            userInfoItem.setType(json.getString("type"));
                        }
                        if(json.has("subjectNames")){
                            userInfoItem.setSubjectNames(json.getString("subjectNames"));
                        }
                        if(json.has("medal")){
                            userInfoItem.setMedal(json.getString("medal"));
                        }

                        // getBoolean accepts a JSON boolean or the strings "true" and "false"; any
                        // other value throws and ends copying for this item.
                        if(json.has("easeRegister")){
                            userInfoItem.setEaseRegister(json.getBoolean("easeRegister"));
                        }

                        if(json.has("isPublicRegister")){
                            userInfoItem.setPublicRegister(json.getBoolean("isPublicRegister"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
					classList.add(userInfoItem);
				}
			}
	}
}
