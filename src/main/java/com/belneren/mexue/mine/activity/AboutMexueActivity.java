/*
 * Runs the app's about screen. It shows the version name after its label, and the contact rows
 * either copy text, open a web address or offer to dial a number. Butter Knife fills the view
 * fields and sends every bound click to onViewClicked, which picks the action by view id. Copying
 * goes through a one-item popup whose selection writes to the clipboard. Dialing goes through a
 * confirm dialog and then a SIM check before the dialer opens.
 */
package com.belneren.mexue.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PopuItemBean;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.util.ClipboardUtil;
import com.belneren.mexue.util.DialogUtils;
import com.belneren.mexue.util.SimCardUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;

public class AboutMexueActivity extends BaseActivity {

    /**
     * versionName is set once in onCreate, and dialogText is the body that showActionDialog
     * displays.
     */
    private String versionName, extraText = "", dialogText = "", imei = "";
    private long lastClickTime = 0;
    private int clickTimes = 0;


    /**
     * Carries no extras, because the screen reads everything it shows from resources and the app
     * itself.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context,AboutMexueActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mexue);
        setTitle(R.string.settings_about);

        versionName = AppUtils.getAppVersionName(this);

        // Needs aboutMexueVersion to be bound already at this point, and the version is appended
        // straight after the label text with no separator added.
        aboutMexueVersion.setText(getResources().getString(R.string.about_mexue_version) + versionName);

    }

    /**
     * Passes six values through maskKey and joins them as labelled entries, each preceded by a
     * semicolon and newline, so the result itself begins with a separator. The Hx user id from
     * UserInformation is inserted unmasked.
     */
    private String buildSupportInfo(String channel, String xingeKey, String xingeId, String umengKey, String hxKey, String mixpanelKey) {
        String maskedChannel = maskKey(channel);
        String maskedXingeKey = maskKey(xingeKey);
        String maskedXingeId = maskKey(xingeId);
        String maskedUmengKey = maskKey(umengKey);
        String maskedHxKey = maskKey(hxKey);
        String maskedMixpanelKey = maskKey(mixpanelKey);

        return ";\n信鸽的ID:" + maskedXingeId + ";\n信鸽的key:" + maskedXingeKey + ";\n友盟的key:" + maskedUmengKey + ";\n环信的Id:"
                + UserInformation.getInstance().getHxUserId() + ";\n环信的key:" + maskedHxKey + ";\n渠道号:" + maskedChannel + ";\nMixpanelKey:" + maskedMixpanelKey;
    }

    /**
     * Keeps the first and last four characters of keys with at least eight characters; null becomes "".
     */
    private String maskKey(String key) {
        if (key != null) {
            if (key.length() >= 8) {
                // For example, "abcdefghij" becomes "abcd*ghij" and the eight-character "abcdefgh"
                // becomes "abcd*efgh", so every character still shows at exactly eight. Keys of
                // seven or fewer characters pass through unchanged.
                key = key.substring(0, 4) + "*" + key.substring(key.length() - 4, key.length());
            }
        } else {
            key = "";
        }
        return key;
    }

    @OnClick({R.id.about_mexue_logo,R.id.tv_url,R.id.tv_qq,R.id.tv_phone,R.id.tv_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_mexue_logo:
                break;
            case R.id.tv_qq:
                copyText(this,getResources().getString(R.string.customer_service_qq_text));
                break;
            case R.id.tv_email:
                copyText(this,getResources().getString(R.string.customer_service_mailbox_text));
                break;

            case R.id.tv_url:
                openUrl();
                break;
            case R.id.tv_phone:
                // Declared final so the confirm lambda can capture it, and callPhone runs only
                // when the user picks the call button.
                final String phone = getResources().getString(R.string.customer_service_phone_text);
                DialogUtils.showConfirmDialog(this, "", phone,
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.call), () ->
                                callPhone(phone));
                break;

            default:
                break;
        }
    }

    /**
     * Only SIM state 1 leads to the dialer. ACTION_DIAL fills in the number without placing the
     * call, and a missing dialer app is reported by the callphone_refuse toast instead of
     * crashing.
     */
    private void callPhone(String phone){
        int simState = SimCardUtil.getSimState(this);
        if (simState == 1) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                ToastUtil.showToastText(this,getResources().getString(R.string.callphone_refuse));
            }

        } else {
            ToastUtil.showToastText(this,getResources().getString(R.string.no_install_sim));
        }
    }


    /**
     * Shows dialogText with an empty cancel label and with outside-touch dismissal turned off, and
     * its click callback is onActionClick.
     */
    private void showActionDialog() {
        NormalRemindDialog dialog = new NormalRemindDialog(this, view -> onActionClick(view));
        dialog.setContentText(dialogText).setCancelText("").setDismissOnOutsideTouch(false).show();
    }

    private static void onActionClick(View view){

    }

    private void openUrl(){
        Uri uri = Uri.parse("http://"+tvUrl.getText().toString());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }



    /**
     * Assigned by AboutMexueActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.about_mexue_logo)
    ImageView aboutMexueLogo;
    @BindView(R.id.about_mexue_version)
    TextView aboutMexueVersion;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;


    /**
     * Builds a list with a single copy item (count is 1, which gives the id "0") and shows it as a
     * popup. Selecting that item calls onCopyItemClick with the captured text.
     */
    private void copyText(Context context, String text) {
        List<PopuItemBean> popuItemBeanList = new ArrayList<>();
        int count = 1;
       for (int i = 0;i<count;i++){
           PopuItemBean item = new PopuItemBean(String.valueOf(i),getResources().getString(R.string.copy),false);
           popuItemBeanList.add(item);
       }
        NormalManagerPopu popu = new NormalManagerPopu<PopuItemBean>(context, popuItemBeanList, (bean, position) -> onCopyItemClick(text, bean ,position));
        popu.show();
    }

    /**
     * Ignores bean and position, so whichever row is chosen copies the same text.
     */
    private static void onCopyItemClick(String text, Object bean, int position) {
        ClipboardUtil.copyToClipboard(text);
    }


}
