/*
 * Builds a bottom popup with a seek bar for choosing a signed brightness value, and reports
 * changes through two callbacks. BrightnessBuilder holds the starting value and the listeners.
 * build() inflates the layout, flags the host activity's window to dim behind it, and undoes that
 * on dismiss. The bar runs from 0 to 200, while callers see -100 to 100 through toProgress and
 * toBrightness. Dragging updates the builder's progress field, moves a value label and fires the
 * scroll listener; cancel reports the starting value back, and confirm only closes.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belneren.mexue.R;

public class BrightnessPopup extends PopupWindow {
    public BrightnessPopup(Context context) {
        super(context);
    }

    public static class BrightnessBuilder {
        /**
         * Live value on the caller's -100..100 scale, not the raw bar position; updateBrightness
         * rewrites it on each bar change, and the scroll listener is handed this field.
         */
        private int progress = 0;   //  滑动块的进度
        /**
         * Kept unchanged after setInitialProgress so the cancel button can hand the starting value
         * to the close listener.
         */
        private int initialProgress = 0;
        private BrightnessScrollListener scrollListener;
        private BrightnessCloseListener closeListener;
        private Activity activity;

        public BrightnessBuilder(Activity activity) {
            this.activity = activity;
        }


        /**
         * Sets both the live and the starting value on the -100..100 scale, so 0 puts the thumb at
         * bar position 100, the middle; build() reads it once, so call this first.
         */
        public BrightnessBuilder setInitialProgress(int progress) {
            this.progress = progress;
            this.initialProgress = progress;
            return this;
        }

        public BrightnessBuilder setScrollListener(BrightnessScrollListener scrollListener) {
            this.scrollListener = scrollListener;
            return this;
        }

        public BrightnessBuilder setCloseListener(BrightnessCloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        /**
         * Each call makes a new popup whose handlers write the same builder fields, so a later
         * build starts the bar where the last drag left progress.
         */
        public BrightnessPopup build() {
            final BrightnessPopup popup = new BrightnessPopup(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.photo_bright_bottom_layout, null);
            popup.setContentView(view);

            // The window is made fully opaque and marked to dim behind; only the dismiss listener
            // below clears that flag again.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //恢复透明度
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    activity.getWindow().setAttributes(lp);
                }
            });

            //  设置
            popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            // 设置动画
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(false);
            // Focusable with outside touches off; the animation style applies when the popup is
            // shown and hidden.
            popup.setFocusable(true);
            popup.setAnimationStyle(R.style.popuShowStyle);


            final TextView scrollText = (TextView) view.findViewById(R.id.scroll_text);
            SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
            final LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.text_layout);

            // 200 steps give -100..100 after toBrightness subtracts 100; the position is set
            // before the change listener is attached, so this first value fires no callback.
            seekBar.setMax(200);
            seekBar.setProgress(toProgress(progress));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // updateBrightness must run first because it converts the raw position and
                    // stores it in the field the listener then receives, e.g. bar position 130
                    // reports 30; fromUser is not checked, so programmatic changes are reported
                    // too.
                    updateBrightness(seekBar, textLayout, scrollText, progress);
                    if (scrollListener != null) {
                        scrollListener.onScrollChanged(BrightnessBuilder.this.progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Shows the label at the thumb's current position as soon as a drag starts,
                    // before any value change.
                    updateBrightness(seekBar, textLayout, scrollText, seekBar.getProgress());
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // INVISIBLE rather than GONE keeps the label's space, so hiding it does not
                    // change the layout.
                    textLayout.setVisibility(View.INVISIBLE);
                }
            });

            ImageView cancelBtn = (ImageView) view.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands back the value from setInitialProgress, not the live one; confirm
                    // below reports nothing, leaving the last scrolled value as reported.
                    if (closeListener != null) {
                        closeListener.onCloseListener(initialProgress);
                    }
                    popup.dismiss();
                }
            });

            ImageView confirmBtn = (ImageView) view.findViewById(R.id.confirm_btn);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                }
            });
            return popup;
        }

        /**
         * 显示进度
         *
         * @param seekbar
         * @param layout
         * @param scrollText
         * @param progress
         */
        private void updateBrightness(SeekBar seekbar, LinearLayout layout, TextView
                scrollText, int progress) {
            // Stores the signed value and shows it in the label, then offsets the label by the
            // thumb's distance from the bar's middle.
            this.progress = toBrightness(progress);
            scrollText.setText(toBrightness(progress) + "");
            int centerX = seekbar.getMeasuredWidth() / 2;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Example: bar measured 600 px gives centerX 300, and an 80 px label leaves 260; raw
            // 150 gives (150-100)/100*260 = 130, raw 0 gives -260, raw 100 gives 0. Before
            // measurement both widths are 0, so the margin is 0.
            params.leftMargin = (int) (((double) progress - 100) / 100 * (centerX - layout.getWidth() / 2));
            layout.setLayoutParams(params);
            layout.setVisibility(View.VISIBLE);
        }

        /**
         * @sumary 将亮度转换为进度
         * @param brightness
         * @return
         */
        private int toProgress(int brightness) {
            // Maps brightness -100..100 onto bar positions 0..200; there is no clamping here, but
            // SeekBar keeps its own position within 0..max.
            return brightness + 100;
        }

        /**
         * @sumary 将进度转换为亮度
         * @param progress
         * @return
         */
        private int toBrightness(int progress) {
            // Inverse of toProgress: bar position 0..200 becomes -100..100.
            return progress - 100;
        }
    }

    /**
     * 亮度调节触发事件接口
     */

    public static interface BrightnessScrollListener {
        /**
         * Receives the signed value, not the raw bar position.
         */
        void onScrollChanged(int progress);
    }

    public static interface BrightnessCloseListener {
        /**
         * Called only by the cancel button, with the value given to setInitialProgress.
         */
        void onCloseListener(int progress);
    }

}
