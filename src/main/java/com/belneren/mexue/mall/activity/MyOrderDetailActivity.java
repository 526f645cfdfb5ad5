/*
 * Shows one order's detail, with a header view and action buttons chosen by a status string passed
 * as an intent extra. onCreate reads that status into orderSource and sets up the vertical
 * recycler view. setupTopView then adds the matching header to flTop and sets the text, color and
 * background of the two bottom buttons. Button clicks go through onViewClicked, which switches on
 * the same orderSource to open the confirm-receipt dialog, the customer-service call dialog or the
 * logistics screen. The call dialog's confirm button reaches dialPhone, which opens the dialer
 * only if a SIM check passes.
 */
package com.belneren.mexue.mall.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.mall.widget.OrderWaitPayHeaderView;
import com.belneren.mexue.mall.widget.OrderWaitReceiptHeaderView;
import com.belneren.mexue.util.SimCardUtil;
import com.belneren.mexue.util.ToastUtil;

public class MyOrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key holding one of the four STATUS_ values below; it is the only input that
     * selects this screen's header and actions.
     */
    public static final String EXTRA_ORDER_SOURCE = "order_source";
    public static final String STATUS_WAIT_PAY = "wait_pay";
    public static final String STATUS_WAIT_SEND_SHIP = "wait_send_ship";
    public static final String STATUS_WAIT_RECEIPT_SHIP = "wait_receipt_ship";
    public static final String STATUS_ORDER_CANCEL = "order_cancel";
    /**
     * Status read once in onCreate. setupTopView and onViewClicked both switch on it, so it must
     * not be null.
     */
    private String orderSource;
    /**
     * UI
     */
    @BindView(R.id.fl_order_detail_top)
    FrameLayout flTop;
    @BindView(R.id.tv_order_detail_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_order_detail_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_order_detail_address_desc)
    TextView tvAddressDesc;
    @BindView(R.id.recyclerview_order_detail)
    RecyclerView recyclerview;
    @BindView(R.id.tv_order_detail_freight)
    TextView tvFreight;
    @BindView(R.id.tv_order_detail_realpay)
    TextView tvRealpay;
    @BindView(R.id.tv_order_detail_orderno)
    TextView tvOrderno;
    @BindView(R.id.tv_order_detail_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.bt_order_detail_right_click)
    Button btRightClick;
    @BindView(R.id.bt_order_detail_left_click)
    Button btLeftClick;
    /**
     * Only the header for the current status is created; the other one stays null.
     */
    private OrderWaitPayHeaderView waitPayHeaderView;
    private OrderWaitReceiptHeaderView waitReceiptHeaderView;


    /**
     * state should be one of the STATUS_ constants; any other value leaves the top area empty and
     * both buttons as the layout defines them.
     */
    public static Intent newIntent(Context ctx, String state) {
        Intent i = new Intent(ctx, MyOrderDetailActivity.class);
        i.putExtra(EXTRA_ORDER_SOURCE, state);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_detail);
        setTitle(R.string.order_detail);
        // getStringExtra returns null when the extra is absent, and switching on a null string in
        // setupTopView throws NullPointerException.
        orderSource = getIntent().getStringExtra(EXTRA_ORDER_SOURCE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        setupTopView();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();

    }

    /**
     * Wait receipt gets logistics and confirm-receipt buttons, and wait pay gets cancel and pay.
     * Cancelled and wait send hide the left button and show delete order or refund on the right.
     * Inflating with a null root drops the layout root's own layout params, so flTop applies its
     * defaults.
     */
    private void setupTopView() {
        switch (orderSource) {
            case STATUS_WAIT_RECEIPT_SHIP:
                waitReceiptHeaderView = new OrderWaitReceiptHeaderView(this);
                flTop.addView(waitReceiptHeaderView);
                setButtonTextAndColor(btLeftClick, R.string.view_logistics, R.color.rgb333333);
                setButtonBackground(btLeftClick, R.drawable.stbbbbbbra25);
                setButtonTextAndColor(btRightClick, R.string.confirm_receipt, R.color.rgbff6060);
                setButtonBackground(btRightClick, R.drawable.stff6060ra25);
                break;
            case STATUS_WAIT_PAY:
                waitPayHeaderView = new OrderWaitPayHeaderView(this);
                flTop.addView(waitPayHeaderView);
                setButtonTextAndColor(btLeftClick, R.string.cancel_order, R.color.rgbff6060);
                setButtonBackground(btLeftClick, R.drawable.stff6060ra25);
                setButtonTextAndColor(btRightClick, R.string.pay, R.color.white);
                setButtonBackground(btRightClick, R.drawable.soff6060ra25);
                break;
            case STATUS_ORDER_CANCEL:
                View cencelView = LayoutInflater.from(this).inflate(R.layout.view_has_cencel_ship, null);
                flTop.addView(cencelView);
                btLeftClick.setVisibility(View.GONE);
                setButtonTextAndColor(btRightClick, R.string.delete_order, R.color.rgbff6060);
                setButtonBackground(btRightClick, R.drawable.stff6060ra25);
                break;
            case STATUS_WAIT_SEND_SHIP:
                View wiatSendView = LayoutInflater.from(this).inflate(R.layout.view_wait_send_ship, null);
                flTop.addView(wiatSendView);
                btLeftClick.setVisibility(View.GONE);
                setButtonTextAndColor(btRightClick, R.string.refund, R.color.rgbff6060);
                setButtonBackground(btRightClick, R.drawable.stff6060ra25);
                break;
        }
    }

    @OnClick({R.id.bt_order_detail_right_click, R.id.bt_order_detail_left_click})
    public void onViewClicked(View view) {
        // Only wait receipt and wait send have a right-button action, and only wait receipt has a
        // left-button action; clicks for any other status fall through with no effect.
        switch (view.getId()) {
            case R.id.bt_order_detail_right_click:
                switch (orderSource) {
                    case STATUS_WAIT_RECEIPT_SHIP:
                        showConfirmShipDialog();
                        break;
                    case STATUS_WAIT_PAY:
                        break;
                    case STATUS_ORDER_CANCEL:
                        break;
                    case STATUS_WAIT_SEND_SHIP:
                        showCallServiceDialog();
                        break;
                }
                break;
            case R.id.bt_order_detail_left_click:
                switch (orderSource) {
                    case STATUS_WAIT_RECEIPT_SHIP:
                        startActivity(LogisticsActivity.newIntent(this));
                        break;
                    case STATUS_WAIT_PAY:
                        break;
                }
                break;
        }

    }

    /**
     * Its click callback, onDialogCancel, takes no action for any button, so clicks add nothing
     * beyond what the dialog itself does.
     */
    private void showConfirmShipDialog() {
        new NormalRemindDialog(this, (v) -> onDialogCancel(v))
                .setContentRes(R.string.confirm_has_ship)
                .setTextColorFor("left_btn", R.color.rgb333333)
                .show();
    }

    /**
     * The message is call_kefu_phone, then the phone number, then manual_refund, joined with no
     * separators. The same number is handed to dialPhone when a button is clicked.
     */
    private void showCallServiceDialog() {
        String phone = getResources().getString(R.string.customer_service_phone_text);
        String content = getResources().getString(R.string.call_kefu_phone) + phone + getResources().getString(R.string.manual_refund);
        new NormalRemindDialog(this, (v) -> dialPhone(phone,v))
                .setTitleRes(R.string.prompt)
                .setContentText(content)
                .setTextColorFor("left_btn", R.color.rgb333333)
                .setSureTextRes(R.string.call)
                .show();
    }

    /**
     * Acts only on the sure_btn click; other dialog buttons do nothing here. ACTION_DIAL opens the
     * dialer with the number filled in rather than placing the call, and the
     * ActivityNotFoundException catch covers devices with no app to handle it.
     */
    private void dialPhone(String phone, View v) {
        if (v.getId() == R.id.sure_btn) {
            // The dialer is opened only when getSimState returns 1; any other value shows the
            // no-SIM toast.
            if (SimCardUtil.getSimState(MyOrderDetailActivity.this) == 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToastText(this, getResources().getString(R.string.callphone_refuse));
                }
            } else {
                ToastUtil.showToastText(this, getResources().getString(R.string.no_install_sim));
            }
        }
    }

    private static void onDialogCancel(View v) {

    }

    /**
     * Both helpers resolve ids through this activity's Resources, so drawId, stringID and colorId
     * must be drawable, string and color resources.
     */
    private void setButtonBackground(Button button, int drawId) {
        button.setBackground(getResources().getDrawable(drawId));
    }

    private void setButtonTextAndColor(Button button, int stringID, int colorId) {
        button.setText(getResources().getString(stringID));
        button.setTextColor(getResources().getColor(colorId));
    }
}
