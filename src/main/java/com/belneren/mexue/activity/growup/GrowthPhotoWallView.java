/*
 * Lays out one page of a growth photo wall and handles edits to it. setData takes a page bean and
 * corrects each picture's width and height for its rotation. It then picks a layout by picture
 * count and orientation, and scales every slot's layout params so the group fits the available
 * area without distortion. Each layout method first ties neighbouring pictures to a shared height
 * or width, then matches row or column totals, and finally divides all slots by one factor in
 * setParams. Tapping a slot opens a popup whose buttons send edit, delete, add and refresh
 * requests to the hosting PagingActivity. upLoad sends picked files and passes the returned
 * addresses back to the activity, and the context is cast to that activity throughout.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.web.bean.GrowthPicsBean;
import com.belneren.mexue.web.bean.GrowthPicsPageBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.GrowthPhotoWallUtil;
import com.belneren.sdk.view.EdittextInputCustomeDialog;
import com.belneren.sdk.view.GrowthPhotoWallNormalRemindDialog;
import com.belneren.sdk.view.GrowthPhotoWallPopu;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends GrowthPhotoWallBaseView, which supplies the slot image views, their edit icons, the
 * per-slot layout params, the beans bean1 to bean7, totalWidth, totalHeight and the spacing value
 * distance that every layout method here reads and writes.
 */
public class GrowthPhotoWallView extends GrowthPhotoWallBaseView {

    /**
     * The page last passed to setData. The popup, delete and add logic inspect its list, so
     * setData must have run with a non-null page before any slot is tapped.
     */
    private GrowthPicsPageBean picsPageBean;

    /**
     * Popup button switches. handlePopuBtn only ever turns them off for the current list, and they
     * are set back to true after a popup button has been handled.
     */
    private boolean isShowEdit = true;
    private boolean isShowDelete = true;
    private boolean isShowAdd = true;

    /**
     * Bound to the main looper. It is used both to post the upload task with a delay and as the
     * handler given to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The picture and view whose popup button was pressed last. The activity can read them back
     * through getCurrentBean and getCurrentImageView.
     */
    private GrowthPicsBean currentBean;
    private ImageView currentImageView;

