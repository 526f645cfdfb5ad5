/*
 * Shows a camera card with up to four square photo thumbnails in a row, plus a tap target
 * (llCameraMore) that opens the growth time-axis screen. The constructor inflates the card into
 * this LinearLayout and binds its views through CameraViewHolder. It also sets up a four-column
 * grid with its adapter and wires the tap target. setGrowthCameraList then hides the card for an
 * empty list, or shows the four fixed image slots, sized from the screen width and filled through
 * GlideImageUtils.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.growth.activity.GrowthTimeAxisCopyActivity;
import com.belneren.mexue.main.adapter.PrimaryGrowthCameraAdapter;
import com.belneren.mexue.main.bean.PrimaryGrowthCameraBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;

//我的相机
public class PrimaryGrowthCameraView extends LinearLayout {
    private View rootView;
    private Context context;
    /**
     * Holds the bound views; created once in initView and used by every later call.
     */
    private CameraViewHolder holder;

    private PrimaryGrowthCameraAdapter adapter;

    public PrimaryGrowthCameraView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's views to this LinearLayout, and the
        // returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.primary_growth_camera, this);
        holder = new CameraViewHolder(rootView);

        // Four-column grid for the recycler view; setGrowthCameraList hides the recycler whenever
        // photos are shown.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        holder.cameraRecyclerview.setLayoutManager(manager);
        adapter = new PrimaryGrowthCameraAdapter(context);
        holder.cameraRecyclerview.setAdapter(adapter);
        // The clicked view is passed on, but openTimeAxis does not use it.
        holder.llCameraMore.setOnClickListener(v -> openTimeAxis(v));
    }

    private void openTimeAxis(View view) {
        context.startActivity(GrowthTimeAxisCopyActivity.newIntent(context));
    }


    class CameraViewHolder {
        @BindView(R.id.ll_camera_more)
        LinearLayout llCameraMore;
        @BindView(R.id.camera_recyclerview)
        RecyclerView cameraRecyclerview;
        @BindView(R.id.cl_primary_growth_camera)
        LinearLayout clPrimaryGrowthCamera;
        @BindView(R.id.ll_add_camera_phone)
        LinearLayout llAddPhone;
        @BindView(R.id.iv_growth_camera_1)
        ImageView ivCamera1;
        @BindView(R.id.iv_growth_camera_2)
        ImageView ivCamera2;
        @BindView(R.id.iv_growth_camera_3)
        ImageView ivCamera3;
        @BindView(R.id.iv_growth_camera_4)
        ImageView ivCamera4;

        public CameraViewHolder(View rootView) {
            ButterKnife.bind(CameraViewHolder.this, rootView);

        }
    }

    //    设置相机数据
    public void setGrowthCameraList(List<PrimaryGrowthCameraBean.AlbumBean.PhotosBean> list) {
        // list must not be null, since size() is called on it directly.
        if (list.size() == 0) {
            holder.clPrimaryGrowthCamera.setVisibility(GONE);
        } else {
            // Showing the card undoes a GONE left by an earlier empty list.
            holder.clPrimaryGrowthCamera.setVisibility(VISIBLE);
            holder.cameraRecyclerview.setVisibility(GONE);
            //            图片布局
            int imageViewWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 17.0F)
                    * 2 - ScreenUtils.dip2px(context, 7.0F) * 3) / 4;

            // imageViewWidth gives four equal columns across the screen minus two 17dp outer
            // margins and three 7dp gaps. Example: a 1080px screen where 17dp is 51px and 7dp is
            // 21px gives (1080 - 102 - 63) / 4 = 228, with integer division dropping the
            // remainder.
            setParamsImageView(imageViewWidth, holder.ivCamera1);
            setParamsImageView(imageViewWidth, holder.ivCamera2);
            setParamsImageView(imageViewWidth, holder.ivCamera3);
            setParamsImageView(imageViewWidth, holder.ivCamera4);

            // Unused slots are INVISIBLE rather than GONE, so they keep their space and the shown
            // images stay in their columns. A list with more than four entries shows its first
            // four photos.
            switch (list.size()) {
                case 1:
                    holder.ivCamera1.setVisibility(VISIBLE);
                    holder.ivCamera2.setVisibility(View.INVISIBLE);
                    holder.ivCamera3.setVisibility(View.INVISIBLE);
                    holder.ivCamera4.setVisibility(View.INVISIBLE);
                    loadImage(list.get(0).getImgUrl(), holder.ivCamera1);
                    break;
                case 2:
                    holder.ivCamera1.setVisibility(VISIBLE);
                    holder.ivCamera2.setVisibility(VISIBLE);
                    holder.ivCamera3.setVisibility(View.INVISIBLE);
                    holder.ivCamera4.setVisibility(View.INVISIBLE);
                    loadImage(list.get(0).getImgUrl(), holder.ivCamera1);
                    loadImage(list.get(1).getImgUrl(), holder.ivCamera2);
                    break;
                case 3:
                    holder.ivCamera1.setVisibility(VISIBLE);
                    holder.ivCamera2.setVisibility(VISIBLE);
                    holder.ivCamera3.setVisibility(VISIBLE);
                    holder.ivCamera4.setVisibility(View.INVISIBLE);
                    loadImage(list.get(0).getImgUrl(), holder.ivCamera1);
                    loadImage(list.get(1).getImgUrl(), holder.ivCamera2);
                    loadImage(list.get(2).getImgUrl(), holder.ivCamera3);
                    break;
                default:
                    holder.ivCamera1.setVisibility(VISIBLE);
                    holder.ivCamera2.setVisibility(VISIBLE);
                    holder.ivCamera3.setVisibility(VISIBLE);
                    holder.ivCamera4.setVisibility(VISIBLE);
                    loadImage(list.get(0).getImgUrl(), holder.ivCamera1);
                    loadImage(list.get(1).getImgUrl(), holder.ivCamera2);
                    loadImage(list.get(2).getImgUrl(), holder.ivCamera3);
                    loadImage(list.get(3).getImgUrl(), holder.ivCamera4);
                    break;
            }
        }
    }

    public void setParamsImageView(int widget, ImageView imageView) {
        // The cast needs each image view to sit directly in a LinearLayout in the camera layout;
        // the one value becomes both width and height, so the slot is square.
        LinearLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = widget;
        params.height = widget;
        imageView.setLayoutParams(params);
    }

    public void loadImage(String url, ImageView holder) {
        // Loading is handed to GlideImageUtils; the parameter named holder is the target image
        // view, not the CameraViewHolder.
        GlideImageUtils.load(url, holder);
    }

}
