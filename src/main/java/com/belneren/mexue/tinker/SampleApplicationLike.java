/*
 * Runs the app's startup work as the delegate that the Tinker loader application hands control to;
 * the real Application is reached through getApplication(). The lifecycle fixes the order. The
 * constructor registers share-platform keys and stores instance. onBaseContextAttached installs
 * MultiDex and stores the base context in mContext. onCreate then starts patching, the device id,
 * networking, the chat SDK and the analytics, push and video SDKs, most of which read mContext.
 * Static fields expose that context, the last started activity and a caller-set current activity
 * to the rest of the app, and a static Handler turns push payloads into activity launches.
 */
package com.belneren.mexue.tinker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.hyphenate.chat.EMOptions;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.messages.ChatSettingsHolder;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.mine.playvideo.VideoDatabase;
import com.belneren.mexue.mine.receiver.MobPushMessageReceiver;
import com.belneren.mexue.mine.share.PushIntentFactory;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.StringUtils;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.server.callback.TinkerPatchRequestCallback;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;
import com.tinkerpatch.sdk.tinker.service.TinkerServerResultService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

public class SampleApplicationLike extends DefaultApplicationLike {

    private static final String TAG = "Tinker.SampleAppLike";
    /**
     * Base context captured in onBaseContextAttached. It is null before that call, and it is read
     * by the SDK setup in onCreate and by handler.
     */
    public static Context mContext;
    public static String DEVICEID;
    private static boolean mHXInitSucess;

    private ChatSettingsHolder easeUI;
    /**
     * Last activity reported to onActivityStarted; the other lifecycle callbacks leave it
     * unchanged.
     */
    private static Activity sActivity;

    /**
     * Set in the constructor, so getInstance returns null until Tinker has created this delegate.
     */
    private static SampleApplicationLike instance;
    /**
     * Assigned only through setCurrActivity by callers; the lifecycle callbacks here never touch
     * it.
     */
    private static BaseActivity currActivity = null;

    public SampleApplicationLike(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent
                                         tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        // Share-platform keys are registered in the constructor, so they are in place before
        // onCreate sets up any SDK.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        instance = this;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
        // Stored here rather than in onCreate so the context already exists when the
        // initialization code in onCreate reads it.
        mContext = base;
    }

    /**
     * Forwards to the real Application, since this delegate is not itself an Application and
     * cannot receive the callbacks directly.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives Glide its own view tag id, so Glide's image requests do not occupy the plain
        // setTag slot of the views they load into.
        ViewTarget.setTagId(R.id.tag_glide);
        initTinker();

        // On first launch nothing is stored, so a new id from AppUtil.getDeviceId2 is saved and
        // then read back, which makes DEVICEID equal to the stored value; later launches only read
        // it.
        DEVICEID = SharedPreferenceUtil.getString(SharedPreferenceUtil.DEVICEID, "");
        if (TextUtils.isEmpty(DEVICEID)) {
            SharedPreferenceUtil.putString(SharedPreferenceUtil.DEVICEID, AppUtil.getDeviceId2());
            DEVICEID = SharedPreferenceUtil.getString(SharedPreferenceUtil.DEVICEID, "");
        }
        NetWorkManager.getInstance().init();
        // android 7.0及以上
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        //初始化环信
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);

        // 设置自动接受文件
        options.setAutoTransferMessageAttachments(true);
        // 设置自动下载缩略图
        options.setAutoDownloadThumbnail(true);
        // 设置是否自动登录
        options.setAutoLogin(true);

        // The options built above go to ChatSettingsHolder.init together with mContext, and the
        // boolean it returns is kept in mHXInitSucess.
        easeUI = ChatSettingsHolder.getInstance();
        mHXInitSucess = easeUI.init(mContext, options);

        UmengInit();
        xingeInit();
        CCPlayInit();
        baiduStatiscalInit();
        MobInit();
        // Registering through the real Application is what lets onActivityStarted keep sActivity
        // pointing at the most recently started activity.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static BaseActivity getCurrActivity() {
        return currActivity;
    }

    public static void setCurrActivity(BaseActivity currActivity) {
        SampleApplicationLike.currActivity = currActivity;
    }

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d("YWK", activity+"onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d("YWK", activity+"onActivityStarted");
            sActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void initTinker() {
        // Patches are fetched every 3 hours, and both the restart after a patch and a rollback
        // wait until the screen turns off, so a running session is not cut short.
        TinkerPatch.init(this).reflectPatchLibrary().setPatchRollbackOnScreenOff(true).setPatchRestartOnSrceenOff(true).setFetchPatchIntervalByHours(3);

        Log.d(TAG, "current patch version is " + TinkerPatch.with().getPatchVersion());
        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    /**
     * Alternative TinkerPatch setup next to initTinker. It adds a dynamic config fetch with empty
     * handlers, sets the default channel and ignores the googleplay channel, sets a patch
     * condition, and registers result and rollback callbacks that only log.
     */
    private void useSample() {

        TinkerPatch.init(this)
                .reflectPatchLibrary()
                .fetchPatchUpdate(false)
                .setFetchPatchIntervalByHours(3)
                .fetchDynamicConfig(new ConfigRequestCallback() {

                    @Override
                    public void onSuccess(HashMap<String, String> dynamicConfigs) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                }, false)
                .setFetchDynamicConfigIntervalByHours(3)
                .setAppChannel("default")
                .addIgnoreAppChannel("googleplay")
                .setPatchCondition("test", "1")
                .setPatchRestartOnSrceenOff(true)
                .setPatchResultCallback(new ResultCallBack() {
                    @Override
                    public void onPatchResult(PatchResult result) {
                        Log.i("Tinker.SampleAppLike", "onPatchResult callback here");
                    }
                })
                .setPatchRollbackOnScreenOff(true)
                .setPatchRollBackCallback(new RollbackCallBack() {
                    @Override
                    public void onPatchRollback() {
                        Log.i("Tinker.SampleAppLike", "onPatchRollback callback here");
                    }
                });
    }

