// Stand-in for Android-PickerView (not served): one to three wheels (NumberPicker) of string options;
// setPicker shows one list, setNPicker three independent lists.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;
    public boolean[] cyclics = {false, false, false};
    int[] selectOptions = {0, 0, 0};
    public String[] labels = {"", "", ""};
    /** linked wheels go back to their first item when the wheel before them moves; these wheels are not linked */
    public boolean restoreItem;
    private final List<List<T>> lists = new ArrayList<>();
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener) {
        super(context);
        this.selectListener = selectListener;
    }

    public void setPicker(List<T> options) {
        lists.clear();
        lists.add(options);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        lists.clear();
        lists.add(options1);
        if (options2 != null) lists.add(options2);
        if (options3 != null) lists.add(options3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selectOptions = new int[]{option1, option2, option3};
    }

    @Override
    protected void buildWheels() {
        for (int i = 0; i < lists.size() && i < 3; i++) {
            List<T> items = lists.get(i);
            NumberPicker picker = new NumberPicker(context);
            pickers[i] = picker;
            if (items == null || items.isEmpty()) {
                picker.setEnabled(false);
            } else {
                String[] names = new String[items.size()];
                for (int j = 0; j < names.length; j++) {
                    names[j] = String.valueOf(items.get(j)) + (labels[i] == null ? "" : labels[i]);
                }
                picker.setMinValue(0);
                picker.setMaxValue(names.length - 1);
                picker.setDisplayedValues(names);
                picker.setValue(Math.max(0, Math.min(selectOptions[i], names.length - 1)));
            }
            picker.setWrapSelectorWheel(cyclics[i]);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                if (changeListener != null) {
                    int[] values = values();
                    changeListener.onOptionsSelectChanged(values[0], values[1], values[2]);
                }
            });
            wheelsContainer.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private int[] values() {
        int[] values = new int[3];
        for (int i = 0; i < 3; i++) {
            values[i] = pickers[i] == null ? 0 : pickers[i].getValue();
        }
        return values;
    }

    @Override
    protected void onSubmit(View submitView) {
        int[] values = values();
        selectOptions = values;
        if (selectListener != null) {
            selectListener.onOptionsSelect(values[0], values[1], values[2], submitView);
        }
    }
}
