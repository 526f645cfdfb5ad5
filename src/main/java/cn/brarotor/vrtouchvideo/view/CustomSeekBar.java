/*
 * Draws a seek bar as a straight track with a progress segment, an optional secondary segment and
 * a round thumb. The bar is laid out horizontally or vertically and can optionally run from the
 * far end. readAttributes fixes the paint, colours and sizes at construction. layoutPoints turns
 * the view size into start, end, thumb and secondary points whenever the size changes, while
 * updateThumb and setSecondly move single points when values are set from code. Touches on the
 * track are converted back into a progress between 0 and max and reported through
 * OnProgressChangedListener as a down, the resulting values, and an up.
 */
package cn.brarotor.vrtouchvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.vr.cardboard.R;

import java.security.InvalidParameterException;

/**
 * 自定义进度条
 *
 */
public class CustomSeekBar extends View {
    /**
     * 进度条滚动监听器
     */
    public interface OnProgressChangedListener {
        /**
         * Called once when a touch lands on the track, just before that touch's first
         * onProgressChanged.
         */
        void onTouchDown();

        /**
         * Receives the value derived from the touch position, in 0..max; calls to setCurrent do
         * not trigger it.
         */
        void onProgressChanged(int progress);

        /**
         * Called on every ACTION_UP, including touches that began off the track.
         */
        void onTouchUp();
    }

    // 默认不准备
    private boolean ready = false;
    // 默认进度是 0
    private int current = 0;
    // 默认进度最大值是 1000
    private int max = 1000;
    // 第二进度，默认为 0
    private int secondary = 0;

    // 画笔
    private Paint paint;

    // 锚点坐标
    private PointF startPoint;
    private PointF endPoint;
    private PointF thumbPoint;
    private PointF secondaryPoint;

    // 进度条的颜色
    private int progressColor;
    // 进度条的背景色
    private int backgroundColor;
    // 第二进度
    private int secondaryColor;
    // 进度条指针颜色
    private int pointerColor;
    // 指针阴影颜色
    private int pointerShadowColor;
    // 进度宽度
    private int progressWidth;
    // 进度指针半径
    private int pointerRadius;
    // 指针阴影半径
    private int pointerShadowRadius;
    /**
     * May be null; every callback site checks it before calling.
     */
    private OnProgressChangedListener progressListener;
    // 是否反转，默认不反转
    private boolean reverse;
    // 指针是否和进度在一侧，默认是
    private boolean paddingPointer;
    // 是否垂直绘制
    private boolean vertical;
    // 是否正在触摸
    private boolean touching;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    /**
     * x坐标转换为进度
     *
     * @param x
     * @return
     */
    private int toProgressX(float x) {
        // Measures how far x lies along the start-to-end vector and scales that by max; reversed
        // layouts work because both differences turn negative. With start 20, end 1060 and max
        // 1000, x 540 gives 520 * 1000 / 1040 = 500.
        return (int) ((x - startPoint.x) * max / (endPoint.x - startPoint.x));
    }

    /**
     * y坐标转换为进度
     *
     * @param y
     * @return
     */
    private int toProgressY(float y) {
        // The same mapping on the y axis, for vertical bars.
        return (int) ((y - startPoint.y) * max / (endPoint.y - startPoint.y));
    }

    /**
     * 根据当前进度，更新指针位置
     */
    private void updateThumb() {
        // Values above max are capped here, so callers may pass any non-negative value.
        if (current > max) {
            current = max;
        }

        // With max 0 there is no range, so the thumb is parked at the end and the view is
        // disabled; onTouchEvent then swallows touches without moving it.
        if (max == 0) {
            if (!vertical) {
                thumbPoint.set(endPoint.x, startPoint.y);
            } else {
                thumbPoint.set(startPoint.x, endPoint.y);
            }

            setEnabled(false);
        } else {
            if (!vertical) {
                // Example: start 20, end 1060 and current 250 of 1000 put the thumb at 20 + 1040 *
                // 250 / 1000 = 280.
                thumbPoint.set(startPoint.x + (endPoint.x - startPoint.x)
                        * current / max, startPoint.y);
            } else {
                thumbPoint.set(startPoint.x,
                        startPoint.y + (endPoint.y - startPoint.y) * current
                                / max);
            }

            // The bar is enabled again whenever max becomes positive.
            setEnabled(true);
        }
    }

