/*
 * Drives a home feed screen: a pull-to-refresh list topped by banner, notice, core-entry and
 * screening headers, filled page by page from presenters that call back into this fragment. A
 * refresh runs as a chain. refreshData asks for the volatile red-dot data, and onPointLoaded
 * stores it and requests the module layout. onHomeLoaded then fills the headers and requests the
 * first list page, and onHomeItemLoaded places the items and calls finishLoading to re-enable pull
 * refresh. Item taps record clickedPosition (and commentPosition) before a like, comment or menu
 * request, so the later callback edits that same adapter row. A broadcast receiver, registered in
 * initView and unregistered in onDestroyView, keeps rows in step with changes made elsewhere and
 * triggers child switches and red-dot-only refreshes.
 */
package com.belneren.mexue.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.view.FormidInfoView;
import com.belneren.mexue.banner.CommunityBannerView;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.ScreeningBean;
import com.belneren.mexue.dialog.ActivePushDialog;
import com.belneren.mexue.dialog.BirthdayCardDialog;
import com.belneren.mexue.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.activity.UserInfoOtherActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.main.adapter.HomeAdapter;
import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeCoreInfo;
import com.belneren.mexue.main.bean.HomeInfoBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HomeOtherData;
import com.belneren.mexue.main.bean.HomePointBean;
import com.belneren.mexue.main.bean.HomePointItem;
import com.belneren.mexue.main.interaction.GrowthCommentActions;
import com.belneren.mexue.main.interaction.GrowthManagerActions;
import com.belneren.mexue.main.presenter.BirthdayPresenter;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.main.presenter.HomePresenter;
import com.belneren.mexue.main.presenter.SubmitPresenter;
import com.belneren.mexue.main.view.BirthdayView;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.main.view.HomeFragmentView;
import com.belneren.mexue.main.view.MainBaseView;
import com.belneren.mexue.main.widget.HeaderBannerView;
import com.belneren.mexue.main.widget.HeaderCoreView;
import com.belneren.mexue.main.widget.HeaderNoticeView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAnExcuseResponse;
import com.belneren.mexue.response.HomeResponse;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.PlaceholderUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.HomeScreeningHeaderView;

import java.util.List;

/**
 * Serves as the view for several presenters at once: each presenter callback declared by these
 * interfaces lands here and updates the shared adapter or header views.
 */
public class HomeFragment extends BaseLoadFragment implements View.OnClickListener, XRecyclerView.LoadingListener, FormidInfoView, HomeAdapter.OnItemActionListener, BirthdayView, GrowthCommentView,MainBaseView ,HomeFragmentView,HomeScreeningHeaderView.OnScreeningHeaderListener {

    /**
     * One-based page of the feed list. Refreshes and screening changes reset it to 1, and
     * onLoadMore raises it. A failed load-more request or a page with no data lowers it again, so
     * the next onLoadMore asks for the same page.
     */
    private int pageNo = 1;//当前的页码
    private HomePresenter homePresenter;
    private HomeAdapter adapter;//首页适配器
    /**
     * Built in onCreate with the same likePresenter as commentPresenter.
     */
    private GrowthManagerActions moreMenuPresenter;//点击三个点的功能
    private GrowthCommentPresenter likePresenter;
    private GrowthCommentActions commentPresenter;
    private BirthdayPresenter noticePresenter;
    /**
     * Red-dot items from the last volatile load, matched to core items by index in bindCoreInfo.
     * onRefresh also checks it to decide whether a full refresh can run.
     */
    private List<HomePointItem> homePoints;//用于接收一开始下来的红点信息
    private boolean flagChecked;

