/*
 * Shows a paged list of flash-sale goods and opens a goods page in a web view when an item is
 * tapped. Loading on start, pull-to-refresh and the reload button all go through
 * volleyGetflashSaleList, and load-more does the same after advancing pageNum. Each response comes
 * back to requestListener. On success the result is parsed into FlashGoodsItems, and
 * getflashSaleListSuccess either replaces or appends mData. On error a failed load-more's page
 * number is stepped back. The flags isLoading and isRefreshing keep refresh and load-more from
 * overlapping, and stopRefreshAndLoad clears them on both paths.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.FlashGoodsItems;
import com.belneren.mexue.model.carnival.GoodsItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class SnappedupProductActivity extends BaseActivity {

    /**
     * Action id sent with each request and compared in onSuccess to choose how the response is
     * parsed.
     */
    private int getflashSaleList = ConstulInfo.ActionNet.getflashSaleList.ordinal();

    private View noNetworkInclude;
    private Button reloadBtn;

    /**
     * True while a load-more request is outstanding. onError reads it to decide whether pageNum
     * must be stepped back.
     */
    private boolean isLoading;
    private boolean isRefreshing;
    private XListView mListView;

    /**
     * Sent as the pageSize parameter. The load-more threshold in getflashSaleListSuccess is the
     * literal 10, not this field.
     */
    private int pageSize = 10;
    /**
     * 1-based page to request. A value of 1 makes getflashSaleListSuccess clear mData and install
     * a new adapter instead of appending.
     */
    private int pageNum = 1;

    /**
     * Accumulates every page loaded since the last page 1. The same list instance is handed to
     * each new ProductAdapter.
     */
    private List<GoodsItem> mData = new ArrayList<>();
    /**
     * Null until the first page-1 success. onError uses that null to choose the full-screen
     * no-network view over a toast.
     */
    private ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapped_up);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs every time the activity becomes visible, not just on creation. It reloads from
        // page 1.
        pageNum = 1;
        // The dialog is dismissed in both onSuccess and onError.
        showSomallDialog();
        volleyGetflashSaleList();
    }

    private void initView() {

        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("秒杀专区");

        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(onClickListener);

        noNetworkInclude = findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(onClickListener);


        mListView = (XListView) findViewById(R.id.list_products);
        // Load-more stays off until a page returns at least 10 items.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh is skipped while a load-more is in flight, so pageNum stays with that
                // request.
                if (!isRefreshing && !isLoading) {
                    isRefreshing = true;
                    pageNum = 1;
                    volleyGetflashSaleList();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    isLoading = true;
                    // pageNum is advanced before the request is sent. If the request fails,
                    // onError steps it back, so a failed page 2 leaves pageNum at 1 and the next
                    // pull retries page 2.
                    pageNum++;
                    volleyGetflashSaleList();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position counts header rows, so the header count is subtracted to get
                // the adapter index. With one header, tapping position 1 reads item 0.
                int dataPosition = position - mListView.getHeaderViewsCount();

                GoodsItem item = (GoodsItem) adapter.getItem(dataPosition);
                // Items with status 1 do not open anything. Any other status opens the item's
                // goods URL.
                if (item != null && item.getGoodsStatus() != 1) {
                    WebViewLauncher.of(SnappedupProductActivity.this)
                            .setUrl(item.getGoodsUrl())
                            .startCommonActivity();
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reload re-sends the current pageNum. Every other view using this listener, here only
            // the back button, closes the activity.
            switch (v.getId()) {
                case R.id.btn_reload:
                    showSomallDialog();
                    volleyGetflashSaleList();
                    break;
                default:
                    finish();
                    break;
            }
        }
    };

    /**
     * Runs on both success and error so the list's refresh and load-more indicators stop and both
     * guard flags reset.
     */
    private void stopRefreshAndLoad() {
        if (mListView != null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
        isLoading = false;
        isRefreshing = false;
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int action) {

            dismissSmallDialog();
            // This runs before parsing, so isLoading is already false if a parse failure reaches
            // onError, and pageNum is then not stepped back.
            stopRefreshAndLoad();

            if (noNetworkInclude != null) {
                noNetworkInclude.setVisibility(View.GONE);
            }

            // A parse failure is handled as an error, and the list keeps its previous content.
            try {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));

                // Responses with any other action id are ignored.
                if (action == getflashSaleList) {

                    FlashGoodsItems data = gson.fromJson(reader, FlashGoodsItems.class);
                    // When isSuccess is false, the list is left unchanged and no message is shown.
                    if (data.isSuccess()) {
                        getflashSaleListSuccess(data.getResult());
                    }
                }

            } catch (JsonIOException e) {
                e.printStackTrace();
                onError(e.getMessage(), url, action);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                onError(e.getMessage(), url, action);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage(), url, action);
            }
        }

        @Override
        public void onError(String result, String url, int action) {
            dismissSmallDialog();
            // Only a failed load-more past page 1 is undone. For example, pageNum 3 becomes 2,
            // while a failed page 1 stays at 1.
            if (isLoading && pageNum > 1) {
                pageNum--;
            }
            stopRefreshAndLoad();

            // While no adapter exists, no page has ever loaded, so the no-network panel with its
            // reload button is shown. Later failures only show a toast over the existing list.
            if (noNetworkInclude != null && adapter == null) {
                noNetworkInclude.setVisibility(View.VISIBLE);
            } else {
                StaticClass.showToast2(SnappedupProductActivity.this, "网络连接异常，请稍后重试");
            }
        }
    };

    private void volleyGetflashSaleList() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getflashSaleList");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        // The action id routes the response back through requestListener to the flash-sale branch.
        rmInstance.post(ConstulInfo.URL_API + "integral", params, requestListener, false, 30000, 1, getflashSaleList);
    }

    /**
     * For page 1, mData is cleared and a new adapter is set. For later pages the rows are appended
     * and the adapter is notified. For example, page 2 returning 4 items appends them and turns
     * load-more off. A null result throws inside onSuccess's try and is handled as an error.
     */
    protected void getflashSaleListSuccess(List<GoodsItem> result) {
        if (pageNum == 1) {
            mData.clear();
        }
        if (!result.isEmpty()) {
            mData.addAll(result);
        }

        if (mListView != null) {
            if (pageNum == 1) {
                adapter = new ProductAdapter(this, mData, R.layout.item_snappedup_product);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A full page of 10 suggests more data. A shorter page turns load-more off.
            if (result.size() >= 10) {
                mListView.setPullLoadEnable(true);
            } else {
                mListView.setPullLoadEnable(false);
            }
            // An empty page shows a no-data toast. If it was page 1, the list is also emptied.
            if (result.isEmpty()) {
                StaticClass.showToast2(this, getString(R.string.xlist_load_no_data));
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity and reaches resources through the adapter's
     * mContext.
     */
    private static class ProductAdapter extends CommonAdapter<GoodsItem> {

        public ProductAdapter(Context context, List<GoodsItem> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, GoodsItem item, int itemPosition) {

            // A null item leaves the row's views bound to whatever they showed before.
            if (item != null) {

                ImageView imageView = helper.getView(R.id.iv_image);
                Picasso.with(mContext).load(item.getImageUrl1()).into(imageView);

                TextView name = helper.getView(R.id.tv_product_name);
                name.setText(item.getGoodsName());

                TextView tv_discount_price = helper.getView(R.id.tv_discount_price);
                tv_discount_price.setText(mContext.getString(R.string.rmb) + item.getPrice());

                TextView tv_price = helper.getView(R.id.tv_price);
                // Adds strike-through to the paint's existing flags.
                tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price.setText(mContext.getString(R.string.rmb) + item.getOriginalPrice());


                TextView tv_status_info = helper.getView(R.id.tv_status_info);
                tv_status_info.setText(item.getGoodsStatusInfo());

                // Statuses 2 and 3 get their own backgrounds. Status 1 and any unlisted value fall
                // back to the status-1 background.
                switch (item.getGoodsStatus()) {
                    case 2:
                        tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_2);
                        break;
                    case 3:
                        tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_3);
                        break;
                    case 1:
                    default:
                        tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_1);
                        break;
                }

                TextView tv_amount = helper.getView(R.id.tv_amount);
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText("库存仅剩：" + item.getStockNum());

            }
        }
    }


}
