/*
 * Header showing a title and an introduction that folds to four lines, with a toggle to expand or
 * collapse it. setData fills the texts and, once the view has been laid out, shows the toggle only
 * when the text would need more than four lines. Tapping the toggle flips isSpread, and the
 * listener fires only when the text is folded back.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;

public class SpecialIntroductionHeader extends LinearLayout {
    private Context context;
    private View view;
    private TextView titleView;
    private TextView introductionView;
    private TextView tvMore;
    /**
     * Starts false, meaning folded. setData does not reset it, so new text keeps the current
     * state.
     */
    private boolean isSpread;
    private String title;
    private String content;
    private OnSpecialIntroductionListener listener;

    public interface OnSpecialIntroductionListener{
        void onSpecialIntroduction();
    }

    public SpecialIntroductionHeader(Context context) {
        super(context);
        this.context= context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_special_introduction, this);
        titleView = (TextView) view.findViewById(R.id.title);
        introductionView = (TextView) view.findViewById(R.id.introduction);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSpread){
                    isSpread = false;
                    // The 4 matches the line count that judgeFull measures against.
                    introductionView.setMaxLines(4);
                    introductionView.setText(content);
                    tvMore.setText("查看全部");
                    if (null != listener){
                        listener.onSpecialIntroduction();
                    }
                }else{
                    isSpread = true;
                    introductionView.setMaxLines(Integer.MAX_VALUE);
                    introductionView.setText(content);
                    tvMore.setText("收起");
                }
            }
        });
    }

    public void setData(String title, String content) {
        this.title = title;
        this.content = content;
        titleView.setText(title);
        introductionView.setText(content);

        // Posted because the width is only known after layout. Measured earlier, the width would
        // be zero and any non-empty text would count as full.
        introductionView.post(new Runnable() {
            @Override
            public void run() {
                if (judgeFull()){
                    tvMore.setVisibility(View.VISIBLE);
                }else{
                    tvMore.setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean	judgeFull(){
        // Approximates wrapping by comparing the text's single-line width with four times the
        // inner width. With a width of 300 and padding of 20 on each side, the limit is 1040
        // pixels, so text measuring 1100 shows the toggle.
        return introductionView.getPaint().measureText(introductionView.getText().toString()) > ((introductionView.getWidth() - introductionView.getPaddingRight() - introductionView.getPaddingLeft()) * 4);
    }

    public void setOnSpecialIntroductionListener(OnSpecialIntroductionListener listener){
        this.listener = listener;
    }
}