    /**
     * 布局所有的点坐标
     *
     * @param w
     * @param h
     */
    private void layoutPoints(int w, int h) {
        // The track runs across the middle of the cross axis. paddingPointer pulls both ends in by
        // pointerRadius so the thumb circle stays inside the view at either end; width 1080 with
        // radius 20 puts the ends at 20 and 1060.
        if (!vertical) {
            float y = h / 2.0F;

            int startX;
            int endX;
            if (!reverse) {
                if (paddingPointer) {
                    startX = pointerRadius;
                    endX = w - pointerRadius;
                } else {
                    startX = 0;
                    endX = w;
                }

                startPoint.set(startX, y);
                endPoint.set(endX, y);
                thumbPoint.set(startPoint.x + (endPoint.x - startPoint.x)
                        * current / max, startPoint.y);
                secondaryPoint.set(startPoint.x + (endPoint.x - startPoint.x) * secondary
                        / max, startPoint.y);
            } else {
                // Reverse swaps the ends, so progress grows from the right edge toward the left
                // while the same formula still places the thumb and the secondary point.
                if (paddingPointer) {
                    startX = w - pointerRadius;
                    endX = pointerRadius;
                } else {
                    startX = w;
                    endX = 0;
                }

                startPoint.set(startX, y);
                endPoint.set(endX, y);

                thumbPoint.set(startPoint.x + (endPoint.x - startPoint.x)
                        * current / max, startPoint.y);
                secondaryPoint.set(startPoint.x + (endPoint.x - startPoint.x) * secondary
                        / max, startPoint.y);
            }
        } else {
            float x = w / 2.0F;

            int startY;
            int endY;
            if (!reverse) {
                if (paddingPointer) {
                    startY = pointerRadius;
                    endY = h - pointerRadius;
                } else {
                    startY = 0;
                    endY = h;
                }

                startPoint.set(x, startY);
                endPoint.set(x, endY);

                thumbPoint.set(startPoint.x, startPoint.y + (endPoint.y - startPoint.y)
                        * current / max);
                secondaryPoint.set(startPoint.x, startPoint.y + (endPoint.y - startPoint.y) * secondary
                        / max);
            } else {
                // A reversed vertical bar starts at the bottom and grows upward.
                if (paddingPointer) {
                    startY = h - pointerRadius;
                    endY = pointerRadius;
                } else {
                    startY = h;
                    endY = 0;
                }

                startPoint.set(x, startY);
                endPoint.set(x, endY);

                thumbPoint.set(
                        startPoint.x, startPoint.y + (endPoint.y - startPoint.y)
                                * current / max);

                secondaryPoint.set(
                        startPoint.x, startPoint.y + (endPoint.y - startPoint.y) * secondary
                                / max);
            }
        }
    }

