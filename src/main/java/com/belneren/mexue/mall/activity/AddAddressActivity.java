/*
 * Shows a form for a new delivery address or, when started through newEditIntent, fills it from a
 * passed Address. onCreate reads the optional 'addressBean' extra, then loadAddress copies its
 * non-empty name, phone and detail into the fields and the matching views. Every click goes
 * through onViewClicked. A tap on the default row flips defaultAddress and swaps its icon, and the
 * save button trims the four inputs and runs validateInput.
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.address.Address;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

public class AddAddressActivity extends BaseActivity{

    @BindView(R.id.et_add_address_name)
    EditText etName;
    @BindView(R.id.et_add_address_phone)
    PhoneEditText etPhone;
    @BindView(R.id.tv_add_address_select_city)
    TextView tvSelectCity;
    @BindView(R.id.et_add_address_detail)
    EditText etDetail;
    @BindView(R.id.ll_add_address_select_city)
    LinearLayout llSelectCity;
    @BindView(R.id.iv_add_address_set_default)
    ImageView ivSetDefault;
    @BindView(R.id.ll_add_address_select_default)
    LinearLayout llSelectDefault;
    @BindView(R.id.bt_add_address_new)
    Button btNew;

    /**
     * These hold the last values read from the form or copied from address, and each save click
     * reads them again from the views.
     */
    private String name;
    private String phone;
    private String city;
    private String detail;
    /**
     * Null when started through newIntent, otherwise the Address taken from the 'addressBean'
     * extra.
     */
    private Address address;

    /**
     * Starts false and flips on each tap of the default row, with the icon swapped to match the
     * new value.
     */
    private boolean defaultAddress = false;


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        return intent;
    }

    /**
     * Stores the Address under 'addressBean', the same key onCreate reads back with
     * getSerializableExtra.
     */
    public static Intent newEditIntent(Context context, Address address) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("addressBean", address);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setTitle(R.string.add_new_address);
        // A missing extra gives null here, which leaves the form blank. loadAddress runs after
        // setContentView so the form views exist when it writes to them.
        address = (Address) getIntent().getSerializableExtra("addressBean");
        loadAddress();
    }

    /**
     * Skips each null or empty field, so the matching view keeps its layout text. City is never
     * filled in here.
     */
    private void loadAddress() {
        if (address != null) {
            if (!TextUtils.isEmpty(address.getName())) {
                name = address.getName();
                etName.setText(name);
                // Moves the cursor to the end of the filled name, for example to index 4 for a
                // four-character name.
                etName.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(address.getPhone())) {
                phone = address.getPhone();
                etPhone.setText(phone);
            }
            if (!TextUtils.isEmpty(address.getDetail())) {
                detail = address.getDetail();
                etDetail.setText(detail);
            }
        }
    }


    @OnClick({R.id.ll_add_address_select_city, R.id.ll_add_address_select_default, R.id.bt_add_address_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_address_select_city:
                break;
            case R.id.ll_add_address_select_default:
                if (defaultAddress) {
                    defaultAddress = false;
                    ivSetDefault.setImageDrawable(getResources().getDrawable(R.drawable.address_set_default_false));
                } else {
                    defaultAddress = true;
                    ivSetDefault.setImageDrawable(getResources().getDrawable(R.drawable.address_set_default_true));
                }
                break;
            case R.id.bt_add_address_new:
                // trim() turns an input of only spaces into an empty string, which then fails
                // validation.
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                city = tvSelectCity.getText().toString().trim();
                detail = etDetail.getText().toString().trim();

                validateInput();

                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one, showing only that field's
     * toast. For example, with phone and city both empty, only the phone prompt appears. Returns
     * true only when all four are non-empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.plase_input_receipt_name_toast);
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.plase_input_receipt_phone_toast);
            return false;
        } else if (TextUtils.isEmpty(city)) {
            ToastUtil.showToast(R.string.plase_select_city_toast);
            return false;
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtil.showToast(R.string.plase_input_detailaddress_toast);
            return false;
        }

        return true;
    }


}
