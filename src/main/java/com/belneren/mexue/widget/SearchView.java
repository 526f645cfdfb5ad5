/*
 * An edit field that, while empty, draws a search icon followed by the text 搜索, centered together
 * in the view; once any text is entered nothing extra is drawn. Icon size, text color and text
 * size come from styled attributes read in the constructor and applied to the paint. The icon
 * drawable is loaded on attach and released on detach, and pressing Enter hides the soft keyboard.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belneren.mexue.R;

public class SearchView extends AppCompatEditText {

    float searchSize = 0.0f;
    float textSize = 0.0f;
    int textColor = Color.BLACK;
    Paint paint;
    Drawable mDrawable;
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitResource(context, attrs);
        InitPaint();
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of Enter are consumed, so the field itself never
                // receives Enter; other keys pass through.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void InitResource(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.searchedit);
        final float tempScale = context.getResources().getDisplayMetrics().density;
        // The defaults are an 18 dp icon and 14 dp text plus 0.5 px; for example, density 2 gives
        // 36.5 px for the icon.
        searchSize = typedArray.getDimension(0, tempScale*18 + 0.5f);
        textColor = typedArray.getColor(1, 0xFF848484);
        textSize = typedArray.getDimension(2, tempScale*14 + 0.5f);
        typedArray.recycle();
    }

    private void InitPaint()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawSearchIcon(canvas);

    }
    private void DrawSearchIcon(Canvas canvas)
    {
        String displayText = getText().toString();
        int displayLen = displayText.length();
        if(displayLen == 0)
        {
            String text = "搜索";
            float textWidth = paint.measureText(text);
            float baseLineY = getFontLeading(paint);
            // Centers the icon, an 8 px gap and the text as one group: a width of 400, an icon of
            // 36 and text of 56 give left = (400 - 36 - 56 - 8) / 2 = 150.
            float left = (getWidth() - searchSize - textWidth - 8)/2;
            float top = (getHeight() - searchSize)/2;
            canvas.save();
            // Adding the scroll offsets keeps the hint fixed in view when the field's content is
            // scrolled.
            canvas.translate(getScrollX() + left, getScrollY() + top);
            if(mDrawable != null)
            {
                mDrawable.draw(canvas);
            }
            // The font box, baseLineY tall, is centered vertically. Subtracting the font's bottom
            // gives its baseline, and subtracting top converts that baseline into the translated
            // canvas coordinates.
            canvas.drawText(text, searchSize + 8, getHeight() - (getHeight() - baseLineY)/2 - paint.getFontMetrics().bottom - top, paint);
            canvas.restore();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        {
            try
            {
                // Loaded once per attach, with bounds set to an icon-sized square at the
                // translated origin. If loading throws, the text is drawn without the icon.
                if(mDrawable == null)
                {
                    mDrawable = getContext().getResources().getDrawable(R.drawable.search_ico);
                    mDrawable.setBounds(0, 0, (int)searchSize, (int)searchSize);
                }
            }
            catch (Exception ex)
            {
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        if (mDrawable != null) {
            // Dropping the drawable here means it is loaded again on the next attach.
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }
    /**
     * Returns the height of the font (bottom - top) of the given paint.
     */
    public float getFontLeading(Paint p) {
        final Paint.FontMetrics fm = p.getFontMetrics();
        return fm.bottom - fm.top;
    }
}
