/*
 * Asks the user to confirm a customer-service phone number in a dialog and, on confirmation, opens
 * the phone dialer with that number prefilled.
 */
package com.belneren.mexue.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.util.SimCardUtil;
import com.belneren.mexue.util.ToastUtil;

/**
 * 联系客服
 */
public class CustomerServiceHelper {

    /**
     * A null or empty phone falls back to the customer_service_phone_text string resource.
     */
    public static void callCustomerService(final Context context, String phone) {
        // Dialing uses the same number that is shown in the dialog.
        final String customerServicePhone = !TextUtils.isEmpty(phone) ? phone : context.getResources().getString(R.string.customer_service_phone_text);
        // 弹出电话确认
        new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {

            @Override
            public void onRemind(View v) {
                if (v.getId() == R.id.sure_btn) {
                    int i = SimCardUtil.getSimState(context);
                    // Only a getSimState result of 1 opens the dialer; any other value shows the
                    // no_install_sim toast instead.
                    if (i == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + customerServicePhone));
                        // ACTION_DIAL only prefills the dialer without placing the call, and
                        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // If no app handles the dial intent, the exception is caught and a
                            // toast is shown.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showToast(R.string.callphone_refuse);
                        }
                    } else {
                        ToastUtil.showToast(R.string.no_install_sim);
                    }
                }
            }
        }).setTitleRes(R.string.register_no_phone).setContentText(!TextUtils.isEmpty(phone) ? phone : (customerServicePhone)).show();
    }
}
