package com.belneren.mexue.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;

/**
 * 自定义评分控件
 * 
 */
public class CustomRatingBar extends LinearLayout {

	// click listener ---------------------------------------------------------

	/**
	 * 分数改变监听 
	 */
	private IRatingBarCallbacks onScoreChanged;
	
	public IRatingBarCallbacks getOnScoreChanged() {
		return onScoreChanged;
	}

	public void setOnScoreChanged(IRatingBarCallbacks onScoreChanged) {
		this.onScoreChanged = onScoreChanged;
	}

	// Private Vars -----------------------------------------------------------

	/**
	 * 星星的最大数量
	 */
	private int mMaxStars = 5;

	/**
	 * 星星间距
	 */
	private float mStarPadding;

	/**
	 * 当前分数
	 */
	private float mCurrentScore = 2.5f;

	/**
	 * 星星的点亮时候资源
	 */
	private int mStarOnResource = R.drawable.hosh_icon_artstar;
	/**
	 * 星星的半点亮时候的资源
	 */
	private int mStarHalfResource = R.drawable.hosh_icon_artstar;
	/**
	 * 星星没点亮时候的资源
	 */
	private int mStarOffResource = R.drawable.hosh_icon_starnormal;
	/**
	 * 是否分半象限
	 */
	private boolean mHalfStars = true;
	private boolean mOnlyForDisplay;
	/**
	 * mHalfStars -> 是否启用半星(默认启用)<br> 
	 * mOnlyForDisplay -> 如果是True则表明这个评分只用来展示，不能滑动<br> 
	 * mMaxStars -> 星星的数量<br> 
	 * mCurrentScore -> 显示默认分数<br> 
	 * mStarOnResource -> 满星资源<br> 
	 * mStarOffResource -> 无星资源<br> 
	 * mStarHalfResource -> 半星资源<br> 
	 * mStarPadding -> 星星间隔距离
	 */

	/**
	 * 半星状态处理 
	 * @return 是否启用
	 */
	public boolean isHalfStars() {
		return mHalfStars;
	}
	/**
	 * 半星状态处理  
	 * @param mHalfStars 是否启用
	 */
	public void setHalfStars(boolean mHalfStars) {
		this.mHalfStars = mHalfStars;
	}
	/**
	 * 设置分数
	 * 
	 * @param score 分数
	 */
	public void setScore(float score) {
		// Rounds to the nearest half, with halves going up: 3.3 gives round(6.6)/2 = 3.5. Without
		// half stars that becomes round(3.5) = 4.
		float halfRounded = Math.round(score * 2) / 2f;
		if (mHalfStars) {
			mCurrentScore = halfRounded;
		} else {
			mCurrentScore = Math.round(halfRounded);
		}

		refreshStars();
	}

	/**
	 * 启用滑动
	 * 
	 * @param scrollToSelect 是否启用滑动
	 */
	public void setScrollToSelect(boolean scrollToSelect) {
		mOnlyForDisplay = !scrollToSelect;
	}

	/**
	 * 设置显示不是默认的满星资源
	 * 
	 * @param mStarOnResource 满星资源
	 */
	public void setmStarOnResource(int mStarOnResource) {
		this.mStarOnResource = mStarOnResource;
		refreshStars();
	}

	/**
	 * 设置显示不是默认的半星资源
	 * 
	 * @param mStarHalfResource 半星资源
	 */
	public void setmStarHalfResource(int mStarHalfResource) {
		this.mStarHalfResource = mStarHalfResource;
		refreshStars();
	}

	/**
	 * 设置显示不是默认的无星资源
	 * 
	 * @param mStarOffResource 无星星源
	 */
	public void setmStarOffResource(int mStarOffResource) {
		this.mStarOffResource = mStarOffResource;
		refreshStars();
	}

