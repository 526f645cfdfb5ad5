/*
 * Makes a Button's look and click handling follow a two-value status, with both supplied by a
 * pluggable Adapter. setStatus limits the status to 0 or 1, stores it, has the Adapter style the
 * button and then installs a click listener that passes on the stored status. Call setAdapter
 * before setStatus, since without an Adapter nothing is styled or bound.
 */
package com.belneren.mexue.adapter.message;

import android.view.View;
import android.widget.Button;

/**
 * 用于根据不同的按钮状态，将按钮的文字、点击事件绑定、监听器绑定分开的类
 */
public class ButtonStatusWrapper {

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;

    private Button mButton;
    private int currentStatus;
    private Adapter mAdapter;

    public ButtonStatusWrapper(Button button) {
        mButton = button;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setStatus(int status) {
        // Any value other than 0 or 1 falls back to STATUS_0; for example, 7 becomes 0.
        if (status != STATUS_0 && status != STATUS_1) {
            status = STATUS_0;
        }

        currentStatus = status;

        if (mAdapter != null) {
            mAdapter.initView(mButton, currentStatus);

            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        // The status is read when the click happens, so a later setStatus call
                        // changes what is reported.
                        mAdapter.onClick(v, currentStatus);
                    }
                }
            });
        }
    }

    /**
     * 适配接口
     *
     */
    public interface Adapter {

        /**
         * 初始化按钮显示样式
         *
         * @param button Button;
         * @param status 按钮当前状态，由{@link ButtonStatusWrapper#STATUS_0} or {@link ButtonStatusWrapper#STATUS_1} 两种值
         */
        void initView(Button button, int status);

        void onClick(View v, int status);
    }
}
