/*
 * Carousel built on BannerViewPager with an indicator layer on top. setImages and the builder
 * setters only store settings; start builds the pages, dots and adapter from them. With more than
 * one image it adds a copy of the last image before the first and a copy of the first after the
 * last. onPageScrollStateChanged jumps silently from a copy to the real page, which makes the
 * carousel loop. Auto-play is a Runnable on the main-thread Handler that advances currentItem and
 * reposts itself, while onPageSelected keeps currentItem and the indicator in step with swipes.
 * toRealPosition maps pager positions back to image indices for the indicator and the click
 * listeners.
 */
package com.belneren.mexue.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel. Pages come from setImages/update and an ImageLoaderInterface; they loop, turn
 * by themselves every delayTime ms while auto-play is on, and show a dot or number indicator.
 * Banner style: 0 no indicator, 1 dots, 2 number. Indicator gravity: 5 left, 6 centre, 7 right.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numIndicator;
    /**
     * Bound to the main looper, so the auto-play task always runs on the UI thread whichever
     * thread starts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener bannerClickListener;
    private OnBannerListener bannerListener;
    /**
     * This is the indicator style: dots by default, or the number indicator.
     */
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = Gravity.CENTER;
    /**
     * Read by start and by each run of the task. Turning it off stops the next advance without
     * removing a pending post.
     */
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    /**
     * Number of real images. Pager pages are count + 2 when it is above 1.
     */
    private int count;
    /**
     * Current pager position, including the copy pages; start and onPageSelected update it.
     */
    private int currentItem;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                // It steps from position 1 to count + 1 and back. For example, with count 3: 1 → 2
                // → 3 → 4 (copy of the first), and then 4 % 4 + 1 = 1.
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    // Landing on 1 means the pager is on the copy page, so it jumps to the real
                    // first page without animation and runs again at once to keep the timing.
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // It starts at bottom centre, 8dp above the edge; setIndicatorGravity changes only the
        // horizontal part.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * density);
        addView(indicator, lp);
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setVisibility(GONE);
        LayoutParams nlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        nlp.setMargins(0, 0, (int) (10 * density), (int) (8 * density));
        addView(numIndicator, nlp);
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        switch (type) {
            case 5:
                indicatorGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 7:
                indicatorGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                indicatorGravity = Gravity.CENTER;
                break;
        }
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Only the horizontal part of the chosen gravity is kept, and it is combined with BOTTOM.
        // For example, type 7 gives BOTTOM | RIGHT.
        lp.gravity = Gravity.BOTTOM | (indicatorGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        indicator.setLayoutParams(lp);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs a public no-argument constructor. Any failure is rethrown as
            // IllegalArgumentException, with the cause attached.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("page transformer " + transformer, e);
        }
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setPageMargin(int marginPixels) {
        viewPager.setPageMargin(marginPixels);
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * This only stores the images and count. Nothing on screen changes until start, or update,
     * rebuilds the pages.
     */
    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        this.count = this.imageUrls.size();
        return this;
    }

    /**
     * Replaces the images and rebuilds the pages.
     */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * Builds the pages from the images set so far and starts auto-play when it is on.
     */
    public Banner start() {
        // Any pending advance is cancelled before the pages are replaced, so it can't act on the
        // old pages.
        stopAutoPlay();
        setImageList();
        setIndicator();
        currentItem = 1;
        // Removing first keeps this banner registered once, however many times start is called.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new BannerPagerAdapter());
        // With a single image swiping is turned off, and that image sits alone at position 0.
        viewPager.setScrollable(count > 1);
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        if (isAutoPlay) {
            // Auto-play is scheduled, but task itself does nothing unless there are at least two
            // images.
            startAutoPlay();
        }
        return this;
    }

    private void setImageList() {
        imageViews.clear();
        if (count == 0) {
            return;
        }
        // With more than one image the first and last pages are copies, so the pages loop.
        int pages = count > 1 ? count + 2 : 1;
        // Example with count 3: pages 0..4 show images 2, 0, 1, 2 and 0, so page i in 1..3 shows
        // image i - 1.
        for (int i = 0; i < pages; i++) {
            Object url;
            if (count == 1) {
                url = imageUrls.get(0);
            } else if (i == 0) {
                url = imageUrls.get(count - 1);
            } else if (i == count + 1) {
                url = imageUrls.get(0);
            } else {
                url = imageUrls.get(i - 1);
            }
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            // Without a loader, or when it returns null, a bare ImageView is used. Without a
            // loader nothing is displayed in it.
            if (view == null) {
                view = new android.widget.ImageView(getContext());
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, view);
            }
            imageViews.add(view);
        }
    }

    private void setIndicator() {
        indicator.removeAllViews();
        // Neither indicator is shown for a single image, and NOT_INDICATOR hides both.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && count > 1 ? VISIBLE : GONE);
        float density = getResources().getDisplayMetrics().density;
        // One 6dp dot is added per real image, with 3dp on each side. They get their colour from
        // selectIndicator.
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
            lp.setMargins((int) (3 * density), 0, (int) (3 * density), 0);
            indicator.addView(dot, lp);
        }
        selectIndicator(0);
    }

    private void selectIndicator(int real) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The dot for the current image is solid white, and the others are half-transparent
            // white.
            dot.setColor(i == real ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicator.getChildAt(i).setBackground(dot);
        }
        // The number indicator is 1-based; for example, image 0 of 3 shows "1/3".
        numIndicator.setText((real + 1) + "/" + count);
    }

    public int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        // This undoes the one-page shift of the copies. With count 3: position 0 gives -1, then 2
        // (last image); position 1 gives 0; position 4 gives 3 % 3 = 0 (first image).
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    public void startAutoPlay() {
        // Clearing first keeps a single task pending, so repeated calls do not speed up the
        // rotation.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting task once the view leaves the window.
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This keeps the auto-play counter in step with manual swipes, so the next advance
        // continues from the page the user chose.
        currentItem = position;
        selectIndicator(toRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (count <= 1) {
            return;
        }
        // The check runs when scrolling settles and when a new drag begins, so the user never
        // swipes further into a copy page.
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Jump from a copy page to the page it copies.
            int item = viewPager.getCurrentItem();
            if (item == 0) {
                // Copy of the last image → the real last page (position count); copy of the first
                // → the real first page (position 1). Both jumps are without animation.
                viewPager.setCurrentItem(count, false);
            } else if (item == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = imageViews.get(position);
            // The page views are kept in imageViews and reused. A view still attached to a
            // previous container is detached first, because a view can have only one parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            view.setOnClickListener(v -> {
                int real = toRealPosition(position);
                if (bannerClickListener != null) {
                    // The two listeners get different bases: OnBannerClickListener gets the
                    // 1-based image number, and OnBannerListener gets the 0-based index.
                    bannerClickListener.OnBannerClick(real + 1);
                }
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(real);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
