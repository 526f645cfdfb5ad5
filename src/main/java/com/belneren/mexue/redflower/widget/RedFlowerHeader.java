/*
 * Header view showing two counters, flowers and reminders, each inside a clickable container. A
 * click on a container reports 1 or -1 to the registered listener and then logs one stat event.
 */
package com.belneren.mexue.redflower.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.util.StatUtils;

public class RedFlowerHeader extends BaseView {

    @BindView(R.id.flower_number_container)
    LinearLayout flowerNumberContainer;
    @BindView(R.id.flower_number_view)
    TextView flowerNumberView;
    @BindView(R.id.remind_number_container)
    LinearLayout remindNumberContainer;
    @BindView(R.id.remind_number_view)
    TextView remindNumberView;

    public interface OnRedFlowerHeaderListener{
        /**
         * 点击回调 1 或 -1
         * @param type 1 花朵 -1 提点
         */
        void onSelect(int type);
    }

    private OnRedFlowerHeaderListener listener;

    public RedFlowerHeader(Context context) {
        super(context);
    }

    /**
     * Counts are written as plain decimal text, so 12 and 0 show as "12" and "0". No formatting or
     * range check is applied.
     */
    public void setData(int flyCount, int prompCount){
        flowerNumberView.setText(String.valueOf(flyCount));
        remindNumberView.setText(String.valueOf(prompCount));
    }

    /**
     * setOnRedFlowerHeaderListener must be called before either container is clicked, because the
     * listener is used without a null check. super.onClick runs first, and the stat event is
     * logged after the switch on every call.
     */
    @OnClick({R.id.flower_number_container, R.id.remind_number_container})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.flower_number_container:
                listener.onSelect(1);
                break;
            case R.id.remind_number_container:
                listener.onSelect(-1);
                break;
        }

        StatUtils.logConfiguredEvent("smallRedFlower_dezhitimeilao");


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_red_flower_header;
    }

    public void setOnRedFlowerHeaderListener(OnRedFlowerHeaderListener listener) {
        this.listener = listener;
    }
}
