/*
 * Stores app settings and the signed-in user's profile strings as key-value pairs in one private
 * SharedPreferences file named by PREFS_NAME. init must run once with a Context before any
 * getInstance call. It opens the file and keeps the preferences and a single shared editor in
 * static fields. Each setter puts one value on that shared editor and then flushes it, mostly with
 * apply, which saves in the background, and in a few places with commit, which writes on the
 * calling thread. Each getter reads straight from the preferences with a fixed default, so an
 * unset key yields that default rather than failing.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    /**
     * Set once by init and never cleared, so the first Context passed to init decides which
     * preferences are used for the rest of the process.
     */
    private static AppPreferences instance;

    /**
     * Both fields are static, are filled only by the constructor and stay null until init runs.
     * Every getter reads from preferences and every setter writes through the one editor, so edits
     * from different setters share one editor object.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * These strings are the key names saved on disk. Changing any of them makes previously saved
     * values unreachable, and the matching getter then falls back to its default.
     */
    private static String customAppKeyKey = "SHARED_KEY_CUSTOM_APPKEY";
    private static String msgRoamingKey = "SHARED_KEY_MSG_ROAMING";
    private static String showMsgTypingKey = "SHARED_KEY_SHOW_MSG_TYPING";
    private static String callMinVideoKbpsKey = "SHARED_KEY_CALL_MIN_VIDEO_KBPS";
    private static String callMaxVideoKbpsKey = "SHARED_KEY_CALL_Max_VIDEO_KBPS";
    private static String callMaxFrameRateKey = "SHARED_KEY_CALL_MAX_FRAME_RATE";
    private static String callAudioSampleRateKey = "SHARED_KEY_CALL_AUDIO_SAMPLE_RATE";
    private static String callBackCameraResolutionKey = "SHARED_KEY_CALL_BACK_CAMERA_RESOLUTION";
    private static String frontCameraResolutionKey = "SHARED_KEY_FRONT_CAMERA_RESOLUTIOIN";
    private static String callFixSampleRateKey = "SHARED_KEY_CALL_FIX_SAMPLE_RATE";
    private static String pushUseFcmKey = "shared_key_push_use_fcm";

    /**
     * The file name passed to getSharedPreferences. Any other code reading these values directly
     * must use the same name.
     */
    public static final String PREFS_NAME = "saveInfo";

    /**
     * The lint warning is suppressed because edit() is called here without a matching commit. The
     * editor is kept, and each setter flushes it later.
     */
    @SuppressLint("CommitPrefEdits")
    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized so that two threads calling init at once cannot create two instances. Later
     * calls are ignored, even with a different Context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
    }

    /**
     * Throws instead of returning null when init has not run yet, so a wrong call order fails at
     * the first access.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first!");
        }
        return instance;
    }


    private String notificationKey = "shared_key_setting_notification";
    private String soundKey = "shared_key_setting_sound";
    private String vibrateKey = "shared_key_setting_vibrate";
    private String speakerKey = "shared_key_setting_speaker";

    /**
     * apply updates the in-memory values at once and saves to disk in the background, so
     * isNotification sees the new value immediately.
     */
    public void setNotification(boolean aBoolean) {
        editor.putBoolean(notificationKey, aBoolean);
        editor.apply();
    }

    /**
     * Defaults to true, as do sound, vibrate and speaker, so these read as on until a setter
     * stores false.
     */
    public boolean isNotification() {
        return preferences.getBoolean(notificationKey, true);
    }

    public void setSound(boolean aBoolean) {
        editor.putBoolean(soundKey, aBoolean);
        editor.apply();
    }

    public boolean isSound() {
        return preferences.getBoolean(soundKey, true);
    }

    public void setVibrate(boolean aBoolean) {
        editor.putBoolean(vibrateKey, aBoolean);
        editor.apply();
    }

    public boolean isVibrate() {
        return preferences.getBoolean(vibrateKey, true);
    }

    public void setSpeaker(boolean aBoolean) {
        editor.putBoolean(speakerKey, aBoolean);
        editor.apply();
    }

    public boolean isSpeaker() {
        return preferences.getBoolean(speakerKey, true);
    }


    private static String chatroomOwnerLeaveKey = "shared_key_setting_chatroom_owner_leave";

    public void setChatroomOwnerLeave(boolean aBoolean) {
        editor.putBoolean(chatroomOwnerLeaveKey, aBoolean);
        editor.apply();
    }

    public boolean isChatroomOwnerLeave() {
        return preferences.getBoolean(chatroomOwnerLeaveKey, true);
    }


    private static String deleteMessagesWhenExitGroupKey = "shared_key_setting_delete_messages_when_exit_group";

    public void setDeleteMessagesWhenExitGroup(boolean aBoolean) {
        editor.putBoolean(deleteMessagesWhenExitGroupKey, aBoolean);
        editor.apply();
    }

    public boolean isDeleteMessagesWhenExitGroup() {
        return preferences.getBoolean(deleteMessagesWhenExitGroupKey, true);
    }

    private static String transferFileByUserKey = "shared_key_setting_transfer_file_by_user";

    public void setTransferFileByUser(boolean aBoolean) {
        editor.putBoolean(transferFileByUserKey, aBoolean);
        editor.apply();
    }

    public boolean isTransferFileByUser() {
        return preferences.getBoolean(transferFileByUserKey, true);
    }

    private static String autodownloadThumbnailKey = "shared_key_setting_autodownload_thumbnail";

    public void setAutodownloadThumbnail(boolean aBoolean) {
        editor.putBoolean(autodownloadThumbnailKey, aBoolean);
        editor.apply();
    }

    public boolean isAutodownloadThumbnail() {
        return preferences.getBoolean(autodownloadThumbnailKey, true);
    }

    private static String autoAcceptGroupInvitationKey = "shared_key_setting_auto_accept_group_invitation";

    /**
     * Uses commit instead of apply, so the write finishes before the method returns and blocks the
     * calling thread while it runs.
     */
    public void setAutoAcceptGroupInvitation(boolean aBoolean) {
        editor.putBoolean(autoAcceptGroupInvitationKey, aBoolean);
        editor.commit();
    }

    public boolean isAutoAcceptGroupInvitation() {
        return preferences.getBoolean(autoAcceptGroupInvitationKey, true);
    }

    private static String adaptiveVideoEncodeKey = "shared_key_setting_adaptive_video_encode";

    public void setAdaptiveVideoEncode(boolean value) {
        editor.putBoolean(adaptiveVideoEncodeKey, value);
        editor.apply();
    }

    public boolean isAdaptiveVideoEncode() {
        // Unlike most boolean settings here, this one defaults to false when never set.
        return preferences.getBoolean(adaptiveVideoEncodeKey, false);
    }

    private static String offlinePushCallKey = "shared_key_setting_offline_push_call";

    public void setOfflinePushCall(boolean value) {
        editor.putBoolean(offlinePushCallKey, value);
        editor.apply();
    }

    public boolean isOfflinePushCall() {
        return preferences.getBoolean(offlinePushCallKey, false);
    }

    private static String offlineLargeConferenceModeKey = "shared_key_setting_offline_large_conference_mode";

    public void setOfflineLargeConferenceMode(boolean value) {
        editor.putBoolean(offlineLargeConferenceModeKey, value);
        editor.apply();
    }

    public boolean isOfflineLargeConferenceMode() {
        return preferences.getBoolean(offlineLargeConferenceModeKey, true);
    }

    /**
     * The sync flags default to false, so a fresh install or a cleared file reads as not yet
     * synced.
     */
    private static String groupsSyncedKey = "SHARED_KEY_SETTING_GROUPS_SYNCED";

    public void setGroupsSynced(boolean synced) {
        editor.putBoolean(groupsSyncedKey, synced);
        editor.apply();
    }

    public boolean isGroupsSynced() {
        return preferences.getBoolean(groupsSyncedKey, false);
    }

    private static String contactSyncedKey = "SHARED_KEY_SETTING_CONTACT_SYNCED";

    public void setContactSynced(boolean synced) {
        editor.putBoolean(contactSyncedKey, synced);
        editor.apply();
    }

    public boolean isContactSynced() {
        return preferences.getBoolean(contactSyncedKey, false);
    }

    private static String blacklistSyncedKey = "SHARED_KEY_SETTING_BALCKLIST_SYNCED";

    public void setBlacklistSynced(boolean synced) {
        editor.putBoolean(blacklistSyncedKey, synced);
        editor.apply();
    }

    public boolean isBlacklistSynced() {
        return preferences.getBoolean(blacklistSyncedKey, false);
    }

    private static String currentUserUsernameKey = "SHARED_KEY_CURRENTUSER_USERNAME";

    private static String currentUserNickKey = "SHARED_KEY_CURRENTUSER_NICK";
    private static String currentUserAvatarKey = "SHARED_KEY_CURRENTUSER_AVATAR";

    public void setCurrentUserNick(String nickname) {
        editor.putString(currentUserNickKey, nickname);
        editor.apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        editor.putString(currentUserAvatarKey, avatar);
        editor.apply();
    }

    public String getCurrentUserNick() {
        // Returns null, not an empty string, when no nick has been stored, so callers must check
        // for null; the avatar and username getters behave the same way.
        return preferences.getString(currentUserNickKey, null);
    }

    public String getCurrentUserAvatar() {
        return preferences.getString(currentUserAvatarKey, null);
    }


    public void setCurrentUserUsername(String username) {
        editor.putString(currentUserUsernameKey, username);
        editor.apply();
    }

    public String getCurrentUserUsername() {
        return preferences.getString(currentUserUsernameKey, null);
    }

    private static String restServerKey = "SHARED_KEY_REST_SERVER";
    private static String imServerKey = "SHARED_KEY_IM_SERVER";

    private static String enableCustomServerKey = "SHARED_KEY_ENABLE_CUSTOM_SERVER";
    private static String enableCustomAppKeyKey = "SHARED_KEY_ENABLE_CUSTOM_APPKEY";


    /**
     * Saves with commit, so the caller waits for the disk write. getRestServer returns null until
     * a value has been stored.
     */
    public void setRestServer(String restServer) {
        editor.putString(restServerKey, restServer).commit();
        editor.commit();
    }

    public String getRestServer() {
        return preferences.getString(restServerKey, null);
    }

    public void setImServer(String imServer) {
        editor.putString(imServerKey, imServer);
        editor.commit();
    }

    public String getImServer() {
        return preferences.getString(imServerKey, null);
    }

    public void setEnableCustomServer(boolean enable) {
        editor.putBoolean(enableCustomServerKey, enable);
        editor.apply();
    }

    public boolean isEnableCustomServer() {
        return preferences.getBoolean(enableCustomServerKey, false);
    }

    public void setEnableCustomAppKey(boolean enable) {
        editor.putBoolean(enableCustomAppKeyKey, enable);
        editor.apply();
    }

    public boolean isEnableCustomAppKey() {
        return preferences.getBoolean(enableCustomAppKeyKey, false);
    }

    public String getCustomAppKey() {
        return preferences.getString(customAppKeyKey, "");
    }

    public void setCustomAppKey(String customAppKey) {
        editor.putString(customAppKeyKey, customAppKey);
        editor.apply();
    }


    /**
     * Removes only the nick and avatar keys. The stored username, servers and all settings remain,
     * so getCurrentUserUsername still returns the old value afterwards.
     */
    public void clearCurrentUser() {
        editor.remove(currentUserNickKey);
        editor.remove(currentUserAvatarKey);
        editor.apply();
    }

    public boolean isMsgRoaming() {
        return preferences.getBoolean(msgRoamingKey, false);
    }

    public void setMsgRoaming(boolean isMsgRoaming) {
        editor.putBoolean(msgRoamingKey, isMsgRoaming);
        editor.apply();
    }

    public boolean isShowMsgTyping() {
        return preferences.getBoolean(showMsgTypingKey, false);
    }

    public void setShowMsgTyping(boolean isTyping) {
        editor.putBoolean(showMsgTypingKey, isTyping);
        editor.apply();
    }

    /**
     * Returns -1 when no value has been stored. The max bitrate, frame rate and audio sample rate
     * getters use the same default.
     */
    public int getCallMinVideoKbps() {
        return preferences.getInt(callMinVideoKbpsKey, -1);
    }

    public void setCallMinVideoKbps(int minBitRate) {
        editor.putInt(callMinVideoKbpsKey, minBitRate);
        editor.apply();
    }

    public int getCallMaxVideoKbps() {
        return preferences.getInt(callMaxVideoKbpsKey, -1);
    }

    public void setCallMaxVideoKbps(int maxBitRate) {
        editor.putInt(callMaxVideoKbpsKey, maxBitRate);
        editor.apply();
    }

    public int getCallMaxFrameRate() {
        return preferences.getInt(callMaxFrameRateKey, -1);
    }

    public void setCallMaxFrameRate(int maxFrameRate) {
        editor.putInt(callMaxFrameRateKey, maxFrameRate);
        editor.apply();
    }

    public int getCallAudioSampleRate() {
        return preferences.getInt(callAudioSampleRateKey, -1);
    }

    public void setCallAudioSampleRate(int sampleRate) {
        editor.putInt(callAudioSampleRateKey, sampleRate);
        editor.apply();
    }


    /**
     * Resolution strings are stored exactly as given, with no format check, and read back with the
     * empty string as the default.
     */
    public String getCallBackCameraResolution() {
        return preferences.getString(callBackCameraResolutionKey, "");
    }

    public void setCallBackCameraResolution(String maxResolution) {
        editor.putString(callBackCameraResolutionKey, maxResolution);
        editor.apply();
    }


    public String getFrontCameraResolution() {
        return preferences.getString(frontCameraResolutionKey, "");
    }

    public void setFrontCameraResolution(String maxResolution) {
        editor.putString(frontCameraResolutionKey, maxResolution);
        editor.apply();
    }

    public boolean isCallFixSampleRate() {
        return preferences.getBoolean(callFixSampleRateKey, false);
    }

    public void setCallFixSampleRate(boolean enable) {
        editor.putBoolean(callFixSampleRateKey, enable);
        editor.apply();
    }

    public void setPushUseFcm(boolean usefcm) {
        editor.putBoolean(pushUseFcmKey, usefcm);
        editor.apply();
    }

    public boolean isPushUseFcm() {
        // Defaults to true, so the flag reads as enabled until setPushUseFcm(false) is saved.
        return preferences.getBoolean(pushUseFcmKey, true);
    }
}
