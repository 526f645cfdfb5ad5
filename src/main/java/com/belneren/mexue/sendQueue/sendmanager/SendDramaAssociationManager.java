/*
 * Sends a theatre association post in two stages: every selected picture is compressed and
 * uploaded, then one text request carries the title, content and the collected image ids. send()
 * starts the picture stage, where sendImage queues one compression task per path on a
 * single-thread executor and myHandler turns each compressed result into an upload tagged with its
 * index as listOrder. Each upload reply comes back through onSendManagerResonse, which parses it
 * into listUploadFiels and counts it in imgTaskSucCount. Once the count reaches imgSrcNumnber,
 * sendGrothText joins the stored ids in listOrder and posts the text, and each step's outcome goes
 * out through notifyActivity.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexue.model.CompressPictureResult;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.sendData.DramaAssociationData;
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

/**
 * 剧场关联
 */
public class SendDramaAssociationManager<T extends DramaAssociationData> extends
        AbsSendManager<DramaAssociationData> {
    /**
     * Both builders are recreated on every sortPic call, so ids from an earlier join never carry
     * into the next one.
     */
    protected StringBuilder imgIdBuilder = null;
    protected StringBuilder imgViewIdBuilder = null;
    protected String reqeustJson;//向后台发送请求的json
    /**
     * Holds one parsed reply per successful upload, in the order the replies arrive. It is created
     * on the first stored reply, so it stays null if none was parsed.
     */
    protected LinkedList<UpLoadFile> listUploadFiels = null;
    /**
     * Expected picture count, read from the data once in the constructor. The text request goes
     * out only when imgTaskSucCount equals it exactly.
     */
    private int imgSrcNumnber;
    /**
     * Kept as a field so that a failed compression can stop the tasks still queued with
     * shutdownNow.
     */
    private ExecutorService threadPool = null;
    /**
     * Written only by sortPic, and only when listUploadFiels is non-null; otherwise it keeps its
     * previous value, which is null before the first join.
     */
    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;



    public SendDramaAssociationManager(Context context,
                                       T t, ISendManagerListener sendManagerListener,
                                       Handler handler) {
        super(context, t, sendManagerListener, handler);
        // t is dereferenced here, so null data throws at construction before any of the later t ==
        // null checks can run.
        imgSrcNumnber=t.getImgSrcNumnber();
    }

    @Override
    public void send() {
        // Only the picture stage starts here; the text request follows from onSendManagerResonse
        // once the uploads have finished.
        sendImage();
    }

    @Override
    public void disSend() {
        super.disSend();

    }

    @Override
    public void onSendManagerResonse(boolean isSuccess, int actionId, String response) {
            // Only a successful upload reply advances the counter. A failed upload, a failed text
            // reply or any other action id falls to the last branch and is reported as a failure.
            if (SendConstants.uplodeFile == actionId&&isSuccess) {
                //当图片上传成功时
                imgTaskSucCount++;
                // A reply that cannot be parsed still counts toward the total, because the counter
                // was already raised, but this notification becomes a failure carrying the
                // exception message.
                try {
                    tempSavePicOrder(response);
                } catch (Exception e) {
                    e.printStackTrace();isSuccess=false;response=e.getMessage().toString()+"tempSavePicOrder is exception";
                }
                if(t==null){isSuccess=false;response="onSendManagerResonse method 71 lines t==null";}
                else if(t.getListSrcPicPath()==null){ isSuccess=false;response= "onSendManagerResonse method 74 lines  t.getListSrcPicPath()==null";}
                else   if (imgSrcNumnber== imgTaskSucCount) {//所有图片都上传成功后，发送文字
                    sendGrothText();
                }
            }else if(SendConstants.HairGrowText==actionId&&isSuccess){
                isSuccess=true;
            }else{isSuccess=false;}
            // Runs for every reply, so the listener hears about each picture upload as well as the
            // final text request.
            notifyActivity(isSuccess,actionId,response,reqeustJson);

    }

    /**
     * 缓存返回的图片信息
     * @param response 里面包含了fileId和viewImgId
     * @throws Exception
     */
    protected void tempSavePicOrder(String response) throws Exception {
        UpLoadFile uploadFile=null;
        // A null or empty reply leaves uploadFile null, so nothing is stored and that picture's
        // ids are missing from the joined lists.
        if(!TextUtils.isEmpty(response))
            uploadFile = JsonParse.jsonToObject(response, UpLoadFile.class);
        if(uploadFile!=null) {
            if(listUploadFiels==null)
                listUploadFiels=new LinkedList<UpLoadFile>();
            listUploadFiels.add(uploadFile);
        }
    }

    /**
     * 发送文字
     */
    protected  void sendGrothText() {
        // Both failures here are reported under the upload action id, not the text one.
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "sendGrothText method GrowData is null" ,"null");
        } else if (null == getRequestManager()) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "sendGrothText:rmInstance is null" ,"null");
        } else {
            // Must run before the params are filled, because it produces imgIdBuilderStr and
            // imgViewIdBuilderStr.
            sortPic();
            RequestMap params = new RequestMapChild(context);
            params.put("m", "saveSignUpArticle");
            params.put("code",t.getCode());
            params.put("title",t.getTitle());
            params.put("title",t.getTitle());
            params.put("title",t.getTitle());
            params.put("title",t.getTitle());
            params.put("content",t.getContent());
            params.put("imgIds", imgIdBuilderStr);
            params.put("viewImgIds",imgViewIdBuilderStr);
            System.out.println("1111111111111111"+imgIdBuilderStr);
            System.out.println("1111111111111111"+imgViewIdBuilderStr);
            // The reply comes back through TextResponse under the HairGrowText id, which
            // onSendManagerResonse treats as the final step.
            mLoadControler = getRequestManager().post(
                    ConstulInfo.URL_API+"drama", params,
                    new TextResponse(myResponseListener,  handler),
                    false, 120000, 0, SendConstants.HairGrowText);
        }
    }

    /**
     * 该方法主要用于图片id拼接，根据listorder的value值从小到大来拼接
     * 例如："21,22,23"
     */
    protected void sortPic() {
        imgIdBuilder = new StringBuilder();
        imgViewIdBuilder = new StringBuilder();
            if (listUploadFiels != null) {
                // Sorting by listOrder, the loop index sent with each upload, puts the stored
                // replies back in the order their paths were queued. A reply whose listOrder is
                // null makes this comparison throw.
                Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
                    @Override
                    public int compare(UpLoadFile objA, UpLoadFile objB) {
                        return objA.getListOrder().compareTo(objB.getListOrder());
                    }
                });
                for (UpLoadFile item : listUploadFiels
                        ) {
                    String imgId = item.getFileId();
                    // Empty ids are skipped rather than leaving a gap, so the two joined lists can
                    // differ in length. For example, fileIds 21, empty and 23 build "21,23,".
                    if (!TextUtils.isEmpty(imgId)) {
                        imgIdBuilder.append(imgId).append(",");
                    }

                    String viewImgId = item.getViewImgId();
                    if (!TextUtils.isEmpty(viewImgId)) {
                        imgViewIdBuilder.append(viewImgId).append(",");
                    }
                }
                //去除最后一个逗号
                imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
                imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());

            }

    }


    /**
     * 开启异步方式线程池压缩，并发送多张图片
     */
    private void sendImage() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "synchronizedsendmanager method t==null", "null");
            return;
        } else if (null == getRequestManager()) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "getRequestManager==null", "null");
            return;
        }
            ArrayList<String> arrayList = t.getListSrcPicPath();
            if (arrayList == null) {
                notifyActivity(false, SendConstants.uplodeFile,
                        "arrayList == null ", "null");
                return;
            }

        //移除拍照占位项picture_phone
        arrayList.remove("picture_phone");
        int imageSize = arrayList.size();
            if (imageSize < 1) {
                notifyActivity(false, SendConstants.uplodeFile,
                        "imageSize <1", "null");
                return;
            }
            // A single-thread executor compresses the pictures one at a time in queue order.
            // shutdown still lets the queued tasks finish but rejects any new ones.
            threadPool = Executors.newSingleThreadExecutor();
            for (int i = 0; i < imageSize; i++) {
                    // The index i is passed with each task, and myHandler reads msg.what as the
                    // picture's order.
                    threadPool.execute(new CompressAndSendPicRunnable(myHandler,
                            arrayList.get(i), i,context));
            }
            threadPool.shutdown();
    }


    /**接收压缩结果：成功则上传图片，失败则取消上传并通知*/
    private  Handler myHandler = new Handler() {
        // myHandler is built with the no-argument Handler constructor during field initialization,
        // so it binds to the Looper of the thread that constructs the manager, and handleMessage
        // runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            int order= msg.what;
            CompressPictureResult outPut = (CompressPictureResult) msg.obj;
            if (null != outPut && outPut.getResultCode() == CompressPictureResult.SUCCESS) {

                RequestMap params = new RequestMapChild(context);
                String path = outPut.getCompressedPath();
                File file = new File(path);
                params.put("file", file);
                params.put("listOrder", order+"");
                params.put("m", "uploadImg");
                // The invoker keeps the compressed file and its order, so a failed upload can be
                // resent without compressing again.
                FirstErrorInvoker firstErrorInvoker= new FirstErrorInvoker(file, order+"");
                mLoadControler = getRequestManager().post(ConstulInfo.URL_API+"drama", params,
                        new ImgResponse(myResponseListener,handler,firstErrorInvoker),
                        false, 120000, 0, SendConstants.uplodeFile );
            } else {
                // One failed compression aborts the whole post. Only the most recent request
                // handle is held in mLoadControler, so that request is cancelled, queued
                // compressions are stopped, and one failure is reported.
                if (mLoadControler != null)
                    mLoadControler.cancel();
                if (threadPool != null)
                    threadPool.shutdownNow();
                notifyActivity(false, SendConstants.uplodeFile,
                        "twice compresspic failured", "",  outPut == null ? "" : outPut.getMessag());
            }
        }
    };

    /**图片上传出错后重试时，重新上传该图片*/
    public class FirstErrorInvoker implements TryAgainSendImageInvoker {

        private File file = null;

        private String order = "";

        public FirstErrorInvoker(File file, String order) {
            this.file = file;
            this.order = order;
        }

        @Override
        public void tryAgain() {
            // Resends the same compressed file under its original listOrder, so sortPic still
            // places the picture correctly when the retry succeeds.
            RequestMap params = new RequestMapChild(context);
            params.put("file", file);
            params.put("listOrder", order);
            params.put("m", "uploadImg");
            // The retry hands ImgResponse a null invoker, unlike the first upload, so the resent
            // request has no retry hook of its own. Its reply still reaches onSendManagerResonse
            // under the upload action id.
            mLoadControler = getRequestManager().post(ConstulInfo.URL_API+"drama",
                    params, new ImgResponse(myResponseListener, handler,null),
                    false, 120000, 0,SendConstants.uplodeFile);
        }

    }


}