    /**
     * Posted by upLoad with a 90-second delay.
     */
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
        }

    };

    public GrowthPhotoWallView(Context context) {
        super(context);
    }

    /**
     * 接口,后台传输数据
     * @param picsPageBean
     */
    public void setData(GrowthPicsPageBean picsPageBean) {
        // The measured height is zero before the container has been laid out. In that case the
        // earlier totalHeight is kept instead of being overwritten with zero, which would break
        // every height ratio.
        if (picContainer.getMeasuredHeight() != 0) {
            totalHeight = picContainer.getMeasuredHeight();
        }
        // six() and seven() add to these counters without clearing them, so they must start at
        // zero for each new page.
        verticalCount = 0;
        horizontalCount = 0;
        // The week label is derived from pageNumber, not from anything in the bean.
        timeView.setText(GrowthPhotoWallUtil.getWeek(pageNumber));
        if (picsPageBean != null) {
            // A null picture list is replaced by an empty one, so the size switch below treats the
            // page as empty instead of throwing.
            if (picsPageBean.getList() == null) {
                List<GrowthPicsBean> list = new ArrayList<>();
                picsPageBean.setList(list);
            }
            this.picsPageBean = picsPageBean;
            if (picsPageBean.isBirthday()) {
                birthdayView.setVisibility(View.VISIBLE);
            } else {
                birthdayView.setVisibility(View.GONE);
            }
            // Empty content leaves whatever text the view already shows from an earlier page.
            if (!TextUtils.isEmpty(picsPageBean.getContent())) {
                contentView.setText(picsPageBean.getContent());
            }
            // Tapping the description opens a text input dialog prefilled with the current text.
            // Confirming updates the view and asks the PagingActivity to save the text under this
            // page's id, so the context must be both a FragmentActivity and a PagingActivity.
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FragmentTransaction ft = ((FragmentActivity) context)
                            .getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    EdittextInputCustomeDialog dialog = new EdittextInputCustomeDialog(context, "成长描述",
                            contentView.getText().toString(), "", 70, new EdittextInputCustomeDialog.DialogListener() {
                        @Override
                        public void onConfigClick(String input) {
                            contentView.setText(input);
                            ((PagingActivity) context).editPhotoWallPicContent(picsPageBean.getId(), input);
                        }
                    });
                    dialog.show(ft, "commentDialog");
                }

            });
            // Views inflated for a previous layout are cleared before the chosen layout inflates
            // new ones.
            picContainer.removeAllViews();
            //把照片转横屏
            changePicRatio(picsPageBean.getList());
            // Dimensions are corrected before this switch, so the orientation checks in two(),
            // three(), six() and seven() see the shape each picture will show.
            switch (picsPageBean.getList().size()) {
                // An empty page gets seven filler beans, two landscape 720x550 and five portrait
                // 550x720. They are added to the page's own list, so getData reports seven items
                // afterwards. They bypass changePicRatio and no id is set on them, so seven()
                // picks its default layout. changeCompleteNumber is not called for an empty page.
                case 0: //为增加按钮排版,默认七张图片
                    for (int i = 0; i < 7; i++) {
                        GrowthPicsBean bean = new GrowthPicsBean();
                        if (i >= 2) {
                            bean.setImgType(2);
                            bean.setImageWidth(550);
                            bean.setImageHeight(720);
                        } else {
                            bean.setImgType(1);
                            bean.setImageWidth(720);
                            bean.setImageHeight(550);
                        }
                        picsPageBean.getList().add(bean);
                    }
                    seven(picsPageBean.getList());
                    break;
                case 1:
                    one(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                case 2:
                    two(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                case 3:
                    three(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                case 4:
                    four(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                case 5:
                    five(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                case 6:
                    six(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                case 7:
                    seven(picsPageBean.getList());
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
                // Lists longer than seven go to the seven-picture layouts with the whole list
                // passed in.
                default:
                    if(picsPageBean.getList().size() > 7){
                        seven(picsPageBean.getList());
                    }
                    ((PagingActivity) context).changeCompleteNumber(pageNumber);
                    break;
            }
        }
    }

    /**
     * 用一张图片排版
     *
     * @param list
     */
    private void one(List<GrowthPicsBean> list) {
        // The single slot starts at the picture's own size. It is divided by the larger of width
        // over totalWidth and height over totalHeight, so it fits both ways and keeps its ratio,
        // with the tighter side reaching the edge.
        initImageView(list, R.layout.growth_photo_wall_view_item_one);
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        //计算缩放比例
        double wScal = firstParams.width / totalWidth;
        double hScal = firstParams.height / totalHeight;
        double scal = hScal >= wScal ? hScal : wScal;

        firstParams.width = (int) (firstParams.width / scal);
        firstParams.height = (int) (firstParams.height / scal);

        picFirst.setLayoutParams(firstParams);
    }


    /**
     * 用两张图片排版
     *
     * @param list
     */
    private void two(List<GrowthPicsBean> list) {
        //统计一下竖屏图片和横屏图片的数量
        verticalCount = 0;
        // Counts portraits, meaning height at least width. Two portraits use the horizontal
        // layout, where the math puts them side by side. Any other mix uses the vertical layout,
        // where they are stacked.
        for (int i = 0; i < list.size(); i++) {
            if (isVerticalImg(list.get(i))) {
                verticalCount += 1;
            }
        }
        if (verticalCount == 2) {
            initImageView(list, R.layout.growth_photo_wall_view_item_two_horizontal);
        } else {
            initImageView(list, R.layout.growth_photo_wall_view_item_two_vertical);
        }
        if (verticalCount == 2) {
            // Both pictures share the first one's height, and the second's width follows its own
            // ratio in integer math. For example, a first picture of 550x720 and a second of
            // 600x800 give the second 720*600/800 = 540 wide. A zero image height here throws
            // ArithmeticException.
            firstParams.width = bean1.getImageWidth();
            firstParams.height = bean1.getImageHeight();

            //让两张图片的高度一样，排版
            secondParams.height = firstParams.height;
            //超宽
            secondParams.width = firstParams.height * bean2.getImageWidth() / bean2.getImageHeight();

            // The combined width is measured against the area minus a 5 dp gap and the height
            // against the full area. The larger ratio then scales all four values, so the pair
            // fits both ways.
            double wScal1 = (firstParams.width + secondParams.width) / (totalWidth - ConvertUtils.dp2px(context, 5));
            double hScal1 = firstParams.height / totalHeight;
            double scal1 = hScal1 >= wScal1 ? hScal1 : wScal1;

            firstParams.width = (int) (firstParams.width / scal1);
            firstParams.height = (int) (firstParams.height / scal1);
            secondParams.width = (int) (secondParams.width / scal1);
            secondParams.height = (int) (secondParams.height / scal1);
        } else {
            // In the stacked case, both share the first picture's width and the second's height
            // follows its ratio. For example, 720x550 over 600x400 gives the second 720*400/600 =
            // 480 high. Here the 5 dp gap is taken from the height instead.
            firstParams.width = bean1.getImageWidth();
            firstParams.height = bean1.getImageHeight();

            //让两张图片的宽度一样，排版
            secondParams.width = firstParams.width;
            //超高
            secondParams.height = firstParams.width * bean2.getImageHeight() / bean2.getImageWidth();

            double wScal2 = firstParams.width / totalWidth;
            double hScal2 = (firstParams.height + secondParams.height) / (totalHeight - ConvertUtils.dp2px(context, 5));
            double scal2 = hScal2 >= wScal2 ? hScal2 : wScal2;

            firstParams.width = (int) (firstParams.width / scal2);
            firstParams.height = (int) (firstParams.height / scal2);
            secondParams.width = (int) (secondParams.width / scal2);
            secondParams.height = (int) (secondParams.height / scal2);
        }
        picFirst.setLayoutParams(firstParams);
        picSecond.setLayoutParams(secondParams);
    }

    /**
     * 用三张图片排版
     *
     * @param list
     */
    private void three(List<GrowthPicsBean> list) {
        // The first picture's orientation alone picks the layout. For a portrait first, the math
        // stacks the other two in a column beside it. Otherwise it puts the other two in a row
        // under it.
        if (isVerticalImg(list.get(0))) {
            initImageView(list, R.layout.growth_photo_wall_view_item_three_horizontal);
        } else {
            initImageView(list, R.layout.growth_photo_wall_view_item_three_vertical);
        }
        if (isVerticalImg(list.get(0))) {
            //让左右图片的宽度一样，排版
            secondParams.width = bean2.getImageWidth();
            secondParams.height = bean2.getImageHeight();
            thirdParams.width = secondParams.width;
            thirdParams.height = secondParams.width * bean3.getImageHeight() / bean3.getImageWidth();
            firstParams.height = secondParams.height + thirdParams.height + distance;
            //超宽
            firstParams.width = firstParams.height * bean1.getImageWidth() / bean1.getImageHeight();

            // The summed width is checked against the area minus one gap and the first's height
            // against the full height. The larger ratio scales all three, and after scaling
            // distance is added to the first's height once more.
            double wScal1 = (firstParams.width + secondParams.width) / (totalWidth - distance);
            double hScal1 = firstParams.height / totalHeight;
            double scal1 = hScal1 >= wScal1 ? hScal1 : wScal1;

            firstParams.width = (int) (firstParams.width / scal1);
            firstParams.height = (int) (firstParams.height / scal1) + distance;

            secondParams.width = (int) (secondParams.width / scal1);
            secondParams.height = (int) (secondParams.height / scal1);
            thirdParams.width = (int) (thirdParams.width / scal1);
            thirdParams.height = (int) (thirdParams.height / scal1);
        } else {
            //让右边两张图片的高度一样，排版
            secondParams.width = bean2.getImageWidth();
            secondParams.height = bean2.getImageHeight();
            thirdParams.height = secondParams.height;
            thirdParams.width = secondParams.height * bean3.getImageWidth() / bean3.getImageHeight();
            //超高
            firstParams.width = secondParams.width + thirdParams.width + ConvertUtils.dp2px(context, 5);
            firstParams.height = firstParams.width * bean1.getImageHeight() / bean1.getImageWidth();

            double wScal1 = firstParams.width / totalWidth;
            // The height ratio counts the first picture, the row and a 5 dp gap. After scaling, 5
            // dp is added back to the first picture's width.
            double hScal1 = (firstParams.height + secondParams.height + ConvertUtils.dp2px(context, 5)) / totalHeight;
            double scal1 = hScal1 >= wScal1 ? hScal1 : wScal1;

            firstParams.width = (int) (firstParams.width / scal1) + ConvertUtils.dp2px(context, 5);
            firstParams.height = (int) (firstParams.height / scal1);

            secondParams.width = (int) (secondParams.width / scal1);
            secondParams.height = (int) (secondParams.height / scal1);
            thirdParams.width = (int) (thirdParams.width / scal1);
            thirdParams.height = (int) (thirdParams.height / scal1);
        }
        picFirst.setLayoutParams(firstParams);
        picSecond.setLayoutParams(secondParams);
        picThree.setLayoutParams(thirdParams);
    }

    /**
     * 用四张图片混搭排版
     *
     * @param list
     */
    private void four(List<GrowthPicsBean> list) {
        // Two rows of two. Each row shares the height of its first picture, the narrower row is
        // then enlarged to the wider row's total width, and setParams scales the grid to the area.
        initImageView(list, R.layout.growth_photo_wall_view_item_four);
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        //让左右图片的高度一样,排版
        secondParams.height = bean1.getImageHeight();
        secondParams.width = bean1.getImageHeight() * bean2.getImageWidth() / bean2.getImageHeight();

        thirdParams.width = bean3.getImageWidth();
        thirdParams.height = bean3.getImageHeight();
        //让左右图片的高度一样,排版
        fourthParams.height = bean3.getImageHeight();
        fourthParams.width = bean3.getImageHeight() * bean4.getImageWidth() / bean4.getImageHeight();
        //再让上下的图片宽度一样，排版
        double wScal1 = firstParams.width + secondParams.width;
        double wScal2 = thirdParams.width + fourthParams.width;
        if (wScal1 >= wScal2) {
            double scal = wScal1 / wScal2;
            thirdParams.width = (int) (thirdParams.width * scal);
            thirdParams.height = (int) (thirdParams.height * scal);
            fourthParams.width = (int) (fourthParams.width * scal);
            fourthParams.height = (int) (fourthParams.height * scal);
        } else {
            double scal = wScal2 / wScal1;
            firstParams.width = (int) (firstParams.width * scal);
            firstParams.height = (int) (firstParams.height * scal);
            secondParams.width = (int) (secondParams.width * scal);
            secondParams.height = (int) (secondParams.height * scal);
        }

        //设置图片真正的宽高
        double width = (firstParams.width + secondParams.width) / (totalWidth - distance);
        double height = (firstParams.height + thirdParams.height) / (totalHeight - distance);
        double scal = height >= width ? height : width;
        setParams(scal);
    }

    /**
     * 用五张图片混搭排版
     *
     * @param list
     */
    private void five(List<GrowthPicsBean> list) {
        // The third picture takes the second's width and stacks under it. The first is then scaled
        // so its height matches that stack. For example, a second of 720x550 and a third of
        // 720x540 make a 1090-high stack, so a first of 550x720 grows by about 1.514 to 832x1090.
        initImageView(list, R.layout.growth_photo_wall_view_item_five);
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        secondParams.width = bean2.getImageWidth();
        secondParams.height = bean2.getImageHeight();
        thirdParams.width = bean2.getImageWidth();
        thirdParams.height = bean2.getImageWidth() * bean3.getImageHeight() / bean3.getImageWidth();
        //让左右两边的高度一样
        double wScal = (double) (secondParams.height + thirdParams.height) / firstParams.height;
        // A ratio of zero or below, from a stack with no height, falls back to 1 so the first
        // picture keeps its size.
        wScal = wScal <= 0 ? 1 : wScal;
        firstParams.width = (int) (firstParams.width * wScal);
        firstParams.height = (int) (firstParams.height * wScal);

        // The fourth and fifth share the fourth's height. That bottom row is then scaled so its
        // width equals the first plus the second, the full top width including the stack.
        fourthParams.width = bean4.getImageWidth();
        fourthParams.height = bean4.getImageHeight();
        //让左右两边的高度一样
        fifthParams.height = bean4.getImageHeight();
        fifthParams.width = bean4.getImageHeight() * bean5.getImageWidth() / bean5.getImageHeight();
        //让第一个Layout和第二个Layout的宽度一样
        wScal = (double) (firstParams.width + secondParams.width) / (fourthParams.width + fifthParams.width);
        fourthParams.width = (int) (fourthParams.width * wScal);
        fourthParams.height = (int) (fourthParams.height * wScal);
        fifthParams.width = (int) (fifthParams.width * wScal);
        fifthParams.height = (int) (fifthParams.height * wScal);
        //设置宽高
        double width = (firstParams.width + secondParams.width) / (totalWidth - distance);
        double height = (firstParams.height + fourthParams.height) / (totalHeight - distance);
        double scal = height >= width ? height : width;
        setParams(scal);
    }

    /**
     * 用六张图片混搭排版
     *
     * @param list
     */
    private void six(List<GrowthPicsBean> list) {
        // Counts orientations on top of the zeroed counters from setData. More than three
        // portraits use two rows of three. Otherwise the pictures are interleaved by sixMashup.
        for (int i = 0; i < list.size(); i++) {
            if (isVerticalImg(list.get(i))) {
                verticalCount += 1;
            } else {
                horizontalCount += 1;
            }
        }
        if (verticalCount > 3) {
            initImageView(list, R.layout.growth_photo_wall_view_item_six_vertical);
            sixVertical();
        } else {
            sixMashup(list);
        }
    }

    /**
     * The top row shares bean1's height and the bottom row bean4's. The bottom row is scaled to
     * the top row's total width. The width ratio allows two gaps for three across, and the height
     * ratio allows one gap for two rows.
     */
    private void sixVertical() {
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        secondParams.height = bean1.getImageHeight();
        secondParams.width = bean1.getImageHeight() * bean2.getImageWidth() / bean2.getImageHeight();
        thirdParams.height = bean1.getImageHeight();
        thirdParams.width = bean1.getImageHeight() * bean3.getImageWidth() / bean3.getImageHeight();

        fourthParams.width = bean4.getImageWidth();
        fourthParams.height = bean4.getImageHeight();
        fifthParams.height = bean4.getImageHeight();
        fifthParams.width = bean4.getImageHeight() * bean5.getImageWidth() / bean5.getImageHeight();
        sixthParams.height = bean4.getImageHeight();
        sixthParams.width = bean4.getImageHeight() * bean6.getImageWidth() / bean6.getImageHeight();
        //让上面三个的宽度和下面三个的宽度保持一样
        double wScal1 = firstParams.width + secondParams.width + thirdParams.width;
        double wScal2 = fourthParams.width + fifthParams.width + sixthParams.width;

        double scal2 = wScal1 / wScal2;
        fourthParams.width = (int) (fourthParams.width * scal2);
        fourthParams.height = (int) (fourthParams.height * scal2);
        fifthParams.width = (int) (fifthParams.width * scal2);
        fifthParams.height = (int) (fifthParams.height * scal2);
        sixthParams.width = (int) (sixthParams.width * scal2);
        sixthParams.height = (int) (sixthParams.height * scal2);

        double width = wScal1 / (totalWidth - distance * 2);
        double height = (firstParams.height + fourthParams.height) / (totalHeight - distance);
        double scal3 = height >= width ? height : width;

        setParams(scal3);
    }

    /**
     * Reorders the six pictures so landscape and portrait alternate, starting with landscape, then
     * lays them out as three rows of two that share one width.
     */
    private void sixMashup(List<GrowthPicsBean> list) {
        //横竖交叉,排版
        List<GrowthPicsBean> mList = new ArrayList<>();

        List<GrowthPicsBean> orientationList = new ArrayList<>();
        List<GrowthPicsBean> verticalList = new ArrayList<>();
        int i;
        for (i = 0; i < list.size(); i++) {
            if (isVerticalImg(list.get(i))) {
                verticalList.add(list.get(i));
            } else {
                orientationList.add(list.get(i));
            }
        }
        // six() only sends here when there are at most three portraits, so there are at least
        // three landscapes. The list being drawn from is therefore never empty while pictures
        // remain, and each of the six passes adds one. For example, four landscapes and two
        // portraits come out as L1 P1 L2 P2 L3 L4.
        boolean isOrientation = true;
        for (i = 0; i < list.size(); i++) {
            if (isOrientation) {
                if (orientationList.size() > 0) {
                    mList.add(orientationList.get(0));
                    orientationList.remove(0);
                }
                if (verticalList.size() > 0) {
                    isOrientation = false;
                }
            } else {
                if (verticalList.size() > 0) {
                    mList.add(verticalList.get(0));
                    verticalList.remove(0);
                }
                if (orientationList.size() > 0) {
                    isOrientation = true;
                }
            }
        }

        //设置上，下两排布局
        initImageView(mList, R.layout.growth_photo_wall_view_item_six);

        // Each row of two shares the height of its first picture. The widths follow each picture's
        // ratio in integer math.
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        //让上面两个布局保持一样的高度
        secondParams.height = bean1.getImageHeight();
        secondParams.width = bean1.getImageHeight() * bean2.getImageWidth() / bean2.getImageHeight();

        thirdParams.width = bean3.getImageWidth();
        thirdParams.height = bean3.getImageHeight();
        //让中间两个布局保持一样的高度
        fourthParams.height = bean3.getImageHeight();
        fourthParams.width = bean3.getImageHeight() * bean4.getImageWidth() / bean4.getImageHeight();

        fifthParams.width = bean5.getImageWidth();
        fifthParams.height = bean5.getImageHeight();
        //让下面两个布局保持一样的高度
        sixthParams.height = bean5.getImageHeight();
        sixthParams.width = bean5.getImageHeight() * bean6.getImageWidth() / bean6.getImageHeight();
        //让上下的宽度保持一样
        double wScal1 = firstParams.width + secondParams.width;
        double wScal2 = thirdParams.width + fourthParams.width;
        if (wScal1 >= wScal2) {
            double scal = wScal1 / wScal2;
            thirdParams.width = (int) (thirdParams.width * scal);
            thirdParams.height = (int) (thirdParams.height * scal);
            fourthParams.width = (int) (fourthParams.width * scal);
            fourthParams.height = (int) (fourthParams.height * scal);
        } else {
            double scal = wScal2 / wScal1;
            thirdParams.width = (int) (thirdParams.width / scal);
            thirdParams.height = (int) (thirdParams.height / scal);
            fourthParams.width = (int) (fourthParams.width / scal);
            fourthParams.height = (int) (fourthParams.height / scal);
        }

        // The bottom row is matched to the same top-row width in the same two ways.
        double wScal3 = fifthParams.width + sixthParams.width;
        if (wScal1 > wScal3) {
            double scal = wScal1 / wScal3;
            fifthParams.width = (int) (fifthParams.width * scal);
            fifthParams.height = (int) (fifthParams.height * scal);
            sixthParams.width = (int) (sixthParams.width * scal);
            sixthParams.height = (int) (sixthParams.height * scal);
        } else {
            double scal = wScal3 / wScal1;
            fifthParams.width = (int) (fifthParams.width / scal);
            fifthParams.height = (int) (fifthParams.height / scal);
            sixthParams.width = (int) (sixthParams.width / scal);
            sixthParams.height = (int) (sixthParams.height / scal);
        }

        double width = (firstParams.width + secondParams.width) / (totalWidth - distance);
        // The height sums one picture per row against the area minus two gaps.
        double height = (firstParams.height + thirdParams.height + fifthParams.height) / (totalHeight - distance * 2);
        double scal = height >= width ? height : width;

        setParams(scal);
    }

    /**
     * 用七张图片混搭排版
     *
     * @param list
     */
    private void seven(List<GrowthPicsBean> list) {

        // An empty or null id on the first picture selects the default layout. This is the case
        // for the filler beans setData builds for an empty page.
        if (TextUtils.isEmpty(list.get(0).getId())) {
            initImageView(list, R.layout.growth_photo_wall_view_item_seven_one_vertical);
            sevenDefault();
            return;
        }
        int i;
        for (i = 0; i < list.size(); i++) {
            if (isVerticalImg(list.get(i))) {
                verticalCount += 1;
            } else {
                horizontalCount += 1;
            }
        }

        // All seven portrait uses rows of three and four. All seven landscape uses rows of one,
        // three and three. Any mix uses the one-vertical layout after reordering.
        if (verticalCount == 7) {
            initImageView(list, R.layout.growth_photo_wall_view_item_seven_vertical);
            sevenVertical();
        } else if (horizontalCount == 7) {
            initImageView(list, R.layout.growth_photo_wall_view_item_seven_horizontal);
            sevenHorizontal();
        } else {
            //至少1张竖屏，最多6张竖屏
            //横竖交叉,排版
            List<GrowthPicsBean> mList = new ArrayList<>();

            List<GrowthPicsBean> orientationList = new ArrayList<>();
            List<GrowthPicsBean> verticalList = new ArrayList<>();

            for (i = 0; i < list.size(); i++) {
                if (isVerticalImg(list.get(i))) {
                    verticalList.add(list.get(i));
                } else {
                    orientationList.add(list.get(i));
                }
            }
            //前两个图片必须横屏图片
            if (orientationList.size() >= 2 && verticalList.size() > 0) {
                orientationList.add(2, verticalList.get(0));
                verticalList.remove(0);
            }

            mList.addAll(orientationList);
            mList.addAll(verticalList);
            initImageView(mList, R.layout.growth_photo_wall_view_item_seven_one_vertical);
            sevenAtLeastVertical();
        }
    }

    /**
     * The top three share bean1's height and the bottom four share bean4's. The bottom row is
     * scaled to the top row's total width. The width ratio allows two gaps, and the height ratio
     * one.
     */
    private void sevenVertical() {
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        //让上面三个布局保持一样的高度
        secondParams.height = bean1.getImageHeight();
        secondParams.width = bean1.getImageHeight() * bean2.getImageWidth() / bean2.getImageHeight();

        thirdParams.height = bean1.getImageHeight();
        thirdParams.width = bean1.getImageHeight() * bean3.getImageWidth() / bean3.getImageHeight();

        //让下面四个布局保持一样的高度
        fourthParams.width = bean4.getImageWidth();
        fourthParams.height = bean4.getImageHeight();
        fifthParams.height = bean4.getImageHeight();
        fifthParams.width = bean4.getImageHeight() * bean5.getImageWidth() / bean5.getImageHeight();

        sixthParams.height = bean4.getImageHeight();
        sixthParams.width = bean4.getImageHeight() * bean6.getImageWidth() / bean6.getImageHeight();

        seventhParams.height = bean4.getImageHeight();
        seventhParams.width = bean4.getImageHeight() * bean7.getImageWidth() / bean7.getImageHeight();
        //让上面三个布局的宽度和下面四个的宽度一样
        double width1 = firstParams.width + secondParams.width + thirdParams.width;
        double width2 = fourthParams.width + fifthParams.width + sixthParams.width + seventhParams.width;
        double scal1 = width1 / width2;
        fourthParams.width = (int) (fourthParams.width * scal1);
        fourthParams.height = (int) (fourthParams.height * scal1);
        fifthParams.width = (int) (fifthParams.width * scal1);
        fifthParams.height = (int) (fifthParams.height * scal1);
        sixthParams.width = (int) (sixthParams.width * scal1);
        sixthParams.height = (int) (sixthParams.height * scal1);
        seventhParams.width = (int) (seventhParams.width * scal1);
        seventhParams.height = (int) (seventhParams.height * scal1);
        double width = width1 / (totalWidth - distance * 2);
        double height = (firstParams.height + fourthParams.height) / (totalHeight - distance);
        double scal2 = height >= width ? height : width;

        setParams(scal2);
    }

    /**
     * The math sets the first two side by side at bean1's height, and the third at bean1's width
     * with its height from its ratio. The remaining four each get half of the second's width and
     * half of the third's height, each less a gap, forming a two-by-two block.
     */
    private void sevenDefault() {
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        //让上面两个布局保持一样的高度
        secondParams.height = bean1.getImageHeight();
        secondParams.width = bean1.getImageHeight() * bean2.getImageWidth() / bean2.getImageHeight();

        thirdParams.width = bean1.getImageWidth();
        thirdParams.height = bean1.getImageWidth() * bean3.getImageHeight() / bean3.getImageWidth();
        fourthParams.width = (secondParams.width - distance) / 2;
        fourthParams.height = (thirdParams.height - distance) / 2;
        fifthParams.width = fourthParams.width;
        fifthParams.height = fourthParams.height;
        sixthParams.width = fourthParams.width;
        sixthParams.height = fourthParams.height;
        seventhParams.width = fourthParams.width;
        seventhParams.height = fourthParams.height;
        double width = (firstParams.width + secondParams.width) / (totalWidth - distance);
        double height = (firstParams.height + thirdParams.height) / (totalHeight - distance);
        double scal = height >= width ? height : width;

        setParams(scal);
        // After scaling, the sixth and seventh heights are derived again from the third's scaled
        // height. This way fourth height, gap and sixth height add up exactly to the third's
        // height despite rounding.
        sixthParams.height = thirdParams.height - fourthParams.height - distance;
        seventhParams.height = thirdParams.height - fourthParams.height - distance;
        picSix.setLayoutParams(sixthParams);
        picSeven.setLayoutParams(seventhParams);
    }

    /**
     * Computed in order: the right pair, then the middle pair, each sharing a height. The narrower
     * pair is enlarged to the wider width. The third takes the two pairs' combined height, and the
     * left pair is finally scaled to the full lower-row width.
     */
    private void sevenAtLeastVertical() {
        //右边两个
        sixthParams.width = bean6.getImageWidth();
        sixthParams.height = bean6.getImageHeight();
        seventhParams.height = bean6.getImageHeight();
        seventhParams.width = bean6.getImageHeight() * bean7.getImageWidth() / bean7.getImageHeight();
        //中间两个
        fourthParams.width = bean4.getImageWidth();
        fourthParams.height = bean4.getImageHeight();
        fifthParams.height = bean4.getImageHeight();
        fifthParams.width = bean4.getImageHeight() * bean5.getImageWidth() / bean5.getImageHeight();
        //保持第二行宽度一样
        double width1 = sixthParams.width + seventhParams.width;
        double width2 = fourthParams.width + fifthParams.width;
        if (width1 >= width2) {
            double wScal = width1 / width2;
            fourthParams.width = (int) (fourthParams.width * wScal);
            fourthParams.height = (int) (fourthParams.height * wScal);
            fifthParams.width = (int) (fifthParams.width * wScal);
            fifthParams.height = (int) (fifthParams.height * wScal);
        } else {
            double wScal = width2 / width1;
            sixthParams.width = (int) (sixthParams.width * wScal);
            sixthParams.height = (int) (sixthParams.height * wScal);
            seventhParams.width = (int) (seventhParams.width * wScal);
            seventhParams.height = (int) (seventhParams.height * wScal);
        }

        //让第三列高度等于第二列高度
        thirdParams.height = (int) (fourthParams.height + sixthParams.height);
        thirdParams.width = (int) (bean3.getImageWidth() * (double) thirdParams.height / bean3.getImageHeight());
        //左边两个
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        secondParams.height = bean1.getImageHeight();
        secondParams.width = bean1.getImageHeight() * bean2.getImageWidth() / bean2.getImageHeight();
        //第一行宽度和第二行一样
        double rW = firstParams.width + secondParams.width;
        double wW = thirdParams.width + fourthParams.width + fifthParams.width;
        double scal = wW / rW;
        firstParams.width = (int) (firstParams.width * scal);
        firstParams.height = (int) (firstParams.height * scal);
        secondParams.width = (int) (secondParams.width * scal);
        secondParams.height = (int) (secondParams.height * scal);
        //设置图片宽度
        double width = (firstParams.width + secondParams.width) / (totalWidth - distance * 2);
        double height = (firstParams.height + thirdParams.height) / (totalHeight - distance * 2);
        double finalScal = height >= width ? height : width;

        setParams(finalScal);
        // After scaling, the first gets one gap of extra width and the third one gap of extra
        // height. The third's params are applied to its view again.
        firstParams.width += distance;
        if (thirdParams != null && picThree != null) {
            picThree.setLayoutParams(thirdParams);
        }
        thirdParams.height += distance;
        if (thirdParams != null && picThree != null) {
            picThree.setLayoutParams(thirdParams);
        }
    }

    /**
     * The first picture is its own top row. The middle three share bean2's height and the bottom
     * three share bean5's, and each of those rows is scaled so its total width equals the first's
     * width.
     */
    private void sevenHorizontal() {
        //设置上，中，下三排布局
        firstParams.width = bean1.getImageWidth();
        firstParams.height = bean1.getImageHeight();
        secondParams.width = bean2.getImageWidth();
        secondParams.height = bean2.getImageHeight();

        thirdParams.height = bean2.getImageHeight();
        thirdParams.width = bean2.getImageHeight() * bean3.getImageWidth() / bean3.getImageHeight();

        fourthParams.height = bean2.getImageHeight();
        fourthParams.width = bean2.getImageHeight() * bean4.getImageWidth() / bean4.getImageHeight();
        //中间三个的宽度和第一张保持一致
        double width01 = secondParams.width + thirdParams.width + fourthParams.width;
        // For example, a first width of 1440 against middle widths summing to 2160 gives a factor
        // of about 0.667 for all three.
        double scal1 = firstParams.width / width01;
        secondParams.width = (int) (secondParams.width * scal1);
        secondParams.height = (int) (secondParams.height * scal1);

        thirdParams.width = (int) (thirdParams.width * scal1);
        thirdParams.height = (int) (thirdParams.height * scal1);

        fourthParams.width = (int) (fourthParams.width * scal1);
        fourthParams.height = (int) (fourthParams.height * scal1);

        //下面三个
        fifthParams.width = bean5.getImageWidth();
        fifthParams.height = bean5.getImageHeight();
        sixthParams.height = bean5.getImageHeight();
        sixthParams.width = bean5.getImageHeight() * bean6.getImageWidth() / bean6.getImageHeight();

        seventhParams.height = bean5.getImageHeight();
        seventhParams.width = bean5.getImageHeight() * bean7.getImageWidth() / bean7.getImageHeight();
        //三个宽度和第一张保持一样
        double width03 = fifthParams.width + sixthParams.width + seventhParams.width;
        double scal3 = firstParams.width / width03;
        fifthParams.width = (int) (fifthParams.width * scal3);
        fifthParams.height = (int) (fifthParams.height * scal3);

        sixthParams.width = (int) (sixthParams.width * scal3);
        sixthParams.height = (int) (sixthParams.height * scal3);

        seventhParams.width = (int) (seventhParams.width * scal3);
        seventhParams.height = (int) (seventhParams.height * scal3);
        //设置图片宽度
        double width = firstParams.width / totalWidth;
        double height = (firstParams.height + fourthParams.height + fifthParams.height) / (totalHeight - distance * 2);
        double finalScal = height >= width ? height : width;

        setParams(finalScal);
    }

    /**
     * Divides every slot's width and height by one factor and applies the params to its view. For
     * example, a factor of 1.5 turns 900x600 into 600x400. Slots whose params or view are null, as
     * in layouts with fewer pictures, are skipped.
     */
    private void setParams(double finalScal) {
        if (firstParams != null && picFirst != null) {
            firstParams.width = (int) (firstParams.width / finalScal);
            firstParams.height = (int) (firstParams.height / finalScal);
            picFirst.setLayoutParams(firstParams);
        }

        if (secondParams != null && picSecond != null) {
            secondParams.width = (int) (secondParams.width / finalScal);
            secondParams.height = (int) (secondParams.height / finalScal);
            picSecond.setLayoutParams(secondParams);
        }

        if (thirdParams != null && picThree != null) {
            thirdParams.width = (int) (thirdParams.width / finalScal);
            thirdParams.height = (int) (thirdParams.height / finalScal);
            picThree.setLayoutParams(thirdParams);
        }

        if (fourthParams != null && picFour != null) {
            fourthParams.width = (int) (fourthParams.width / finalScal);
            fourthParams.height = (int) (fourthParams.height / finalScal);
            picFour.setLayoutParams(fourthParams);
        }

        if (fifthParams != null && picFive != null) {
            fifthParams.width = (int) (fifthParams.width / finalScal);
            fifthParams.height = (int) (fifthParams.height / finalScal);
            picFive.setLayoutParams(fifthParams);
        }

        if (sixthParams != null && picSix != null) {
            sixthParams.width = (int) (sixthParams.width / finalScal);
            sixthParams.height = (int) (sixthParams.height / finalScal);
            picSix.setLayoutParams(sixthParams);
        }

        if (seventhParams != null && picSeven != null) {
            seventhParams.width = (int) (seventhParams.width / finalScal);
            seventhParams.height = (int) (seventhParams.height / finalScal);
            picSeven.setLayoutParams(seventhParams);
        }
    }

    /**
     * Does nothing for a null bean. Otherwise, each popup button first calls setPicEdit, hands
     * this view to the activity with saveView and records the bean and view. It then dispatches by
     * button id, with edit and add started under request codes 1 and 2.
     */
    private void showEditPopu(final ImageView imageView, final GrowthPicsBean bean,
                              boolean isShowEdit, boolean isShowDelete, boolean isShowAdd, boolean isShowRefresh) {
        if (bean != null) {
            GrowthPhotoWallPopu popu = new GrowthPhotoWallPopu(context, isShowEdit, isShowDelete, isShowAdd, isShowRefresh, new GrowthPhotoWallPopu.IListener() {

                @Override
                public void onDeleteClicked(View v) {
                    setPicEdit();
                    ((PagingActivity) context).saveView(GrowthPhotoWallView.this);
                    currentBean = bean;
                    currentImageView = imageView;
                    switch (v.getId()) {
                        case R.id.photo_edit_btn:
                            ((PagingActivity) context).startActivityForResult(PhotoEditRotateActivity.getIntent(context,
                                    bean.getImgUrl(), bean.getViewImgUrl(), bean.getImgId(), bean.getViewImgId(),
                                    bean.getDegree(), bean.getImageWidth(), bean.getImageHeight()), 1);
                            break;
                        case R.id.photo_delete_btn:
                            showDeleteDialog(context, GrowthPhotoWallView.this, bean);
                            break;
                        case R.id.photo_add_btn:
                            // Free slots for the album picker: a page of seven fillers offers all
                            // 7, otherwise 7 minus the current count. For example, four pictures
                            // leave 3.
                            int count;
                            if (picsPageBean.getList().size() == 7 && TextUtils.isEmpty(picsPageBean.getList().get(0).getId())) {
                                count = 7;
                            } else {
                                count = 7 - picsPageBean.getList().size();
                            }
                            ((BaseActivity) context).startActivityForResult(GrowthPhotoAlbum.getIntent(context,
                                    "growth", count, 1, true), 2);
                            break;
                        case R.id.photo_refresh_btn:
                            showRefreshDialog(context);
                            break;
                        default:
                            break;
                    }
                    // Restores the button switches that handlePopuBtn may have turned off for this
                    // popup.
                    GrowthPhotoWallView.this.isShowEdit = true;
                    GrowthPhotoWallView.this.isShowDelete = true;
                    GrowthPhotoWallView.this.isShowAdd = true;
                }

                @Override
                public void onCancleClicked() {
                    setPicEdit();
                }

            });
            popu.show();
        }
    }


    /**
     * Returns the same page object setData stored, including any filler beans it added.
     */
    public GrowthPicsPageBean getData() {
        return picsPageBean;
    }

    /**
     * Needs setData to have stored a non-null page first, or the bean update throws.
     */
    public void setContent(String content) {
        picsPageBean.setContent(content);
        contentView.setText(content);
    }

    /**
     * Confirming asks the PagingActivity to delete the picture by id, and nothing in this view's
     * list is changed here. Cancelling restores the edit icons of the first three slots only.
     */
    private void showDeleteDialog(Context context, final GrowthPhotoWallView growthPhotoWallView, final GrowthPicsBean growthPicsBean) {
        if (picsPageBean != null && picsPageBean.getList() != null) {
            picsPageBean.getList().size();
            GrowthPhotoWallNormalRemindDialog remindDialog = new GrowthPhotoWallNormalRemindDialog(context, "提示", "确定要删除吗？", "确定", "取消", new GrowthPhotoWallNormalRemindDialog.OnNormalRemindListener() {
                @Override
                public void onRemind(View v) {
                    switch (v.getId()) {
                        case R.id.sure_btn:
                            ((PagingActivity) context).deletePhotoWallPic(growthPicsBean.getId());
                            break;
                    }
                }

                @Override
                public void onCancel(View v) {
                    if (picFirstEdit != null) {
                        picFirstEdit.setBackgroundResource(R.drawable.dream_icon_edit);
                    }
                    if (picSecondEdit != null) {
                        picSecondEdit.setBackgroundResource(R.drawable.dream_icon_edit);
                    }
                    if (picThreeEdit != null) {
                        picThreeEdit.setBackgroundResource(R.drawable.dream_icon_edit);
                    }

                }
            });
            remindDialog.show();
        }
    }

    /**
     * The label strings are passed as cancel first and confirm second. A tap reported as
     * cancel_btn in onCancel asks the activity to refresh, while sure_btn in onRemind only
     * restores the first three edit icons.
     */
    private void showRefreshDialog(Context context) {
        GrowthPhotoWallNormalRemindDialog remindDialog = new GrowthPhotoWallNormalRemindDialog(context, "提示", "刷新后，之前修改的照片可能丢失，\n所有照片将重新排版", "取消", "确定", new GrowthPhotoWallNormalRemindDialog.OnNormalRemindListener() {
            @Override
            public void onRemind(View v) {
                switch (v.getId()) {
                    case R.id.sure_btn:
                        if (picFirstEdit != null) {
                            picFirstEdit.setBackgroundResource(R.drawable.dream_icon_edit);
                        }
                        if (picSecondEdit != null) {
                            picSecondEdit.setBackgroundResource(R.drawable.dream_icon_edit);
                        }
                        if (picThreeEdit != null) {
                            picThreeEdit.setBackgroundResource(R.drawable.dream_icon_edit);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        ((PagingActivity) context).refreshPhotoWallPic();
                        break;
                }
            }
        });
        remindDialog.show();

    }

    /**
     * Shows a progress dialog, posts the runnable with a 90-second delay and sends the given local
     * paths. Only a success with a non-empty address string is passed on, and any other response
     * is ignored here.
     */
    public void upLoad(ArrayList<String> imgUrls) {
        ShowDialog.showDialog((BaseActivity) context, "正在上传");
        mHandler.postDelayed(runnable, 90 * 1000);
        GrowthData data = new GrowthData();
        data.setListSrcPicPath(imgUrls);
        GrowthStudentSendPicManager sendGrowthManager = new GrowthStudentSendPicManager(context, data, new ISendManagerListener() {
            @Override
            public void onListenerSendMangerResponse(boolean isSuccess,
                                                     int sendResultKey, String imageUrl, String path, String errMsg) {
                if (isSuccess && !TextUtils.isEmpty(imageUrl)) {
                    // Each comma-separated address gets a matching zero degree. For example, three
                    // addresses produce "0,0,0", which is passed with them to the activity under
                    // this page's id.
                    String degree[] = imageUrl.split(",");
                    StringBuffer degreebuffer = new StringBuffer();
                    for (int i = 0; i < degree.length; i++) {
                        degreebuffer.append("0");
                        if (i != degree.length - 1) {
                            degreebuffer.append(",");
                        }
                    }
                    //拿到网络图片地址后保存至服务器
                    ((PagingActivity) context).editPhotoWallPic(picsPageBean.getId(), "", imageUrl, path, degreebuffer.toString());
                }
            }
        }, mHandler);
        sendGrowthManager.send();
    }

    public GrowthPicsBean getCurrentBean() {
        return currentBean;
    }

    public ImageView getCurrentImageView() {
        return currentImageView;
    }

    /**
     * Handles at most the first seven items. Type 2 pictures are made to display portrait and all
     * others landscape. When the degree is not a multiple of 180, the stored sides are set
     * opposite to that shape. For example, type 1 at degree 90 with 720x550 becomes 550x720, and
     * at degree 0 550x720 becomes 720x550.
     */
    private void changePicRatio(List<GrowthPicsBean> list) {
        if (null != list) {
            // 最多处理7张图片
            int total = 7;
            if(list.size() <= total ) {
                total = list.size();
            }
            // 根据旋转角度修正图片宽高比例
            for (int i = 0; i < total; i++) {
                if (list.get(i).getImgType() == 2) { //类型2修正为竖向比例
                    if (list.get(i).getDegree() % 180 != 0) {
                        if (list.get(i).getImageWidth() <= list.get(i).getImageHeight()) {
                            int temp = list.get(i).getImageWidth();
                            list.get(i).setImageWidth(list.get(i).getImageHeight());
                            list.get(i).setImageHeight(temp);
                        }
                    } else {
                        if (list.get(i).getImageWidth() > list.get(i).getImageHeight()) {
                            int temp = list.get(i).getImageWidth();
                            list.get(i).setImageWidth(list.get(i).getImageHeight());
                            list.get(i).setImageHeight(temp);
                        }
                    }
                } else { //其他类型修正为横向比例
                    if (list.get(i).getDegree() % 180 != 0) {
                        if (list.get(i).getImageHeight() <= list.get(i).getImageWidth()) {
                            int temp = list.get(i).getImageWidth();
                            list.get(i).setImageWidth(list.get(i).getImageHeight());
                            list.get(i).setImageHeight(temp);
                        }
                    } else {
                        if (list.get(i).getImageHeight() > list.get(i).getImageWidth()) {
                            int temp = list.get(i).getImageWidth();
                            list.get(i).setImageWidth(list.get(i).getImageHeight());
                            list.get(i).setImageHeight(temp);
                        }
                    }
                }
            }
        }
    }

    /**
     * The popup flags are computed from the current list before the tapped slot is highlighted and
     * its popup opens. A tap before setData has stored a page throws on the null list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        handlePopuBtn(picsPageBean.getList());
        switch (v.getId()) {
            case R.id.pic_first:
                picFirstEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picFirst, bean1, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            case R.id.pic_second:
                picSecondEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picSecond, bean2, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            case R.id.pic_three:
                picThreeEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picThree, bean3, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            case R.id.pic_four:
                picFourEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picFour, bean4, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            case R.id.pic_five:
                picFiveEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picFive, bean5, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            case R.id.pic_six:
                picSixEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picSix, bean6, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            case R.id.pic_seven:
                picSevenEdit.setBackgroundResource(R.drawable.archives_icon_choose);
                showEditPopu(picSeven, bean7, isShowEdit, isShowDelete, isShowAdd, true);
                break;
            default:
                break;
        }
    }

    /**
     * Delete is hidden for a single picture, edit and delete for a page of seven fillers, and add
     * once seven or more real pictures exist. Flags are only turned off here, never on.
     */
    private void handlePopuBtn(List<GrowthPicsBean> list) {
        if (null != list) {
            if (list.size() == 1) {
                isShowDelete = false;
            }
            if (list.size() == 7 && TextUtils.isEmpty(list.get(0).getId())) {
                isShowEdit = false;
                isShowDelete = false;
            }
            if (list.size() == 7) {
                if (!TextUtils.isEmpty(list.get(0).getId())) {
                    isShowAdd = false;
                } else {
                    isShowEdit = false;
                    isShowDelete = false;
                }
            }
            if (list.size() >= 7 && !TextUtils.isEmpty(list.get(0).getId())) {
                isShowAdd = false;
            }
        }
    }

    /**
     * A square picture counts as portrait.
     */
    private boolean isVerticalImg(GrowthPicsBean bean) {
        return bean.getImageHeight() >= bean.getImageWidth();
    }
}
