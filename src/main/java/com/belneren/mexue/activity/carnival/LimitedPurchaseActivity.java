/*
 * Shows the limited-time sale screen. On creation it binds the title bar, the no-network panel and
 * a tab strip over a ViewPager, then posts a getTimeLimitSaleTab request to the carnival endpoint.
 * The shared requestListener parses the reply with Gson. On a successful result it builds one
 * LimitedPurchaseFragment page per returned tab item, from that item's id, and links the
 * SlidingTabLayout to the pager. A failure shows the no-network panel, whose reload button repeats
 * the same request, or a toast once pages already exist.
 */
package com.belneren.mexue.activity.carnival;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.carnival.GetTimeLimitSaleTab;
import com.belneren.mexue.model.carnival.GetTimeLimitSaleTabItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * 限时抢购Activity
 */
public class LimitedPurchaseActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView looks up every view by id in it.
        setContentView(R.layout.activity_limited_purchase);

        initView();

        // The request is sent after initView so that the fields used by the listener are assigned
        // before any reply is handled.
        volleyGetTimeLimitSaleTab();
    }

    private View noNetworkInclude;
    private Button reloadBtn;
    private SlidingTabLayout mIndicator;
    private ViewPager mViewPage;

    private void initView() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("限时抢购");
        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(onClickListener);

        noNetworkInclude = findViewById(R.id.include_no_network);
        // The reload button is looked up inside the included no-network layout rather than in the
        // whole activity view.
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(onClickListener);
        mIndicator = (SlidingTabLayout) findViewById(R.id.indicator_date);
        mViewPage = (ViewPager) findViewById(R.id.vp_products_page);
    }

    /**
     * The back text and the reload button share this listener. The reload id repeats the tab
     * request, and any other id, here the back view, closes the activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reload:
                    volleyGetTimeLimitSaleTab();
                    break;
                default:
                    finish();
                    break;
            }
        }
    };

    /**
     * Sends m=getTimeLimitSaleTab to URL_API followed by "carnival". The reply reaches
     * requestListener tagged with getTimeLimitSaleTabID, which is how onSuccess recognises it.
     */
    private void volleyGetTimeLimitSaleTab(){
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getTimeLimitSaleTab");
        rmInstance.post(new StringBuilder(String.valueOf(ConstulInfo.URL_API)).append("carnival").toString(), params,
                requestListener, false, 30000, 1, getTimeLimitSaleTabID);
    }

    private int getTimeLimitSaleTabID = ConstulInfo.ActionNet.getTimeLimitSaleTab.ordinal();
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> ms, String func, int actionId) {
            // Any reply that reaches onSuccess hides the no-network panel first, even if its
            // result later turns out unsuccessful.
            if (noNetworkInclude != null) {
                noNetworkInclude.setVisibility(View.GONE);
            }
            dismissSmallDialog();
            try {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader((new StringReader(response)));
                if (actionId == getTimeLimitSaleTabID) {
                    GetTimeLimitSaleTab getTimeLimitSaleTab = gson.fromJson(reader, GetTimeLimitSaleTab.class);
                    // Only a successful result replaces the pager adapter, and a successful reload
                    // builds a fresh adapter over the new tab list.
                    if (getTimeLimitSaleTab.isSuccess()){
                        if (mViewPage != null) {
                            productPageAdapter = new ProductPageAdapter(getSupportFragmentManager(), getTimeLimitSaleTab.getResult());
                            mViewPage.setAdapter(productPageAdapter);
                            // The tab strip is linked after the adapter is set, so it reads the
                            // page count and titles from the new adapter.
                            mIndicator.setViewPager(mViewPage);
                        }
                    } else {
                        // On an unsuccessful result the current pages stay as they are, and the
                        // server message is shown only when it is non-empty.
                        String msg = getTimeLimitSaleTab.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            StaticClass.showToast2(LimitedPurchaseActivity.this,msg);
                        }
                    }
                }
            } catch (JsonIOException je) {
                je.printStackTrace();
                // Parse errors, and any other exception while building the pages, are handed to
                // onError as if the request itself had failed.
                onError(je.getMessage(), func, actionId);
            } catch (JsonSyntaxException je) {
                je.printStackTrace();
                onError(je.getMessage(), func, actionId);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage(), func, actionId);
            }
        }
        // Stays null until the first successful tab load. onError uses it to choose between the
        // no-network panel and a toast.
        private ProductPageAdapter productPageAdapter;

        @Override
        public void onRequest() {
            showSomallDialog();
        }

        @Override
        public void onError(String error, String func, int actionId) {
            // Example: the first load fails, so the panel is shown. Once tabs have loaded, a later
            // failure only shows a toast and keeps the pages.
            if (noNetworkInclude != null && productPageAdapter == null) {
                noNetworkInclude.setVisibility(View.VISIBLE);
            } else {
                StaticClass.showToast2(LimitedPurchaseActivity.this,"网络连接异常，请稍后重试");
            }
            dismissSmallDialog();
        }
    };

    private class ProductPageAdapter extends FragmentPagerAdapter {
        private List<GetTimeLimitSaleTabItem> mList;
        public ProductPageAdapter(FragmentManager fm, List<GetTimeLimitSaleTabItem> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment receives only the tab item's id, which it sends as panicBuyingId
            // when loading its goods.
            return LimitedPurchaseFragment.newInstance(mList.get(position).getId());
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager here instead of an exception.
            return mList == null?0:mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            GetTimeLimitSaleTabItem getTimeLimitSaleTabItem = mList.get(position);
            // The item name and its status name are joined by a newline, so each tab shows the
            // name above the status.
            return new StringBuilder(getTimeLimitSaleTabItem.getName()).append("\n").append(getTimeLimitSaleTabItem.getStatus_name()).toString();
        }
    }
}
