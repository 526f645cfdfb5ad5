/*
 * Maps integer send-type codes to manager class names and builds the matching manager by
 * reflection. The codes are built from 1<<12 = 4096 and 1<<13 = 8192; SEND_HOMEWORK, for example,
 * is 4096*3 = 12288. getClassInstance looks up the class name for a code, finds its (Context, cla,
 * ISendManagerListener, Handler) constructor and calls it. It returns null when the code has no
 * entry or any reflection step fails.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.belneren.mexue.model.sendData.SendData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SendManagerConfig {
    
    /**
     * Gives 4096, so SEND_GROWTH_ALI is 4097 and SEND_GROWTH_SYNC is 4098.
     */
    public static final int SEND_GROWTH = 1 << 12;
    public static final int SEND_GROWTH_ALI = SEND_GROWTH + 1;
    public static final int SEND_GROWTH_SYNC = SEND_GROWTH + 2;
    /**
     * Equals 12290, the same as SEND_HOMEWORK + 2; the codes from 12288 through 12296 are all
     * distinct.
     */
    public static final int SEND_GROWTH_SHARECARD = (1<<12)*3+2;
    
    /**
     * Gives 8192, so SEND_NOTIFCATION_ALI is 8193.
     */
    public static final int SEND_NOTIFCATION = 1 << 13;
    
    public static final int SEND_NOTIFCATION_ALI = SEND_NOTIFCATION + 1;
    
    public static final int SEND_HOMEWORK = (1 << 12) *3;
    
    public static final int SEND_HOMEWORK_ALI = SEND_HOMEWORK + 1;
    
    public static final int SEND_DRAMA = (1 << 12) *3 +4;//發佈劇本
    
    public static final int SEND_DRAMA_CREDENTIALS = (1 << 12) *3 +5;//打印剧本证书
    
    public static final int SEND_DRAMA_ASSOCIATION = (1 << 12)*3 +6;//发布剧本参与
    
    public static final int SEND_OPERA_IMAGE = (1 << 12)*3 +3;
    
    public static final int SEND_READEING_AUDIO = (1 << 12)*3 +7;
    
    public static final int SEND_HAND_COPY = (1 << 12)*3 +8;
    
    /**
     * Only codes put in the static block resolve; SEND_NOTIFCATION, SEND_NOTIFCATION_ALI,
     * SEND_HOMEWORK_ALI and SEND_OPERA_IMAGE have no entry, so getClassInstance returns null for
     * them.
     */
    private static SparseArray<String> sendManagerArrays = new SparseArray<String>();
    
    static {
        sendManagerArrays.put(SEND_GROWTH_ALI, "com.belneren.mexue.sendQueue.sendmanager.SendGrowthAliManager");
        sendManagerArrays.put(SEND_GROWTH, "com.belneren.mexue.sendQueue.sendmanager.SendGrowthManager");
        sendManagerArrays.put(SEND_GROWTH_SYNC, "com.belneren.mexue.sendQueue.sendmanager.SynchronizedSendGrowthManager");
        
        sendManagerArrays.put(SEND_GROWTH_SHARECARD, "com.belneren.mexue.sendQueue.sendmanager.ShareCardSendGrowthManager");
        
        sendManagerArrays.put(SEND_HOMEWORK, "com.belneren.mexue.sendQueue.sendmanager.SendHomeworkManager");//提交作业
        
        sendManagerArrays.put(SEND_DRAMA, "com.belneren.mexue.sendQueue.sendmanager.SendDramaManager");//發佈劇本
        
        sendManagerArrays.put(SEND_DRAMA_CREDENTIALS, "com.belneren.mexue.sendQueue.sendmanager.SendDramaCredentialsManager");//打印劇本證書
        
        sendManagerArrays.put(SEND_DRAMA_ASSOCIATION, "com.belneren.mexue.sendQueue.sendmanager.SendDramaAssociationManager");//發表劇本參與
        
        sendManagerArrays.put(SEND_READEING_AUDIO, "com.belneren.mexue.sendQueue.sendmanager.SendReaderAudioManager");//发布我的录音
        
        sendManagerArrays.put(SEND_HAND_COPY, "com.belneren.mexue.sendQueue.sendmanager.SendHandCopyManager");
    }
    
    /**
     * 
     * 在此反射出相應的類
     * @param SendMangerType
     * @param context
     * @param data
     * @param msendManagerResponInterface
     * @param mHandler
     * @param cla
     * @return
     */
    public static ISendManager getClassInstance(int SendMangerType,Activity context,SendData data,
            ISendManagerListener msendManagerResponInterface,Handler mHandler,Class<?> cla) {
        ISendManager sendmanager =null;
        String className = sendManagerArrays.get(SendMangerType);
        // SparseArray.get returns null for an unknown key, and TextUtils.isEmpty treats that the
        // same as an empty name.
        if (TextUtils.isEmpty(className)){
            return sendmanager;
        }
        try {
            Class<?> classType = Class.forName(className);
            // getDeclaredConstructor matches parameter types exactly; SendHomeworkManager's T
            // erases to HomeworkData, so cla must be HomeworkData.class for it.
            Constructor<?> ctr = classType.getDeclaredConstructor(
                    new Class[] { Context.class,cla,ISendManagerListener.class,Handler.class});
            // Allows constructors that are not public to be called.
            ctr.setAccessible(true);
            // An exception thrown inside the manager's constructor arrives here wrapped in
            // InvocationTargetException.
            sendmanager = (ISendManager) ctr.newInstance(new Object[] { context,data,msendManagerResponInterface,mHandler});
            return sendmanager;
        } catch (ClassNotFoundException e) {
            // Every failure only prints its stack trace and falls through to return null.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendmanager;
    }
}
