/*
 * Lists the goods of one limited-time sale tab, identified by the id passed to newInstance, in a
 * pull-to-refresh XListView. Loading is lazy: isPrepared is set once the view exists, and
 * isVisible follows the user-visible hint. The first page is requested whenever both hold, so it
 * runs on whichever event comes second and again each time the tab becomes visible. Refresh,
 * load-more and the lazy load all call volleyGetTimeLimitSaleList with the shared pageNum.
 * requestListener then either fills the list through getTimeLimitSaleListSuccess or rolls pageNum
 * back after a failed load-more. Tapping a row opens its goods URL unless its status is 1.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.carnival.GoodsItem;
import com.belneren.mexue.model.carnival.GoodsItems;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ShowDialog;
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

public class LimitedPurchaseFragment extends BaseFragment {

    protected boolean isPrepared,isVisible;

    protected void onVisible(){
        lazyLoad();
    }

    // Loads the first page only once the view exists and the tab is visible
    protected void lazyLoad(){
        if(!isPrepared || !isVisible){
            return;
        }
        // pageNum returns to 1 so that the reply replaces mData instead of appending to it.
        pageNum = 1;
        ShowDialog.showDialog(getActivity(), "");
        volleyGetTimeLimitSaleList();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it. Becoming visible calls lazyLoad, which
        // returns early until onViewCreated has set isPrepared.
        if(getUserVisibleHint()){
            isVisible = true;
            onVisible();
        }else{
            isVisible = false;
        }
    }

    /**
     * The id is stored on the new instance and sent as panicBuyingId in every list request.
     */
    public static LimitedPurchaseFragment newInstance(String panicBuyingId){
        LimitedPurchaseFragment frag = new LimitedPurchaseFragment();
        frag.mPanicBuyingId = panicBuyingId;
        return frag;
    }

    private String mPanicBuyingId;

    private XListView mListView;
    private ProductAdapter adapter;

    /**
     * Ordinal of the matching ActionNet constant. It tags each list request and lets onSuccess
     * recognise the reply.
     */
    private int getTimeLimitSaleList = ConstulInfo.ActionNet.getTimeLimitSaleList.ordinal();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_limited_purchase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the lazyLoad call below, so a tab that is already visible when its view is
        // created loads here instead of waiting for another visibility change.
        isPrepared = true;
        mListView = (XListView) view.findViewById(R.id.list_products);
        // Load-more starts off and is switched on only after a full page arrives.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // pageNum is reset only when a request is sent; no refresh starts while a refresh
                // or a load-more is still running.
                if (!isRefreshing && !isLoading) {
                    isRefreshing = true;
                    pageNum = 1;
                    volleyGetTimeLimitSaleList();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    isLoading = true;
                    // The page number is advanced before the request, and requestListener moves it
                    // back if this load fails. Example: after pages 1 to 3, pageNum becomes 4, and
                    // a failed reply brings it back to 3, so page 4 is asked for again next time.
                    pageNum++;
                    volleyGetTimeLimitSaleList();
                }
            }
        });

        mListView.setOnItemClickListener(onItemClickListener);
        lazyLoad();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // XListView positions include its header rows, so the header count is subtracted to
            // get the index into the adapter's data.
            position = position - mListView.getHeaderViewsCount();
            GoodsItem item = (GoodsItem) adapter.getItem(position);
            if (item != null) {
                // Goods with status 1 do nothing when tapped. Every other status opens the goods
                // URL through WebViewLauncher.
                if (item.getGoodsStatus() != 1) {
                    WebViewLauncher.of(getActivity()).setUrl(item.getGoodsUrl()).startCommonActivity();
                }
            }
        }
    };

    private boolean isLoading, isRefreshing;
    /**
     * Sent to the server as pageSize. getTimeLimitSaleListSuccess compares each page's length
     * against the literal 10, which matches this value.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Sends m=getTimeLimitSaleList with the tab id, pageSize and the current pageNum to URL_API
     * followed by "carnival", so callers must set pageNum before calling.
     */
    private void volleyGetTimeLimitSaleList(){
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "getTimeLimitSaleList");
        params.put("panicBuyingId", mPanicBuyingId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        RequestManager.getInstance().post(new StringBuilder(String.valueOf(ConstulInfo.URL_API)).append("carnival").toString(), params,
                requestListener, false, 30000, 1, getTimeLimitSaleList);
    }

    private List<GoodsItem> mData = new ArrayList<>();
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> ms, String func, int actionId) {
                // isLoading is captured before stopRefreshAndLoad clears it. It decides below
                // whether a failed load-more must roll pageNum back.
                boolean wasLoading = isLoading;
                stopRefreshAndLoad();
                ShowDialog.dismissDialog();
                // Stays false when parsing throws, the action id differs or the result is
                // unsuccessful, and each of those cases counts as a failed page.
                boolean loaded = false;
                try {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader((new StringReader(response)));
                    if (actionId == getTimeLimitSaleList) {
                        GoodsItems data = gson.fromJson(reader, GoodsItems.class);
                        if (data.isSuccess()){
                            List<GoodsItem> result = data.getResult();
                            // An exception thrown inside getTimeLimitSaleListSuccess is caught
                            // below before loaded is set, so it also counts as a failure.
                            getTimeLimitSaleListSuccess(result);
                            loaded = true;
                        }
                    }
                } catch (JsonIOException je) {
                    je.printStackTrace();
                } catch (JsonSyntaxException je) {
                    je.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: load-more asked for page 4 and the server answered unsuccessfully, so
                // pageNum goes back to 3. A refresh or lazy load is not rolled back, because it
                // did not set isLoading.
                if (wasLoading && !loaded) {
                    pageNum--;
                }
            }

            @Override
            public void onRequest() {
            }

            @Override
            public void onError(String error, String func, int actionId) {
                // This check must come before stopRefreshAndLoad, which clears isLoading.
                if (isLoading) {
                    pageNum--;
                }
                stopRefreshAndLoad();
                ShowDialog.dismissDialog();
            }
        };

    protected void getTimeLimitSaleListSuccess(List<GoodsItem> result){
        // Page 1 means a first load or a refresh, so earlier rows are dropped. Later pages are
        // appended to mData.
        if (pageNum == 1){
            mData.clear();
        }

        if (!result.isEmpty()) {
            mData.addAll(result);
        }

        if (mListView != null) {
            if (pageNum == 1) {
                // Page 1 installs a new adapter over mData. Later pages only notify the adapter
                // created for page 1 after mData has grown.
                adapter = new ProductAdapter(getActivity(), mData, R.layout.item_snappedup_product);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A full page turns load-more on and a shorter one turns it off. An empty page also
            // shows the no-data toast.
            if (result.size() >= 10){
                mListView.setPullLoadEnable(true);
            } else {
                mListView.setPullLoadEnable(false);
            }
            if (result.isEmpty()) {
                StaticClass.showToast2(getActivity(),getString(R.string.xlist_load_no_data));
            }
        }
    }

    /**
     * Ends both the refresh and load-more indicators and clears both flags, so the next pull of
     * either kind is accepted.
     */
    private void stopRefreshAndLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        isLoading = false;
        isRefreshing = false;
    }

            /**
             * Binds one GoodsItem to the item_snappedup_product row layout.
             */
            private static class ProductAdapter extends CommonAdapter<GoodsItem> {
                public ProductAdapter(Context context, List<GoodsItem> mDatas, int itemLayoutId) {
                    super(context, mDatas, itemLayoutId);
                }

                @Override
                public void convert(ViewHolder helper, GoodsItem item) {
                    if (item != null) {
                        ImageView imageView = helper.getView(R.id.iv_image);
                        Picasso.with(mContext).load(item.getImageUrl1()).into(imageView);
                        TextView name = helper.getView(R.id.tv_product_name);
                        name.setText(item.getGoodsName());
                        TextView tv_discount_price = helper.getView(R.id.tv_discount_price);
                        // Each price is shown as the rmb string resource followed by the raw price
                        // value.
                        tv_discount_price.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb))).append(item.getPrice()).toString());
                        TextView tv_price = helper.getView(R.id.tv_price);
                        // The strike-through bit is OR-ed into the existing paint flags, so the
                        // other flags are kept. It is set on every bind, so every reused row shows
                        // it.
                        tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_price.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.rmb))).append(item.getOriginalPrice()).toString());
                        TextView tv_status_info = helper.getView(R.id.tv_status_info);
                        tv_status_info.setText(item.getGoodsStatusInfo());
                        // The status picks the label background. Status 1, and any value other
                        // than 2 or 3, use the status_1 shape.
                        switch (item.getGoodsStatus()) {
                            case 1:
                                tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_1);
                                break;
                            case 2:
                                tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_2);
                                break;
                            case 3:
                                tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_3);
                                break;
                            default:
                                tv_status_info.setBackgroundResource(R.drawable.shape_carnival_goods_status_1);
                                break;

                        }
                    }
                }
            }
}
