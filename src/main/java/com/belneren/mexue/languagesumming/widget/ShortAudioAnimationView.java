/*
 * Shows a frame-animated image, a description text and a list with a title-and-author header;
 * setState chooses which of the three are visible. setDate sizes the image from the screen width
 * and, once, decodes all frames into a static AnimationDrawable shared by every instance.
 * startAnimation and stopAnimation run that animation or return to frame 0. setDate must run
 * before startAnimation, and again after recycleFrames frees the frames.
 */
package com.belneren.mexue.languagesumming.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.languagesumming.adapter.ShortAudioAdapter;
import com.belneren.mexue.languagesumming.bean.ResultBean;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;

/**
 * 语文总结类布局+图片列表
 */
public class ShortAudioAnimationView extends LinearLayout {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_IDLE = 2;

    private ImageView animImage;

    private View rootView;

    private TextView descText;

    private ListView listView;

    private Context context;

    private ShortAudioAdapter adapter;

    private TextView titleText;
    private TextView authorText;

    private int date;

    private static AnimationDrawable frameAnimation;

    /**
     * Frames are in play order; the first one doubles as the idle image that setDate and
     * stopAnimation show.
     */
    private int[] frameResIds = {R.drawable.vioce_default, R.drawable.vioce_00, R.drawable.vioce_01, R.drawable.vioce_02, R.drawable.vioce_03, R.drawable.vioce_04, R.drawable.vioce_05, R.drawable.vioce_06,
            R.drawable.vioce_07, R.drawable.vioce_08, R.drawable.vioce_09, R.drawable.vioce_10, R.drawable.vioce_11, R.drawable.vioce_12, R.drawable.vioce_13, R.drawable.vioce_14,
            R.drawable.vioce_15, R.drawable.vioce_16, R.drawable.vioce_17, R.drawable.vioce_18, R.drawable.vioce_19, R.drawable.vioce_20, R.drawable.vioce_21, R.drawable.vioce_22,
            R.drawable.vioce_23, R.drawable.vioce_24, R.drawable.vioce_25, R.drawable.vioce_26, R.drawable.vioce_27, R.drawable.vioce_28, R.drawable.vioce_29, R.drawable.vioce_30, R.drawable.vioce_31};


    public ShortAudioAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ShortAudioAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortAudioAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.short_audio_animation_view, this);
        animImage = (ImageView) rootView.findViewById(R.id.imageView);
        descText = (TextView) rootView.findViewById(R.id.descView);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new ShortAudioAdapter(context);
        View headerView = LayoutInflater.from(context).inflate(R.layout.short_audio_library_header, null);
        titleText = (TextView) headerView.findViewById(R.id.title);
        authorText = (TextView) headerView.findViewById(R.id.author);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }


    public void setDate(int state) {
        this.date = state;
        // The cast requires the image's parent in short_audio_animation_view to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animImage.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 5.0F) * 2;
        //根据ui图比例计算出image view高度
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 380 / 734;
        // On a 1080-pixel-wide screen, the height above is 1080*380/734 = 559 after integer
        // division and this margin is 1080*8/100 = 86. The height uses the full screen width, not
        // the narrowed width.
        layoutParams.bottomMargin = ScreenUtils.getScreenWidth(context) * 8 / 100;
        animImage.setLayoutParams(layoutParams);
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
            for (int i = 0; i < frameResIds.length; i++) {
                // 33 frames at 100 ms each give one 3.3-second cycle. The bitmaps are decoded with
                // the resources of whichever instance first reaches this point.
                frameAnimation.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), frameResIds[i])), 100);
            }
        }
        frameAnimation.setOneShot(false);
        // Shows the first frame as a still image until startAnimation swaps in the animation
        // itself.
        animImage.setBackgroundDrawable(frameAnimation.getFrame(0));
    }

    public void startAnimation() {
        animImage.setBackgroundDrawable(frameAnimation);
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }

    public void stopAnimation() {
        // Only a running animation is stopped and reset to the first frame.
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
            animImage.setBackgroundDrawable(frameAnimation.getFrame(0));
        }
    }

    public static void recycleFrames() {
        // Recycling affects every instance because the frames are shared, so call it only when no
        // view still draws them.
        if (frameAnimation != null) {
            //释放bitmap
            int count = frameAnimation.getNumberOfFrames();
            for (int i = 0; i < count; i++) {
                Drawable frame = frameAnimation.getFrame(i);
                if (frame != null && frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            frameAnimation.setCallback(null);
            frameAnimation = null;
        }
    }


    /**
     * Each argument is a View visibility value (VISIBLE, INVISIBLE or GONE), applied to the
     * description, the image and the list in that order.
     */
    public void setState(int desc, int image, int listResId) {
        descText.setVisibility(desc);
        animImage.setVisibility(image);
        listView.setVisibility(listResId);
    }

    public void setReadingLibraryDate(String title, String author, List<ResultBean> contents) {
        titleText.setText(title);
        authorText.setText(author);
        // A null or empty list leaves the previous rows in place, while the header text is still
        // replaced.
        if (contents != null && contents.size() > 0) {
            adapter.setList(contents);
            // Position 0 is the header view, so this scrolls back to the very top.
            listView.setSelection(0);
        }
    }

    public boolean isAdapterEmpty() {
        // Counts only the adapter's rows; the header added to the ListView is not part of the
        // count.
        return adapter == null || adapter.getCount() == 0;
    }
}
