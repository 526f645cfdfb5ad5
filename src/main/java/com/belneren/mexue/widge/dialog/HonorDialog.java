/*
 * Medal notice dialog built from a HonorRedPoint. It is title-less, transparent and not
 * cancelable. In onStart it loads the medal image with Picasso and shows the medal title, coloring
 * part of it when the title fits a pattern. Each of its three actions dismisses first, then opens
 * the rule web page, opens the honor list with the view id, or tells the HonorDialogInterface that
 * the dialog was closed.
 */
package com.belneren.mexue.widge.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.HonorListActivity;
import com.belneren.mexue.activity.setting.HonorRuleWebView;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.sdk.model.HonorRedPoint;
import com.squareup.picasso.Picasso;

/**
 *
 * 荣誉提示对话框
 */

public class HonorDialog extends DialogFragment implements View.OnClickListener {

    private HonorRedPoint mData;
    private HonorDialogInterface honorDialogInterface;

    public void setHonorDialogInterface(HonorDialogInterface honorDialogInterface) {
        this.honorDialogInterface = honorDialogInterface;
    }

    /**
     * The data goes straight into a field, not into fragment arguments.
     */
    public static HonorDialog newInstance(HonorRedPoint data) {
        HonorDialog dialog = new HonorDialog();
        dialog.mData = data;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the buttons do.
        getDialog().setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        View convertView = inflater.inflate(R.layout.dialog_honor, container, false);
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        View v = getView();
        v.findViewById(R.id.bt_see_details).setOnClickListener(this);
        ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        TextView tv_message2 = (TextView) v.findViewById(R.id.tv_message2);
        tv_message2.setOnClickListener(this);
        v.findViewById(R.id.bt_close).setOnClickListener(this);

        if (mData!=null){
            // Picasso loads the image asynchronously into iv_icon.
            Picasso.with(getActivity()).load(mData.getShowMedalImgUrl()).into(iv_icon);
            String showMedalTitle = mData.getShowMedalTitle();

            // Titles containing 你 are shown as they are.
            int ni = showMedalTitle.indexOf("你");
            if (ni != -1){
                tv_message.setText(showMedalTitle);
            }else{
                int te = showMedalTitle.indexOf("获");
                // Colors the characters from index 2 up to, but not including, 获. For "ABCD获得"
                // with 获 at 4, "CD" is colored. Requiring te >= 2 keeps the span end from falling
                // before its start.
                if (te >= 2) {
                    SpannableString amountS = new SpannableString(showMedalTitle);
                    amountS.setSpan(new ForegroundColorSpan(0xFF61CBF5), 2, te, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_message.setText(amountS);
                }else{
                    tv_message.setText(showMedalTitle);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before any action, including the rule link.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_message2:
                startHonorRuleActivity();
                break;
            case R.id.bt_see_details:
                 Intent intent = new Intent();
                if (mData!=null)
                    intent.putExtra("viewId",mData.getViewId());
                 intent.setClass(getActivity(), HonorListActivity.class);
                 startActivity(intent);
                break;
            case R.id.bt_close:
                if (honorDialogInterface != null)
                    honorDialogInterface.onDismiss();
                break;
        }
    }

    private void startHonorRuleActivity() {
        // Opens HonorRuleWebView through WebViewLauncher with a title from resources; no URL is
        // set here.
        WebViewLauncher.of(getActivity())
                .setTitleName(getString(R.string.honor_rule_exalpin))
                .setStartClass(HonorRuleWebView.class)
                .startCommonActivity();
    }

    public interface HonorDialogInterface {
        void onDismiss();
    }
}
