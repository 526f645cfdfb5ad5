/*
 * Fills the lower half of a circle sized so that its arc spans the view's full width and rises
 * exactly the view's height, drawing a curved cap along the bottom edge in one fixed color.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belneren.mexue.R;

public class CustomProgress extends View {
	private Paint mPaint;
	private int mCircleWidth = 3;
	private Context context;

	public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		this.context = context;
	}

	public CustomProgress(Context context) {
		this(context, null);
		mPaint = new Paint();
		this.context = context;
	}

	public CustomProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mPaint = new Paint();
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制圆弧
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(mCircleWidth);// 设置圆环宽度
		mPaint.setColor(context.getResources().getColor(R.color.rgb4a90e2));
		int x = getWidth() / 2;
		// Radius of the circle whose chord is the full width and whose height above that chord is
		// the view height: r = (x² + h²) / 2h in integer math. For a 200×20 view, x = 100 and r =
		// 10400 / 40 = 260.
		int r = (x * x + getHeight() * getHeight()) / 2 / getHeight();
		int y = -(2 * r - getHeight());
		int offset = (getWidth() - getHeight() / 2) / 2;
		int offset1 = getHeight() / 4;
		// Bounding box of that circle, centred horizontally with its bottom on the view's bottom
		// edge. For 200×20 the box is (-160, -500, 360, 20), so only the lowest 20 pixels are
		// visible.
		RectF rectF = new RectF(-(r - x), y, r + x, getHeight());
		canvas.drawArc(rectF, 0, 180, false, mPaint);
	}

}
