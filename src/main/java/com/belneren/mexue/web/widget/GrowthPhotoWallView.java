/*
 * Lays out one page of a photo wall and handles the actions on its photos. setData takes a page
 * bean and corrects each photo's width and height against its declared orientation and rotation.
 * It then picks a layout by photo count, adding seven placeholder beans to an empty page, and
 * scales each photo's layout params so the group fits the wall. A tap on a photo works out the
 * add, edit and delete flags and opens a popup menu; its actions start the album picker or the
 * rotate editor, or ask to confirm a delete or a refresh, and each is handed to the hosting
 * activity. uploadImages compresses and uploads chosen files through ImageUploadManager, which
 * reports back through the UploadCallback methods; on success the file ids are joined into comma
 * lists and saved through the activity. The context is cast to PagingActivity in many places, so
 * the view needs to be hosted in one, while beans, params, views, wallWidth, wallHeight and
 * spacing come from the base class through inflateLayout.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.dialog.InputDialogs;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.WeekTitleUtils;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;
import com.belneren.mexue.web.bean.GrowthPicsBean;
import com.belneren.mexue.web.bean.GrowthPicsPageBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录动态-照片墙  每页
 */
public class GrowthPhotoWallView extends GrowthPhotoWallBaseView implements UploadCallback {

    /**
     * Built lazily by the first call to confirmDeletePhoto and then reused for every later delete,
     * so its confirm handler reads currentBean when the button is pressed rather than a bean
     * captured when the dialog was built.
     */
    private NormalRemindDialog deleteDialog;

    /**
     * The last non-null page passed to setData, including any placeholder beans setData added to
     * its list; it stays null until then, and onClick and setContent dereference it without a
     * check.
     */
    private GrowthPicsPageBean pageBean;

    /**
     * 是否可添加照片，（7张占位图时不能添加）
     */
    private boolean addEnabled = true;

    /**
     * 是否可编辑照片，（照片为1张时不能编辑）
     */
    private boolean editEnabled = true;

    /**
     * 是否可删除照片，（照片大于等于7张时不能删除）
     */
    private boolean deleteEnabled = true;

    /**
     * 当前编辑的照片
     */
    private GrowthPicsBean currentBean;

    /**
     * The image view the popup menu acted on; it is set together with currentBean and exposed
     * through getCurrentImageView.
     */
    private ImageView currentImageView;

    /**
     * Built with this view as its UploadCallback, so compression and upload results come back to
     * onUploadFinished and the getNetFail overrides.
     */
    private ImageUploadManager presenter;

    /**
     * Passed as the last argument of compressAndUpload on every upload; no code in this class
     * assigns it, so it keeps its default.
     */
    private boolean uploadOriginal;

    /**
     * Holds the success flag of the latest onUploadFinished call.
     */
    private boolean uploadSucceeded;

    public GrowthPhotoWallView(Context context) {
        super(context);
        // The manager keeps this view as its callback target for the life of the view.
        presenter = new ImageUploadManager(GrowthPhotoWallView.this);
    }

    /**
     * 初始化每页数据  页码 主题背景
     * 
     * @param pageBean
     */
    public void setData(final GrowthPicsPageBean pageBean) {
        // The measured height is 0 before the first layout pass; in that case the wallHeight value
        // already held by the base class is kept.
        if (photoWall.getMeasuredHeight() != 0) {
            wallHeight = photoWall.getMeasuredHeight();
        }
        // layoutSix and layoutSeven add to these counters without clearing them, so they are reset
        // here for every new page.
        photoCount = 0;
        landscapeCount = 0;
        // The title comes from pageNumber and is set even when the page bean is null.
        pageTitleView.setText(WeekTitleUtils.getWeekTitle(pageNumber));
        // A null page returns early, leaving this.pageBean, the description and the children of
        // photoWall as they were.
        if (pageBean == null) {
            return;
        }
        // A missing list becomes an empty one, so the size switch below takes the placeholder case
        // instead of throwing.
        if (pageBean.getList() == null) {
            pageBean.setList(new ArrayList<GrowthPicsBean>());
        }
        this.pageBean = pageBean;
        // 记录该页是否与生日有关
        if (pageBean.isBirthday()) {
            birthdayView.setVisibility(View.VISIBLE);
        } else {
            birthdayView.setVisibility(View.GONE);
        }
        // Empty content leaves whatever text the description view already showed.
        if (!TextUtils.isEmpty(pageBean.getContent())) {
            descriptionView.setText(pageBean.getContent());
        }
        // The listener is installed again on every setData call and captures the page passed in
        // this time.
        descriptionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog caps input at 70 characters and starts with the current description;
                // on confirm applyDescription gets the typed text.
                new InputDialogs.InputFieldDialog(mContext)
                        .setMaxLength(70)
                        .setTitle(mContext.getResources().getString(R.string.growth_description))
                        .setHint("")
                        .setContent(descriptionView.getText().toString())
                        .setOnConfigClickListener(text -> applyDescription(pageBean, text)).create()
                        .show();
            }

