/*
 * String constants for intent extra keys and broadcast action names, plus builders for the
 * IntentFilter sets that receivers register. An IntentFilter matches an action only by exact
 * string equality, so code that broadcasts and code that registers these filters must use the same
 * constants. createGrowthFilter bundles the growth, comment, collect and profile-update actions,
 * createOrderFilter the order cancel and receipt actions, and createUserInfoFilter just the two
 * profile-update actions.
 */
package com.belneren.mexue.util;

import android.content.IntentFilter;

public class BroadcastActions {

    /**
     * Key values are matched as exact strings between the code that stores an extra and the code
     * that reads it, so changing a value here changes both sides together.
     */
    public static final String GROWTH_HOME_KEY = "growthHome";
    public static final String GROWTH_GROWTH_KEY = "growthGrowth";
    public static final String GROWTH_PUBLISH_KEY = "growthPublish";
    public static final String GROWTH_DETAIL_KEY = "growthDetail";
    public static final String GROWTH_USER_INFO_KEY = "growthUserInfo";
    public static final String GROWTH_TOPIC_DETAIL_KEY = "growthTopicDetail";
    public static final String GROWTH_DRAMA_ACTIVITYS_KEY = "growthDramaActivitys";
    public static final String GROWTH_PIC_SHOW_KEY = "growthPicShow";
    public static final String GROWTH_ID_KEY = "growthId";
    public static final String CHILD_ID_KEY = "childId";
    public static final String COMMENT_ID_KEY = "commentId";
    public static final String COMMENT_BEAN_KEY = "commentBean";
    public static final String GROWTH_BEAN_KEY = "growthBean";
    public static final String GROWTH_SOURCE_KEY = "growthSource";
    public static final String GROWTH_PIC_INDEX_KEY = "growthPicIndex";
    public static final String ALL_ORDER_LIST_KEY = "allOrderList";
    public static final String WAIT_PAY_ORDER_LIST_KEY = "waitPayOrderList";
    public static final String WAIT_SEND_SHIP_ORDER_KEY = "waitSendShipOrder";
    public static final String WAIT_RECEIPT_SHIP_ORDER_KEY = "waitReceiptShipOrder";
    public static final String ORDER_DETAIL_KEY = "orderDetail";
    public static final String CHILD_INFO_KEY = "child_info";
    public static final String NOTIFY_SUBSCRIBE_ALBUM_KEY = "notify_subscribe_album";
    public static final String GROWTH_TIME_RED_SHOW_KEY = "growth_time_red_show";
    public static final String PARENT_ID_KEY = "parentId";
    /**
     * 问卷id
     */
    public static final String METERS_ID_KEY = "metersId";

    /**
     * 问卷完成比例
     */
    public static final String METERS_RATE_KEY = "metersRate";

    /**
     * 问卷结果h5页面地址
     */
    public static final String METERS_RESULT_URL_KEY = "metersResultUrl";


    /**
     * Action values must stay distinct; two constants with the same string would be
     * indistinguishable to a filter.
     */
    public static final String UPDATE_USER_INFO_ACTION = "updateuserinfo";
    public static final String UPDATE_CHILD_INFO_ACTION = "updatechildinfo";
    public static final String SEND_GROWTH_ACTION = "parent_send_growth";
    public static final String DELETE_GROWTH_ACTION = "parent_delete_growth";
    public static final String DELETE_COMMENT_ACTION = "parent_delete_comment";
    public static final String PRAISE_GROWTH_ACTION = "parent_praise_growth";
    public static final String COLLECT_GROWTH_ACTION = "parent_collect_growth";
    public static final String COMMENT_GROWTH_ACTION = "parent_comment_growth";
    public static final String CHANGE_CHILD_ACTION = "parent_chang_child";
    public static final String ADD_OR_UPDATE_CHILD_ACTION = "parent_add_or_update_child";
    public static final String SWITCH_CHILD_ACTION = "parent_switch_child";
    public static final String CANCEL_ORDER_ACTION = "parent_cancel_order";
    public static final String CONFIRM_RECEIPT_ACTION = "parent_confirm_receipt";
    public static final String METERS_RED_ACTION = "parent_meters_red";
    /**
     * Unlike the others, this action uses a dotted package-style name, and none of the builders
     * below adds it.
     */
    public static final String WXPAY_ACTION = "com.mexue.wxpay";

    public static final String METERS_COMPLETE_ACTION = "parent_meters_complete";

    /**
     * 手抄报投票事件
     */
    public static final String HAND_COPY_VOTE_ACTION = "parent_hand_copy_vote";

    /**
     * Eight actions; besides growth and comment events it takes the user and child profile
     * updates, so a receiver using it also hears those.
     */
    public static IntentFilter createGrowthFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SEND_GROWTH_ACTION);
        filter.addAction(DELETE_GROWTH_ACTION);
        filter.addAction(PRAISE_GROWTH_ACTION);
        filter.addAction(COMMENT_GROWTH_ACTION);
        filter.addAction(DELETE_COMMENT_ACTION);
        filter.addAction(UPDATE_USER_INFO_ACTION);
        filter.addAction(UPDATE_CHILD_INFO_ACTION);
        filter.addAction(COLLECT_GROWTH_ACTION);
        return filter;
    }

    public static IntentFilter createOrderFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CANCEL_ORDER_ACTION);
        filter.addAction(CONFIRM_RECEIPT_ACTION);
        return filter;
    }

    /**
     * With a null filter a new one holding just this action is returned; otherwise the given
     * filter is changed and returned, so always use the return value.
     */
    public static IntentFilter addAction(IntentFilter filter, String action) {
        if (filter != null) {
            filter.addAction(action);
        } else {
            filter = new IntentFilter(action);
        }
        return filter;
    }

    /**
     * Covers the same two profile actions that createGrowthFilter also includes.
     */
    public static IntentFilter createUserInfoFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_USER_INFO_ACTION);
        filter.addAction(UPDATE_CHILD_INFO_ACTION);
        return filter;
    }
}
