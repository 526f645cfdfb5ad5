/*
 * Records, per group, which received group messages mention the current user, and keeps the
 * records in a shared-preference file named "atSomebody". Under the key groupId, it stores the ids
 * of messages that mention the user. Under groupId+"_withdrawMessages", it stores the ids of
 * revoked messages that had no recorded mention. onNewGroupMessage adds mentions, and
 * onCMDGroupMessage handles revokes through deleteAtGroupId. A revoke that arrives before its
 * mention is remembered, so the later mention is not stored.
 */
package com.belneren.xhuanxin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ChildSharedPreferenceUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 收到的@我的消息
 */
@SuppressLint("NewApi")
public class AtSomebodyUtils {

    private static AtSomebodyUtils INSTANCE;
    private ChildSharedPreferenceUtil uPreferenceUtil;
    private Context context;
    /**
     * The instance keeps the Context passed on the first call to getInstance; later calls ignore
     * their argument.
     */
    private AtSomebodyUtils(Context context){
        uPreferenceUtil = new ChildSharedPreferenceUtil(context, "atSomebody");
        this.context = context;
    }

    public static AtSomebodyUtils getInstance(Context context){
        if(INSTANCE == null){
            synchronized (AtSomebodyUtils.class){
                INSTANCE = new AtSomebodyUtils(context);
            }
        }
        return INSTANCE;
    }

    public void addAtGroupId(String groupId, String messageId){
        // The set from getStringSet must not be modified, so it is copied before any change.
        Set<String> atGroupIds = new HashSet<String>(uPreferenceUtil.getSharedPreferences().getStringSet(groupId, new HashSet<String>()));
        /**
         * 检测收到的@消息是否在撤回列表,如果此messageId在当前会话撤回列表里面,直接返回,不存不实际存在的消息
         */
        Set<String> withdrawMessageId = uPreferenceUtil.getSharedPreferences().
                getStringSet(groupId+"_withdrawMessages",null);
        // Duplicate ids and ids already in this group's revoked list are not stored.
        if(!atGroupIds.contains(messageId) && (withdrawMessageId==null || !withdrawMessageId.contains(messageId))) {
            atGroupIds.add(messageId);
            uPreferenceUtil.saveSetString(groupId, atGroupIds);
        }
    }

    public Set<String> getAtGroupIds(){
        // Every key in the file is returned, so any groupId+"_withdrawMessages" keys appear
        // alongside the group ids.
        return uPreferenceUtil.getSharedPreferences().getAll().keySet();
    }

    public void deleteAtGroupId(String groupId, String messageId){
        Set<String> atGroupIds = new HashSet<String>(uPreferenceUtil.getSharedPreferences().getStringSet(groupId, new HashSet<String>()));
        if(atGroupIds != null && atGroupIds.contains(messageId)) {
            atGroupIds.remove(messageId);
            // When the last mention in a group is removed, the key is dropped entirely rather than
            // saved as an empty set.
            if (atGroupIds.size() == 0) {
                uPreferenceUtil.getSharedPreferences().edit().remove(groupId).commit();
            } else {
                uPreferenceUtil.saveSetString(groupId, atGroupIds);
            }
        }else{
            // The id had no recorded mention, so it is kept as revoked; a later addAtGroupId for
            // the same id then does nothing.
            Set<String> withdrawMessageId = new HashSet<String>(uPreferenceUtil.getSharedPreferences().
                    getStringSet(groupId + "_withdrawMessages", new HashSet<String>()));
            if (!withdrawMessageId.contains(messageId)) {
                withdrawMessageId.add(messageId);
                uPreferenceUtil.saveSetString( groupId + "_withdrawMessages", withdrawMessageId);
            }
        }
    }

    /**
     * Clears both the mention set and the revoked set for the group, each with its own commit.
     */
    public void removeAtGroupId(String groupId){
        uPreferenceUtil.getSharedPreferences().edit().remove(groupId).commit();
        uPreferenceUtil.getSharedPreferences().edit().remove( groupId + "_withdrawMessages").commit();
    }

    public void onNewGroupMessage(EMMessage message){
        if(message.getChatType() == EMMessage.ChatType.GroupChat){
            String groupId = message.getTo();
            String userId = UserInformation.getInstance().getUserId();
            try{
                // "atChatList" is a comma-separated list of user ids. With "12,34" and a current
                // user id of "34", the message id is recorded for the group.
                String atIds = message.getStringAttribute("atChatList", null);
                if(!TextUtils.isEmpty(atIds)) {
                    String ids[] = atIds.split(",");
                    boolean isAtMe = false;
                    for (String id : ids) {
                        if (id.equals(userId)) {
                            isAtMe = true;
                            break;
                        }
                    }
                    if (isAtMe) {
                        addAtGroupId(groupId, message.getMsgId());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    public void onCMDGroupMessage(EMMessage message){
        if(message.getChatType() == EMMessage.ChatType.GroupChat){
            String groupId = message.getTo();
            try{
                // getStringAttribute throws EaseMobException when "msgId" is missing; the
                // exception is only printed.
                String withdrawMessageId = message.getStringAttribute("msgId");
                deleteAtGroupId(groupId, withdrawMessageId);
            }catch (EaseMobException e){
                e.printStackTrace();
            }
        }
    }

}