            // Updates the label and passes the page id and text to the activity's saveItemPair;
            // the page bean's own content field is not changed here.
            private void applyDescription(GrowthPicsPageBean pageBean1, String text) {
                descriptionView.setText(text);
                ((PagingActivity) mContext).saveItemPair(pageBean1.getId(), text);
            }

        });
        // Old photo views are removed before a layout for the new list is inflated.
        photoWall.removeAllViews();
        // 重新计算照片高宽
        normalizeImageSizes(pageBean.getList());
        // The list size picks the layout; each branch then reports the page to the activity with
        // pageNumber.
        switch (pageBean.getList().size()) {
            case 0:
                // An empty page gets seven beans with no id: the first two are 720x550 with type 1
                // and the other five are 550x720 with type 2. The empty id is what layoutSeven,
                // showPhotoMenu and updateEditFlags use to recognize placeholders. The beans are
                // added to the page's own list, so getData returns them too.
                for (int i = 0; i < 7; i++) {
                    GrowthPicsBean pics = new GrowthPicsBean();
                    if (i >= 2) {
                        pics.setImgType(2);
                        pics.setImageWidth(550);
                        pics.setImageHeight(720);
                    } else {
                        pics.setImgType(1);
                        pics.setImageWidth(720);
                        pics.setImageHeight(550);
                    }
                    pageBean.getList().add(pics);
                }
                // The placeholder page passes false as the second argument to
                // updateNotCompleteNumber, and every branch with real photos passes true.
                layoutSeven(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, false, true);
                break;
            case 1:
                layoutOne(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            case 2:
                layoutTwo(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            case 3:
                layoutThree(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            case 4:
                layoutFour(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            case 5:
                layoutFive(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            case 6:
                layoutSix(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            case 7:
                layoutSeven(pageBean.getList());
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
            default:
                // Sizes 0 to 7 are handled above, so any list that reaches this branch has more
                // than seven beans and goes through layoutSeven.
                if (pageBean.getList().size() > 7) {
                    layoutSeven(pageBean.getList());
                }
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, true);
                break;
        }
    }

    /**
     * 一张图片
     *
     * @param temp
     */
    private void layoutOne(List<GrowthPicsBean> temp) {
        // inflateLayout fills firstBean, firstParams and firstPhotoView. The scale is the larger
        // of width/wallWidth and height/wallHeight, and both sides are divided by it, so the photo
        // keeps its aspect and touches the wall on one side. For example, 1440x1100 on a 720x1100
        // wall gives ratios 2 and 1, so the result is 720x550; a photo smaller than the wall gets
        // a ratio below 1 and is enlarged.
        inflateLayout(temp, R.layout.growth_photo_wall_view_item_one);
        // 布局宽
        firstParams.width = firstBean.getImageWidth();
        // 布局高
        firstParams.height = firstBean.getImageHeight();
        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = firstParams.width / (double) wallWidth;
        double ratioH = firstParams.height / (double) wallHeight;
        double ratio = ratioW >= ratioH ? ratioW : ratioH;
        firstParams.width = (int) (firstParams.width / ratio);
        firstParams.height = (int) (firstParams.height / ratio);
        firstPhotoView.setLayoutParams(firstParams);
    }

    /**
     * 两张图片
     *
     * @param temp
     */
    private void layoutTwo(List<GrowthPicsBean> temp) {
        // Counted afresh here. Squares count as portraits because isPortrait uses height >= width.
        photoCount = 0;
        for (int i = 0; i < temp.size(); i++) {
            if (isPortrait(temp.get(i))) {
                photoCount++;
            }
        }
        // Two portraits are placed side by side; any other mix is stacked one above the other.
        if (photoCount == 2) {
            // 2张竖照 水平布局 vertical:上下 horizontal:左右
            inflateLayout(temp, R.layout.growth_photo_wall_view_item_two_horizontal);
        } else {
            inflateLayout(temp, R.layout.growth_photo_wall_view_item_two_vertical);
        }
        // Side by side: the second photo takes the first photo's height and a width from its own
        // aspect, with integer division truncating. For example, a 550x720 first photo and a
        // 600x800 second give the second a size of 540x720. The width ratio is measured against
        // the wall width minus a 5dp gap.
        if (photoCount == 2) {
            // 第一个
            firstParams.width = firstBean.getImageWidth();
            firstParams.height = firstBean.getImageHeight();
            // 第二个
            secondParams.height = firstParams.height;
            secondParams.width = firstParams.height * secondBean.getImageWidth()
                    / secondBean.getImageHeight();
            // 宽高比 哪个比率大，按哪个压缩
            double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - ScreenUtils.dip2px(mContext, 5));
            double ratioH = firstParams.height / (double) wallHeight;
            double ratio = ratioW >= ratioH ? ratioW : ratioH;
            firstParams.width = (int) (firstParams.width / ratio);
            firstParams.height = (int) (firstParams.height / ratio);
            secondParams.width = (int) (secondParams.width / ratio);
            secondParams.height = (int) (secondParams.height / ratio);

        } else {
            // 左
            firstParams.width = firstBean.getImageWidth();
            firstParams.height = firstBean.getImageHeight();
            // 右
            secondParams.width = firstParams.width;
            secondParams.height = firstParams.width * secondBean.getImageHeight() / secondBean.getImageWidth();

            // 宽高比 哪个比率大，按哪个压缩
            double ratioW = firstParams.width / (double) wallWidth;
            double ratioH = (firstParams.height + secondParams.height) / (double) (wallHeight - ScreenUtils.dip2px(mContext, 5));
            double ratio = ratioW >= ratioH ? ratioW : ratioH;
            firstParams.width = (int) (firstParams.width / ratio);
            firstParams.height = (int) (firstParams.height / ratio);
            secondParams.width = (int) (secondParams.width / ratio);
            secondParams.height = (int) (secondParams.height / ratio);
        }

        firstPhotoView.setLayoutParams(firstParams);
        secondPhotoView.setLayoutParams(secondParams);

    }

    /**
     * 三张图片
     *
     * @param temp
     */
    private void layoutThree(List<GrowthPicsBean> temp) {
        // 第一张为竖照 水平布局 vertical:上下 horizontal:左右
        if (isPortrait(temp.get(0))) {
            // A portrait first photo selects the horizontal XML layout and the portrait branch
            // below; anything else selects the vertical layout.
            inflateLayout(temp, R.layout.growth_photo_wall_view_item_three_horizontal);
        } else {
            inflateLayout(temp, R.layout.growth_photo_wall_view_item_three_vertical);
        }
        // 第一张为竖照 水平布局 vertical:上下 horizontal:左右
        if (isPortrait(temp.get(0))) {
            // 上左
            secondParams.width = secondBean.getImageWidth();
            secondParams.height = secondBean.getImageHeight();

            // 上右
            thirdParams.width = secondParams.width;
            thirdParams.height = secondParams.width * thirdBean.getImageHeight() / thirdBean.getImageWidth();

            // 下
            firstParams.height = secondParams.height + thirdParams.height + spacing;
            firstParams.width = firstParams.height * firstBean.getImageWidth() / firstBean.getImageHeight();

            // 宽高比 哪个比率大，按哪个压缩
            double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - spacing);
            double ratioH = firstParams.height / (double) wallHeight;
            double ratio = ratioW >= ratioH ? ratioW : ratioH;
            firstParams.width = (int) (firstParams.width / ratio);
            // The spacing is added back after scaling so the first photo spans the column
            // including the gap between its two photos.
            firstParams.height = (int) (firstParams.height / ratio) + spacing;
            secondParams.width = (int) (secondParams.width / ratio);
            secondParams.height = (int) (secondParams.height / ratio);
            thirdParams.width = (int) (thirdParams.width / ratio);
            thirdParams.height = (int) (thirdParams.height / ratio);
        } else {
            // 左
            secondParams.width = secondBean.getImageWidth();
            secondParams.height = secondBean.getImageHeight();

            // 右上
            thirdParams.height = secondParams.height;
            thirdParams.width = secondParams.height * thirdBean.getImageWidth() / thirdBean.getImageHeight();

            // 右下
            firstParams.width = secondParams.width + thirdParams.width + ScreenUtils.dip2px(mContext, 5);
            firstParams.height = firstParams.width * firstBean.getImageHeight() / firstBean.getImageWidth();

            // 宽高比 哪个比率大，按哪个压缩
            double ratioW = firstParams.width / (double) wallWidth;
            // The height ratio covers the first photo, the row and the 5dp gap between them.
            double ratioH = (firstParams.height + secondParams.height + ScreenUtils.dip2px(mContext, 5)) / (double) wallHeight;
            double ratio = ratioW >= ratioH ? ratioW : ratioH;
            // The 5dp is added back after scaling so the first photo spans the row including its
            // inner gap.
            firstParams.width = (int) (firstParams.width / ratio) + ScreenUtils.dip2px(mContext, 5);
            firstParams.height = (int) (firstParams.height / ratio);
            secondParams.width = (int) (secondParams.width / ratio);
            secondParams.height = (int) (secondParams.height / ratio);
            thirdParams.width = (int) (thirdParams.width / ratio);
            thirdParams.height = (int) (thirdParams.height / ratio);
        }
        firstPhotoView.setLayoutParams(firstParams);
        secondPhotoView.setLayoutParams(secondParams);
        thirdPhotoView.setLayoutParams(thirdParams);
    }

    /**
     * 四张图片
     *
     * @param temp
     */
    private void layoutFour(List<GrowthPicsBean> temp) {
        // A 2x2 grid. In each row the second photo takes the height of the row's first photo and a
        // width from its own aspect.
        inflateLayout(temp, R.layout.growth_photo_wall_view_item_four);
        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上右
        secondParams.height = firstBean.getImageHeight();
        secondParams.width = firstBean.getImageHeight() * secondBean.getImageWidth()
                / secondBean.getImageHeight();

        // 下左
        thirdParams.width = thirdBean.getImageWidth();
        thirdParams.height = thirdBean.getImageHeight();

        // 下右
        fourthParams.height = thirdBean.getImageHeight();
        fourthParams.width = thirdBean.getImageHeight() * fourthBean.getImageWidth()
                / fourthBean.getImageHeight();

        // 使上下宽度一致
        double ratioW1 = firstParams.width + secondParams.width;
        double ratioW2 = thirdParams.width + fourthParams.width;
        if (ratioW1 >= ratioW2) {
            double ratio = ((double) (ratioW1)) / ((double) (ratioW2));
            thirdParams.width = (int) (thirdParams.width * ratio);
            thirdParams.height = (int) (thirdParams.height * ratio);
            fourthParams.width = (int) (fourthParams.width * ratio);
            fourthParams.height = (int) (fourthParams.height * ratio);
        } else {
            double ratio = ((double) (ratioW2)) / ((double) (ratioW1));
            firstParams.width = (int) (firstParams.width * ratio);
            firstParams.height = (int) (firstParams.height * ratio);
            secondParams.width = (int) (secondParams.width * ratio);
            secondParams.height = (int) (secondParams.height * ratio);
        }

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - spacing);
        double ratioH = (firstParams.height + thirdParams.height) / (double) (wallHeight - spacing);
        double ratio = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio);
    }

    /**
     * 五张图片
     *
     * @param temp
     */
    private void layoutFive(List<GrowthPicsBean> temp) {
        // The top part puts the first photo beside a column made of the second and third photos,
        // with the third given the second's width. The bottom row holds the fourth and fifth
        // photos at the fourth's height.
        inflateLayout(temp, R.layout.growth_photo_wall_view_item_five);

        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上中
        secondParams.width = secondBean.getImageWidth();
        secondParams.height = secondBean.getImageHeight();

        // 上右
        thirdParams.width = secondBean.getImageWidth();
        thirdParams.height = secondBean.getImageWidth() * thirdBean.getImageHeight()
                / thirdBean.getImageWidth();

        // 使上下高度一致
        double ratio1 = (secondParams.height + thirdParams.height) / (double) (firstParams.height);
        ratio1 = (ratio1 <= 0) ? 1 : ratio1;
        firstParams.width = (int) (firstParams.width * ratio1);
        firstParams.height = (int) (firstParams.height * ratio1);

        // 下左
        fourthParams.width = fourthBean.getImageWidth();
        fourthParams.height = fourthBean.getImageHeight();

        // 下中
        fifthParams.height = fourthBean.getImageHeight();
        fifthParams.width = fourthBean.getImageHeight() * fifthBean.getImageWidth()
                / fifthBean.getImageHeight();

        // 使上下宽度一致
        double ratioW1 = firstParams.width + secondParams.width;
        double ratioW2 = fourthParams.width + fifthParams.width;
        double ratio2 = ((double) (ratioW1)) / ((double) (ratioW2));
        fourthParams.width = (int) (fourthParams.width * ratio2);
        fourthParams.height = (int) (fourthParams.height * ratio2);
        fifthParams.width = (int) (fifthParams.width * ratio2);
        fifthParams.height = (int) (fifthParams.height * ratio2);

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - spacing);
        double ratioH = (firstParams.height + fourthParams.height) / (double) (wallHeight - spacing);
        double ratio = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio);
    }

    /**
     * 六张图片
     *
     * @param temp
     */
    private void layoutSix(List<GrowthPicsBean> temp) {
        // Adds to the counters that setData cleared. More than three portraits use two rows of
        // three; otherwise the alternating three-rows-of-two layout is used.
        for (int i = 0; i < temp.size(); i++) {
            if (isPortrait(temp.get(i))) {
                photoCount++;
            } else {
                landscapeCount++;
            }
        }
        if (photoCount > 3) {
            inflateLayout(temp, R.layout.growth_photo_wall_view_item_six_vertical);
            layoutSixVerticalGrid();
        } else {

            layoutSixAlternating(temp);
        }
    }

    private void layoutSixVerticalGrid() {

        // 上 1
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上 2
        secondParams.height = firstBean.getImageHeight();
        secondParams.width = firstBean.getImageHeight() * secondBean.getImageWidth()
                / secondBean.getImageHeight();

        // 上 3
        thirdParams.height = firstBean.getImageHeight();
        thirdParams.width = firstBean.getImageHeight() * thirdBean.getImageWidth()
                / thirdBean.getImageHeight();

        // 下 1
        fourthParams.width = fourthBean.getImageWidth();
        fourthParams.height = fourthBean.getImageHeight();

        // 下 2
        fifthParams.height = fourthBean.getImageHeight();
        fifthParams.width = fourthBean.getImageHeight() * fifthBean.getImageWidth()
                / fifthBean.getImageHeight();

        // 下 3
        sixthParams.height = fourthBean.getImageHeight();
        sixthParams.width = fourthBean.getImageHeight() * sixthBean.getImageWidth()
                / sixthBean.getImageHeight();

        // 使上下宽度一致
        double ratioW1 = firstParams.width + secondParams.width + thirdParams.width;
        double ratioW2 = fourthParams.width + fifthParams.width + sixthParams.width;
        double ratio = ((double) (ratioW1)) / ((double) (ratioW2));

        fourthParams.width = (int) (fourthParams.width * ratio);
        fourthParams.height = (int) (fourthParams.height * ratio);
        fifthParams.width = (int) (fifthParams.width * ratio);
        fifthParams.height = (int) (fifthParams.height * ratio);
        sixthParams.width = (int) (sixthParams.width * ratio);
        sixthParams.height = (int) (sixthParams.height * ratio);

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = ratioW1 / (double) (wallWidth - spacing * 2);
        double ratioH = (firstParams.height + fourthParams.height) / (double) (wallHeight - spacing);
        double ratio2 = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio2);
    }

    private void layoutSixAlternating(List<GrowthPicsBean> temp) {

        // temp3 collects landscapes, temp4 collects portraits, and temp2 receives the interleaved
        // order passed to inflateLayout.
        List<GrowthPicsBean> temp2 = new ArrayList<GrowthPicsBean>();
        List<GrowthPicsBean> temp3 = new ArrayList<GrowthPicsBean>();
        List<GrowthPicsBean> temp4 = new ArrayList<GrowthPicsBean>();

        for (int i = 0; i < temp.size(); i++) {
            if (isPortrait(temp.get(i))) {
                temp4.add(temp.get(i));
            } else {
                temp3.add(temp.get(i));
            }
        }

        // 横照与竖照交替排列
        boolean flag = true;
        for (int i = 0; i < temp.size(); i++) {
            if (flag) {
                if (temp3.size() > 0) {
                    temp2.add(temp3.get(0));
                    temp3.remove(0);
                }
                if (temp4.size() > 0) {
                    flag = false;
                }
            } else {
                if (temp4.size() > 0) {
                    temp2.add(temp4.get(0));
                    temp4.remove(0);
                }
                if (temp3.size() > 0) {
                    flag = true;
                }
            }
        }
        inflateLayout(temp2, R.layout.growth_photo_wall_view_item_six);

        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上右
        secondParams.height = firstBean.getImageHeight();
        secondParams.width = firstBean.getImageHeight() * secondBean.getImageWidth()
                / secondBean.getImageHeight();

        // 中左
        thirdParams.width = thirdBean.getImageWidth();
        thirdParams.height = thirdBean.getImageHeight();

        // 中右
        fourthParams.height = thirdBean.getImageHeight();
        fourthParams.width = thirdBean.getImageHeight() * fourthBean.getImageWidth()
                / fourthBean.getImageHeight();

        // 下左
        fifthParams.width = fifthBean.getImageWidth();
        fifthParams.height = fifthBean.getImageHeight();

        // 下右
        sixthParams.height = fifthBean.getImageHeight();
        sixthParams.width = fifthBean.getImageHeight() * sixthBean.getImageWidth()
                / sixthBean.getImageHeight();

        // 上左 - 上右
        double ratioW1 = firstParams.width + secondParams.width;
        // 中左 - 中右
        double ratioW2 = thirdParams.width + fourthParams.width;

        // 使上下宽度一致
        if (ratioW1 >= ratioW2) {
            double ratio = ratioW1 / (double) (ratioW2);
            thirdParams.width = (int) (thirdParams.width * ratio);
            thirdParams.height = (int) (thirdParams.height * ratio);
            fourthParams.width = (int) (fourthParams.width * ratio);
            fourthParams.height = (int) (fourthParams.height * ratio);
        } else {
            double ratio = ratioW2 / (double) (ratioW1);
            thirdParams.width = (int) (thirdParams.width / ratio);
            thirdParams.height = (int) (thirdParams.height / ratio);
            fourthParams.width = (int) (fourthParams.width / ratio);
            fourthParams.height = (int) (fourthParams.height / ratio);
        }
        // 下左 - 下右
        double ratioW4 = fifthParams.width + sixthParams.width;
        // 使上下宽度一致
        if (ratioW1 > ratioW4) {
            double ratio = ratioW1 / (double) (ratioW4);
            fifthParams.width = (int) (fifthParams.width * ratio);
            fifthParams.height = (int) (fifthParams.height * ratio);
            sixthParams.width = (int) (sixthParams.width * ratio);
            sixthParams.height = (int) (sixthParams.height * ratio);
        } else {
            double ratio = ratioW4 / (double) (ratioW1);
            fifthParams.width = (int) (fifthParams.width / ratio);
            fifthParams.height = (int) (fifthParams.height / ratio);
            sixthParams.width = (int) (sixthParams.width / ratio);
            sixthParams.height = (int) (sixthParams.height / ratio);
        }

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - spacing);
        double ratioH = (firstParams.height + thirdParams.height + fifthParams.height)
                / (double) (wallHeight - spacing * 2);
        double ratio2 = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio2);
    }

    /**
     * 七张图片
     *
     * @param temp
     */
    private void layoutSeven(List<GrowthPicsBean> temp) {
        // 已有照片
        if (!TextUtils.isEmpty(temp.get(0).getId()) ) {
            // 统计竖照与横照数量
            for (int i = 0; i < temp.size(); i++) {
                // Only reached when the first bean has an id, meaning real photos. Both counters
                // were cleared by setData before this.
                if (isPortrait(temp.get(i))) {
                    photoCount++;
                } else {
                    landscapeCount++;
                }
            }
            // Seven portraits use a 3-over-4 layout and seven landscapes use a single photo above
            // two rows of three; any mix uses the mixed layout.
            if (photoCount == 7) {
                inflateLayout(temp, R.layout.growth_photo_wall_view_item_seven_vertical);
                layoutSevenVertical();
            } else if (landscapeCount == 7) {// 全横向
                inflateLayout(temp, R.layout.growth_photo_wall_view_item_seven_horizontal);
                layoutSevenHorizontal();
            } else {// 竖向和横向混合排列
                // Landscapes come first. When there are at least two, the first portrait is
                // inserted at index 2 and becomes the third slot, which layoutSevenMixed sizes to
                // span two rows. For example, L1 to L4 with P1 to P3 give L1, L2, P1, L3, L4, P2,
                // P3. With fewer than two landscapes the order is simply landscapes, then
                // portraits.
                List<GrowthPicsBean> list = new ArrayList<GrowthPicsBean>();
                List<GrowthPicsBean> temp2 = new ArrayList<GrowthPicsBean>();
                List<GrowthPicsBean> temp3 = new ArrayList<GrowthPicsBean>();

                for (int i = 0; i < temp.size(); i++) {
                    if (isPortrait(temp.get(i))) {
                        temp3.add(temp.get(i));
                    } else {
                        temp2.add(temp.get(i));
                    }
                }
                // 第一张竖照放在第三位
                if (temp2.size() >= 2 && temp3.size() > 0) {
                    temp2.add(2, temp3.get(0));
                    temp3.remove(0);
                }
                list.addAll(temp2);
                list.addAll(temp3);
                inflateLayout(list, R.layout.growth_photo_wall_view_item_seven_one_vertical);
                layoutSevenMixed();
            }
        } else {// 无照片，占位图
            // Placeholder pages always use the layout for a single large photo with a grid of
            // small ones.
            inflateLayout(temp, R.layout.growth_photo_wall_view_item_seven_one_vertical);
            layoutSevenOneVertical();
        }
    }

    /**
     * 七张竖向排列图片
     */
    private void layoutSevenVertical() {
        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上中
        secondParams.height = firstBean.getImageHeight();
        secondParams.width = firstBean.getImageHeight() * secondBean.getImageWidth()
                / secondBean.getImageHeight();

        // 上右
        thirdParams.height = firstBean.getImageHeight();
        thirdParams.width = firstBean.getImageHeight() * thirdBean.getImageWidth()
                / thirdBean.getImageHeight();

        // 下左
        fourthParams.width = fourthBean.getImageWidth();
        fourthParams.height = fourthBean.getImageHeight();

        // 下中
        fifthParams.height = fourthBean.getImageHeight();
        fifthParams.width = fourthBean.getImageHeight() * fifthBean.getImageWidth()
                / fifthBean.getImageHeight();

        // 下中右
        sixthParams.height = fourthBean.getImageHeight();
        sixthParams.width = fourthBean.getImageHeight() * sixthBean.getImageWidth()
                / sixthBean.getImageHeight();

        // 下右
        seventhParams.height = fourthBean.getImageHeight();
        seventhParams.width = fourthBean.getImageHeight() * seventhBean.getImageWidth()
                / seventhBean.getImageHeight();

        double ratioW1 = firstParams.width + secondParams.width + thirdParams.width;
        double ratioW2 = fourthParams.width + fifthParams.width + sixthParams.width
                + seventhParams.width;
        // 上下宽度一致
        double ratio = ratioW1 / ratioW2;
        fourthParams.width = (int) (fourthParams.width * ratio);
        fourthParams.height = (int) (fourthParams.height * ratio);
        fifthParams.width = (int) (fifthParams.width * ratio);
        fifthParams.height = (int) (fifthParams.height * ratio);
        sixthParams.width = (int) (sixthParams.width * ratio);
        sixthParams.height = (int) (sixthParams.height * ratio);
        seventhParams.width = (int) (seventhParams.width * ratio);
        seventhParams.height = (int) (seventhParams.height * ratio);

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = ratioW1 / (double) (wallWidth - spacing * 2);
        double ratioH = (firstParams.height + fourthParams.height) / (double) (wallHeight - spacing);
        double ratio2 = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio2);
    }

    /**
     * 7张图片 第一张为无图
     */
    private void layoutSevenOneVertical() {
        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上右
        secondParams.height = firstBean.getImageHeight();
        secondParams.width = firstBean.getImageHeight() * secondBean.getImageWidth()
                / secondBean.getImageHeight();

        // 下左
        thirdParams.width = firstBean.getImageWidth();
        thirdParams.height = firstBean.getImageWidth() * thirdBean.getImageHeight()
                / thirdBean.getImageWidth();

        // 下中左
        fourthParams.width = (secondParams.width - spacing) / 2;
        fourthParams.height = (thirdParams.height - spacing) / 2;

        // 下中右
        fifthParams.width = fourthParams.width;
        fifthParams.height = fourthParams.height;

        // 下右上
        sixthParams.width = fourthParams.width;
        sixthParams.height = fourthParams.height;

        // 下右下
        seventhParams.width = fourthParams.width;
        seventhParams.height = fourthParams.height;

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - spacing);
        double ratioH = (firstParams.height + thirdParams.height) / (double) (wallHeight - spacing);
        double ratio = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio);
        // After scaling, the sixth and seventh heights are recomputed from the scaled third and
        // fourth heights, so the second row of cells absorbs truncation and the spacing; they are
        // then applied again.
        sixthParams.height = thirdParams.height - fourthParams.height - spacing;
        seventhParams.height = thirdParams.height - fourthParams.height - spacing;
        sixthPhotoView.setLayoutParams(sixthParams);
        seventhPhotoView.setLayoutParams(seventhParams);
    }

    /**
     * 七张竖向和横向混合排列图片
     */
    private void layoutSevenMixed() {
        // 左上
        sixthParams.width = sixthBean.getImageWidth();
        sixthParams.height = sixthBean.getImageHeight();

        // 左下
        seventhParams.height = sixthBean.getImageHeight();
        seventhParams.width = sixthBean.getImageHeight() * seventhBean.getImageWidth()
                / seventhBean.getImageHeight();

        // 中左
        fourthParams.width = fourthBean.getImageWidth();
        fourthParams.height = fourthBean.getImageHeight();

        // 中中
        fifthParams.height = fourthBean.getImageHeight();
        fifthParams.width = fourthBean.getImageHeight() * fifthBean.getImageWidth()
                / fifthBean.getImageHeight();

        double ratioW1 = sixthParams.width + seventhParams.width;
        double ratioW2 = fourthParams.width + fifthParams.width;
        // 使上下宽度一致
        if (ratioW1 >= ratioW2) {
            double ratio = ratioW1 / ratioW2;
            fourthParams.width = (int) (fourthParams.width * ratio);
            fourthParams.height = (int) (fourthParams.height * ratio);
            fifthParams.width = (int) (fifthParams.width * ratio);
            fifthParams.height = (int) (fifthParams.height * ratio);
        } else {
            double ratio = ratioW2 / ratioW1;
            sixthParams.width = (int) (sixthParams.width * ratio);
            sixthParams.height = (int) (sixthParams.height * ratio);
            seventhParams.width = (int) (seventhParams.width * ratio);
            seventhParams.height = (int) (seventhParams.height * ratio);
        }

        // 第三张高度与两行一致
        thirdParams.height = fourthParams.height + sixthParams.height;
        thirdParams.width = (int) (thirdParams.height * (double) thirdBean.getImageWidth()
                / thirdBean.getImageHeight());

        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上右
        secondParams.height = firstBean.getImageHeight();
        secondParams.width = firstBean.getImageHeight() * secondBean.getImageWidth()
                / secondBean.getImageHeight();

        // 使上下宽度一致
        double ratioW3 = firstParams.width + secondParams.width;
        double ratioW4 = thirdParams.width + fourthParams.width + fifthParams.width;
        double ratio2 = ratioW4 / ratioW3;
        firstParams.width = (int) (firstParams.width * ratio2);
        firstParams.height = (int) (firstParams.height * ratio2);
        secondParams.width = (int) (secondParams.width * ratio2);
        secondParams.height = (int) (secondParams.height * ratio2);

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = (firstParams.width + secondParams.width) / (double) (wallWidth - spacing * 2);
        double ratioH = (firstParams.height + thirdParams.height) / (double) (wallHeight - spacing * 2);
        double ratio = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio);

        // The top row was matched to three photos, which have one more gap than two, so the first
        // photo is widened by a spacing. The third photo spans two rows with a gap between them,
        // so it gains a spacing in height and is applied again.
        firstParams.width = firstParams.width + spacing;
        if (thirdParams != null && thirdPhotoView != null) {
            thirdPhotoView.setLayoutParams(thirdParams);
        }
        thirdParams.height = thirdParams.height + spacing;
        if (thirdParams != null && thirdPhotoView != null) {
            thirdPhotoView.setLayoutParams(thirdParams);
        }
    }

    /**
     * 七张横向排列图片
     */
    private void layoutSevenHorizontal() {
        // 上左
        firstParams.width = firstBean.getImageWidth();
        firstParams.height = firstBean.getImageHeight();

        // 上中
        secondParams.width = secondBean.getImageWidth();
        secondParams.height = secondBean.getImageHeight();

        // 上中左
        thirdParams.height = secondBean.getImageHeight();
        thirdParams.width = secondBean.getImageHeight() * thirdBean.getImageWidth()
                / thirdBean.getImageHeight();

        // 上中右
        fourthParams.height = secondBean.getImageHeight();
        fourthParams.width = secondBean.getImageHeight() * fourthBean.getImageWidth()
                / fourthBean.getImageHeight();

        // 下左
        fifthParams.width = fifthBean.getImageWidth();
        fifthParams.height = fifthBean.getImageHeight();

        // 下中左
        sixthParams.height = fifthBean.getImageHeight();
        sixthParams.width = fifthBean.getImageHeight() * sixthBean.getImageWidth()
                / sixthBean.getImageHeight();

        // 下中右
        seventhParams.height = fifthBean.getImageHeight();
        seventhParams.width = fifthBean.getImageHeight() * seventhBean.getImageWidth()
                / seventhBean.getImageHeight();

        // 上下
        double ratioW1 = secondParams.width + thirdParams.width + fourthParams.width;
        double ratioW2 = fifthParams.width + sixthParams.width + seventhParams.width;

        // firstParams.width is an int divided by a double, so the ratio is fractional. Each row is
        // scaled to the first photo's width.
        double ratio = firstParams.width / ratioW1;
        secondParams.width = (int) (secondParams.width * ratio);
        secondParams.height = (int) (secondParams.height * ratio);
        thirdParams.width = (int) (thirdParams.width * ratio);
        thirdParams.height = (int) (thirdParams.height * ratio);
        fourthParams.width = (int) (fourthParams.width * ratio);
        fourthParams.height = (int) (fourthParams.height * ratio);
        // 下
        double ratio2 = firstParams.width / ratioW2;
        fifthParams.width = (int) (fifthParams.width * ratio2);
        fifthParams.height = (int) (fifthParams.height * ratio2);
        sixthParams.width = (int) (sixthParams.width * ratio2);
        sixthParams.height = (int) (sixthParams.height * ratio2);
        seventhParams.width = (int) (seventhParams.width * ratio2);
        seventhParams.height = (int) (seventhParams.height * ratio2);

        // 宽高比 哪个比率大，按哪个压缩
        double ratioW = firstParams.width / (double) (wallWidth);
        double ratioH = (firstParams.height + fourthParams.height + fifthParams.height) / (double) (wallHeight - spacing * 2);
        double ratio3 = ratioW >= ratioH ? ratioW : ratioH;
        setParams(ratio3);
    }

    /**
     * Divides the width and height of every slot by the ratio, truncating toward zero, and applies
     * the result. A ratio above 1 shrinks the photos and one below 1 enlarges them. Any slot whose
     * params or view is null is skipped.
     */
    private void setParams(double ratio) {
        if (firstParams != null && firstPhotoView != null) {
            firstParams.width = (int) (firstParams.width / ratio);
            firstParams.height = (int) (firstParams.height / ratio);
            firstPhotoView.setLayoutParams(firstParams);
        }
        if (secondParams != null && secondPhotoView != null) {
            secondParams.width = (int) (secondParams.width / ratio);
            secondParams.height = (int) (secondParams.height / ratio);
            secondPhotoView.setLayoutParams(secondParams);
        }
        if (thirdParams != null && thirdPhotoView != null) {
            thirdParams.width = (int) (thirdParams.width / ratio);
            thirdParams.height = (int) (thirdParams.height / ratio);
            thirdPhotoView.setLayoutParams(thirdParams);
        }
        if (fourthParams != null && fourthPhotoView != null) {
            fourthParams.width = (int) (fourthParams.width / ratio);
            fourthParams.height = (int) (fourthParams.height / ratio);
            fourthPhotoView.setLayoutParams(fourthParams);
        }
        if (fifthParams != null && fifthPhotoView != null) {
            fifthParams.width = (int) (fifthParams.width / ratio);
            fifthParams.height = (int) (fifthParams.height / ratio);
            fifthPhotoView.setLayoutParams(fifthParams);
        }
        if (sixthParams != null && sixthPhotoView != null) {
            sixthParams.width = (int) (sixthParams.width / ratio);
            sixthParams.height = (int) (sixthParams.height / ratio);
            sixthPhotoView.setLayoutParams(sixthParams);
        }
        if (seventhParams != null && seventhPhotoView != null) {
            seventhParams.width = (int) (seventhParams.width / ratio);
            seventhParams.height = (int) (seventhParams.height / ratio);
            seventhPhotoView.setLayoutParams(seventhParams);
        }
    }

    /**
     * 显示该页添加、编辑选项
     * 
     * @param view 点击的图片控件
     * @param bean 点击的图片
     * @param showAdd 是否可添加
     * @param showEdit 是否可编辑
     * @param showDelete 是否可删除
     * @param showRefresh 是否可刷新
     */
    private void showPhotoMenu(final ImageView view, final GrowthPicsBean bean, boolean showAdd,
            boolean showEdit, boolean showDelete, boolean showRefresh) {
        // A slot with no bean opens no menu.
        if (bean == null) {
            return;
        }
        // PhotoWallPopup takes the flags in the order edit, delete, add, refresh, which differs
        // from this method's parameter order.
        new PhotoWallPopup(mContext, showEdit, showDelete, showAdd, showRefresh, new PhotoWallPopup.PhotoWallListener() {

            @Override
            public void onItemClick(View v) {
                // Runs for every menu item; the page view, bean and image view are then recorded
                // for the activity and for later calls to getCurrentBean and getCurrentImageView.
                setPicEdit();
                ((PagingActivity) mContext).setCurrentView(GrowthPhotoWallView.this);
                currentBean = bean;
                currentImageView = view;
                switch (v.getId()) {
                    case R.id.photo_add_btn:
                        int currentCount;
                        // A placeholder page lets the picker choose 7 photos; otherwise the limit
                        // is 7 minus the photos already present, so a page with 3 photos allows 4.
                        // The result returns with request code 20001.
                        if (pageBean.getList().size() == 7
                                && TextUtils.isEmpty(pageBean.getList().get(0).getId())) {// 占位图
                            currentCount = 7;
                        } else {
                            currentCount = 7 - pageBean.getList().size();
                        }
                        ((BaseActivity) mContext)
                                .startActivityForResult(GrowthPhotoAlbum.newIntent(
                                        mContext, "growth", termId,
                                        currentCount, 1, true), 20001);
                        break;
                    // The edit screen gets the bean's URLs, ids, rotation, brightness and size,
                    // and returns with request code 10001.
                    case R.id.photo_edit_btn:// 编辑照片
                        ((PagingActivity) mContext).startActivityForResult(PhotoEditRotateActivity
                                        .createIntent(mContext, bean.getImgUrl(),
                                                bean.getViewImgUrl(), bean.getImgId(),
                                        bean.getViewImgId(), bean.getDegree(),
                                                bean.getBright(), termId, bean.getImageWidth(),
                                        bean.getImageHeight(), 0),
                                10001);
                        break;
                    case R.id.photo_delete_btn://删除照片
                        // The delete dialog acts on currentBean, which was set above, not on the
                        // bean argument.
                        confirmDeletePhoto(mContext, GrowthPhotoWallView.this, bean);
                        break;
                    case R.id.photo_refresh_btn:
                        confirmNotifyPhotoWall(mContext);
                        break;
                }
                // updateEditFlags only ever clears these flags, so they are restored here after
                // any menu action; a blank click does not restore them.
                addEnabled = true;
                editEnabled = true;
                deleteEnabled = true;
            }

            @Override
            public void onBlankClick() {
                setPicEdit();
            }
        }).show();
    }

    public GrowthPicsPageBean getData() {
        return pageBean;
    }

    /**
     * 修改内容
     * 
     * @param content
     */
    public void setContent(String content) {
        // Updates the bean and the label; this throws if setData has never received a non-null
        // page.
        pageBean.setContent(content);
        descriptionView.setText(content);
    }

    private void confirmDeletePhoto(final Context context, final GrowthPhotoWallView view,
            final GrowthPicsBean bean) {
        if (pageBean != null && pageBean.getList() != null) {
            pageBean.getList().size();
            // The listener is created only once, so the bean to delete is taken from currentBean
            // when the button is pressed.
            if (deleteDialog == null) {
                deleteDialog = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {

                    @Override
                    public void onRemind(View v) {
                        switch (v.getId()) {
                            // Cancel puts the first three select buttons back to the edit icon.
                            case R.id.cancle_btn://取消
                                if (firstSelectBtn != null) {
                                    firstSelectBtn
                                            .setBackgroundResource(R.drawable.dream_icon_edit);
                                }
                                if (secondSelectBtn != null) {
                                    secondSelectBtn
                                            .setBackgroundResource(R.drawable.dream_icon_edit);
                                }
                                if (thirdSelectBtn != null) {
                                    thirdSelectBtn
                                            .setBackgroundResource(R.drawable.dream_icon_edit);
                                }
                                break;
                            case R.id.sure_btn: //确认
                                // 对话框会复用，删除当前选中的照片
                                ((PagingActivity) context).loadPageData(currentBean.getId());
                                break;
                        }
                    }
                }).setContentRes(R.string.delete_remind);
            }
            deleteDialog.show();
        }
    }

    private void confirmNotifyPhotoWall(final Context context) {
        // A new dialog is built for each request; confirming asks the activity to refresh its
        // data.
        new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        if (firstSelectBtn != null) {// 取消
                            firstSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
                        }
                        if (secondSelectBtn != null) {
                            secondSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
                        }
                        if (thirdSelectBtn != null) {
                            thirdSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
                        }
                        break;
                    case R.id.sure_btn:// 确定
                        ((PagingActivity) context).refreshData();
                        break;
                }
            }
        }).setContentRes(R.string.notify_photo_wall).show();
    }

    /**
     * 压缩图片添加清单后上传图片添加照片上传 照片编辑上传
     * 
     * @param list
     */
    public void uploadImages(ArrayList<String> list) {
        // Files from an earlier upload are cleared so only this list is sent.
        presenter.clearFileList();// 清除上次添加
        // This dialog is dismissed in onUploadFinished.
        showSmallDialog();
        presenter.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg", list, uploadOriginal);
    }

    public GrowthPicsBean getCurrentBean() {
        return currentBean;
    }

    public ImageView getCurrentImageView() {
        return currentImageView;
    }

    /**
     * 图片类型定义错误 标准化图片数据
     * 
     * @param temp
     */
    private void normalizeImageSizes(List<GrowthPicsBean> temp) {
        // A null list is left as it is. Only the first seven beans are corrected.
        if (temp == null) {
            return;
        }
        int countPic = 0;
        if (temp.size() > 7) {
            countPic = 7;
        } else {
            countPic = temp.size();
        }
        for (int i = 0; i < countPic; i++) {// 7张限定
            // For type 2, meaning portrait, with rotation 0 or 180 the width must not exceed the
            // height; with 90 or 270 the width must be larger. If the bean breaks the rule, width
            // and height are swapped. For example, type 2 at 90 degrees and 600x800 becomes
            // 800x600.
            if (temp.get(i).getImgType() == 2) { // 竖照
                // 旋转角度为90°或270°宽高置反
                if (temp.get(i).getDegree() % 180 != 0) {
                    // 宽不大于高 置反
                    if (temp.get(i).getImageWidth() <= temp.get(i).getImageHeight()) {
                        // 置反
                        int c = temp.get(i).getImageWidth();
                        temp.get(i).setImageWidth(temp.get(i).getImageHeight());
                        temp.get(i).setImageHeight(c);
                    }
                } else {
                    // 宽大于高 置反
                    if (temp.get(i).getImageWidth() > temp.get(i).getImageHeight()) {
                        // 置反
                        int c = temp.get(i).getImageWidth();
                        temp.get(i).setImageWidth(temp.get(i).getImageHeight());
                        temp.get(i).setImageHeight(c);
                    }
                }

            } else { // 横照
                // 旋转角度为90°或270°宽高置反
                if (temp.get(i).getDegree() % 180 != 0) {
                    // 高不大于宽 置反
                    if (temp.get(i).getImageHeight() <= temp.get(i).getImageWidth()) {
                        // 置反
                        int c = temp.get(i).getImageWidth();
                        temp.get(i).setImageWidth(temp.get(i).getImageHeight());
                        temp.get(i).setImageHeight(c);
                    }
                } else {
                    // 高大于宽 置反
                    if (temp.get(i).getImageHeight() > temp.get(i).getImageWidth()) {
                        // 置反
                        int c = temp.get(i).getImageWidth();
                        temp.get(i).setImageWidth(temp.get(i).getImageHeight());
                        temp.get(i).setImageHeight(c);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Recomputed on every tap from the current list, before the menu is shown with these
        // flags.
        updateEditFlags(pageBean.getList());
        switch (v.getId()) {
            // Each slot highlights its select button and opens the menu for its own view and bean;
            // refresh is always offered.
            case R.id.pic_first:
                firstSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(firstPhotoView, firstBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
            case R.id.pic_second:
                secondSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(secondPhotoView, secondBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
            case R.id.pic_three:
                thirdSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(thirdPhotoView, thirdBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
            case R.id.pic_four:
                fourthSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(fourthPhotoView, fourthBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
            case R.id.pic_five:
                fifthSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(fifthPhotoView, fifthBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
            case R.id.pic_six:
                sixthSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(sixthPhotoView, sixthBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
            case R.id.pic_seven:
                seventhSelectBtn.setBackgroundResource(R.drawable.archives_icon_choose);
                showPhotoMenu(seventhPhotoView, seventhBean, addEnabled, editEnabled, deleteEnabled, true);
                break;
        }
    }

    private void updateEditFlags(List<GrowthPicsBean> temp) {
        if (temp == null) {
            return;
        }
        // A single photo cannot be edited.
        if (temp.size() == 1) {
            editEnabled = false;// 不可编辑 照片张数为1
        }
        // Seven placeholders, marked by no id on the first bean, allow neither add nor edit.
        if (temp.size() == 7 && TextUtils.isEmpty(temp.get(0).getId())) {// 占位图 7张
            addEnabled = false;// 不可添加 照片7张
            editEnabled = false;// 不可编辑 照片7张
        }
        if (temp.size() == 7) {
            if (!TextUtils.isEmpty(temp.get(0).getId())) {// 已有照片 照片7张
                deleteEnabled = false;// 不可删除 照片7张
            } else {
                addEnabled = false;// 不可添加 照片7张
                editEnabled = false;// 不可编辑 照片7张
            }
        }
        // Seven or more real photos cannot be deleted. The flags are only cleared here, never set
        // to true.
        if (temp.size() >= 7 && !TextUtils.isEmpty(temp.get(0).getId())) {
            deleteEnabled = false;// 不可删除 照片7张
        }
    }

    private boolean isPortrait(GrowthPicsBean bean) {
        // Squares count as portraits.
        return bean.getImageHeight() >= bean.getImageWidth() ? true : false;
    }

    @Override
    public void onUploadStateChanged(boolean isFrag) {}

    @Override
    public void onUploadProgress(int progress, int max) {}

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> bean) {}

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> fileList, boolean success) {
        // Always dismissed first, whatever the result of the upload.
        dismissSmallDialog();
        uploadSucceeded = success;
        if (uploadSucceeded) {
            // Each file adds its id, its view image id, and "0" for degree and for brightness,
            // separated by commas; two files give "a,b" and "0,0". An empty list gives empty
            // strings.
            StringBuffer fileId = new StringBuffer();
            StringBuffer viewImgId = new StringBuffer();
            StringBuffer degree = new StringBuffer();
            StringBuffer bright = new StringBuffer();
            for (int i = 0; i < fileList.size(); i++) {
                fileId.append(fileList.get(i).getFileId());
                viewImgId.append((fileList.get(i).getViewImgId()));
                degree.append("0");
                bright.append("0");
                if (i != fileList.size() - 1) {
                    fileId.append(",");
                    viewImgId.append(",");
                    degree.append(",");
                    bright.append(",");
                }
            }
            ((PagingActivity) mContext).saveGrowthDetail(pageBean.getId(), "",
                    fileId.toString(), viewImgId.toString(), degree.toString(),
                    bright.toString());
        } else {
            // On failure nothing is saved and a toast is shown.
            ToastUtil.showToast(R.string.picture_upload_failed);
        }
        // The compressed copies are deleted after both success and failure.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // Network failures also remove the compressed copies, after the base class handling.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    @Override
    public void getNetFail(String str) {
        super.getNetFail(str);
        // Same cleanup for the failure variant that carries a message.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }
}
