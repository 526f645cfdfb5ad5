/*
 * Uploads a homework submission in two phases: each source picture is compressed and posted on its
 * own, then one text request carries the content together with the collected image ids. sendImage
 * queues one CompressAndSendPicRunnable per picture path on a single-thread executor, and their
 * results arrive in myHandler, which posts each compressed file with its index as listOrder.
 * onSendManagerResonse stores and counts each successful upload reply, and once the count matches
 * the expected image number it calls sendGrothText, which orders the stored entries through
 * sortPic first. A failed upload gets one retry through FirstErrorInvoker, and each reply is
 * passed on through notifyActivity.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.HomeworkData;
import com.belneren.mexue.sendQueue.response.ImgResponse;
import com.belneren.mexue.sendQueue.response.TextResponse;
import com.belneren.mexue.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.CompressAndSendPicRunnable;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.StringOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendHomeworkManager<T extends HomeworkData> extends AbsSendManager<HomeworkData> {
    
    /**
     * Read once at construction; onSendManagerResonse sends the text only when imgTaskSucCount
     * equals this value exactly.
     */
    private int imgSrcNumnber;//紀錄圖片資源數空量
    
    /**
     * Rebuilt by every sortPic call; the two String fields below hold the comma-joined results and
     * stay null until sortPic has run with at least one parsed upload entry.
     */
    protected StringBuilder imgIdBuilder = null;
    protected StringBuilder imgViewIdBuilder = null;
    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;
    
    protected String reqeustJson;

    /**
     * Created on the first parsed reply; entries are added in the order replies arrive, not in
     * picture order, which is why sortPic sorts them.
     */
    protected LinkedList<UpLoadFile> listUploadFiels = null;
    
    /**
     * A single-thread executor, so pictures are compressed one at a time in the order they were
     * queued.
     */
    private ExecutorService threadPool = null;
    
    public SendHomeworkManager(Context context, T t,
            ISendManagerListener mSendManagerCallBack,Handler handler) {
        super(context, t, mSendManagerCallBack,handler);
        imgSrcNumnber = t.getImgSrcNumnber();
    }

    @Override
    public void send() {
        // Starts only the image phase; the text request is sent later from onSendManagerResonse.
        sendImage();
    }

    @Override
    public void disSend() {
        super.disSend();
    }
    
    @Override
    public void onSendManagerResonse(boolean isSucess, int resultCode,
            String messag) {
        // Upload success stores and counts the reply and may trigger the text request; text
        // success is reported as success; any other code or any failure is reported as failure.
        // Each reply produces one notifyActivity call, so with three images the listener sees four
        // calls in a full success.
        boolean tempIsSucess = isSucess;
        if (resultCode == SendConstants.uplodeFile && isSucess) {//图片上传
            imgTaskSucCount++;
            // The counter was already incremented, so a reply that fails to parse still counts
            // toward imgSrcNumnber while being reported as failed.
            try {
                tempSavePicOrder(messag);
            } catch (Exception e) {
                e.printStackTrace();
                tempIsSucess = false;
                messag = e.getMessage().toString() + "tempSavePicOrder is exception";
            }
            if (t == null) {
                tempIsSucess =false;
                messag = "onSendManagerResonse method 71 lines t==null";
            } else if (t.getListSrcPicPath() == null) {
                tempIsSucess =false;
                messag = "onSendManagerResonse method 74 lines  t.getListSrcPicPath()==null";
            } else if (imgSrcNumnber == imgTaskSucCount) {
                sendGrothText();
            }
        } else if (resultCode == SendConstants.HairGrowText && isSucess) {//文字提交
            tempIsSucess=true;
        } else {
            tempIsSucess =false;
        }
        notifyActivity(tempIsSucess, resultCode, messag, reqeustJson);
    }
    
    /**
     * 临时保存图片想对应的信息，因为后面要对图片作排序处理
     * @throws Exception
     */
    protected void tempSavePicOrder(String responseJson) throws Exception {
        UpLoadFile upLoadFile = null;
        // Empty replies and JSON that parses to null are dropped, so that image is counted but
        // contributes no ids.
        if (!TextUtils.isEmpty(responseJson)) {
            upLoadFile = JsonParse.jsonToObject(responseJson, UpLoadFile.class);
        }
        if (upLoadFile != null) {
            if (listUploadFiels == null) {
                listUploadFiels  = new LinkedList<UpLoadFile>();
            }
            listUploadFiels.add(upLoadFile);
        }
    }
    
    /**
     * 图片发送完毕后发送文字
     */
    protected void sendGrothText() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile, "sendGrothText method GrowData is null","null");
        } else if(getRequestManager() == null){
            notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null","null");
        } else {
            // Must run before the map is built, because it fills imgIdBuilderStr and
            // imgViewIdBuilderStr.
            sortPic();
            RequestMap requestMap = new RequestMapChild(context);
            requestMap.put("m", "addHomeworkCommit");
            requestMap.put("content", t.getContent()); 
            requestMap.put("imgIds", imgIdBuilderStr);           
            requestMap.put("location", "");
            requestMap.put("viewImgIds", imgViewIdBuilderStr);
            requestMap.put("homeworkId", t.getHomeworkId());
            
            System.out.println("1111111111111111"+imgIdBuilderStr);
            System.out.println("1111111111111111"+imgViewIdBuilderStr);
            
            // Tagged with SendConstants.HairGrowText, the code that onSendManagerResonse handles
            // as the text reply.
            mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "homework", requestMap,new TextResponse(myResponseListener,handler), 
                    false, 120000, 0, SendConstants.HairGrowText);
        }
    }
    
    /**
     * 按图片的顺序重新排图片
     */
    protected void sortPic() {
        // Fresh builders each call, so ids from an earlier call are not appended twice.
        imgIdBuilder = new StringBuilder();
        imgViewIdBuilder = new StringBuilder();
        if (listUploadFiels != null) {
            // Restores picture order: replies that arrived as orders 2, 0, 1 are joined as 0, 1,
            // 2.
            Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {

                @Override
                public int compare(UpLoadFile lhs, UpLoadFile rhs) {
                    return lhs.getListOrder().compareTo(rhs.getListOrder());
                }
            });
            String fileId;
            String fileImgViewId;
            for (UpLoadFile uploadFile : listUploadFiels) {
                fileId = uploadFile.getImgId();
                // Empty ids are skipped; ids "a", "", "c" build "a,c," before cutOutLastComma is
                // applied.
                if (!TextUtils.isEmpty(fileId)) {
                    imgIdBuilder.append(fileId).append(",");
                }
                
                fileImgViewId = uploadFile.getViewImgId();
                if (!TextUtils.isEmpty(fileImgViewId)){
                    imgViewIdBuilder.append(fileImgViewId).append(",");
                }
            }
            imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
            imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
        }
    }
    
    private void sendImage() {
        // Each failed check reports the failure at once, so no image work starts.
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile, "synchronizedsendmanager method t==null","null");
        } else if (getRequestManager() == null) {
            notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null","null");
        } else {
            ArrayList<String> arrayList = t.getListSrcPicPath();
            if (arrayList == null) {
                notifyActivity(false, SendConstants.uplodeFile, "arrayList == null ","null");
            } else {
                // ArrayList.remove(Object) removes only the first "picture_phone" entry, and it
                // alters the list returned by getListSrcPicPath in place.
                arrayList.remove("picture_phone");
                int imageSize = arrayList.size();
                // No real pictures left, so the send fails without creating the executor.
                if (imageSize<1) {
                    notifyActivity(false, SendConstants.uplodeFile, "imageSize <1","null");
                } else {
                    threadPool = Executors.newSingleThreadExecutor();
                    for (int i = 0; i < imageSize; i++) {
                        // The index i is handed to the runnable; myHandler reads the order back
                        // from msg.what.
                        threadPool.execute(new CompressAndSendPicRunnable(myHandler, arrayList.get(i), i, context));
                    }
                    // shutdown lets the queued compressions finish but accepts no new tasks.
                    threadPool.shutdown();
                }
            }
        }
    }
    
    
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this manager, and the uploads are posted from that thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            int order = msg.what;
            CompressPictureResult compressPictureResult = (CompressPictureResult) msg.obj;
            // A compression that failed or returned no result aborts the whole send instead of
            // skipping that picture.
            if (compressPictureResult != null && compressPictureResult.getResultCode() == CompressPictureResult.SUCCESS) {
                RequestMap requestMap = new RequestMapChild(context);
                String compressFilePath = compressPictureResult.getCompressedPath();
                File file = new File(compressFilePath);
                requestMap.put("file", file);
                // The index comes from the list after the placeholder was removed; sortPic orders
                // on it.
                requestMap.put("listOrder", String.valueOf(order));
                requestMap.put("m", "uploadCommitImg");
                // Each post overwrites mLoadControler, so only the most recent request can be
                // cancelled below.
                mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "homework", requestMap,
                        new ImgResponse(myResponseListener,handler,new FirstErrorInvoker(file,String.valueOf(order))), false, 
                        120000, 0, SendConstants.uplodeFile);
            } else {
                // Cancels the latest request and uses shutdownNow to drop compressions still
                // queued.
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                if (threadPool != null) {
                    threadPool.shutdownNow();
                }
                notifyActivity(false, SendConstants.uplodeFile, "twice compresspic failured", "",
                        compressPictureResult != null ? compressPictureResult.getMessag() : "compressPictureResult is null");
            }
        }
    };
    
    /**
     * Keeps the compressed file and its order so a retry reposts the same file under the same
     * listOrder.
     */
    public class FirstErrorInvoker implements TryAgainSendImageInvoker {
        
        private File file;
        private String order;
        public FirstErrorInvoker(File file,String order) {
            this.file = file;
            this.order = order;
        }
        @Override
        public void tryAgain() {
            
            RequestMap requestMap = new RequestMapChild(context);
            requestMap.put("file", file);
            requestMap.put("listOrder", order);
            requestMap.put("m", "uploadCommitImg");
            // Passing null as the retry invoker means a second failure is not retried again.
            mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "homework", requestMap,
                    new ImgResponse(myResponseListener,handler,null), false, 
                    120000, 0, SendConstants.uplodeFile);
        }
        
    }
}
