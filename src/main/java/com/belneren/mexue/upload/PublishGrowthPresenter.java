/*
 * Publishes one growth post built from a PublishGrowthBean and reports to a PublishCallback.
 * publishGrowth copies the bean's values into one publishGrowth call under the request name
 * publish. A successful response goes to onPublishSuccess, and anything else goes to getNetFail.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.callback.PublishCallback;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class PublishGrowthPresenter extends BasePresenter {

    private PublishCallback view;

    public PublishGrowthPresenter(PublishCallback view) {
        this.view = view;
    }

    public void publishGrowth(PublishGrowthBean bean) {
        // The argument order must match GrowthApi.publishGrowth's parameters. Only growthType is
        // converted with String.valueOf; the other getters are passed as they come.
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .publishGrowth("publish", String.valueOf(bean.getGrowthType()),bean.getTagIds(),
                        bean.getFromDevice(),bean.getContent(),bean.getActivitysId(),
                        bean.getPointName(),bean.getChannel(),bean.getSource(),
                        bean.getTermId(),bean.getImgIds(),bean.getViewImgIds(),
                        bean.getVideoUrl(),bean.getCompressedVideoUrl(),bean.getVideoDuration(),
                        bean.getVideoWH(),bean.getIsPrivate(),bean.getClassIds())
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onPublishResult(response), throwable -> onPublishError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onPublishResult(Response response) throws Exception {
        // A response that is not successful still reaches the view as a failure and carries the
        // server's message. A stream error sends an empty message instead, and both pass 1 as the
        // first argument.
        if (response.isSuccess()) {
            view.onPublishSuccess(response);
        }else {
            view.getNetFail(1,response.getMsg());
        }
    }

    private void onPublishError(Throwable throwable) throws Exception {
        view.getNetFail(1,"");
    }
}
