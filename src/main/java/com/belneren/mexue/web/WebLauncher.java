/*
 * Builds and fires an Intent for a web page screen. from(context) creates a builder, and chained
 * setters record the page URL, title and tracking fields. Then start, startWithIntent or
 * startForResult picks the target class and copies every field into extras through applyExtras.
 * setUrl reads the network state and rewrites the URL at the time it is called, not when the
 * screen starts. Unset strings go in as null extras, unset numbers as zero and startMain as false.
 */
package com.belneren.mexue.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.util.NetworkUtil2;
import com.belneren.mexue.util.PlaceholderUtil;
import com.belneren.mexue.web.activity.MeXueWebActivity;

public class WebLauncher {
    private String url;
    private String umengTag;
    private String title;
    private String titleType;
    private Context context;
    private String handlerType;
    private int orientation = 0;

    private int visible;


    private String moduleCode;
    private String entryCode;
    private String advertId;

    /**
     * 传入的类必须继承自{@link com.belneren.mexue.web.activity.MeXueWebActivity}或者包含相同的key值，否则会发生错误
     */
    public Class<?> targetClass;

    private int activityType;

    private boolean startMain = false;

    public WebLauncher setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    private WebLauncher(Context context) {
        this.context = context;
    }

    public static WebLauncher from(Context context) {
        return new WebLauncher(context);
    }

    public WebLauncher setUrl(String url) {
        // Only strings that start with "http", which includes https, are rewritten; anything else,
        // null included, is stored unchanged.
        if(!TextUtils.isEmpty(url) && url.startsWith("http")){
            StringBuffer sp = new StringBuffer(url);
            int indexOf = sp.indexOf("?");
            // 只在已有查询串时插入网络参数
            if(indexOf >= 0 && (sp.length())>indexOf) {
                String netState = "isWifi=" + NetworkUtil2.isWifi(context) + "&";
                sp.insert((indexOf+1), netState);
            }
            //替换url占位符的值
            this.url = PlaceholderUtil.replacePlaceholders(sp.toString());
        } else {
            this.url = url;
        }
        return this;
    }

    public WebLauncher setAdvertId(String advertId) {
        this.advertId = advertId;
        return this;
    }

    public WebLauncher setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
    public WebLauncher setVisible(int visible) {
        this.visible = visible;
        return this;
    }


    public WebLauncher setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
        return this;
    }
    public WebLauncher setEntryCode(String entryCode) {
        this.entryCode = entryCode;
        return this;
    }

    public WebLauncher setUmengTag(String umengTag) {
        this.umengTag = umengTag;
        return this;
    }

    public WebLauncher setTitleType(String titleType) {
        this.titleType = titleType;
        return this;
    }

    public WebLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebLauncher setHandlerType(String type) {
        this.handlerType = type;
        return this;
    }

    public WebLauncher setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public WebLauncher setStartMain(boolean b) {
        this.startMain = b;
        return this;
    }

    public void start() {
        Intent intent = new Intent();
        // With no target class set, MeXueWebActivity is opened.
        if (targetClass == null) {
            intent.setClass(context, MeXueWebActivity.class);
        } else {
            intent.setClass(context, targetClass);
        }

        applyExtras(intent);
        context.startActivity(intent);
    }

    /**
     * Keeps any action, flags or extras the caller put on the intent, then sets the component and
     * adds the builder's extras, which replace caller extras that use the same keys.
     */
    public void startWithIntent(Intent intent) {
        if(intent == null) {
            return;
        }
        if (targetClass == null) {
            intent.setClass(context, MeXueWebActivity.class);
        } else {
            intent.setClass(context, targetClass);
        }

        applyExtras(intent);
        context.startActivity(intent);
    }

    /**
     * requestCode comes back to the calling Activity's onActivityResult. For any other Context,
     * the call returns without starting anything and without signalling it.
     */
    public void startForResult(int requestCode) {
        //只有当上下文对象是Activity的时候才执行逻辑
        if(context instanceof Activity) {
            Intent intent = new Intent();
            if (targetClass == null) {
                intent.setClass(context, MeXueWebActivity.class);
            } else {
                intent.setClass(context, targetClass);
            }

            applyExtras(intent);
            ((Activity)context).startActivityForResult(intent,requestCode);
        }
    }

    /**
     * apply extras for a given intent
     *
     * @param intent provide by starters
     */
    private void applyExtras(Intent intent) {
        // The target screen reads these key names, so any targetClass must use the same keys, and
        // renaming one here breaks every screen that reads it.
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("PARAMETER_UMENG_TAG", umengTag);
        intent.putExtra("PARAMETER_TITLE", title);
        intent.putExtra("PARAMETER_TITLE_TYPE", titleType);
        intent.putExtra("PARAMETER_HANDLER_TYPE", handlerType);
        intent.putExtra("orientation",orientation);
        intent.putExtra("visible",visible);
        intent.putExtra("moduleCode",moduleCode);
        intent.putExtra("entryCode",entryCode);
        intent.putExtra("advertId",advertId);
        intent.putExtra("activityType",activityType);
        // Stored under "isStartMain", not "startMain".
        intent.putExtra("isStartMain",startMain);
    }

    public void startNow(){
        // Same behaviour as start.
        this.start();
    }
}