	/**
	 * 构造函数
	 */
	public CustomRatingBar(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造函数 
	 * @param context 上下文对象
	 * @param attrs 控件属性
	 */
	public CustomRatingBar(Context context, AttributeSet attrs) {
		// Attributes are read before init() so that a custom mMaxStars and mStarPadding apply when
		// the stars are built.
		super(context, attrs);
		initializeAttributes(attrs, context);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeAttributes(attrs, context);
		init();
	}

	// Initialize necesary values ------------------------------------------------

	/**
	 * 获得当前分数
	 * 
	 * @return 当前分数
	 */
	public float getScore() {
		return mCurrentScore;
	}

	/**
	 * 读取属性s
	 * 
	 * @param attrs attrs
	 * @param context context
	 */
	private void initializeAttributes(AttributeSet attrs, Context context) {
		// The raw indices 0–7 follow the attribute order in
		// R.styleable.CustomRatingBar, so reordering that array changes which field
		// each value lands in. Attributes left out of the XML keep the field defaults.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomRatingBar);

		final int N = a.getIndexCount();
		int index;
		for (int i = 0; i < N; i++) {
			index = a.getIndex(i);

			if (index == 1) {
				this.mMaxStars = a.getInt(index, 5);
			} else if (index == 7) {
				this.mCurrentScore = a.getFloat(index, 2.5f);
			} else if (index == 3) {
				this.mStarHalfResource = a.getResourceId(index, android.R.drawable.star_on);
			} else if (index == 5) {
				this.mStarOnResource = a.getResourceId(index, android.R.drawable.star_on);
			} else if (index == 4) {
				this.mStarOffResource = a.getResourceId(index, android.R.drawable.star_off);
			} else if (index == 6) {
				this.mStarPadding = a.getDimension(index, 0);
			} else if (index == 2) {
				this.mOnlyForDisplay = a.getBoolean(index, false);
			} else if (index == 0) {
				this.mHalfStars = a.getBoolean(index, true);
			}
		}

		a.recycle();
	}

	void init() {
		// The star count is fixed here. mStarsViews and the child views stay matched by index.
		mStarsViews = new ImageView[mMaxStars];

		for (int i = 0; i < mMaxStars; i++) {
			ImageView star = createStar();
			addView(star);
			mStarsViews[i] = star;
		}

		refreshStars();
	}

	/**
	 * 获得滑动点的分数 
	 * @param x x坐标
	 * @return 对应分数
	 */
	private float getScoreForPosition(float x) {
		if (mHalfStars) {
			// Each star is split into three cells. Cells ×2/3 gives half-star units, which are
			// rounded and then halved. For width 300 and 5 stars, x=130 is 6.5 cells, round(4.33)
			// = 4, so the score is 2.0.
			float value = x / (getWidth() / (mMaxStars * 3f));
			value = Math.round(value / 3f * 2);
			return Math.max(0, Math.min(mMaxStars, value / 2));
		} else {
			float value = x / ((float) getWidth() / mMaxStars);
			value = Math.round(value);

			// A negative result becomes 1, while 0 itself is kept. The score is capped at
			// mMaxStars.
			return value < 0 ? 1 : Math.min(value, mMaxStars);
		}
	}

	/**
	 * 获得分数对应的图片控件posotion
	 * @param i 分数
	 * @return 分数对应的图片控件posotion
	 */
	private int getImageForScore(float i) {
		if (i > 0) {
			// Gives the index of the star holding the score, and a half score rounds up to the
			// half star: 2.5 gives 3, so index 2. Scores of 0 or less give -1.
			return Math.round(i) - 1;
		} else {
			return -1;

		}
	}

	/**
	 * 星星控件
	 */
	private ImageView[] mStarsViews;

	/**
	 * Refreshes stars to show the correct information
	 */
	private void refreshStars() {
		// 判断是否显示半星
		boolean shouldShowHalfStar = mCurrentScore != 0
				&& mCurrentScore % 0.5 == 0 && mHalfStars;

		// Whole scores never reach the half branch, because i − 0.5 ≤ score already implies i ≤
		// score. For 2.5, stars 1–2 are on, 3 is half and 4–5 are off.
		for (int i = 1; i <= mMaxStars; i++) {
			if (i <= mCurrentScore) {
				mStarsViews[i - 1].setImageResource(mStarOnResource);
			} else if (shouldShowHalfStar && i - 0.5 <= mCurrentScore) {
				mStarsViews[i - 1].setImageResource(mStarHalfResource);
				
			} else {
				mStarsViews[i - 1].setImageResource(mStarOffResource);
			}
		}
	}

	/**
	 * 创建新的星星
	 * @return 新的星星
	 */
	private ImageView createStar() {
		ImageView star = new ImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;

		star.setPadding((int) mStarPadding, 0, (int) mStarPadding, 0);
		star.setAdjustViewBounds(true);
		star.setScaleType(ImageView.ScaleType.FIT_CENTER);
		star.setLayoutParams(layoutParams);
		star.setImageResource(mStarOffResource);
		return star;
	}

	// 滑动相关 ====================================================================

	/**
	 * 获得控件对象
	 * @param position 控件position
	 * @return 控件对象
	 */
	private ImageView getImageView(int position){
		// Out-of-range positions, such as -1 for a zero score, yield null, which the animation
		// helpers skip.
		try {
			return mStarsViews[position];
		} catch (Exception e) {
			return null;
		}
	}

	private double mLastX;

	private int mLastStarId;

	/**
	 * 设置划动选择分数的监听
	 */
	public interface IRatingBarCallbacks {

		/**
		 * 分值改变时调用
		 * @param score 当前分数
		 */
		void scoreChanged(float score);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every touch stops at this layout, so the star ImageViews never receive one.
		return true;
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// A display-only bar still consumes the event but leaves the score unchanged.
		if (mOnlyForDisplay) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only ACTION_DOWN sets mLastX. It is the origin for the 50 px drag test in
			// ACTION_MOVE.
			mLastX = event.getX();
			final float previousScore = mCurrentScore;

			mCurrentScore = getScoreForPosition(event.getX());

			animateStarPressed(getImageView(getImageForScore(mCurrentScore)));
			// make it work with tap on star
			mLastStarId = getImageForScore(mCurrentScore);

			if (previousScore != mCurrentScore) {
				refreshStars();

				if (onScoreChanged != null) {
					onScoreChanged.scoreChanged(mCurrentScore);
				}
			}
			break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Shrinks the star scaled at touch-down or at the last score change. Setting -1
            // afterwards makes a second release find no view.
            animateStarRelease(getImageView(mLastStarId));
            mLastStarId = -1;
            break;
        case MotionEvent.ACTION_MOVE:
			// Past 50 px horizontally from touch-down, ancestors such as a scrolling parent are
			// asked not to take over the drag.
			if (Math.abs(event.getX() - mLastX) > 50) {
				requestDisallowInterceptTouchEvent(true);
			}

			final float mPreviousScore = mCurrentScore;
			mCurrentScore = getScoreForPosition(event.getX());

			// Animation and listener run only when the rounded score changes, not on every move.
			if (mPreviousScore != mCurrentScore) {
				animateStarRelease(getImageView(mLastStarId));
				animateStarPressed(getImageView(getImageForScore(mCurrentScore)));
				mLastStarId = getImageForScore(mCurrentScore);

				refreshStars();

				if (onScoreChanged != null) {
					onScoreChanged.scoreChanged(mCurrentScore);
				}
			}
			break;
		default:
			break;
		}

		return true; // 返回true,这是为触摸事件被处理的。
	}

	/**
	 * 开启星星动画
	 * @param view 星星控件
	 */
	private void animateStarPressed(ImageView view) {
		if (view != null) {
			ViewCompat.animate(view).scaleX(1.2F).scaleY(1.2F).setDuration(100).start();
		}
	}

	/**
	 * 释放星星动画，恢复最初状态
	 * @param view 星星控件
	 */
	private void animateStarRelease(ImageView view) {
		if (view != null) {
			ViewCompat.animate(view).scaleX(1.0F).scaleY(1.0F).setDuration(100).start();
		}
	}
}
