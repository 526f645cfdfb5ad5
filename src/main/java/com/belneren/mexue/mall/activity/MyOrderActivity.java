/*
 * Shows the user's orders as four tabs (all, wait pay, wait ship, wait receipt), each backed by
 * one fragment that is created in onCreate and kept for the activity's lifetime. A tab click goes
 * through onViewClicked, which calls switchFragment to hide the visible fragment and add or show
 * the chosen one in fl_orders_add. It then records the new fragment in currentFragment and
 * restyles the tab headers. currentFragment is the state shared between the click handler and
 * switchFragment, and it must name the fragment that is actually shown. The desc text in the title
 * bar opens the address manager.
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.fragment.AllOrderFragment;
import com.belneren.mexue.mall.fragment.WaitPayOrderFragment;
import com.belneren.mexue.mall.fragment.WaitReceiptOrderFragment;
import com.belneren.mexue.mall.fragment.WaitShipOrderFragment;

public class MyOrderActivity extends BaseActivity {
    //All orders tab
    private static final int TAB_ALL = 1;
    /**
     * Flags passed to updateTabStyle; only their distinctness matters, since each one selects a
     * single case there.
     */
    private static final int TAB_WAIT_PAY = 2;
    private static final int TAB_WAIT_SHIP = 3;
    private static final int TAB_WAIT_RECEIPT = 4;
    /**
     * UI
     */
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.tv_all_order_bottom)
    TextView tvAllOrderBottom;
    @BindView(R.id.tv_wait_pay_order)
    TextView tvWaitPayOrder;
    @BindView(R.id.tv_wait_pay_order_bottom)
    TextView tvWaitPayOrderBottom;
    @BindView(R.id.tv_wait_receipt_order)
    TextView tvWaitReceiptOrder;
    @BindView(R.id.tv_wait_receipt_order_bottom)
    TextView tvWaitReceiptOrderBottom;
    @BindView(R.id.tv_wait_ship_order)
    TextView tvWaitShipOrder;
    @BindView(R.id.tv_wait_ship_order_bottom)
    TextView tvWaitShipOrderBottom;
    /**
     * The four tab fragments are created once in initFragment and reused, so each keeps its state
     * while it is hidden.
     */
    private AllOrderFragment allOrderFragment;
    private WaitPayOrderFragment waitPayFragment;
    private WaitShipOrderFragment waitShipFragment;
    private WaitReceiptOrderFragment waitReceiptFragment;
    /**
     * Fragment currently shown in fl_orders_add; it is passed as the "from" argument of the next
     * switch.
     */
    public Fragment currentFragment;


    /**
     * Starts this screen with no extras, so it always opens on the all-orders tab.
     */
    public static Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, MyOrderActivity.class);
        return intent;

    }

    /**
     * initFragment must run before initTab, because initTab shows allOrderFragment and would
     * otherwise pass a null fragment to switchFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitle(R.string.my_orders);
        setDescText(R.string.address_manager);
        setTextColor(descView, R.color.rgb666666);
        initFragment();
        initTab();
    }

    private void initFragment() {
        allOrderFragment = new AllOrderFragment();
        waitPayFragment = new WaitPayOrderFragment();
        waitShipFragment = new WaitShipOrderFragment();
        waitReceiptFragment = new WaitReceiptOrderFragment();
    }

    /**
     * Adds the all-orders fragment with no fragment to hide. Tab styling is not changed here, so
     * the headers look as the layout defines them until a tab is clicked.
     */
    private void initTab() {
        currentFragment = allOrderFragment;
        switchFragment(null, currentFragment, false, false);
    }

    @OnClick({R.id.rl_all_order, R.id.rl_wait_pay_order, R.id.rl_wait_ship_order, R.id.rl_wait_receipt_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_all_order:
                // switchFragment must run before currentFragment is reassigned, so that the old
                // fragment is the one hidden. Clicking the tab already shown passes the same
                // fragment as from and to, and the hide followed by show in one transaction leaves
                // it visible.
                switchFragment(currentFragment, allOrderFragment, false, false);
                currentFragment = allOrderFragment;
                updateTabStyle(TAB_ALL);
                break;
            case R.id.rl_wait_pay_order:
                switchFragment(currentFragment, waitPayFragment, false, false);
                currentFragment = waitPayFragment;
                updateTabStyle(TAB_WAIT_PAY);
                break;
            case R.id.rl_wait_ship_order:
                switchFragment(currentFragment, waitShipFragment, false, false);
                currentFragment = waitShipFragment;
                updateTabStyle(TAB_WAIT_SHIP);
                break;
            case R.id.rl_wait_receipt_order:
                switchFragment(currentFragment, waitReceiptFragment, false, false);
                currentFragment = waitReceiptFragment;
                updateTabStyle(TAB_WAIT_RECEIPT);
                break;
        }
    }

    /**
     * Restyles all four headers in one pass. The tab matching flag gets rgb333333 text and
     * soff6060ra25 on its bottom view; the other three get rgb999999 and soffffffra25. A flag
     * outside the four constants leaves every header unchanged.
     */
    private void updateTabStyle(int flag) {
        switch (flag) {
            case TAB_ALL:
                setTextColorRes(tvAllOrder, R.color.rgb333333);
                setBackgroundRes(tvAllOrderBottom, R.drawable.soff6060ra25);
                setTextColorRes(tvWaitPayOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitPayOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitShipOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitShipOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitReceiptOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitReceiptOrderBottom, R.drawable.soffffffra25);
                break;
            case TAB_WAIT_PAY:
                setTextColorRes(tvAllOrder, R.color.rgb999999);
                setBackgroundRes(tvAllOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitPayOrder, R.color.rgb333333);
                setBackgroundRes(tvWaitPayOrderBottom, R.drawable.soff6060ra25);
                setTextColorRes(tvWaitShipOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitShipOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitReceiptOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitReceiptOrderBottom, R.drawable.soffffffra25);
                break;
            case TAB_WAIT_SHIP:
                setTextColorRes(tvAllOrder, R.color.rgb999999);
                setBackgroundRes(tvAllOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitPayOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitPayOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitShipOrder, R.color.rgb333333);
                setBackgroundRes(tvWaitShipOrderBottom, R.drawable.soff6060ra25);
                setTextColorRes(tvWaitReceiptOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitReceiptOrderBottom, R.drawable.soffffffra25);
                break;
            case TAB_WAIT_RECEIPT:
                setTextColorRes(tvAllOrder, R.color.rgb999999);
                setBackgroundRes(tvAllOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitPayOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitPayOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitShipOrder, R.color.rgb999999);
                setBackgroundRes(tvWaitShipOrderBottom, R.drawable.soffffffra25);
                setTextColorRes(tvWaitReceiptOrder, R.color.rgb333333);
                setBackgroundRes(tvWaitReceiptOrderBottom, R.drawable.soff6060ra25);
                break;
        }
    }

    /**
     * With replace true, the container's fragments are swapped for to. Otherwise from is hidden,
     * and to is added the first time or shown again later, so the fragments stay attached and keep
     * their state. Every call here passes false for both flags, so the hide/show path is the one
     * in use.
     */
    public void switchFragment(Fragment from, Fragment to, boolean addToBackStack, boolean replace) {
        FragmentManager manager = getSupportFragmentManager();//同一个布局的多个fragment
        FragmentTransaction transaction = manager.beginTransaction();
        if (replace) {
            transaction.replace(R.id.fl_orders_add, to);
        } else {
            if (from != null) {
                transaction.hide(from);
            }
            // isAdded decides between add and show, because adding a fragment that is already
            // added makes the FragmentManager throw.
            if (!to.isAdded()) {
                transaction.add(R.id.fl_orders_add, to);
            } else {
                transaction.show(to);
            }
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state was saved,
        // at the cost that the change may be missing if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tapping the title bar's desc text opens the address manager.
     */
    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        startActivity(AddressManagerActivity.newIntent(this, false));
    }

    /**
     * Both helpers resolve ids through this activity's Resources on each call, so colorId and
     * drawableId must be color and drawable resources.
     */
    private void setTextColorRes(TextView textView, int colorId) {
        textView.setTextColor(getResources().getColor(colorId));
    }

    private void setBackgroundRes(TextView textView, int drawableId) {
        textView.setBackground(getResources().getDrawable(drawableId));
    }
}
