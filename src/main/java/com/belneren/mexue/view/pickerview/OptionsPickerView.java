/*
 * Builds a bottom dialog with a cancel, title and confirm bar over three equal-width wheels.
 * setPicker stores the lists, fills the first wheel and hides the wheels whose lists are null.
 * setSelectOptions then fills the second and third wheels through showSecond and showThird. With
 * linkage on, turning the first wheel rebuilds the second from its index, and turning the second
 * rebuilds the third. Confirm hands the three current indexes to the listener and closes; any
 * dismiss, by either button or otherwise, reaches the dismiss listener.
 */
package com.belneren.mexue.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.belneren.mexue.view.pickerview.listener.OnDismissListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;

/**
 * A picker of one to three linked lists (a province, its cities, a city's areas) in a dialog at the
 * bottom of the screen; its confirm button tells the listener the chosen indexes.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final TextView titleView;
    /**
     * All three wheels always exist; unused ones are only hidden, so confirm reports three indexes
     * in every case.
     */
    private final WheelView[] wheels = new WheelView[3];
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener selectListener;
    private OnDismissListener dismissListener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeButton(context, "取消");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = makeButton(context, "确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            // Width 0 with weight 1 splits the row evenly among visible wheels; a GONE wheel gives
            // its share to the rest.
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Reads the wheels at confirm time, hidden ones included.
                    selectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                            wheels[2].getCurrentItem());
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    // The second list restarts at its first item whenever the first wheel moves.
                    showSecond(index, 0);
                }
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    showThird(wheels[0].getCurrentItem(), index, 0);
                }
            }
        });
    }

    private static TextView makeButton(Context context, String text) {
        TextView button = new TextView(context);
        // 12 dp padding; e.g. density 3 gives 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(Color.parseColor("#3399ff"));
        button.setText(text);
        return button;
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.items1 = options1;
        this.items2 = options2;
        this.items3 = options3;
        this.linkage = linkage;
        wheels[0].setAdapter(new ArrayWheelAdapter<T>(options1));
        // A null list hides its wheel. showSecond and showThird also return early for null, so
        // that wheel never gets an adapter.
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // Resets to the first item of each list and fills the dependent wheels.
        setSelectOptions(0, 0, 0);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    private void showSecond(int first, int second) {
        if (items2 == null) {
            return;
        }
        // Linked: the sublist for the first index, or an empty list if that index is past the end.
        // Not linked: the first sublist for any first index, or an empty list when there is none.
        ArrayList<T> list = linkage ? (first < items2.size() ? items2.get(first) : new ArrayList<T>())
                : (items2.isEmpty() ? new ArrayList<T>() : items2.get(0));
        wheels[1].setAdapter(new ArrayWheelAdapter<T>(list));
        // Clamps the wanted index into the list: second = 5 on 3 items gives 2; an empty list
        // gives 0.
        wheels[1].setCurrentItem(Math.min(second, Math.max(0, list.size() - 1)));
        // The third wheel follows the second's clamped index and restarts at 0.
        showThird(first, wheels[1].getCurrentItem(), 0);
    }

    private void showThird(int first, int second, int third) {
        if (items3 == null) {
            return;
        }
        ArrayList<T> list = new ArrayList<T>();
        // Picks items3[first][second] whether or not linkage is on; an index past either list
        // gives an empty wheel.
        if (first < items3.size() && second < items3.get(first).size()) {
            list = items3.get(first).get(second);
        }
        wheels[2].setAdapter(new ArrayWheelAdapter<T>(list));
        wheels[2].setCurrentItem(Math.min(third, Math.max(0, list.size() - 1)));
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        showSecond(option1, option2);
        // Runs after showSecond, which already reset the third wheel to 0, so this call sets the
        // wanted third index under the clamped second one.
        showThird(option1, wheels[1].getCurrentItem(), option3);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            // Set before show so the dialog opens at the bottom at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
