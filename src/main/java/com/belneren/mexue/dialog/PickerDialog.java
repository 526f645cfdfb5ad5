/*
 * Builds a bottom-sheet picker with up to three scrolling wheels over string lists, cancel and
 * confirm buttons, and an optional three-part title bar. Builder collects texts, colors, sizes,
 * lists, start positions and listeners. build creates the dialog, sizes its window, binds the
 * layout's views and applies every setting in setupViews, which chooses the wheels to show from
 * the lists that are non-null. Scrolling updates the selected indices and notifies
 * OnChangeListener. Cancel reports the start positions to OnLeftClickListener, and confirm reads
 * the wheels and reports them to OnRightClickListener.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.belneren.mexue.R;

import java.util.List;

/**
 * 用于选择数据的滚轮对话框
 */
public class PickerDialog extends Dialog {

    /**
     * These constructors pass straight to Dialog; Builder.build uses the theme form with
     * R.style.custom_dialog.
     */
    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    ///////////////////////////////////////////////////////////////////
    ///////////////////////可在Builder中添加数据与各种监听器/////////////////
    ///////////////////////////////////////////////////////////////////
    public static class Builder {

        Context context;

        /**
         * Used only as the argument to setCanceledOnTouchOutside in build.
         */
        boolean cancelable = true;

        /**
         * 取消、确定按钮文字的颜色、大小、字符串
         */
        int cancelColor;
        /**
         * Text sizes are in sp; setupViews applies them with COMPLEX_UNIT_SP.
         */
        int cancelTextSize;
        /**
         * Null or empty falls back to the cancel string resource.
         */
        String cancelText;

        int confirmColor;
        int confirmTextSize;
        /**
         * Null or empty falls back to the determine string resource.
         */
        String confirmText;

        /**
         * Each title slot is shown only when its text is non-empty, and when all three are empty
         * the title bar is hidden.
         */
        String leftTitleText;
        String centerTitleText;
        String rightTitleText;


        /**
         * Color fields hold resolved color values; the setters take resource ids and resolve them
         * at once.
         */
        int titleBgColor;
        int titleTextColor;
        int titleTextSize;


        /**
         * 滚轮区域背景色
         */
        int wheelBgColor;
        /**
         * 滚轮字体大小
         */
        int textSize;
        /**
         * 滚轮字体颜色，当前选中的字体颜色与未选中的一致
         */
        int textColorWheel;
        /**
         * 滚轮中的数据是否循环，默认false
         */
        boolean cyclic = false;

        /**
         * A null list marks an unused column; setupViews picks the wheel layout from the lists
         * that are non-null.
         */
        List<String> leftItems;
        List<String> centerItems;
        List<String> rightItems;

        /**
         * Start positions for the wheels; a position equal to or above its list's size is skipped,
         * and the wheel keeps its own default.
         */
        int leftInitial = 0;
        int centerInitial = 0;
        int rightInitial = 0;

        /**
         * These views are found by bindViews during build and stay null until then.
         */
        WheelView leftWheel;
        WheelView centerWheel;
        WheelView rightWheel;
        LinearLayout wheelLayout;

        /**
         * Indices last reported by each wheel's scroll callback. They start at 0 rather than at
         * the start positions, and confirm overwrites all three from the wheels.
         */
        int selectedLeft;
        int selectedCenter;
        int selectedRight;

        OnLeftClickListener leftListener;
        OnRightClickListener rightListener;
        OnChangeListener changeListener;



        TextView cancelButton;
        TextView confirmButton;

        LinearLayout titleLayout;
        TextView leftTitleView;
        TextView centerTitleView;
        TextView rightTitleView;

        public Builder(Context context) {
            this.context = context;
            // textSize and textColorWheel get no default here, so both stay 0 unless their setters
            // run.
            cancelColor = ContextCompat.getColor(context, R.color.rgb1e212c);
            cancelTextSize = 16;// 单位是sp
            confirmColor = ContextCompat.getColor(context, R.color.rgb4a90e2);
            confirmTextSize = 16;
            titleBgColor = ContextCompat.getColor(context, R.color.rgbeeeeee);
            titleTextColor = ContextCompat.getColor(context, R.color.rgb1e212c);
            titleTextSize = 16;
            wheelBgColor = ContextCompat.getColor(context, R.color.white);
        }

