/*
 * ButterKnife view binding for PrimaryGrowthCameraView's inner CameraViewHolder.
 * ButterKnife.bind(holder, rootView) in the holder's constructor resolves to this class, which
 * fills the holder's eight view fields by id under the root view. unbind clears all eight and may
 * run only once.
 */
package com.belneren.mexue.main.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PrimaryGrowthCameraView$CameraViewHolder_ViewBinding implements Unbinder {
    private PrimaryGrowthCameraView.CameraViewHolder target;

    @UiThread
    public PrimaryGrowthCameraView$CameraViewHolder_ViewBinding(PrimaryGrowthCameraView.CameraViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the inflated camera layout or has another
        // view type, so the layout must contain all eight ids.
        target.llCameraMore = Utils.findRequiredViewAsType(source, R.id.ll_camera_more, "field 'llCameraMore'", LinearLayout.class);
        target.cameraRecyclerview = Utils.findRequiredViewAsType(source, R.id.camera_recyclerview, "field 'cameraRecyclerview'", RecyclerView.class);
        target.clPrimaryGrowthCamera = Utils.findRequiredViewAsType(source, R.id.cl_primary_growth_camera, "field 'clPrimaryGrowthCamera'", LinearLayout.class);
        target.llAddPhone = Utils.findRequiredViewAsType(source, R.id.ll_add_camera_phone, "field 'llAddPhone'", LinearLayout.class);
        // The four fixed photo slots that setGrowthCameraList sizes and fills.
        target.ivCamera1 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_1, "field 'ivCamera1'", ImageView.class);
        target.ivCamera2 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_2, "field 'ivCamera2'", ImageView.class);
        target.ivCamera3 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_3, "field 'ivCamera3'", ImageView.class);
        target.ivCamera4 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_4, "field 'ivCamera4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrimaryGrowthCameraView.CameraViewHolder target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCameraMore = null;
        target.cameraRecyclerview = null;
        target.clPrimaryGrowthCamera = null;
        target.llAddPhone = null;
        target.ivCamera1 = null;
        target.ivCamera2 = null;
        target.ivCamera3 = null;
        target.ivCamera4 = null;
    }
}
