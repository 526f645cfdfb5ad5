/*
 * Defines the contract between the feedback screen and its presenter. The view shows the picker,
 * previews, validation toasts and submit progress. The presenter receives image picks, removals,
 * activity results and the submit action, and handles image clicks through
 * ShowImage.ImageClickListener.
 */
package com.belneren.mexue.activity.setting.presenter.FeedRecord;

import android.content.Intent;

import com.belneren.mexue.activity.setting.presenter.IPresenter;
import com.belneren.mexue.activity.setting.presenter.IView;
import com.belneren.mexue.adapter.message.ShowImage;

import java.util.ArrayList;
import java.util.List;

public interface FeedRecordContract {

    interface View extends IView<Presenter> {

        // 多图片选择
        void showMultiImageSelector(int count, ArrayList<String> selectList);

        // 显示数据太长
        void showDataTooLong();

        // 无数据
        void showNoDataToast();

        // 图片过多
        void showPicTooMore();

        // 放大图片
        void showBigImage(ArrayList<String> mUrls, int position);

        // 展示已添加的图片
        void showAddedImages(List<String> uris);

        // 开始提交前
        void beforeCommit();

        // 提交错误
        void commitError(String error);

        // 提交成功
        void commitSuccess();

    }

    /**
     * Inheriting ShowImage.ImageClickListener lets the presenter be passed straight to the image
     * adapter as its click handler.
     */
    interface Presenter extends IPresenter, ShowImage.ImageClickListener {
        // 添加一张图片
        void addImageUrl(String url);

        // 拍照按钮被点击
        void takePhone();

        // activityresult通知
        void onActivityResult(int requestCode, int resultCode, Intent data);

        // 移除一张图片
        void removeImage(int position);

        // 提交内容
        void submit(String etI, String zt);
    }
}