        //---------------------------
        //---------外部传递函数-------
        //---------------------------
        public Builder setLeftListener(OnLeftClickListener listener){
            this.leftListener = listener;
            return this;
        }

        public Builder setRightListener(OnRightClickListener listener){
            this.rightListener = listener;
            return this;
        }

        public Builder setChangeListener(OnChangeListener listener){
            this.changeListener = listener;
            return this;
        }

        public Builder setCancelText(String text){
            this.cancelText = text;
            return this;
        }

        public Builder setCancelColor(int id){
            // id is a color resource, resolved immediately with the builder's context.
            this.cancelColor = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setCancelTextSize(int size){
            this.cancelTextSize = size;
            return this;
        }

        public Builder setConfirmText(String text){
            this.confirmText = text;
            return this;
        }

        public Builder setConfirmColor(int id){
            this.confirmColor = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setConfirmTextSize(int size){
            this.confirmTextSize = size;
            return this;
        }

        public Builder setLeftTitle(String text){
            this.leftTitleText = text;
            return this;
        }

        public Builder setCenterTitle(String text){
            this.centerTitleText = text;
            return this;
        }

        public Builder setRightTitle(String text){
            this.rightTitleText = text;
            return this;
        }

        public Builder setTitleColor(int id){
            this.titleTextColor = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setTitleTextSize(int size){
            this.titleTextSize = size;
            return this;
        }

        public Builder setTitleBgColor(int id){
            this.titleBgColor = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setWheelBgColor(int id){
            this.wheelBgColor = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setTextSize(int size){
            this.textSize = size;
            return this;
        }

        public Builder setTextColorWheel(int id){
            // In setupViews a resolved value of 0 counts as unset, so fully transparent black is
            // never applied to the wheels.
            this.textColorWheel = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setCyclic(boolean cyclic){
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLeftItems(List<String> items){
            this.leftItems = items;
            return this;
        }

        /**
         * The second list is stored as centerItems, which gives a two-column picker using the left
         * and center wheels.
         */
        public Builder setLeftCenterItems(List<String> left, List<String> right){
            this.leftItems = left;
            this.centerItems = right;
            return this;
        }

        public Builder setAllItems(List<String> left, List<String> center, List<String> right){
            this.leftItems = left;
            this.centerItems = center;
            this.rightItems = right;
            return this;
        }

        /**
         * right is used only when all three lists are set; every two-column case uses left and
         * center.
         */
        public Builder setInitialPositions(int left, int center, int right){
            this.leftInitial = left;
            this.centerInitial = center;
            this.rightInitial = right;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public PickerDialog build(){

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PickerDialog pickerDialog = new PickerDialog(context, R.style.custom_dialog);
            View layout = inflater.inflate(R.layout.custom_picker_dialog_layout, null);
            pickerDialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));

            pickerDialog.setContentView(layout);
            pickerDialog.setCanceledOnTouchOutside(cancelable);

            Window window = pickerDialog.getWindow();
            // Anchors the window at the bottom and plays the appear animation when it opens.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.appearStyle);
            // Zero decor padding together with MATCH_PARENT width lets the sheet span the full
            // screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets the dim strength on a 0 to 1 scale; FLAG_DIM_BEHIND above turns dimming on.
            lp.dimAmount=0.3f;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // bindViews must run before setupViews, which uses every view that bindViews assigns.
            bindViews(layout);
            setupViews(pickerDialog);

            return pickerDialog;
        }

        private void bindViews(View layout){

            cancelButton = (TextView) layout.findViewById(R.id.cpdl_cancel_btn);
            confirmButton = (TextView) layout.findViewById(R.id.cpdl_confirm_btn);
            titleLayout = (LinearLayout) layout.findViewById(R.id.cpdl_title_layout);
            leftTitleView = (TextView) layout.findViewById(R.id.cpdl_title_left_text);
            centerTitleView = (TextView) layout.findViewById(R.id.cpdl_title_center_text);
            rightTitleView = (TextView) layout.findViewById(R.id.cpdl_title_right_text);
            wheelLayout = (LinearLayout) layout.findViewById(R.id.cpdl_wheelview_layout);
            leftWheel = (WheelView) layout.findViewById(R.id.cpdl_left_wheelview);
            centerWheel = (WheelView) layout.findViewById(R.id.cpdl_center_wheelview);
            rightWheel = (WheelView) layout.findViewById(R.id.cpdl_right_wheelview);

        }

        /**
         * Applies the stored settings to the bound views in this order: buttons, title bar, wheel
         * look, columns, then listeners.
         */
        private void setupViews(PickerDialog dialog){

            if(!TextUtils.isEmpty(cancelText)){
                cancelButton.setText(cancelText);
            }else{
                cancelButton.setText(R.string.cancel);
            }
            cancelButton.setTextColor(cancelColor);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);

            if(!TextUtils.isEmpty(confirmText)){
                confirmButton.setText(confirmText);
            }else{
                confirmButton.setText(R.string.determine);
            }
            confirmButton.setTextColor(confirmColor);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmTextSize);

            // The title bar is hidden only when all three titles are null or empty.
            if(TextUtils.isEmpty(leftTitleText) && TextUtils.isEmpty(centerTitleText) && TextUtils.isEmpty(rightTitleText)){

                titleLayout.setVisibility(View.GONE);

            }else{

                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.setBackgroundColor(titleBgColor);

                if(!TextUtils.isEmpty(leftTitleText)){
                    leftTitleView.setVisibility(View.VISIBLE);
                    leftTitleView.setText(leftTitleText);
                    leftTitleView.setTextColor(titleTextColor);
                    leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                }else{
                    leftTitleView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(centerTitleText)){
                    centerTitleView.setVisibility(View.VISIBLE);
                    centerTitleView.setText(centerTitleText);
                    centerTitleView.setTextColor(titleTextColor);
                    centerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                }else{
                    centerTitleView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(rightTitleText)){
                    rightTitleView.setVisibility(View.VISIBLE);
                    rightTitleView.setText(rightTitleText);
                    rightTitleView.setTextColor(titleTextColor);
                    rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                }else{
                    rightTitleView.setVisibility(View.GONE);
                }
            }

            wheelLayout.setBackgroundColor(wheelBgColor);
            leftWheel.setTextSize(textSize);
            centerWheel.setTextSize(textSize);
            rightWheel.setTextSize(textSize);
            // A value of 0 means no wheel color was set, so the wheels keep their own text colors.
            if(textColorWheel != 0){
                leftWheel.setTextColorOut(textColorWheel);
                leftWheel.setTextColorCenter(textColorWheel);
                centerWheel.setTextColorOut(textColorWheel);
                centerWheel.setTextColorCenter(textColorWheel);
                rightWheel.setTextColorOut(textColorWheel);
                rightWheel.setTextColorCenter(textColorWheel);
            }
            leftWheel.setCyclic(cyclic);
            centerWheel.setCyclic(cyclic);
            rightWheel.setCyclic(cyclic);

            // All wheels start hidden; the branch below shows only those that receive a list.
            leftWheel.setVisibility(View.GONE);
            centerWheel.setVisibility(View.GONE);
            rightWheel.setVisibility(View.GONE);

            // The first case that matches wins. All three lists give three wheels. Left and
            // center, left and right, or center and right give two wheels, always on the left and
            // center views. With left and right, the right list goes on the center wheel; with
            // center and right, the center list goes on the left wheel. Every two-column case uses
            // leftInitial and centerInitial. A center or right list on its own shows no wheel.
            if(leftItems!=null && centerItems !=null && rightItems!=null){

                showThreeColumns(leftItems, centerItems, rightItems, leftInitial, centerInitial, rightInitial);

            } else if(leftItems!=null && centerItems!=null){

                showTwoColumns(leftItems, centerItems, leftInitial, centerInitial);

            }else if(leftItems!=null && rightItems!=null){

                showTwoColumns(leftItems, rightItems, leftInitial, centerInitial);

            }else if(centerItems!=null && rightItems!=null){

                showTwoColumns(centerItems, rightItems, leftInitial, centerInitial);

            }else if(leftItems!=null){

                leftWheel.setVisibility(View.VISIBLE);
                // In the single-column case only the left wheel gets an adapter.
                leftWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(leftItems));//设置列表数据
                // A start position equal to or above the list size is skipped, for example 5 for a
                // 5-item list.
                if(leftInitial < leftItems.size()){
                    leftWheel.setCurrentItem(leftInitial);//初始化时显示的数据
                }

            }

            // Selection listeners are set on all three wheels, whether or not they are visible.
            leftWheel.setOnItemSelectedListener(index -> onLeftChanged(index));
            centerWheel.setOnItemSelectedListener(index -> onCenterChanged(index));
            rightWheel.setOnItemSelectedListener(index -> onRightChanged(index));

            // Each button handler is given the dialog so that it can dismiss it.
            cancelButton.setOnClickListener(v -> onCancelClick(dialog, v));
            confirmButton.setOnClickListener(v -> onConfirmClick(dialog, v));

        }

        /**
         * Each callback updates one index and reports all three, so wheels whose callback has not
         * fired report 0. For example, if only the left wheel has reported index 3, onChanged
         * receives 3, 0, 0.
         */
        private void onLeftChanged(int index){
            selectedLeft = index;
            if(changeListener != null){
                changeListener.onChanged(selectedLeft, selectedCenter, selectedRight);
            }
        }

        private void onCenterChanged(int index){
            selectedCenter = index;
            if(changeListener != null){
                changeListener.onChanged(selectedLeft, selectedCenter, selectedRight);
            }
        }

        private void onRightChanged(int index){
            selectedRight = index;
            if(changeListener != null){
                changeListener.onChanged(selectedLeft, selectedCenter, selectedRight);
            }
        }

        private void onCancelClick(PickerDialog dialog, View view){
            // Without a leftListener a cancel tap neither reports nor dismisses. The reported
            // values are the start positions, not what the wheels show.
            if(leftListener != null){
                leftListener.onLeftClick(leftInitial, centerInitial, rightInitial);
                dialog.dismiss();
            }
        }

        private void onConfirmClick(PickerDialog dialog, View view){
            // Reads all three wheels, including hidden ones, so a two-column picker still reports
            // a right value; as with cancel, nothing happens without a listener.
            if(rightListener != null){
                selectedLeft = leftWheel.getCurrentItem();
                selectedCenter = centerWheel.getCurrentItem();
                selectedRight = rightWheel.getCurrentItem();
                rightListener.onRightClick(selectedLeft, selectedCenter, selectedRight);
                dialog.dismiss();
            }
        }

        /**
         * Fills the left and center wheels whichever columns the lists came from, and the right
         * wheel stays hidden.
         */
        private void showTwoColumns(List<String> left, List<String> center, int leftInit, int centerInit) {
            leftWheel.setVisibility(View.VISIBLE);
            centerWheel.setVisibility(View.VISIBLE);
            leftWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(left));//设置列表数据
            centerWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(center));//设置列表数据
            if(leftInit < left.size()){
                leftWheel.setCurrentItem(leftInit);//初始化时显示的数据
            }
            if(centerInit < center.size()){
                centerWheel.setCurrentItem(centerInit);//初始化时显示的数据
            }
        }

        /**
         * Works like showTwoColumns with the right wheel added, checking each start position
         * against its own list.
         */
        private void showThreeColumns(List<String> left, List<String> center, List<String> right, int leftInit, int centerInit, int rightInit) {
            leftWheel.setVisibility(View.VISIBLE);
            centerWheel.setVisibility(View.VISIBLE);
            rightWheel.setVisibility(View.VISIBLE);
            leftWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(left));//设置列表数据
            centerWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(center));//设置列表数据
            rightWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String>(right));//设置列表数据
            if(leftInit < left.size()){
                leftWheel.setCurrentItem(leftInit);//初始化时显示的数据
            }
            if(centerInit < center.size()){
                centerWheel.setCurrentItem(centerInit);//初始化时显示的数据
            }
            if(rightInit < right.size()){
                rightWheel.setCurrentItem(rightInit);//初始化时显示的数据
            }

        }

    }

    ///////////////////////////////////////////////////////////////////
    ///////////////////////需要传入的监听器/////////////////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * 设置取消按钮的监听器
     */
    public interface OnLeftClickListener{
        /**
         * Receives the start positions from setInitialPositions, which scrolling does not change.
         */
        void onLeftClick(int left, int center, int right);
    }

    /**
     * 设置确定按钮的监听器
     */
    public interface OnRightClickListener{
        /**
         * Receives the wheels' current items at the moment confirm is tapped.
         */
        void onRightClick(int left, int center, int right);
    }

    /**
     * 设置滚轮数据选中的监听器
     */
    public interface OnChangeListener{
        /**
         * Receives the stored indices after each scroll; wheels whose callback has not fired
         * report 0.
         */
        void onChanged(int left, int center, int right);
    }


}
