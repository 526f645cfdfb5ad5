/*
 * Persists the signed-in user's profile into the private "user" SharedPreferences file, from
 * either a UserInfoLogin object or a server JSON string, and reads back or clears a few of those
 * entries. Each writer stages puts on one Editor, catches the parse failure, and then calls
 * apply() anyway, so a failing input still saves whatever keys were staged before the throw, and
 * only the boolean result reports the failure. pullUserInfo and pullUserClassInfo also save the
 * membership fields and a class-change flag through PrefUtil. isUploadAli reads back the
 * fileUploadType written by pullUserClassInfo, and clear drops the login keys.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.sdk.utils.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoSP {

    /**
     * Copies the login result field by field into "user"; isSuccess() is stored as the text "true"
     * or "false", not as a boolean entry, so readers must use getString for "success". Returns
     * false only if a getter throws, and the keys put before that getter are still applied.
     */
    public static boolean pullUserInfoLogin(Context mContext, UserInfoLogin regInfo) {
        boolean result;
        SharedPreferences userpref =
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor edit = userpref.edit();

        try {
            String volleySuccess = String.valueOf(regInfo.isSuccess());
            edit.putString("success", volleySuccess);
            String userRealName = regInfo.getName();
            edit.putString("realName", userRealName);
            String token = regInfo.getToken();
            edit.putString("token", token);
            String userId = regInfo.getUserId();
            edit.putString("userId", userId);
            String msg = regInfo.getMsg();
            edit.putString("msg", msg);
            String userType = regInfo.getUserType();
            edit.putString("userType", userType);
            result = true;
        } catch (Exception e1) {
            e1.printStackTrace();
            result = false;
        }
        // apply() makes the new values visible to in-memory readers at once but writes to disk
        // asynchronously.
        edit.apply();
        return result;
    }

    /**
     * Merges a JSON user profile into "user". Optional keys are copied only when present, so
     * absent ones keep their old stored value, while isPublicRegister, easeRegister and gradeCode
     * are reset to defaults when absent. Invalid JSON returns false with nothing staged. Missing
     * membership fields also return false, but only after every earlier key has been staged, and
     * those keys are then applied.
     */
    public static boolean pullUserInfo(Context mContext, String userInfo) {
        boolean result;
        SharedPreferences userpref =
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor edit = userpref.edit();
        try {
            JSONObject jsonObject = new JSONObject(userInfo);

            // 清空用户本地头像Url地址

            edit.putString("localPhotoUrl", "");
            if (jsonObject.has("success")) {
                // Android's getString turns any non-null value into text, so a boolean or numeric
                // "success" is stored in its string form.
                String success = jsonObject.getString("success");
                edit.putString("success", success);
            }
            if (jsonObject.has("isVisitor")) {
                boolean isVisitor = jsonObject.getBoolean("isVisitor");
                edit.putBoolean("isVisitor", isVisitor);
            }
            // realName fills both realName and name; a later "name" key, when present, overwrites
            // name, so this block must stay before that one.
            if (jsonObject.has("realName")) {
                String realName = jsonObject.getString("realName");
                edit.putString("realName", realName);
                edit.putString("name", realName);
            }
            if (jsonObject.has("token")) {
                String token = jsonObject.getString("token");
                edit.putString("token", token);
            }
            if (jsonObject.has("verified")) {
                String verified = jsonObject.getString("verified");
                edit.putString("verified", verified);
            }
            if (jsonObject.has("userId")) {
                String userId = jsonObject.getString("userId");
                edit.putString("userId", userId);
            }
            if (jsonObject.has("userType")) {
                String userType = jsonObject.getString("userType");
                edit.putString("userType", userType);
            }
            if (jsonObject.has("msg")) {
                String msg = jsonObject.getString("msg");
                edit.putString("msg", msg);
            }
            // The nested userInfo value is stored as its raw JSON text under classList, not under
            // userInfo.
            if (jsonObject.has("userInfo")) {
                String userInfoObj = jsonObject.getString("userInfo");
                edit.putString("classList", userInfoObj);
            }

            if (jsonObject.has("alias")) {
                String alias = jsonObject.getString("alias");
                edit.putString("alias", alias);
            }

            if (jsonObject.has("name")) {
                String name = jsonObject.getString("name");
                edit.putString("name", name);
            }
            if (jsonObject.has("photoUrl")) {
                String photoUrl = jsonObject.getString("photoUrl");
                edit.putString("photoUrl", photoUrl);
            }
            if (jsonObject.has("phone")) {
                String phone = jsonObject.getString("phone");
                edit.putString("phone", phone);
            }
            if (jsonObject.has("userType")) {
                String useType = jsonObject.getString("userType");
                edit.putString("userType", useType);
            }
            if (jsonObject.has("schoolName")) {
                String schoolName = jsonObject.getString("schoolName");
                edit.putString("schoolName", schoolName);
            }
            if (jsonObject.has("termId")) {
                String termId = jsonObject.getString("termId");
                edit.putString("termId", termId);
            }
            if (jsonObject.has("schoolId")) {
                String schoolId = jsonObject.getString("schoolId");
                edit.putString("schoolId", schoolId);
            }

            if (jsonObject.has("subUserId")) {
                String postClassId = jsonObject.getString("subUserId");
                edit.putString("subUserId", postClassId);
            }

            if (jsonObject.has("inviteParents")) {
                String postClassId = jsonObject.getString("inviteParents");
                edit.putString("inviteParents", postClassId);
            }
            if (jsonObject.has("changeClassButton")) {
                String changeClass = jsonObject.getString("changeClassButton");
                edit.putString("changeClassButton", changeClass);
            }
            if (jsonObject.has("isVirtualSchool")) {
                String isVirtualSchool = jsonObject.getString("isVirtualSchool");
                edit.putString("isVirtualSchool", isVirtualSchool);
            }

            if (jsonObject.has("isJoinClass")) {
                String isJoinClass = jsonObject.getString("isJoinClass");
                edit.putString("isJoinClass", isJoinClass);
            }

            // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value
            // throws and skips every remaining step.
            if (jsonObject.has("ifGraduated")) {
                boolean ifGraduated = jsonObject.getBoolean("ifGraduated");
                edit.putBoolean("ifGraduated", ifGraduated);
            }

            if (jsonObject.has("classIds")) {
                String classIds = jsonObject.getString("classIds");
                // The old value is read before the staged put is applied, so the comparison sees
                // the previously saved list. For example, stored "1,2" and new "1,3" saves
                // is_classids_changed = true, while identical text saves false; a never-stored
                // value compares as "".
                String oldClassIds = userpref.getString("classIds", "");
                PrefUtil.savePref(mContext, "is_classids_changed",
                        !TextUtils.equals(oldClassIds, classIds));
                edit.putString("classIds", classIds);
            }

            // Unlike the optional keys above, an absent isPublicRegister is written as false
            // rather than left at its old value.
            if (jsonObject.has("isPublicRegister")) {
                boolean isPublicRegister = jsonObject.getBoolean("isPublicRegister");
                edit.putBoolean("isPublicRegister", isPublicRegister);
            } else {
                edit.putBoolean("isPublicRegister", false);
            }

            if (jsonObject.has("easeRegister")) {
                boolean easeRegister = jsonObject.getBoolean("easeRegister");
                edit.putBoolean("easeRegister", easeRegister);
            } else {
                edit.putBoolean("easeRegister", false);
            }

            // The grade code defaults to "1" when the response omits it.
            String gradeCodeStr = "1";
            if (jsonObject.has("gradeCode")) {
                String gradeCode = jsonObject.getString("gradeCode");
                edit.putString("gradeCode", gradeCode);
                gradeCodeStr = gradeCode;
            } else {
                edit.putString("gradeCode", gradeCodeStr);
            }
            // 会员相关信息
            boolean isPayMember = jsonObject.getBoolean("isPayMember");
            String memberEndTime =
                    jsonObject.getString("pmEndTime");
            String memberSurplusDay =
                    jsonObject.getString("pmSurplusDay");
            // Reaching this line means all three membership keys were present. A missing one would
            // already have thrown JSONException, skipping these writes and the PrefUtil copies,
            // and the method would return false.
            edit.putBoolean("isPayMember", isPayMember);
            edit.putString("pmEndTime", memberEndTime);
            edit.putString("pmSurplusDay", memberSurplusDay);
            // The same membership values are saved again through PrefUtil, so code reading that
            // store sees them too.
            PrefUtil.savePref(mContext, "isPayMember", isPayMember);
            PrefUtil.savePref(mContext, "pmEndTime", memberEndTime);
            PrefUtil.savePref(mContext, "pmSurplusDay", memberSurplusDay);
            result = true;
        } catch (JSONException e1) {
            e1.printStackTrace();
            result = false;
        }
        edit.apply();
        return result;
    }

    /**
     * Applies a class and profile refresh to "user". Unlike pullUserInfo, it does not reset
     * localPhotoUrl or touch token, userId or names. It requires isVisitor as well as the
     * membership keys, and it finishes by passing the grade code to PrefUtil.saveUserVersionCode.
     */
    public static boolean pullUserClassInfo(Context mContext, String userInfo) {
        boolean result;
        SharedPreferences userpref =
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor edit = userpref.edit();
        try {
            JSONObject jsonObject = new JSONObject(userInfo);

            if (jsonObject.has("userInfo")) {
                String userInfoObj = jsonObject.getString("userInfo");
                // classList is replaced only when the text is longer than five characters, so
                // short values such as "[]" or "null" keep the previously stored list.
                if (userInfoObj.length() > 5) {
                    edit.putString("classList", userInfoObj);
                }
            }
            if (jsonObject.has("photoUrl")) {
                String photoUrl = jsonObject.getString("photoUrl");
                edit.putString("photoUrl", photoUrl);
            }
            // isVisitor is required here: if it is absent, getBoolean throws, and the method
            // returns false after applying only the keys staged above.
            boolean isVisitor = jsonObject.getBoolean("isVisitor");
            edit.putBoolean("isVisitor", isVisitor);

            if (jsonObject.has("alias")) {
                String alias = jsonObject.getString("alias");
                edit.putString("alias", alias);
            }

            if (jsonObject.has("schoolName")) {
                String schoolName = jsonObject.getString("schoolName");
                edit.putString("schoolName", schoolName);
            }

            if (jsonObject.has("subUserId")) {
                String subUserId = jsonObject.getString("subUserId");
                edit.putString("subUserId", subUserId);
            }

            if (jsonObject.has("fileUploadType")) {
                // Stored as an int because isUploadAli reads it with getInt, which throws
                // ClassCastException on a string entry.
                int fileUploadType = jsonObject.getInt("fileUploadType");
                edit.putInt("fileUploadType", fileUploadType);
            }
            if(jsonObject.has("isParentRevoke")) {
                // Only 0 and 1 change the static flag; any other value leaves it as it was. The
                // flag is kept in memory and is not written to preferences here.
                int isOpenHuiche = jsonObject.getInt("isParentRevoke");
                if(isOpenHuiche == 0) {
                    ConstulInfo.mIsOpenHuiCheTea = false;
                } else if(isOpenHuiche == 1) {
                    ConstulInfo.mIsOpenHuiCheTea = true;
                }
            }

            if (jsonObject.has("inviteParents")) {
                String postClassId = jsonObject.getString("inviteParents");
                edit.putString("inviteParents", postClassId);
            }

            if (jsonObject.has("changeClassButton")) {
                String changeClass = jsonObject.getString("changeClassButton");
                edit.putString("changeClassButton", changeClass);
            }

            if (jsonObject.has("isVirtualSchool")) {
                String isVirtualSchool = jsonObject.getString("isVirtualSchool");
                edit.putString("isVirtualSchool", isVirtualSchool);
            }

            if (jsonObject.has("isJoinClass")) {
                String isJoinClass = jsonObject.getString("isJoinClass");
                edit.putString("isJoinClass", isJoinClass);
            }

            if (jsonObject.has("classIds")) {
                String classIds = jsonObject.getString("classIds");
                String oldClassIds = userpref.getString("classIds", "");
                PrefUtil.savePref(mContext, "is_classids_changed",
                        !TextUtils.equals(oldClassIds, classIds));
                edit.putString("classIds", classIds);
            }

            if (jsonObject.has("ifGraduated")) {
                boolean ifGraduated = jsonObject.getBoolean("ifGraduated");
                edit.putBoolean("ifGraduated", ifGraduated);
            }

            if (jsonObject.has("isPublicRegister")) {
                boolean isPublicRegister = jsonObject.getBoolean("isPublicRegister");
                edit.putBoolean("isPublicRegister", isPublicRegister);
            } else {
                edit.putBoolean("isPublicRegister", false);
            }

            if (jsonObject.has("easeRegister")) {
                boolean easeRegister = jsonObject.getBoolean("easeRegister");
                edit.putBoolean("easeRegister", easeRegister);
            } else {
                edit.putBoolean("easeRegister", false);
            }

            // As in pullUserInfo, an absent gradeCode is stored as "1", and that value also feeds
            // saveUserVersionCode below.
            String gradeCodeStr = "1";
            if (jsonObject.has("gradeCode")) {
                String gradeCode = jsonObject.getString("gradeCode");
                edit.putString("gradeCode", gradeCode);
                gradeCodeStr = gradeCode;
            } else {
                edit.putString("gradeCode", gradeCodeStr);
            }
            // 会员相关信息
            boolean isPayMember = jsonObject.getBoolean("isPayMember");
            String memberEndTime =
                    jsonObject.getString("pmEndTime");
            String memberSurplusDay =
                    jsonObject.getString("pmSurplusDay");
            edit.putBoolean("isPayMember", isPayMember);
            edit.putString("pmEndTime", memberEndTime);
            edit.putString("pmSurplusDay", memberSurplusDay);
            PrefUtil.savePref(mContext, "isPayMember", isPayMember);
            PrefUtil.savePref(mContext, "pmEndTime", memberEndTime);
            PrefUtil.savePref(mContext, "pmSurplusDay", memberSurplusDay);

            // Receives the response's gradeCode, or "1" when it is absent. This call is skipped
            // whenever any membership key is missing.
            PrefUtil.saveUserVersionCode(mContext, gradeCodeStr);
            result = true;
        } catch (JSONException e1) {
            e1.printStackTrace();
            result = false;
        }
        edit.apply();
        return result;
    }

    /**
     * True only when the stored fileUploadType is 1. The -1 default makes a value that
     * pullUserClassInfo never wrote read as false.
     */
    public static boolean isUploadAli(Context mContext) {
        boolean favoriteFlag = false;
        SharedPreferences userpref =
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (userpref != null) {
            int fileUploadType = userpref.getInt("fileUploadType", -1);
            if (1 == fileUploadType) {
                favoriteFlag = true;
            } else {
                favoriteFlag = false;
            }
        }

        return favoriteFlag;
    }

    /**
     * 保存用户头像
     */
    public static void savePhotoUrl(Context mContext, String PhotoUrl) {
        SharedPreferences userpref =
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        // commit() writes synchronously, unlike the apply() used by the bulk writers, so the new
        // URL is on disk when this returns.
        userpref.edit()
                .putString("photoUrl", PhotoUrl).commit();
    }


    /**
     * Removes only isVisitor, userId and token; every other profile key stays stored until a later
     * pull overwrites it. commit() finishes the write before returning.
     */
    public static void clear(Context mContext) {
        SharedPreferences userpref =
                mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor edit = userpref.edit();
        edit.remove("isVisitor");
        edit.remove("userId");
        edit.remove("token");
        edit.commit();
    }
}