    /**
     * 根据属性文件初始化界面
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        startPoint = new PointF();
        endPoint = new PointF();
        thumbPoint = new PointF();
        secondaryPoint = new PointF();


        // getIndexCount covers only attributes that have values. An attribute left out of the XML
        // therefore keeps its Java field default, false or 0, and the fallback passed to each
        // getter does not apply to it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        for (int i = 0; i < a.getIndexCount(); ++i) {
            int atr = a.getIndex(i);
            if (atr == R.styleable.CustomSeekBar_reverse) {

                reverse = a.getBoolean(atr, false);
            } else if (atr == R.styleable.CustomSeekBar_vertical) {

                vertical = a.getBoolean(atr, false);
            } else if (atr == R.styleable.CustomSeekBar_paddingPointer) {

                paddingPointer = a.getBoolean(atr, true);
            } else if (atr == R.styleable.CustomSeekBar_progressBackgroundColor) {

                backgroundColor = a.getColor(atr, Color.BLACK);
            } else if (atr == R.styleable.CustomSeekBar_progressBarColor) {

                progressColor = a.getColor(atr, Color.WHITE);
            } else if (atr == R.styleable.CustomSeekBar_progressColorSecondly) {

                secondaryColor = a.getColor(atr, Color.GRAY);
            } else if (atr == R.styleable.CustomSeekBar_progressPointerColor) {

                pointerColor = a.getColor(atr, Color.WHITE);
            } else if (atr == R.styleable.CustomSeekBar_progressPointerRadius) {

                pointerRadius = (int) a.getDimension(atr, 20);
            } else if (atr == R.styleable.CustomSeekBar_progressPointerShadowColor) {

                pointerShadowColor = a.getColor(atr, Color.parseColor("#33ffffff"));
            } else if (atr == R.styleable.CustomSeekBar_progressPointerShadowRadius) {

                pointerShadowRadius = (int) a.getDimension(atr, 0);
            } else if (atr == R.styleable.CustomSeekBar_progressWidth) {

                progressWidth = (int) a.getDimension(atr, 6);
            }
        }
        // recycle returns the TypedArray to the system, so it must not be read after this.
        a.recycle();

        // A missing or zero shadow radius becomes one and a half thumb radii, so a radius of 20
        // gives 30.
        if (pointerShadowRadius == 0) {
            pointerShadowRadius = (int) (1.5 * pointerRadius);
        }
    }

    public int getCurrent() {
        return current;
    }

    public int getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Round caps give the track and the progress segment rounded ends as wide as the stroke.
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 绘制背景
        paint.setStrokeWidth(progressWidth);
        paint.setColor(backgroundColor);
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                paint);

        // 绘制进度
        paint.setColor(progressColor);
        canvas.drawLine(startPoint.x, startPoint.y, thumbPoint.x, thumbPoint.y,
                paint);
        // The secondary segment is drawn only where it extends past the thumb, from the thumb to
        // secondaryPoint, so it never covers the progress segment.
        if (secondary > current) {
            paint.setColor(secondaryColor);
            canvas.drawLine(thumbPoint.x, thumbPoint.y, secondaryPoint.x, secondaryPoint.y,
                    paint);
        }

        // The width is reset before the circles so the line stroke width set above is not carried
        // into them.
        paint.setStrokeWidth(1);

        // 绘制指针阴影
        if (isPressed()) {
            // The shadow shows only while the bar is pressed, which onTouchEvent sets during a
            // drag. It is drawn before the thumb so the thumb covers its centre.
            paint.setColor(pointerShadowColor);
            canvas.drawCircle(thumbPoint.x, thumbPoint.y, pointerShadowRadius,
                    paint);
        }

        // 绘制指针
        paint.setColor(pointerColor);
        canvas.drawCircle(thumbPoint.x, thumbPoint.y, pointerRadius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every point depends on the view size, so all of them are recomputed here; before the
        // first size change every point sits at 0,0.
        layoutPoints(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 禁用时仍消费触摸事件
        if (!isEnabled()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down counts only within 4 pointer radii of the thumb line across the track: a
                // radius of 20 gives a band 160 px wide.
                if (!vertical
                        ? (event.getX() > Math.min(startPoint.x, endPoint.x)
                        && event.getX() < Math.max(startPoint.x, endPoint.x)
                        && Math.abs(thumbPoint.y - event.getY()) < 4 * pointerRadius)
                        : (event.getY() > Math.min(startPoint.y, endPoint.y)
                        && event.getY() < Math.max(startPoint.y, endPoint.y)
                        && Math.abs(thumbPoint.x - event.getX()) < 4 * pointerRadius)) {
                    // touching records that this gesture started on the track, and ACTION_MOVE
                    // follows the finger only while it is set.
                    touching = true;
                    setPressed(true);

                    // For vertical bars the band check above already keeps y strictly between the
                    // ends, so no clamp is applied here.
                    if (vertical) {
                        thumbPoint.y = event.getY();
                    } else if (!reverse) {
                        if (event.getX() < startPoint.x) {
                            thumbPoint.x = startPoint.x;
                        } else if (event.getX() > endPoint.x) {
                            thumbPoint.x = endPoint.x;
                        } else {
                            thumbPoint.x = event.getX();
                        }
                    } else {
                        if (event.getX() < endPoint.x) {
                            thumbPoint.x = endPoint.x;
                        } else if (event.getX() > startPoint.x) {
                            thumbPoint.x = startPoint.x;
                        } else {
                            thumbPoint.x = event.getX();
                        }
                    }

                    // Progress comes from the clamped thumb position, not from the raw touch
                    // point.
                    current = vertical ? toProgressY(thumbPoint.y) : toProgressX(thumbPoint.x);

                    // onProgressChanged fires on down even when the value has not changed; in
                    // CheckIntentActivity this seeks the player as soon as the track is touched.
                    if (progressListener != null) {
                        progressListener.onTouchDown();
                        progressListener.onProgressChanged(current);
                    }

                    invalidate();

                    // Returning true claims the gesture, so the later MOVE and UP events come back
                    // to this view.
                    return true;
                }
                // A down outside the band falls through to the default View handling, and touching
                // stays false.
                break;

            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    if (!vertical) {
                        if (!reverse) {
                            if (event.getX() < startPoint.x) {
                                thumbPoint.x = startPoint.x;
                            } else if (event.getX() > endPoint.x) {
                                thumbPoint.x = endPoint.x;
                            } else {
                                thumbPoint.x = event.getX();
                            }
                        } else {
                            if (event.getX() < endPoint.x) {
                                thumbPoint.x = endPoint.x;
                            } else if (event.getX() > startPoint.x) {
                                thumbPoint.x = startPoint.x;
                            } else {
                                thumbPoint.x = event.getX();
                            }
                        }

                        // The listener hears only real changes, so a slow drag inside one progress
                        // step produces no calls.
                        int old = current;
                        current = toProgressX(thumbPoint.x);

                        if (old != current && progressListener != null) {
                            progressListener.onProgressChanged(current);
                        }
                    } else {
                        if (!reverse) {
                            if (event.getY() < startPoint.y) {
                                thumbPoint.y = startPoint.y;
                            } else if (event.getY() > endPoint.y) {
                                thumbPoint.y = endPoint.y;
                            } else {
                                thumbPoint.y = event.getY();
                            }
                        } else {
                            if (event.getY() < endPoint.y) {
                                thumbPoint.y = endPoint.y;
                            } else if (event.getY() > startPoint.y) {
                                thumbPoint.y = startPoint.y;
                            } else {
                                thumbPoint.y = event.getY();
                            }
                        }

                        int old = current;
                        current = toProgressY(thumbPoint.y);

                        if (old != current && progressListener != null) {
                            progressListener.onProgressChanged(current);
                        }
                    }

                    setPressed(true);
                    invalidate();

                    break;
                } else {
                    // Moves belonging to a touch that began off the track get the default
                    // handling.
                    return super.onTouchEvent(event);
                }

            case MotionEvent.ACTION_UP:
                if (progressListener != null) {
                    progressListener.onTouchUp();
                }
                touching = false;
                setPressed(false);
                invalidate();

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置当前进度值，默认值是 0
     *
     * @param value 进度值
     */
    public void setCurrent(int value) {
        // Negative values throw InvalidParameterException, and values above max are capped by
        // updateThumb; the listener is not notified.
        if (value < 0) {
            throw new InvalidParameterException("invalid current value");
        }

        current = value;
        updateThumb();
        invalidate();
    }

