package com.belneren.mexue.upload;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.PublishGrowthView;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class PublishGrowthPresenter extends BasePresenter {

    private PublishGrowthView view;

    public PublishGrowthPresenter(PublishGrowthView view) {
        this.view = view;
    }

    /**
     * Argument order must match the API. Only growthType is converted with String.valueOf; every
     * other value goes through as its getter returns it.
     */
    public void publishGrowth(PublishGrowthBean bean) {
        d.a.c.c_2 disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .a("publish", String.valueOf(bean.getGrowthType()),bean.getTagIds(),
                        bean.getFromDevice(),bean.getContent(),bean.getActivitysId(),
                        bean.getPointName(),bean.getChannel(),bean.getSource(),
                        bean.getTermId(),bean.getImgIds(),bean.getViewImgIds(),
                        bean.getVideoUrl(),bean.getCompressedVideoUrl(),bean.getVideoDuration(),
                        bean.getVideoWH(),bean.getIsPrivate(),bean.getClassIds())
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b(response -> onPublishResult(response), throwable -> onPublishError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * A non-success response passes the server's message to getNetFail. A request failure passes
     * an empty message.
     */
    private void onPublishResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.showPublishSuccess(response);
        }else {
            view.getNetFail(1,response.getMsg());
        }
    }

    private void onPublishError(Throwable throwable) throws Exception {
        view.getNetFail(1,"");
    }
}
