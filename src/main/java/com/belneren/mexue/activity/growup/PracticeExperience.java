/*
 * Shows a three-row practice-experience page in which each row pairs a 90 dp rounded image with a
 * text, and reports the page complete to the host activity. setData rebuilds the rows from the
 * data bean, and setDataBean only stores it and runs the completion check. Tapping a row opens one
 * of two photo pop-ups or a text dialog. Each path records this view and its row on the host
 * PagingActivity before another activity starts. The imgeV field holds the image of the last
 * tapped row, and refreshImage and upLoad draw into it. The context must be a PagingActivity,
 * because it is cast to that type, to Activity, FragmentActivity and BaseActivity.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.sdk.model.PracticeBean;
import com.belneren.mexue.web.bean.GrowthBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.RoateImageUtil;
import com.belneren.sdk.view.EdittextInputCustomeDialog;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.NormalRemindDialog;
import com.belneren.sdk.view.PhotoEditBottomPopu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PracticeExperience extends GrowthBaseView {

    /**
     * Current page data. Every click handler reads its growth list at click time, not at the time
     * the row was built.
     */
    PracticeBean.PracticeData dataBean;

    /**
     * Container for the rows. It is resolved in initView and must be set before setData runs,
     * which calls removeAllViews on it.
     */
    LinearLayout introduceLayout;

    View introduceView;

    /**
     * Image of the row the user last tapped, set by the click handlers. It stays null until a row
     * is tapped, and refreshImage and the upload callback do nothing while it is null.
     */
    ImageView imgeV;

    /**
     * Bound to the main looper, so runnables posted here and callbacks the send manager delivers
     * through it run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public PracticeExperience(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.practice_experience_layout;
    }

    @Override
    public void initView() {
        // view is the inflated root from the base class, so this lookup needs getLayoutId's layout
        // to contain layout_introduce.
        introduceLayout = (LinearLayout) view.findViewById(R.id.layout_introduce);
    }

    /**
     * Stores the data and runs the completion check with toasts on. Unlike setData, it does not
     * rebuild the rows.
     */
    public void setDataBean(PracticeBean.PracticeData mdataBean) {
        dataBean = mdataBean;
        isFinish(mdataBean.getGrowth(), true);
    }

    /**
     * Counts the page as complete only when the first three growth entries each have both content
     * and an image id. Entries after index 2 are ignored, and null or shorter lists never report.
     * For example, with three entries where index 1 has an empty imgId, the loop breaks at i = 1
     * and changeCompleteNumber is not called.
     */
    private void isFinish(List<GrowthBean> list, boolean istoast) {
        if (list != null && list.size() >= 3) {
            boolean flag = true;
            // flag starts true and is cleared at the first incomplete entry, so the loop stops
            // early and the host is told only when all three pass.
            for (int i = 0; i <= 2; i++) {
                if (!TextUtils.isEmpty(list.get(i).getContent()) && !TextUtils.isEmpty(list.get(i).getImgId())) {
                    flag = true;
                    continue;
                } else {
                    flag = false;
                    break;
                }
            }
            if (flag)
                ((PagingActivity) context).changeCompleteNumber(pageNumber, istoast);
        }
    }

    /**
     * Rebuilds all three rows from the bean. It runs the completion check with toasts off, unlike
     * setDataBean.
     */
    public void setData(PracticeBean.PracticeData dataB) {
        this.dataBean = dataB;

        // Rows are appended by setView, so clearing first keeps repeated calls from stacking more
        // than three rows.
        introduceLayout.removeAllViews();
        List<GrowthBean> list = dataBean.getGrowth();
        isFinish(list, false);
        // Null or empty list: three blank rows are built, each with an empty image and text.
        if (list == null || list.size() == 0) {
            for (int i = 0; i <= 2; i++) {
                setView(i, "", "");
                continue;
            }
        } else {
            // A list shorter than three fills the missing rows with blanks. For example, size 1
            // gives row 0 from the list and rows 1 and 2 empty. Entries past index 2 are not
            // shown.
            for (int i = 0; i <= 2; i++) {
                if (i <= list.size() - 1)
                    setView(i, list.get(i).getViewImgUrl(), list.get(i).getContent());

                else
                    setView(i, "", "");
            }
        }


    }

    /**
     * Inflates one row, wires its two click targets, loads its image and appends it at the bottom
     * of introduceLayout. The row order is therefore the call order.
     */
    private void setView(final int position, String image, String text) {
        View introduceView = LayoutInflater.from(context).inflate(
                R.layout.practice_experience_items, null);
        final ImageView imageView = (ImageView) introduceView.findViewById(R.id.image);
        final TextView textView = (TextView) introduceView.findViewById(R.id.experience_text);
        final RelativeLayout layoutBtn = (RelativeLayout) introduceView.findViewById(R.id.layout_btn);
        imageView.setTag(position);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no growth entry, or an entry without an image URL, cannot take text
                // yet. The user is asked to upload first, and confirming opens the add pop-up.
                // Only a row with an image opens the text dialog.
                if (dataBean.getGrowth() != null && dataBean.getGrowth().size() > position) {
                    if (TextUtils.isEmpty(dataBean.getGrowth().get(position).getImgUrl())) {

                        //图片为空
                        NormalRemindDialog dialog = new NormalRemindDialog(context, "提示！", "您还没有上传图片哦！", "上传", "取消", new NormalRemindDialog.OnNormalRemindListener() {
                            @Override
                            public void onRemind(View view) {
                                // Only the confirm button acts. Any other button id leaves the
                                // dialog without opening a pop-up.
                                switch (view.getId()) {
                                    case R.id.sure_btn:
                                        imgeV = imageView;
                                        openAddPopu(position);
                                        break;

                                }
                            }
                        });
                        dialog.show();
                    } else

                        showInputDialog(dataBean.getGrowth().get(position).getId(), (TextView) v);
                } else {

                    NormalRemindDialog dialog = new NormalRemindDialog(context, "提示！", "您还没有上传图片哦！", "上传", "取消", new NormalRemindDialog.OnNormalRemindListener() {
                        @Override
                        public void onRemind(View view) {
                            switch (view.getId()) {
                                case R.id.sure_btn:
                                    imgeV = imageView;
                                    openAddPopu(position);
                                    break;

                            }
                        }
                    });
                    dialog.show();
                }


            }
        });
        layoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped image before either pop-up opens, so a later refreshImage or
                // upload result draws into this row.
                imgeV = imageView;
                if (dataBean.getGrowth() != null && dataBean.getGrowth().size() > position) {
                    // With no image URL the add flow opens, otherwise the edit flow opens.
                    if (TextUtils.isEmpty(dataBean.getGrowth().get(position).getImgUrl()))
                        openAddPopu(position);
                    else
                        openBottomPopu(position);

                } else {
                    openAddPopu(position);
                }


            }
        });

        // At density 2.0, 90 dp becomes 180 px, so the image is resized and center-cropped to 180
        // by 180.
        final int width = dp2px(context, 90);
        final int height = dp2px(context, 90);
        int degree = 0;
        // Rows without a growth entry load with rotation 0.
        if (dataBean.getGrowth() != null && dataBean.getGrowth().size() > position) {
            degree = dataBean.getGrowth().get(position).getDegree();
        }
        RoundedCornersTransformation trans = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 10), 0);

        // The same placeholder is used while loading and on error, so a blank or failed row shows
        // the default drawable.
        Picasso.with(context)
                .load(RoateImageUtil.getDegreeImageUrl(image, degree))
                .transform(trans)
                .resize(width, height)
                .centerCrop()
                .placeholder(R.drawable.growth_horizontal_default)
                .error(R.drawable.growth_horizontal_default)
                .into(imageView);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5 dp top margin separates each row from the one above.
        lp.setMargins(0, dp2px(context, 5), 0, 0);

        introduceLayout.addView(introduceView, lp);
    }


    /**
     * Shows the add-photo pop-up at the bottom of the view. growId stays empty when the row has no
     * entry or the entry's id is empty.
     */
    private void openAddPopu(final int position) {
        PhotoEditBottomPopu popu = new PhotoEditBottomPopu.Builder((Activity) context).
                setShowAdd(true).
                setOnAddPhotoClickListener(new PhotoEditBottomPopu.OnAddPhotoClickListener() {
                    @Override
                    public void onAddBtnClick(View view) {
                        String pageId = dataBean.getPageId2();
                        String growId = "";
                        if (dataBean.getGrowth() != null && dataBean.getGrowth().size() > position) {
                            if (!TextUtils.isEmpty(dataBean.getGrowth().get(position).getId()))
                                growId = dataBean.getGrowth().get(position).getId();
                            else
                                growId = "";
                        }
                        ((PagingActivity) context).saveView(PracticeExperience.this, position, pageId, growId);
                        //跳转到增加页面
                        Intent intent = GrowthPhotoAlbum.getIntent(context, "growth",
                                1, 1, true);
                        ((BaseActivity) context).startActivityForResult(intent, 2);
                    }
                }).create();
        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the edit pop-up and passes the row's current image URLs, ids and rotation to the
     * rotate activity. All of these stay empty or 0 if the row has no entry.
     */
    private void openBottomPopu(final int position) {
        PhotoEditBottomPopu popu = new PhotoEditBottomPopu.Builder((Activity) context).
                setShowEdit(true).
                setOnEditPhotoClickListener(new PhotoEditBottomPopu.OnEditPhotoClickListener() {
                    @Override
                    public void onEditBtnClick(View view) {
                        String pageId = dataBean.getPageId2();
                        String growId = "";
                        String imgUrl = "", viewImgUrl = "", imgId = "", viewImgId = "";
                        int degree = 0;
                        if (dataBean.getGrowth() != null && dataBean.getGrowth().size() > position) {
                            if (!TextUtils.isEmpty(dataBean.getGrowth().get(position).getId()))
                                growId = dataBean.getGrowth().get(position).getId();
                            else
                                growId = "";
                            imgUrl = dataBean.getGrowth().get(position).getImgUrl();
                            viewImgUrl = dataBean.getGrowth().get(position).getViewImgUrl();
                            imgId = dataBean.getGrowth().get(position).getImgId();
                            viewImgId = dataBean.getGrowth().get(position).getViewImgId();
                            degree = dataBean.getGrowth().get(position).getDegree();
                        }
                        ((PagingActivity) context).saveView(PracticeExperience.this, position, pageId, growId);
                        Intent intent = PhotoEditRotateActivity.getIntent(context, imgUrl,
                                viewImgUrl, imgId, viewImgId, degree);
                        ((PagingActivity) context).startActivityForResult(intent, 1);

                    }
                }).create();
        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reloads only the last tapped row's image, with the same size, corners and placeholder as
     * setView. It does nothing if no row has been tapped.
     */
    public void refreshImage(String url, int degree) {
        if (imgeV != null) {
            int width = dp2px(context, 90);
            int height = dp2px(context, 90);
            RoundedCornersTransformation trans = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 10), 0);
            Picasso.with(context)
                    .load(RoateImageUtil.getDegreeImageUrl(url, degree))
                    .transform(trans)
                    .resize(width, height)
                    .centerCrop()
                    .placeholder(R.drawable.growth_horizontal_default)
                    .error(R.drawable.growth_horizontal_default)
                    .into(imgeV);
        }
    }


    /**
     * Uploads the picked pictures for a row. The row's id is read when the response arrives, not
     * when the upload starts.
     */
    public void upLoad(final ArrayList<String> pics, final int position) {
        ShowDialog.showDialog((BaseActivity) context, "正在上传");
        mHandler.postDelayed(runnable, 90000);
        GrowthData growthData = new GrowthData();
        growthData.setListSrcPicPath(pics);

        // The listener does nothing when isSuccess is false, and mHandler, bound to the main
        // looper, is given to the manager.
        GrowthStudentSendPicManager sendGrowthManager = new GrowthStudentSendPicManager<>(context, growthData, new ISendManagerListener() {
            @Override
            public void onListenerSendMangerResponse(boolean isSuccess, int actionId, String jsonResponse, String requestJson, String errorMessage) {
                if (!isSuccess) {
                    return;
                }
                String pageId = dataBean.getPageId2();
                String growId = "";
                if (dataBean.getGrowth() != null && dataBean.getGrowth().size() > position) {
                    if (!TextUtils.isEmpty(dataBean.getGrowth().get(position).getId()))
                        growId = dataBean.getGrowth().get(position).getId();
                    else
                        growId = "";
                }
                // On success the first local file is shown at once, so pics must not be empty when
                // imgeV is set, or get(0) throws.
                if (imgeV != null) {
                    int width = dp2px(context, 90);
                    int height = dp2px(context, 90);
                    RoundedCornersTransformation trans = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 10), 0);
                    Picasso.with(context).load(new File(pics.get(0))).transform(trans).resize(width, height).centerCrop()
                            .placeholder(R.drawable.growth_horizontal_default).error(R.drawable.growth_horizontal_default).into(imgeV);

                }
                ((PagingActivity) (context)).saveFlowerWallPhoto(pageId, growId,
                        jsonResponse, requestJson, "0");
            }
        }, mHandler);
        sendGrowthManager.send();

    }


    /**
     * 输入框dialog
     *
     * @param growthId
     */
    private void showInputDialog(final String growthId, final TextView view) {
        // The dialog is shown as a fragment, so the context must be a FragmentActivity.
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        EdittextInputCustomeDialog inputDialog = new EdittextInputCustomeDialog(context, "心得体会",
                view.getText().toString(), "请点击添加心得体会", 80, new EdittextInputCustomeDialog.DialogListener() {
            @Override
            public void onConfigClick(String content) {
                // The row text changes at once. saveView gets row -1 and empty ids, which marks
                // this as a text edit rather than a photo flow, before the content is saved under
                // growthId.
                view.setText(content);
                ((PagingActivity) context).saveView(PracticeExperience.this, -1, "", "");
                ((PagingActivity) context).saveLaoExperience(growthId, content);
            }
        });
        inputDialog.show(ft, "commentDialog");
    }

    private int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5, which is 8 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
