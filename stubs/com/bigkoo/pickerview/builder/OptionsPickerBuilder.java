// Stand-in for Android-PickerView (not served): configures and builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final OptionsPickerView<Object> view;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        view = new OptionsPickerView<Object>(context, listener);
    }


    public OptionsPickerBuilder setSubmitText(String text) {
        view.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        view.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        view.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        view.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        view.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        view.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        view.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        view.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        view.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        view.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        view.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        view.outSideCancelable = cancelable;
        return this;
    }


    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        view.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        view.isDialog = isDialog;
        return this;
    }




    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        view.changeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        view.labels = new String[]{label1, label2, label3};
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        view.cyclics = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        view.setSelectOptions(option1, option2, option3);
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        view.restoreItem = restoreItem;
        return this;
    }

    /**
     * Each call returns the same view object that the setters above have been writing into, unlike
     * Android-PickerView, whose build makes a new OptionsPickerView from the collected options
     * every time it is called.
     */
    public <T> OptionsPickerView<T> build() {
        @SuppressWarnings("unchecked")
        OptionsPickerView<T> built = (OptionsPickerView<T>) (OptionsPickerView<?>) view;
        return built;
    }
}