    /**
     * Builds TinkerPatch from explicit parts: the default Tinker listener and reporters bound to
     * the real Application, the server result service, an upgrade patcher and the patch request
     * callback.
     */
    private void complexSample() {
        TinkerPatch.Builder builder = new TinkerPatch.Builder(this);
        builder.listener(new DefaultPatchListener(getApplication()))
                .loadReporter(new DefaultLoadReporter(getApplication()))
                .patchReporter(new DefaultPatchReporter(getApplication()))
                .resultServiceClass(TinkerServerResultService.class)
                .upgradePatch(new UpgradePatch())
                .patchRequestCallback(new TinkerPatchRequestCallback());
        TinkerPatch.init(builder.build());
    }

    /**
     * Starts the analytics SDK for a phone device type with empty channel and push-secret
     * arguments, normal scenario tracking and SDK logging switched on.
     */
    public void UmengInit() {
        UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY",
                "", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(true);
    }

    /**
     * Turns on the push SDK's debug log and binds the account stored under "deviceAccount" in
     * preferences.
     */
    public void xingeInit() {
        //开启推送日志
        XGPushConfig.enableDebug(mContext, true);
        //注册信鸽推送 -- 设置别名
        XGPushManager.bindAccount(mContext, SharedPreferenceUtil.getString("deviceAccount"));
    }

    /**
     * Sets the video SDK's HTTP logging to full detail, opens the local video database, then
     * starts a local DRM server and records its port.
     */
    private void CCPlayInit() {
        //CCPlay视频
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        VideoDatabase.init(mContext);
        //开启服务器
        DRMServer drmManager = new DRMServer();
        drmManager.start();
        // The port returned by getPort() is saved under "DrmServerPort", where other code can read it.
        SharedPreferenceUtil.putInt("DrmServerPort", drmManager.getPort());
    }

    public void baiduStatiscalInit() {
        //百度统计
        StatService.start(mContext);
    }

    /**
     * Registers MobPushMessageReceiver and sets the stored deviceAccount as the push alias only
     * when it is non-empty, so a launch with no stored account sets no alias.
     */
    private void MobInit() {
        //初始化Mob内容
        MobSDK.init(mContext.getApplicationContext());
        ///Mob推送打开服务
        MobPush.addPushReceiver(new MobPushMessageReceiver());
        ///获取deviceAccount并设置为别名
        String deviceAccount = SharedPreferenceUtil.getString("deviceAccount");
        if (!StringUtils.isEmpty(deviceAccount)) {
            MobPush.setAlias(deviceAccount);
        }
    }

    /**
     * Messages with what == 1 carry a push payload as a JSON string in obj; any other what value
     * is ignored.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String json = (String) msg.obj;
                PushModel model = new Gson().fromJson(json, PushModel.class);
                // PushIntentFactory chooses the target screen from the parsed model, and a null
                // intent means no screen is opened.
                Intent intent = PushIntentFactory.createIntent(mContext, model);
                if (intent != null) {
                    // NEW_TASK is required because mContext is not an Activity context. CLEAR_TOP
                    // brings an existing copy of the target forward and finishes the activities
                    // above it, and EXCLUDE_FROM_RECENTS keeps the new task out of recents.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("isStartMain", true);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, RefreshLayout layout) ->
                new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, RefreshLayout layout) -> {
            // REFRESH_FOOTER_FINISH is a static text shared by every ClassicsFooter; it is blanked
            // each time a footer is created, so no finish label is shown.
            ClassicsFooter.REFRESH_FOOTER_FINISH = "";
            return new ClassicsFooter(context).setDrawableProgressSize(20.0F);
        });
    }
}
