/*
 * Offers event-tracking entry points whose public methods all take arguments but do nothing with
 * them. Two private helpers derive a role label and a list of class names from a UserInfoRes, and
 * nothing in the class calls them.
 */
package com.belneren.mexue.util;

import android.content.Context;

import com.belneren.mexue.mine.bean.UserInfoItemRe;
import com.belneren.mexue.vollbean.UserInfoRes;

import java.util.List;

import org.json.JSONArray;

/**
 * Mixpanel 统计入口，目前各方法均为空实现
 */
public class MixpanelUtil {
    /**
     * Empty body: the response is accepted but not read.
     */
    public static void MixpanelIdentify(Context context, UserInfoRes response) {
    }

    public static void MixpanelRegiste(Context context, UserInfoRes response) {
    }

    /**
     * Any userType other than "parent" counts as a teacher. The first entry whose isHeadTeacher is
     * the string "true" turns the label into the head-teacher label. Example: type "teacher" with
     * entries "false" and "true" gives 班主任. A null userType or isHeadTeacher throws
     * NullPointerException.
     */
    private static String getUserType(UserInfoRes res) {
        if (!res.getUserType().equals("parent")) {
            String userType = "老师";

            for (int i = 0; i < res.getUserInfo().size(); i++) {
                if (res.getUserInfo().get(i).getIsHeadTeacher().equals("true")) {
                    userType = "班主任";
                    break;
                }
            }
            return userType;
        } else
            return "家长";
    }

    /**
     * Adds one name per entry in list order and keeps duplicates. An empty list gives an empty
     * JSONArray.
     */
    private static JSONArray getClassNams(UserInfoRes res) {
        JSONArray jar = new JSONArray();
        List<UserInfoItemRe> listre = res.getUserInfo();
        for (int i = 0; i < listre.size(); i++) {
            UserInfoItemRe re1 = listre.get(i);
            String name = re1.getClassName();
            jar.put(name);
        }
        return jar;
    }

    /**
     * Like the methods below it, this has an empty body, so calling it records nothing.
     */
    public static void MixpanelLogin(Context context) {
    }

    public static void MixpanelAutoLogin(Context context) {
    }

    public static void MixpanelMessage(Context context) {
    }

    public static void MixpanelGrowth(Context context) {
    }

    public static void MixpanelMine(Context context) {
    }

    public static void MixpanelPub(Context context, String pub_img, String pub_nImg) {
    }

    /**
     * The increment variants take counts but ignore them, so totals are not kept anywhere.
     */
    public static void MixpanelPubIncrement(Context context,
                                            int pubPub_vedio) {
    }

    public static void MixpanelGrowthIncrement(Context context, int online,
                                               int offline) {
    }

    public static void MixpanelSportsIncrement(Context context, int add) {
    }

    public static void MixpanelNoticeIncrement(Context context, int school,
                                               int total) {
    }

    public static void MixpanelHomeIncrement(Context context, int growth,
                                             int notice) {
    }

    /**
     * Recipient role and recipient are ignored.
     */
    public static void MixpanelChat(Context context, String RecipientsRole,
                                    String Recipients) {
    }

    public static void MixpanelChatIncrement(Context context) {
    }

    public static void MixpanelEval(Context context, String eval) {
    }

    public static void MixpanelEvalIncrement(Context context,
                                             int eval_privat, int eval_opensDS) {
    }

    public static void MixpanelCheck(Context context, String tistu) {
    }

    public static void Mixpanellaunch(Context context, String type) {
    }

    public static void MixpanelComment(Context context) {
    }

    public static void MixpanelCommentIncrement(Context context) {
    }

    public static void MixpanelLike(Context context) {
    }

    public static void MixpanelLikeIncrement(Context context, int flag) {
    }

    public static void MixpanelTutorial(Context context, String type) {
    }

    /**
     * The thanks role and thanks arguments are ignored, as in every other method of this class.
     */
    public static void MixpanelThanks(Context context,
                                      String ThanksRole, String Thanks) {
    }
}
