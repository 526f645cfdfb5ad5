/*
 * Shows a paged list of online courses for one category, fetched ten rows at a time through
 * DramaRequest and shown by OnlineAdapter in an XRecyclerView. The fields page and orderType are
 * shared state: the radio buttons, pull-to-refresh and load-more each set them and then call
 * loadDramasByType, and onOnlineList reads page to decide whether the reply replaces the list or
 * is appended to it. Tapping a row opens that row's jump URL through WebLauncher. An empty first
 * page hides the list and shows the default placeholder view instead.
 */
package com.belneren.mexue.main.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.main.adapter.OnlineAdapter;
import com.belneren.mexue.main.presenter.DramaRequest;
import com.belneren.mexue.main.bean.OnlineBean;
import com.belneren.mexue.util.WrapContentLinearLayoutManager;
import com.belneren.mexue.web.WebLauncher;

/**
 * 线上课程tab-fragment
 */
@SuppressLint("ValidFragment")
public class OnlineFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener,DramaRequest.OnlineCallback {

    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.online_radiogroup)
    RadioGroup onlineRadiogroup;
    @BindView(R.id.online_listview)
    XRecyclerView onlineListview;
    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;

    OnlineAdapter onlineAdapter;
    /**
     * Sort order, sent to the request as a string; the radio listener below sets 4 for radio1, 1
     * for radio2 and 2 for radio3.
     */
    public int orderType = 4;
    /**
     * One-based number of the page most recently requested; onOnlineList compares it with 1, so it
     * must be set before each request is sent.
     */
    private int page =1;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * is passed to the request that way.
     */
    private String  category;
    private DramaRequest presenter;
    @Override
    public void initView(View v) {
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        onlineListview.setLayoutManager(wrapContentLinearLayoutManager);
        onlineListview.setLoadingMoreProgressStyle(7);
        onlineListview.setFootViewText("拼命加载中","");
        onlineAdapter = new OnlineAdapter(getActivity());
        onlineListview.setAdapter(onlineAdapter);
        // The presenter must exist before onRefresh runs at the end of initView, because that call
        // sends the first request.
        presenter = new DramaRequest();
        onlineAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder baseViewHolder, int position) {
                // The cast relies on the adapter holding OnlineBean.Rows items, which is what
                // setList and addAll in onOnlineList put there.
                OnlineBean.Rows rows = (OnlineBean.Rows) onlineAdapter.getItem(position);
                WebLauncher.from(getActivity()).setUrl(rows.getJumpUrl()).start();
            }
        });

        onlineRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case resets page to 1 and clears the adapter before loading, so the reply
                // is treated as a first page and replaces the rows; for example, checking radio2
                // sets orderType to 1 and the request carries "1".
                switch (group.getCheckedRadioButtonId()){
                    case R.id.radio1:
                        orderType = 4;
                        page = 1;
                        onlineAdapter.clear();
                        presenter.loadDramasByType(page,10, "", category, String.valueOf(orderType),OnlineFragment.this);
                        break;
                    case R.id.radio2:
                        orderType = 1;
                        page = 1;
                        onlineAdapter.clear();
                        presenter.loadDramasByType(page,10, "", category, String.valueOf(orderType), OnlineFragment.this);
                        break;
                    case R.id.radio3:
                        orderType = 2;
                        page = 1;
                        onlineAdapter.clear();
                        presenter.loadDramasByType(page,10, "", category, String.valueOf(orderType), OnlineFragment.this);
                        break;
                }
            }
        });
        // Registering the listener and then calling onRefresh loads the first page with the
        // default sort order 4.
        onlineListview.setLoadingListener(this);
        onRefresh();

    }

    public OnlineFragment() {
    }

    public OnlineFragment(String category) {
        this.category = category;
    }

    @Override
    public void onOnlineList(OnlineBean onlineBean) {
        // For page 1, a non-empty reply replaces the rows and turns load-more back on; an empty or
        // null reply shows the placeholder and turns load-more off.
        if (page == 1){
            //第一页
            if (onlineBean != null&&onlineBean.getRows()!=null&&onlineBean.getRows().size()>0){
                onlineListview.setNoMore(false);
                onlineAdapter.setList(onlineBean.getRows());
                flDefaultContent.setVisibility(View.GONE);
                onlineListview.setVisibility(View.VISIBLE);
            } else{
                flDefaultContent.setVisibility(View.VISIBLE);
                onlineListview.setNoMore(true);
                onlineListview.setVisibility(View.GONE);
            }
        }else{
            //>=第二页
            if (onlineBean != null&&onlineBean.getRows()!=null&&onlineBean.getRows().size()>0){
                onlineAdapter.addAll(onlineBean.getRows());
            } else{
                // A later page that comes back empty undoes the increment made in onLoadMore, so
                // the next load-more asks for the same page again; for example, an empty page 3
                // sets page back to 2.
                page--;
                onlineListview.setNoMore(true);
            }
        }
        // Both indicators are stopped because this callback cannot tell whether a refresh or a
        // load-more started the request.
        finishLoading();
    }

    private void finishLoading() {
        onlineListview.refreshComplete();
        onlineListview.loadMoreComplete();

    }

    @Override
    public void onRefresh() {
        // The adapter is not cleared here; the page-1 branch of onOnlineList replaces the rows
        // with setList when the reply arrives.
        page = 1;
        presenter.loadDramasByType(page,10,"", category, String.valueOf(orderType),this);

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onOnlineList steps it back if that page
        // turns out empty.
        page ++ ;
        presenter.loadDramasByType(page,10,"", category, String.valueOf(orderType),this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online;
    }

}
