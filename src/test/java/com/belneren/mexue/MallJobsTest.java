package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.mall.activity.AddAddressActivity;
import com.belneren.mexue.mall.activity.AddressManagerActivity;
import com.belneren.mexue.mall.activity.MyOrderActivity;
import com.belneren.mexue.mall.activity.ProductDetailActivity;
import com.belneren.mexue.mall.activity.ShopCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mall screens hold sample data and send nothing yet: what they show, and that nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before
    public void backend() {
        Jobs.backend();
    }

    @After
    public void process() {
        // A tapped button stays shut to further taps until the main looper runs again.
        ShadowLooper.idleMainLooper();
        Jobs.newProcess();
    }

    @Test
    public void myOrdersAreEmptyAndAnAddressNeedsACity() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_item_empty_view).getVisibility());
        assertEquals(orders.getString(R.string.no_status_order), ((TextView) orders.findViewById(R.id.title)).getText().toString());
        Jobs.tap(orders, R.id.desc_textView);
        Intent manager = Jobs.nextScreen(orders);
        assertEquals(AddressManagerActivity.class.getName(), manager.getComponent().getClassName());

        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, manager).setup().get();
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.bt_address_add_new).getVisibility());
        Jobs.tap(addresses, R.id.bt_address_add_new);
        Intent add = Jobs.nextScreen(addresses);
        AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        Jobs.type(address, R.id.et_add_address_name, "王芳");
        Jobs.type(address, R.id.et_add_address_phone, "13800000001");
        Jobs.type(address, R.id.et_add_address_detail, "阳光路1号");
        Jobs.tap(address, R.id.bt_add_address_new);
        assertEquals(address.getString(R.string.plase_select_city_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCartsCheckoutBuysNothing() {
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
        Jobs.tap(product, R.id.shopcar_layout);
        Intent cart = Jobs.nextScreen(product);
        ShopCarActivity car = Robolectric.buildActivity(ShopCarActivity.class, cart).setup().get();
        assertEquals(2, ((RecyclerView) car.findViewById(R.id.shopcar_recyclerview)).getAdapter().getItemCount());
        Jobs.tap(car, R.id.asc_account);
        assertEquals("结算", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(car).getNextStartedActivity());
    }
}