    /**
     * Set only by the "parent_meters_red" broadcast. While true, onPointLoaded just updates the
     * core header's red dot instead of reloading the home modules, then clears the flag.
     */
    private boolean pendingRefresh;
    /**
     * Set false when a network refresh starts, and true 500 ms after finishLoading or at once when
     * the profile is incomplete.
     */
    private boolean isReady = false;//加载完成标记
    private BroadcastReceiverGrowth growthReceiver;//给广播手动添加的类，用来接收广播传递的信息
    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;
    @BindView(R.id.home_title_container)
    RelativeLayout titleContainer;//标题栏容器
    /**
     * Row of the last item the user acted on. The praise, comment and delete callbacks read it
     * instead of receiving a position, so their result always applies to whichever row was tapped
     * most recently.
     */
    private int clickedPosition;
    /**
     * Index inside that row's comment list, set by onCommentItemAction and read by onPraiseSuccess
     * and onCommentRemoved.
     */
    private int commentPosition;
    @BindView(R.id.child_logo)
    ImageView childLogoView;
    private HeaderBannerView headerBanner;
    private HeaderNoticeView headerNotice;
    private HeaderCoreView headerCore;
    /**
     * Sticky copy of the screening header, bound from the layout and shown over the list only
     * after the in-list copy scrolls away. Both copies use this fragment as listener and receive
     * the same title.
     */
    @BindView(R.id.screening_view)
    HomeScreeningHeaderView screeningView;
    private HomeScreeningHeaderView headerScreening;
    private CommunityBannerView communityBanner;
    /**
     * Filter that picks the list endpoint in loadHomeList. It starts from the sticky view, changes
     * in onScreeningHeaderClick, and is matched against new posts in the receiver.
     */
    private ScreeningBean currentScreening;
    private BirthdayCardDialog birthdayDialog;//生日卡信息
    private MainActivity mainActivity;
    private SubmitPresenter activePushPresenter;//活动推送的提交
    /**
     * Milliseconds finishLoading waits before re-enabling pull refresh and dismissing dialogs: 100
     * after a child switch, 0 after a pull refresh.
     */
    private int refreshDelay;
    /**
     * True from onLoadMore until the next list result or failure. The failure handlers use it to
     * roll pageNo back only for load-more requests.
     */
    private boolean loadingMore;//正在加载更多

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity, which supplies the drawer, the login
        // presenter used in onRefresh and the context for dialogs and web pages.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePresenter = new HomePresenter(this);
        likePresenter = new GrowthCommentPresenter(this);
        noticePresenter = new BirthdayPresenter(this);
        activePushPresenter = new SubmitPresenter(this);

        // Both action helpers share likePresenter, and that presenter reports to this fragment, so
        // the requests they start come back through the GrowthCommentView callbacks below.
        moreMenuPresenter = new GrowthManagerActions(getActivity(), this, likePresenter);
        commentPresenter = new GrowthCommentActions(getActivity(), this, likePresenter);
        // Created here but registered only in initView, once the views it updates exist.
        growthReceiver = new BroadcastReceiverGrowth();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView(View v) {
        adapter = new HomeAdapter(getActivity());
        adapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setPullRefreshEnabled(true);//下拉刷新
        // Load-more starts off; addHomeItems turns it on only after a page returns at least 10
        // items.
        mRecycleView.setLoadingMoreEnabled(false);//上拉加载
        mRecycleView.setLoadingListener(this);
        mRecycleView.setLoadingMoreProgressStyle(7);//设置加载更多的图标样式

        communityBanner = new CommunityBannerView(getActivity());
        headerBanner = new HeaderBannerView(getActivity());
        headerNotice = new HeaderNoticeView(getActivity());
        headerCore = new HeaderCoreView(getActivity());
        headerScreening = new HomeScreeningHeaderView(getActivity());
        // Headers stack in this order above the items. The scroll listener below checks the
        // banner, which is the first of them.
        mRecycleView.addHeaderView(headerBanner);
        mRecycleView.addHeaderView(headerNotice);
        mRecycleView.addHeaderView(headerCore);
        mRecycleView.addHeaderView(headerScreening);

        //关闭item的变化动画
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置适配器
        mRecycleView.setAdapter(adapter);

        screeningView.setOnScreeningHeaderListener(this);//设置监听器
        headerScreening.setOnScreeningHeaderListener(this);
        // The sticky view's current selection becomes the starting filter, so the first list load
        // uses its default.
        currentScreening = screeningView.getCurrentScreeing();
        // Besides the growth actions from createGrowthFilter, the receiver listens for child
        // switches and red-dot updates; each handled action is a case in BroadcastReceiverGrowth.
        IntentFilter filter = BroadcastActions.createGrowthFilter();
        BroadcastActions.addAction(filter, "parent_chang_child");
        BroadcastActions.addAction(filter, "parent_meters_red");
        getActivity().registerReceiver(growthReceiver, filter);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sticky bar shows when the first visible position is 4 or more and the banner
                // top has moved above the list edge; otherwise it is hidden.
                if(layoutManager.findFirstVisibleItemPosition()>=4&&headerBanner.getTop()<0){
                    screeningView.setVisibility(View.VISIBLE);

                }else{
                    screeningView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onPointLoaded(Response<HomePointBean> response) {
        // Entry flags from getOther are saved whichever branch follows. homePoints is replaced
        // only when data is present, and becomes whatever getCore returns.
        if (response.getData() != null) {
            if (response.getData().getOther() != null) {
                saveHomeOtherData(response.getData().getOther());//根据返回数据开启/关闭入口
            }

            homePoints = response.getData().getCore();//核心红点数据
        }

        // Normal refresh: the chain continues by loading the module layout for the current class,
        // which answers in onHomeLoaded.
        if (!pendingRefresh) {//不是红点刷新时加载首页信息
            homePresenter.loadHomeInfo(UserInformation.getInstance().getClassId());
        } else {
            // Red-dot-only refresh: positions in the returned core list are taken to match
            // positions in the header's data. If "miliMath" sits at index 2 with its dot on, item
            // 2 of headerCore is marked, provided headerCore holds at least 3 items. A dot that is
            // off is not cleared here.
            List<HomePointItem> core = response.getData() != null ? response.getData().getCore() : null;
            if (core != null && core.size() > 0) {
                for (int i = 0; i < core.size(); i++) {
                    if ("miliMath".equals(core.get(i).getCode()) && core.get(i).isShowRedDot()) {
                        //-----------------直接修改item可能会出现index异常
                        if ((headerCore.getData()).size() > i) {
                            (headerCore.getData()).get(i).setShowRedPoint(core.get(i).isShowRedDot());
                            headerCore.refresh();//刷新核心区红点数据
                        }

                    }
                }
            }
        }
        // Cleared in both cases, so the next volatile load is a normal one unless another red-dot
        // broadcast arrives.
        pendingRefresh = false;
    }

    @Override
    public void onHomeLoaded(Response<HomeResponse> response) {
        // Scrolls back near the top before the headers and list are refilled.
        mRecycleView.smoothScrollToPosition(1);//滚动到第二个位置

        // With modules present, the four headers become visible and get their data after a 2000 ms
        // delay, while the screening bars show at once. Without modules, the screening bars are
        // hidden. The list load that follows runs in both branches.
        if (response != null && response.getData() != null && response.getData().getHomeModules() != null && response.getData().getHomeModules().size() > 0) {//如果有首页模块数据
            childLogoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerBanner.setVisibility(View.VISIBLE);
                    headerNotice.setVisibility(View.VISIBLE);
                    headerCore.setVisibility(View.VISIBLE);
                    headerScreening.setVisibility(View.VISIBLE);

                    // Each module is routed by its code and unknown codes are skipped. Banner data
                    // feeds both the list header and the community banner.
                    List<HomeInfoBean> homeModules = response.getData().getHomeModules();
                    for (int i = 0; i < homeModules.size(); i++) {
                        switch (homeModules.get(i).getCode()) {
                            case "banner": {//轮播设置
                                headerBanner.setData(homeModules.get(i).getBannerInfo());
                                communityBanner.setData(homeModules.get(i).getBannerInfo());
                            }
                            break;
                            case "inform": {//通知区设置
                                headerNotice.setData(homeModules.get(i).getInformInfo());
                            }
                            break;
                            case "core": {//核心区设置
                                List<HomeCoreInfo> coreItems = homeModules.get(i).getCoreInfo();
                                // Core items take their red-dot state from homePoints, so
                                // onPointLoaded must have run first.
                                headerCore.setData(bindCoreInfo(coreItems));
                            }
                            break;
                        }
                    }

                }
            }, 2000);

            headerScreening.setScreeingVisibility(View.VISIBLE);
            screeningView.setScreeingVisibility(View.VISIBLE);

        } else {

            //如果没有首页模块数据，把筛选区域隐藏

            headerScreening.setScreeingVisibility(View.GONE);
            screeningView.setScreeingVisibility(View.GONE);

        }


