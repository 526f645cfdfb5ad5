/*
 * Shows a course list split into three tabs (purchased, subscriptions, recently viewed) in one
 * RecyclerView with pull-to-refresh and load-more. A tab click sets tab and type, empties the
 * adapter and sends a first-page request through MyCoursePresenter. The presenter answers through
 * the MyCourseView callbacks onMyCourseResult, onMySubscriptionResult and getNetFail. Those
 * callbacks finish the refresh or load-more indicator, replace or append the adapter list
 * depending on page, and toggle the empty view. The shared fields page, type, tab and isRefresh
 * link each request to the handler that consumes its reply. A broadcast receiver reloads or trims
 * the subscription list when an album's subscription changes.
 */
package com.belneren.mexue.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.adapter.CourseAdapter;
import com.belneren.mexue.mine.bean.CourseListBean;
import com.belneren.mexue.mine.bean.MyCourseItem;
import com.belneren.mexue.mine.bean.MySubscriptionItem;
import com.belneren.mexue.mine.presenter.MyCoursePresenter;
import com.belneren.mexue.mine.view.MyCourseView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.web.WebLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyCourseActivity extends BaseActivity implements MyCourseView {


    /**
     * Builds a plain explicit intent; the activity reads no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        return intent;
    }
    @BindView(R.id.tv_purchased_course)
    TextView tvPurchasedCourse;
    @BindView(R.id.tv_purchased_course_line)
    View tvPurchasedCourseLine;
    @BindView(R.id.cl_purchased_course)
    ConstraintLayout clPurchasedCourse;
    @BindView(R.id.tv_my_subscription)
    TextView tvMySubscription;
    @BindView(R.id.tv_my_subscription_line)
    View tvMySubscriptionLine;
    @BindView(R.id.cl_my_subscription)
    ConstraintLayout clMySubscription;
    @BindView(R.id.tv_recently_viewed)
    TextView tvRecentlyViewed;
    @BindView(R.id.tv_recently_viewed_line)
    View tvRecentlyViewedLine;
    @BindView(R.id.cl_recently_viewed)
    ConstraintLayout clRecentlyViewed;
    @BindView(R.id.course_recyclerview)
    RecyclerView courseRecyclerview;
    @BindView(R.id.no_course_content)
    TextView noCourseContent;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in onCreate; every list load goes through it and comes back through the MyCourseView
     * methods.
     */
    private MyCoursePresenter presenter;

    private CourseAdapter courseAdapter;
    /**
     * 1-based page number, sent as a string with a fixed page size of "10"; every first-page load
     * resets it to 1.
     */
    private int page = 1;

    private String type = "2";// "1" recently viewed, "2" purchased courses, "3" subscriptions
    /**
     * true for first-page loads and false for load-more; the result and failure handlers use it to
     * choose between refreshLayout.finishRefresh() and refreshLayout.finishLoadMore().
     */
    private boolean isRefresh = true;
    /**
     * 1 purchased, 2 subscriptions, 3 recently viewed, set in onViewClicked; refresh and load-more
     * switch on it, while switchTab and updateTabStyle use 0-based indexes instead.
     */
    private int tab = 1;

    /**
     * Registered in onCreate for the "notify_subscribe_album" action.
     */
    private BroadcastReceiverMyCourse receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        setTitle(getResources().getString(R.string.mexue_mycourse));

        courseAdapter = new CourseAdapter(this);
        // The adapter starts with type "2", matching the purchased tab that type defaults to.
        courseAdapter.setAlbumType(type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecyclerview.setLayoutManager(layoutManager);
        courseRecyclerview.setAdapter(courseAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        receiver = new BroadcastReceiverMyCourse();
        registerReceiver(receiver, BroadcastActions.addAction(new IntentFilter(), "notify_subscribe_album"));
        presenter = new MyCoursePresenter(this);
        //go to course detail
        courseAdapter.setOnItemClickListener((holder, position) -> onItemClick(holder, position));
        showDefaultView(true);
    }


    /**
     * Channel 2 items with courseType 1 open a native detail screen chosen by mediaType (1 video,
     * 2 audio, 3 image); any other mediaType does nothing. Every other item opens in the web
     * launcher with dispatchUrl, or shareOutLink when dispatchUrl is empty. For example, channel 2
     * with courseType 0 goes to the web.
     */
    private void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
        CourseListBean entity = (CourseListBean) courseAdapter.getItem(position);
        if (entity.getChannel() == 2) {
            if (entity.getCourseType() == 1) {
                if (entity.getMediaType() == 1) {
                    startActivity(CourseDetailVideoActivity.newIntent(this, entity.getCodeId()));
                } else if (entity.getMediaType() == 2) {
                    //audio
                    startActivity(CourseDetailAudioActivity.createIntent(this, entity.getCodeId()));
                } else if (entity.getMediaType() == 3) {
                    //image
                    startActivity(CourseDetailImageContentActivity.createIntent(this, entity.getCodeId()));
                }

            } else {
                WebLauncher.from(this)
                        .setUrl(TextUtils.isEmpty(entity.getDispatchUrl()) ?
                                entity.getShareOutLink() : entity.getDispatchUrl())
                        .start();
            }
        } else {
            WebLauncher.from(this).setUrl(TextUtils.isEmpty(entity.getDispatchUrl()) ?
                    entity.getShareOutLink() : entity.getDispatchUrl())
                    .start();
        }
    }

    /**
     * Shows the loading dialog, resets page to 1 and hides both the list and the empty view until
     * the result arrives; isRefresh is not changed here.
     */
    private void requestCourses() {
        showSmallDialog();
        page = 1;
        updateEmptyView(false);
        presenter.loadMyCourses(type, page + "", "10");
    }

    /**
     * Same as requestCourses, but the subscription call takes no type.
     */
    private void requestSubscriptions() {
        showSmallDialog();
        page = 1;
        updateEmptyView(false);
        presenter.loadMySubscribe(page + "", "10");
    }

    /**
     * Pull-to-refresh shows its own indicator, so no dialog is shown; tabs 1 and 3 share
     * loadMyCourses and differ only in the type field.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        page = 1;
        switch (tab) {
            case 1://已购课程
            case 3://最近浏览
                presenter.loadMyCourses(type, page + "", "10");
                break;
            case 2://我的订阅
                presenter.loadMySubscribe(page + "", "10");
                break;
        }
    }

    /**
     * Setting isRefresh to false makes the handlers append the page and call finishLoadMore.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        // page is raised before the request; the result handlers lower it again when the page
        // comes back empty, and getNetFail when the request fails.
        page++;
        switch (tab) {
            case 1://已购课程
            case 3://最近浏览
                presenter.loadMyCourses(type, page + "", "10");
                break;
            case 2://我的订阅
                presenter.loadMySubscribe(page + "", "10");
                break;
        }
    }


    /**
     * Each tab sets tab (1 to 3) and the request type, then calls switchTab with a 0-based index.
     * For example, recently viewed gives tab 3, type "1" and switchTab(2).
     */
    @OnClick({R.id.cl_purchased_course, R.id.cl_my_subscription, R.id.cl_recently_viewed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_purchased_course://已购课程
                tab = 1;
                type = "2";
                switchTab(0);
                break;
            case R.id.cl_my_subscription://我的订阅
                tab = 2;
                type = "3";
                switchTab(1);
                break;
            case R.id.cl_recently_viewed://最近浏览
                tab = 3;
                type = "1";
                switchTab(2);
                break;
        }
    }

    /**
     * The parameter shadows the tab field and is 0-based. The adapter list is emptied first, so
     * the page-1 reply replaces it and the empty check sees size 0.
     */
    public void switchTab(int tab) {
        clearList();
        switch (tab) {
            case 0:
                requestCourses();
                updateTabStyle(0);
                break;
            case 1:
                requestSubscriptions();
                updateTabStyle(1);
                break;
            case 2:
                requestCourses();
                updateTabStyle(2);
                break;
        }
    }

    private void clearList() {
        courseAdapter.getList().clear();
    }

    /**
     * The selected tab gets dark text and the drawable underline; the other two get grey text and
     * a transparent underline.
     */
    public void updateTabStyle(int tab) {
        switch (tab) {
            case 0:
                tvPurchasedCourse.setTextColor(getResources().getColor(R.color.rgb333333));
                tvPurchasedCourseLine.setBackground(getResources().getDrawable(R.drawable.so4a90e2ra6));
                tvMySubscription.setTextColor(getResources().getColor(R.color.rgb999999));
                tvMySubscriptionLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvRecentlyViewed.setTextColor(getResources().getColor(R.color.rgb999999));
                tvRecentlyViewedLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tvPurchasedCourse.setTextColor(getResources().getColor(R.color.rgb999999));
                tvPurchasedCourseLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvMySubscription.setTextColor(getResources().getColor(R.color.rgb333333));
                tvMySubscriptionLine.setBackground(getResources().getDrawable(R.drawable.so4a90e2ra6));
                tvRecentlyViewed.setTextColor(getResources().getColor(R.color.rgb999999));
                tvRecentlyViewedLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                tvPurchasedCourse.setTextColor(getResources().getColor(R.color.rgb999999));
                tvPurchasedCourseLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvMySubscription.setTextColor(getResources().getColor(R.color.rgb999999));
                tvMySubscriptionLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvRecentlyViewed.setTextColor(getResources().getColor(R.color.rgb333333));
                tvRecentlyViewedLine.setBackground(getResources().getDrawable(R.drawable.so4a90e2ra6));
                break;
        }
    }

    /**
     * The indicator is finished first; a refresh also re-enables load-more. A non-empty page
     * replaces the list when page is 1 and appends otherwise. Fewer than 10 items means it is the
     * last page, so load-more turns off: page 2 returning 4 items is appended and load-more is
     * disabled. A null or empty reply undoes page++ with page-- and disables load-more.
     */
    @Override
    public void onMyCourseResult(Response<MyCourseItem> response) {// 已购课程/最近浏览
        dismissSmallDialog();

        if (isRefresh) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.finishLoadMore();
        }

        if (null != response && null != response.getData().getCourseList() && response.getData().getCourseList().size() > 0) {
            courseRecyclerview.setVisibility(View.VISIBLE);
            courseAdapter.setAlbumType(type);
            if (page == 1) {
                courseAdapter.setList(response.getData().getCourseList());
            } else {
                courseAdapter.addAll(response.getData().getCourseList());
            }
            updateEmptyView(true);
            if (response.getData().getCourseList().size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            page--;
            refreshLayout.setEnableLoadMore(false);
            updateEmptyView(true);
        }
    }

    /**
     * Mirrors onMyCourseResult for subscriptions, except that a refresh does not re-enable
     * load-more first; only the size check below sets it.
     */
    @Override
    public void onMySubscriptionResult(Response<MySubscriptionItem> response) {// 我的订阅
        dismissSmallDialog();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (null != response && null != response.getData().getCourseList() && response.getData().getCourseList().size() > 0) {
            courseRecyclerview.setVisibility(View.VISIBLE);
            courseAdapter.setAlbumType(type);
            if (page == 1) {
                courseAdapter.setList(response.getData().getCourseList());
            } else {
                courseAdapter.addAll(response.getData().getCourseList());
            }
            updateEmptyView(true);
            if (response.getData().getCourseList().size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            page--;
            refreshLayout.setEnableLoadMore(false);
            updateEmptyView(true);
        }

    }

    /**
     * false hides both views while a request is in flight. true shows the empty text for the
     * current type when the adapter list is empty, and otherwise shows the list.
     */
    public void updateEmptyView(boolean isFinishRequest) {
        if (isFinishRequest) {
            if (courseAdapter.getList().size() == 0) {
                switch (type) {
                    case "1":
                        noCourseContent.setText(getResources().getString(R.string.no_recently_viewed));
                        break;
                    case "2":
                        noCourseContent.setText(getResources().getString(R.string.no_purchased_course));
                        break;
                    case "3":
                        noCourseContent.setText(getResources().getString(R.string.no_subscription_course));
                        break;
                }
                courseRecyclerview.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                courseRecyclerview.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);
            }
        } else {
            courseRecyclerview.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Finishes whichever indicator isRefresh points to; after a failed load-more, page-- undoes
     * the increment so the next attempt asks for the same page.
     */
    @Override
    public void getNetFail() {
        super.getNetFail();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            page--;
        }
    }

    /**
     * Reruns requestCourses with the current type field.
     */
    @Override
    public void onReloadDate() {
        requestCourses();
    }

    /**
     * Field initializers run before onCreate, so both listeners exist when onCreate installs them.
     */
    OnRefreshListener refreshListener = this::onRefresh;
    OnLoadMoreListener loadMoreListener = this::onLoadMore;

    /**
     * Acts only while type is "3", the subscriptions tab. A subscribe reloads the first page; an
     * unsubscribe removes the matching item from the current list.
     */
    public class BroadcastReceiverMyCourse extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"3".equals(type)) {
                return;
            }
            if (null == intent) {
                return;
            }
            boolean subscribeState = intent.getBooleanExtra("subscribeState", false);
            String albumId = intent.getStringExtra("albumId");

            switch (intent.getAction()) {
                case "notify_subscribe_album":
                    if (subscribeState) {
                        page = 1;
                        presenter.loadMySubscribe(page + "", "10");
                        // The subscription handler then treats the reply as a first-page load and
                        // finishes the refresh indicator.
                        isRefresh = true;
                    } else {
                        if (null != courseAdapter) {
                            for (int i = 0; i < courseAdapter.getList().size(); i++) {
                                // Matches on id; a null albumId never equals an id, so nothing is
                                // removed.
                                if (((CourseListBean) courseAdapter.getItem(i)).getId().equals(albumId)) {
                                    courseAdapter.getList().remove(i);
                                    courseAdapter.notifyDataSetChanged();
                                    // The loop stops at the first match, so the index shift caused
                                    // by the removal never affects the loop.
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }


}