    /**
     * 设置最大进度值，默认值是 1000
     *
     * @param value 最大进度值
     */
    public void setMax(int value) {
        // Changing max caps current again, enables or disables the bar through updateThumb, and
        // recomputes the secondary point against the new range.
        if (value < 0) {
            throw new InvalidParameterException("invalid max value");
        }

        max = value;
        updateThumb();
        setSecondly(secondary);
        invalidate();
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setOnProgressChangedListener(
            OnProgressChangedListener listener) {
        progressListener = listener;
    }

    /**
     * 设置进度是否反转
     *
     * @param value 是否反转
     */
    public void setReverse(boolean value) {
        // The ends are recomputed from the current size. Before the first layout that size is 0 by
        // 0, and onSizeChanged lays the bar out again later.
        reverse = value;

        layoutPoints(getWidth(), getHeight());
        invalidate();
    }

    public void setSecondly(int secondary) {
        // A negative value is ignored and the previous one is kept; a value above max is capped,
        // so 1500 with max 1000 stores 1000.
        if (secondary < 0) {
            return;
        }
        if (secondary > max) {
            this.secondary = max;
        } else {
            this.secondary = secondary;
        }
        // Only the secondary point moves; the thumb and the track ends stay where they are.
        if (!vertical) {
            secondaryPoint.set(startPoint.x + (endPoint.x - startPoint.x) * this.secondary
                    / max, startPoint.y);
        } else {
            secondaryPoint.set(
                    startPoint.x, startPoint.y + (endPoint.y - startPoint.y) * this.secondary
                            / max);
        }
        invalidate();
    }
}