        //传入当前所选的筛选条件和首页的页码用来加载首页列表
        loadHomeList(currentScreening, pageNo);
    }

    @Override
    public void onHomeItemLoaded(Response<HomeItemResponse> response) {
        // Both spinners are stopped because this one callback serves pull refresh, screening
        // changes and load-more.
        loadingMore = false;
        mRecycleView.refreshComplete();//刷新时取消下拉刷新图标,恢复视图
        mRecycleView.loadMoreComplete();//加载更多时取消并恢复视图
        if (response.getData() != null) {
            // The endpoint chosen in loadHomeList fills either list or rows; list is used whenever
            // it is non-null.
            if (response.getData().getList() != null) {
                addHomeItems(response.getData().getList());//添加数据到recycleview中
            }else{
                addHomeItems(response.getData().getRows());
            }
        } else {
            // No data: a load-more page is given back. For example, pageNo 3 returns to 2, so the
            // next onLoadMore asks for page 3 again.
            if (pageNo > 1) {
                pageNo--;
            }
        }
        finishLoading();
    }


    @Override
    public void getNetFail() {
        super.getNetFail();
        // Only a load-more request moves pageNo forward, so only that case is rolled back; a
        // failed refresh stays on page 1.
        if (loadingMore && pageNo > 1) pageNo--;
        loadingMore = false;
        mRecycleView.refreshComplete();//刷新时取消下拉刷新图标,恢复视图
        mRecycleView.loadMoreComplete();//加载更多时取消并恢复视图
        finishLoading();
    }

    @Override
    public void getNetFail(String statueCode) {
        super.getNetFail(statueCode);
        if (loadingMore && pageNo > 1) pageNo--;
        loadingMore = false;
        mRecycleView.refreshComplete();//刷新时取消下拉刷新图标,恢复视图
        mRecycleView.loadMoreComplete();//加载更多时取消并恢复视图
        finishLoading();
    }

    @Override
    public void onPraiseLoaded(Response<GrowthCommentPraiseBean> response) {
        // Answer to onPraise's request: the helper flips the like state of the row at
        // clickedPosition using the returned data.
        commentPresenter.toggleLike(adapter.getItem(clickedPosition), response.getData(), "growthHome");
        adapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void onPraiseSuccess(GrowthCommentPraiseBean bean) {
        // Inserts the returned comment into the clicked row at commentPosition.
        commentPresenter.addComment(adapter.getItem(clickedPosition), commentPosition, bean, "growthHome");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentAdded(Response<EmptyBean> response) {
        // Sends the removal to other screens with source "growthHome". This fragment's own
        // receiver skips that source, so the row is removed here directly.
        Intent intent = new Intent("parent_delete_growth");
        intent.putExtra("growthId", adapter.getItem(clickedPosition).getRecordId());
        intent.putExtra("growthSource", "growthHome");
        getActivity().sendBroadcast(intent);
        // The broadcast reads the record id before this removal; reversing the two steps would
        // send the id of the next row.
        adapter.getItems().remove(clickedPosition);
        adapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void onCommentCanceled(Response<EmptyBean> response) {
        dismissLoadingDialog();
        ToastUtil.showToast(response.getMsg());
    }

    @Override
    public void onCommentRemoved(Response<EmptyBean> response) {
        HomeItemBean item = adapter.getItem(clickedPosition);
        // Drops the comment at commentPosition from the clicked row.
        commentPresenter.deleteComment(item, commentPosition, "growthHome");
        adapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @OnClick(R.id.child_logo)
    @Override
    public void onClick(View v) {
        // Only the child logo is bound here; tapping it opens MainActivity's side drawer.
        switch (v.getId()) {
            case R.id.child_logo:
                //打开侧拉单
                ((MainActivity) getActivity()).openDrawer();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A full refresh needs red-dot data from an earlier load. Without it, the fragment calls
        // MainActivity's loginPresenter with the stored user id, or runs the failure path when
        // offline, which also stops the pull spinner.
        if (homePoints != null && homePoints.size() > 0) {//homePoints是刚开始下载数据接收的数据
            pageNo = 1;
            // Passing true skips the loading dialog, the logo refresh and the birthday request,
            // and uses no finish delay.
            refreshData(true);//重新获取数据
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                mainActivity.loginPresenter.sendSmsCode(SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID));
            } else {
                getNetFail();
            }
        }

    }

    @Override
    public void onLoadMore() {
        // pageNo rises before the request; the failure and no-data paths lower it again.
        loadingMore = true;
        pageNo++;
        loadHomeList(currentScreening, pageNo);
    }

    @Override
    public void onDetailOpen(int position) {
        clickedPosition = position;
        // Remembers the row, then opens the detail screen with the record id and row position
        // under request code 1.
        startActivityForResult(GrowthDetailCopyActivity.newIntent(getActivity(), adapter.getItem(position).getRecordId(), position, true), 1);
    }

    @Override
    public void onPraise(int position) {
        clickedPosition = position;
        HomeItemBean item = adapter.getItem(position);
        // Sends the opposite of the current state, so a liked row asks for "unlike". The answer
        // arrives in onPraiseLoaded.
        likePresenter.likeComment(item.getRecordId(), item.isLiked() ? "unlike" : "like");
    }

    @Override
    public void onCommentClick(int type, int position) {
        clickedPosition = position;
        HomeItemBean item = adapter.getItem(position);
        // Opens the reply dialog for the clicked record with the given type; the result comes back
        // through onPraiseSuccess.
        commentPresenter.showReplyDialog(item.getRecordId(), type, "", "", "");
    }

    @Override
    public void onTypeClick(int position) {
        clickedPosition = position;
        // Posts by the current user get the delete menu; anyone else's get the report menu.
        if (UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())) {
            moreMenuPresenter.showDeleteMenu(adapter.getItem(position).getRecordId());
        } else {
            moreMenuPresenter.showReportMenu(adapter.getItem(position), "growth");
        }
    }

    @Override
    public void onUserLogoClick(int position) {
        clickedPosition = position;
        String userId = adapter.getItem(position).getUserId();
        // Tapping one's own avatar does nothing; other users' avatars open their profile.
        if (!UserInformation.getInstance().getUserId().equals(userId)) {
            startActivity(UserInfoOtherActivity.newIntent(getActivity(), userId));
        }
    }

    @Override
    public void onCommentItemAction(int type, int position, int innerPositin) {
        clickedPosition = position;
        commentPosition = innerPositin;

        HomeItemBean item = adapter.getItem(position);//帖子
        // innerPositin indexes the row's comment list directly, so it must lie within that list.
        GrowthCommentPraiseBean growthCommentPraiseBean = item.getComments().get(innerPositin);//回复的评论
        commentPresenter.handleCommentAction(item, growthCommentPraiseBean, type);
    }

    @Override
    public void showFormidInfo(Response<GrowthAnExcuseResponse> response) {
        dismissLoadingDialog();
        // A true flag only shows the server message; otherwise the image picker opens with goBack
        // set to false.
        if (response.getData().isFormid()) {
            ToastUtil.showToast(response.getMsg());
        } else {
            MultiImageSelectorBean multiImageSelectorBean = new MultiImageSelectorBean();
            multiImageSelectorBean.setGoBack(false);
            startActivity(MultiImageSelectorActivity.createIntent(getActivity(), multiImageSelectorBean));
        }
    }

    @Override
    public void onScreeningHeaderClick(ScreeningBean screeningBean) {
        // Both screening views get the new title, so the sticky and in-list copies agree.
        currentScreening = screeningBean;
        screeningView.setTitle(screeningBean);//设置信息
        headerScreening.setTitle(screeningBean);
        showLoadingDialog();

        // Page 1 makes addHomeItems replace the list instead of appending to it.
        pageNo = 1;//默认的页码为1
        //加载首页里面的列表信息
        loadHomeList(currentScreening, pageNo);

    }


    @Override
    public void onBirthdayInfoLoaded(BirthdayAndPushMessageInfo birthdayInfo) {


        // A null result does nothing. A birthday card takes precedence, and the activity dialog is
        // considered only when no card is due.
        if (birthdayInfo != null) {
            if (birthdayInfo.isShowBrithdayCard()) {
                showBirthdayCard(getActivity(), birthdayInfo);//显示生日信息

            } else {
                // The stored record has the form "pushId;childId;childId…" and is checked with
                // contains on the whole string. Trace: with record "A;c1", push "A" and child c2,
                // "A" is found but "c2" is not, so the dialog shows and the record becomes
                // "A;c1;c2". A new push "B" with child c2 rewrites it to "B;c2".
                String homeChild = SharedPreferenceUtil.getString("home_activitys_url_and_childid");
                String activeUrl = birthdayInfo.getActivePushId();
                // Only runs when the dialog flag is "1" and a push id is present.
                if ("1".equals(birthdayInfo.getIsActivityDlg()) && !TextUtils.isEmpty(activeUrl)) {
                    if (!homeChild.contains(activeUrl)) {//记录里没有当前活动，显示活动弹窗
                        SharedPreferenceUtil.putString("home_activitys_url_and_childid", "");//首先先清空记录
                        showActivityDialog(birthdayInfo);
                        SharedPreferenceUtil.putString("home_activitys_url_and_childid", (activeUrl +";"+ UserInformation.getInstance().getChildId()));
                    } else if (!homeChild.contains( UserInformation.getInstance().getChildId())) {//当前孩子还没显示过，显示
                        showActivityDialog(birthdayInfo);
                        SharedPreferenceUtil.putString("home_activitys_url_and_childid" , homeChild +";"+ UserInformation.getInstance().getChildId());
                    }
                }
            }

        }


    }


    /**
     * Applies changes made on other screens to rows in place. Intents whose growthSource is
     * "growthHome" come from this fragment, which has already updated its rows, so they are
     * ignored.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("growthSource");
            if (intent != null && !"growthHome".equals(intent.getStringExtra("growthSource"))) {
                String id = intent.getStringExtra("growthId");
                String userId = intent.getStringExtra("childId");
                HomeItemBean growthBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
                String commentId = intent.getStringExtra("commentId");
                GrowthCommentPraiseBean commentBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
                int photoIndex = intent.getIntExtra("growthPicIndex", 0);
                // The row-based cases scan the adapter for the first row whose record id equals
                // growthId and stop there.
                switch (intent.getAction()) {
                    case "parent_send_growth":
                        // A new post is added only if public ("0") and its rank fits the current
                        // filter: class with classes, grade with grade, school with school. Other
                        // posts stay out of the current list.
                        if (growthBean != null && "0".equals(growthBean.getIsPrivate())) {
                            if (("class".equals(currentScreening.getType()) && "classes".equals(growthBean.getRank())) ||
                                    ("grade".equals(currentScreening.getType()) && "grade".equals(growthBean.getRank())) ||
                                    ("school".equals(currentScreening.getType()) && "school".equals(growthBean.getRank()))) {
                                // If the list holds only the type -1 empty placeholder, it is
                                // cleared first, so the new post does not sit beside it.
                                if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == -1) {
                                    adapter.getItems().clear();
                                }
                                adapter.getItems().add(0, growthBean);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case "parent_delete_growth":
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (id.equals(adapter.getItem(i).getRecordId())) {
                                adapter.getItems().remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        break;
                    case "parent_praise_growth":
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (id.equals(adapter.getItem(i).getRecordId())) {
                                HomeItemBean item = adapter.getItem(i);
                                // Mirrors a like made elsewhere: the state flips and the count
                                // moves by exactly one in the same direction.
                                if (item.isLiked()) {
                                    item.setLiked(false);
                                    item.setLikeCount(item.getLikeCount() - 1);
                                } else {
                                    item.setLiked(true);
                                    item.setLikeCount(item.getLikeCount() + 1);
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "parent_comment_growth":
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (id.equals(adapter.getItem(i).getRecordId())) {
                                HomeItemBean item = adapter.getItem(i);
                                // The new comment goes first in the row's comment list and the
                                // count rises by one.
                                item.getComments().add(0, commentBean);
                                item.setCommentCount(item.getCommentCount() + 1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "parent_delete_comment":
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean item = adapter.getItem(i);
                            if (id.equals(item.getRecordId())) {
                                List<GrowthCommentPraiseBean> list = item.getComments();
                                for (int j = 0; j < list.size(); j++) {
                                    if (commentId.equals(list.get(j).getCommentId())) {
                                        list.remove(j);
                                        break;
                                    }
                                }
                                // Once the record matches, the count drops by one whether or not
                                // the comment was among the loaded comments.
                                item.setCommentCount(item.getCommentCount() - 1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "parent_collect_growth":
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (id.equals(adapter.getItem(i).getRecordId())) {
                                HomeItemBean item = adapter.getItem(i);
                                // photoIndex defaults to 0, and indexes beyond the image list are
                                // ignored. The collect flag is toggled without a notify, so the
                                // row shows it on its next rebind.
                                if (item.getImages() != null && item.getImages().size() > photoIndex) {
                                    if (item.getImages().get(photoIndex).isCollect()) {
                                        item.getImages().get(photoIndex).setCollect(false);
                                    } else {
                                        item.getImages().get(photoIndex).setCollect(true);
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    case "updateuserinfo":
                        // Acts only for the current child: the logo is reloaded and every row
                        // whose childId matches gets the current photo URL.
                        if (userId.equals(UserInformation.getInstance().getChildId())) {
                            refreshChildLogo();
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (userId.equals(adapter.getItem(i).getChildId())) {
                                    adapter.getItem(i).setPhotoUrl(UserInformation.getInstance().getPhotoUrl());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "parent_chang_child"://切换孩子的广播
                        // A child switch runs the full refresh with finish delay, logo refresh and
                        // birthday load.
                        refreshData(false);

                        break;
                    case "parent_meters_red": {

                        // The flag makes onPointLoaded update only the core red dot instead of
                        // restarting the home chain.
                        pendingRefresh = true;
                        homePresenter.loadHomeVolatile();
                    }
                    break;
                }
            }
        }
    }


    /**
     * Each entry switch and URL is written to shared preferences under a fixed key, overwriting
     * earlier values; a null argument writes nothing.
     */
    private void saveHomeOtherData(HomeOtherData data) {
        if (data != null) {
            SharedPreferenceUtil.putBoolean("isOpenMyCoupon", data.isOpenMyCoupon());
            SharedPreferenceUtil.putString("myCouponUrl", data.getMyCouponUrl());
            SharedPreferenceUtil.putBoolean("isOpenMyVr", data.isOpenMyVr());
            SharedPreferenceUtil.putBoolean("is_open_my_course", data.isOpenMyCourse());
            SharedPreferenceUtil.putBoolean("isOpenMyWallet", data.isOpenMyWallet());
            SharedPreferenceUtil.putString("MyWalletUrl", data.getMyWalletUrl());
            SharedPreferenceUtil.putBoolean("isCloseEasemob", data.isCloseEasemob());
            SharedPreferenceUtil.putString("closeEasemobMessage", data.getCloseEasemobMessage());
            SharedPreferenceUtil.putBoolean("isOpenMyVoice", data.isOpenMyVoice());
            SharedPreferenceUtil.putBoolean("isOpenPayMember", data.isOpenPayMember());
            SharedPreferenceUtil.putBoolean("isOpenMyNotice", data.isOpenMyNotice());
            SharedPreferenceUtil.putBoolean("hasNoticeRedDot", data.isHasNoticeRedDot());
            SharedPreferenceUtil.putBoolean("is_open_yp", data.isOpenYpBtn());
            SharedPreferenceUtil.putBoolean("isOpenGrowthTime", data.isOpenGrowthTime());
        }
    }

    //按位置把红点数据绑定到核心区条目上
    private List<HomeCoreInfo> bindCoreInfo(List<HomeCoreInfo> coreItems) {
        // Pairs by index: point i decorates core item i, and the same list is changed in place and
        // returned. For example, 5 core items and 3 points update items 0 to 2 and leave 3 and 4
        // untouched. A null homePoints returns the list unchanged.
        if (homePoints != null && coreItems != null && coreItems.size() > 0) {
            for (int i = 0; i < coreItems.size(); i++) {
                if (homePoints.size() > i) {
                    HomePointItem pointItem = homePoints.get(i);
                    HomeCoreInfo homeCoreInfo = coreItems.get(i);
                    homeCoreInfo.setIconDesc(pointItem.getDesc());
                    homeCoreInfo.setDesc(pointItem.getDesc());
                    homeCoreInfo.setShowRedPoint(pointItem.isShowRedDot());
                    homeCoreInfo.setEnable(pointItem.isEnable());
                }
            }
        }
        return coreItems;
    }

    //加载首页列表
    private void loadHomeList(ScreeningBean screeningBean, int page) {
        // The "class" filter, or no filter, uses loadRecordIndex; any other type uses
        // loadGrowthList. Both reply through onHomeItemLoaded.
        if (screeningBean != null) {
            if ("class".equals(screeningBean.getType())) {
                homePresenter.loadRecordIndex(screeningBean.getType(), page);
            } else {
                homePresenter.loadGrowthList(screeningBean.getType(), page);
            }
        } else {
            homePresenter.loadRecordIndex("class", page);
        }
    }

    private void addHomeItems(List<HomeItemBean> list) {
        if (list != null) {
            // Page 1 replaces the whole list. An empty page 1 leaves a single type -1 row, which
            // serves as the empty state and is what the receiver checks before inserting.
            if (pageNo == 1) {//如果是第一页
                if (list.size() > 0) {
                    adapter.setItems(list);
                } else {
                    adapter.getItems().clear();
                    HomeItemBean item = new HomeItemBean();
                    item.setType(-1);//没有发布的时候
                    adapter.getItems().add(item);
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.addItems(list);
            }

            // A page of 10 or more means more may follow: 10 items turn load-more on, 7 turn it
            // off.
            if (list.size() >= 10) {
                mRecycleView.setLoadingMoreEnabled(true);
            } else {
                mRecycleView.setLoadingMoreEnabled(false);
            }
        } else {
            // A null list steps back a page, so a null page 3 sets pageNo to 2 and keeps the rows.
            // On page 1 the list becomes the single empty placeholder.
            if (pageNo > 1) {
                pageNo--;
            }
            if (pageNo == 1) {
                adapter.getItems().clear();
                HomeItemBean item = new HomeItemBean();
                item.setType(-1);
                adapter.getItems().add(item);
                adapter.notifyDataSetChanged();
            }
            mRecycleView.setLoadingMoreEnabled(false);
        }
    }


    public void refreshChildLogo() {
        // The logo shows only when the user has at least one child. The photo loads as a circle,
        // with the default avatar as placeholder.
        if (UserInformation.getInstance().getChildList() != null && UserInformation.getInstance().getChildList().size() > 0) {
            childLogoView.setVisibility(View.VISIBLE);
        } else {
            childLogoView.setVisibility(View.GONE);
        }
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(UserInformation.getInstance().getChildPhoto()), childLogoView, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
    }

    public void refreshChildPhoto() {
        // Rows whose userId equals the current user id get the child's photo, then the list
        // redraws once.
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (UserInformation.getInstance().getUserId().equals(adapter.getItem(i).getUserId())) {
                    adapter.getItem(i).setPhotoUrl(UserInformation.getInstance().getChildPhoto());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registerReceiver call in initView.
        getActivity().unregisterReceiver(growthReceiver);
        super.onDestroyView();
    }

    @Override
    public void onScreeningHeaderSmool(int doubleClick) {
    }

    /**
     * 启动或停止横幅滚动和通知滚动
     *
     * @param flag true为启动，false为停止
     */
    public void setBannerFlipping(boolean flag) {
        // Skips the call while the headers have not been created by initView.
        if (headerBanner != null && headerNotice != null) {
            if (flag) {
                headerBanner.setAutoPlay(true);
                headerNotice.setFlipping(true);
            } else {
                headerBanner.setAutoPlay(false);
                headerNotice.setFlipping(false);
            }
        }
    }

    /**
     * isLoadMore is true for pull refresh and false for a child switch. Both paths disable pull
     * and load-more until finishLoading and addHomeItems re-enable them, and both stop the banner
     * scrolling.
     */
    public void refreshData(boolean isLoadMore) {
        if (!isLoadMore) {
            refreshDelay = 100;//结束刷新延时
            refreshChildLogo();//刷新小图标
        } else {
            refreshDelay = 0;
        }
        mRecycleView.setPullRefreshEnabled(false);//禁用下拉刷新
        mRecycleView.setLoadingMoreEnabled(false);//禁用上拉加载
        setBannerFlipping(false);//轮播滚动都停止。
        // Incomplete profile: no request is sent. The headers are hidden, the list becomes one
        // type -2 placeholder, and dialogs close at once. finishLoading is not called, so pull
        // refresh stays off.
        if (PerfectInfoHelper.isInfoIncomplete()) {
            isReady = true;
            screeningView.setVisibility(View.GONE);

            headerBanner.setBannerVisibility(View.GONE);
            headerNotice.setNoticeVisibility(View.GONE);
            headerCore.setmCoreVisibility(View.GONE);
            headerScreening.setScreeingVisibility(View.GONE);

            //用信息不完整的占位项替换列表内容
            adapter.getItems().clear();
            HomeItemBean item = new HomeItemBean();
            item.setType(-2);
            adapter.getItems().add(item);
            adapter.notifyDataSetChanged();
            dismissLoadingDialog();
            ((BaseActivity) getActivity()).dismissSmallDialog();
        } else {
            // The loading dialog appears only for a child switch, and only when the activity is
            // not already showing one.
            if (!isLoadMore && !((BaseActivity) getActivity()).isShowingDialog()) {//没有正在显示的加载框时显示加载框
                showLoadingDialog();
            }
            isReady = false;
            pageNo = 1;
            // Clearing pendingRefresh keeps onPointLoaded on the full path that goes on to load
            // the home modules.
            pendingRefresh = false;
            homePresenter.loadHomeVolatile();//加载首页红点等数据
            // Birthday and activity info are requested only on a child switch.
            if (!isLoadMore) {//切换孩子时加载生日和活动信息
                noticePresenter.loadBirthdayInfo();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "dasdasdasdasda");
        // Auto-scrolling runs only while the fragment is resumed; onPause stops it again.
        setBannerFlipping(true);//启动轮播通知
        if (communityBanner != null) communityBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPause", "dasdasdasdasda");
        setBannerFlipping(false);
        if (communityBanner != null) communityBanner.stopAutoPlay();
    }

    /**
     * Plain flag kept for other classes; nothing in this fragment branches on it.
     */
    public boolean isFlagChecked() {
        return flagChecked;
    }

    public void setFlagChecked(boolean flagChecked) {
        this.flagChecked = flagChecked;
    }

    /**
     * 显示生日卡
     *
     * @param context
     * @param info    生日信息
     */
    public void showBirthdayCard(final Context context, final BirthdayAndPushMessageInfo info) {
        // A new dialog is built only when none is showing, so an open card is never replaced. The
        // early return then also skips a repeat show.
        if (birthdayDialog == null || !birthdayDialog.isShowing())
            birthdayDialog = new BirthdayCardDialog(mainActivity,//点击要显示的图片
                    info.getBrithdayCardImg());
        if (birthdayDialog.isShowing() || info == null || !info.isShowBrithdayCard()) return;
        // Tapping the image opens the card's target URL in the web screen when one is set.
        birthdayDialog.setOnImageClickListener(new BirthdayCardDialog.OnImageClickListener() {
            @Override
            public void onImageClick() {
                if (!TextUtils.isEmpty(info.getBrithdayCardTargetUrl())) {
                    WebLauncher.from(mainActivity).setUrl(info.getBrithdayCardTargetUrl()).start();
                }
            }
        });
        birthdayDialog.show();

    }

    private void showActivityDialog(final BirthdayAndPushMessageInfo info) {
        // The dialog appears only when a title is set, the push is unread, and the activity exists
        // and is not finishing.
        boolean activeIfRead = info.isActiveIfRead();
        if (!TextUtils.isEmpty(info.getActivePushTitle())) {
            if (!activeIfRead) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                ActivePushDialog activePushDialog = new ActivePushDialog(getContext(), new ActivePushDialog.ActiveClickListener() {
                    @Override
                    public void onActiveClick() {
                        // Placeholders in the link are replaced before the emptiness check and
                        // again for the launch. A click first submits the push id with "3" when
                        // one is present, then opens the link under the activity title.
                        if (!TextUtils.isEmpty(PlaceholderUtil.replacePlaceholders(info.getActiveLink()))) {
                            if (!TextUtils.isEmpty(info.getActivePushId())) {
                                activePushPresenter.submit(info.getActivePushId(), "3");
                            }
                            WebLauncher.from(mainActivity)
                                    .setTitle(getString(R.string.mexue_active))
                                    .setUrl(PlaceholderUtil.replacePlaceholders(info.getActiveLink())).startNow();
                        }
                    }


                });
                activePushDialog.showActiveIcon(info);

            }
        }
    }

    /**
     * Two timers run. After refreshDelay, pull refresh is re-enabled and both loading dialogs
     * close. After 500 ms, isReady becomes true.
     */
    public void finishLoading() {
        mRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.setPullRefreshEnabled(true);
                dismissLoadingDialog();
                ((BaseActivity) getActivity()).dismissSmallDialog();
            }
        }, refreshDelay);
        childLogoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReady = true;
            }
        }, 500);
    }
}
