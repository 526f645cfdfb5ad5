/*
 * Runs a scrolling feed of growth records for the current user, with two header views above the
 * list. onCreate builds the presenters and registers a broadcast receiver, and initView sets up
 * the list and requests the first page along with the header data. Presenter results come back
 * through the view callbacks, which fill the adapter, update the headers and switch the message
 * icon. Taps on a row store that row in position (and in commentIndex or itemIndex), and the later
 * network callbacks read those fields back to find the row to change, so only the latest tapped
 * row is tracked. Broadcasts from other screens keep the list in step with changes made there; any
 * broadcast tagged with the source "growthGrowth" is skipped.
 */
package com.belneren.mexue.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexue.growth.activity.GrowthMessageListActivity;
import com.belneren.mexue.growth.bean.ChildInfoBean;
import com.belneren.mexue.growth.dialog.GrowthChooseDialog;
import com.belneren.mexue.main.adapter.HomeAdapter;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.bean.MiliBean;
import com.belneren.mexue.main.bean.PrimaryGrowthCameraBean;
import com.belneren.mexue.main.bean.PrimaryGrowthListBean;
import com.belneren.mexue.main.bean.UnReadMessageBean;
import com.belneren.mexue.main.interaction.GrowthCommentActions;
import com.belneren.mexue.main.interaction.GrowthManagerActions;
import com.belneren.mexue.main.presenter.AlbumPresenter;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.main.presenter.IndexPresenter;
import com.belneren.mexue.main.presenter.NewGrowthCountPresenter;
import com.belneren.mexue.main.presenter.OtherPagePresenter;
import com.belneren.mexue.main.view.ChildInfoView;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.main.view.PrimaryGrowthCameraView2;
import com.belneren.mexue.main.view.PrimaryGrowthListView;
import com.belneren.mexue.main.view.UnReadMessageView;
import com.belneren.mexue.main.widget.PrimaryGrowthCameraView;
import com.belneren.mexue.main.widget.PrimaryGrowthHeaderView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

public class PrimaryGrowthCopyFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener, HomeAdapter.OnItemActionListener, GrowthCommentView, UnReadMessageView, PrimaryGrowthListView,
        PrimaryGrowthCameraView2, ChildInfoView {
    /**
     * Action codes that getNetFail compares against to choose how a failed request is handled.
     */
    public static final int REQUEST_LIST=1;
    public static final int REQUEST_MILI=2;
    public static final int REQUEST_CAMERA=3;
    @BindView(R.id.message_btn)
    ImageView messageBtn;
    @BindView(R.id.growth_title_container)
    RelativeLayout growthTitleContainer;
    @BindView(R.id.growth_edit_btn)
    ImageView growthEditBtn;
    @BindView(R.id.recycleView)
    XRecyclerView recycleView;
    /**
     * Rows of the last list response, or null when the response or its data was null.
     */
    private ArrayList<HomeItemBean> items;

    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;
    private UserInformation userInfo;
    private PrimaryGrowthHeaderView headerView;
    private PrimaryGrowthCameraView cameraView;
    private HomeAdapter adapter;
    private AlbumPresenter childInfoPresenter;
    private IndexPresenter unReadPresenter;
    private OtherPagePresenter listPresenter;
    private GrowthCommentPresenter praisePresenter;
    private NewGrowthCountPresenter cameraPresenter;
    /**
     * Set by onUnReadMessageLoaded; onViewClicked checks it before resetting the message icon.
     */
    private int unreadCount;
    /**
     * One-based page number sent with each list request. onLoadMore adds one, refreshes reset it
     * to 1, and an empty page or a failed list request takes one away again.
     */
    private int pageIndex=1;
    private int position;//当前点击了第几个条目
    /**
     * Index into the tapped item's comment list, read back by onPraiseSuccess and
     * onCommentRemoved.
     */
    private int commentIndex;
    private int itemIndex;
    private GrowthCommentActions commentPresenter;
    private BroadcastReceiverGrowth growthReceiver;
    private GrowthManagerActions morePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserInformation.getInstance();
        childInfoPresenter=new AlbumPresenter(this);
        unReadPresenter=new IndexPresenter(this);
        listPresenter=new OtherPagePresenter(this);
        praisePresenter = new GrowthCommentPresenter(this);
        cameraPresenter=new NewGrowthCountPresenter(this);
        // Both action helpers are given the same praisePresenter instance.
        morePresenter=new GrowthManagerActions(getActivity(),this,praisePresenter);
        commentPresenter = new GrowthCommentActions(getActivity(), this, praisePresenter);
        growthReceiver=new BroadcastReceiverGrowth();
        // The filter holds the growth actions from createGrowthFilter plus the two added here. The
        // receiver is registered on the hosting activity and unregistered in onDetach.
        IntentFilter intentFilter = BroadcastActions.createGrowthFilter();
        BroadcastActions.addAction(intentFilter,"parent_chang_child");//父母切换孩子
        BroadcastActions.addAction(intentFilter, "growth_time_red_show");
        getActivity().registerReceiver(growthReceiver,intentFilter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.primary_fragment_growth_copy;
    }

    @Override
    public void initView(View rootView) {
        // The listener must be set before rows can be tapped, because every item callback below
        // depends on it.
        adapter=new HomeAdapter(getActivity());
        adapter.setListener(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setPullRefreshEnabled(true);
        recycleView.setLoadingMoreEnabled(true);
        recycleView.setLoadingListener(this);
        recycleView.setLoadingMoreProgressStyle(7);
        adapter.setShowPrivacy(true);
        headerView=new PrimaryGrowthHeaderView(getActivity());
        cameraView =new PrimaryGrowthCameraView(getActivity());
        // Headers are added in this order, so the child header sits above the camera strip.
        recycleView.addHeaderView(headerView);
        recycleView.addHeaderView(cameraView);
        recycleView.setAdapter(adapter);
        // The first load starts here, because loadData is left empty.
        refreshData();
    }

    /**
     * Full reload with a loading dialog. The list is emptied at once and five requests go out, and
     * the callbacks dismiss the dialog as their results arrive.
     */
    private void refreshData() {
        showLoadingDialog();
        pageIndex = 1;
        clearListIfFirstPage();
        // The page size of 10 matches the full-page test in onGrowthListLoaded.
        listPresenter.loadPageByOtherId("0", UserInformation.getInstance().getUserId(), pageIndex, 10);//index就是curPage，从1开始
        childInfoPresenter.loadAlbumIndex();
        unReadPresenter.loadDefault();
        unReadPresenter.loadIndex(userInfo.getUserId());
        cameraPresenter.loadNewGrowthCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, in addition to the calls made after each praise, comment or
        // deletion.
        unReadPresenter.loadDefault();
    }

    /**
     * 获取第一页数据时先清空列表
     */
    private void clearListIfFirstPage() {
        if (pageIndex == 1) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Left empty; the load starts from initView through refreshData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onUserLogoClick(int position) {

    }

    /**
     * Rows with userType "10" open their video URL in a web page. Every other row opens the detail
     * screen for a result under REQUEST_LIST, passing the row position.
     */
    @Override
    public void onDetailOpen(int position) {
        this.position=position;
        HomeItemBean item = adapter.getItem(position);
        if(item.getUserType().equals("10")){
            WebLauncher.from(getActivity()).setUrl(item.getVideoUrl()).start();
        }else{
            startActivityForResult(GrowthDetailCopyActivity.newIntent(getActivity(),adapter.getItem(position).getRecordId(),position,true),REQUEST_LIST);
        }
    }

    @Override
    public void onPraise(int position) {
        this.position=position;
        HomeItemBean item = adapter.getItem(position);
        // The action string depends on the current liked flag. The item is left unchanged here,
        // and onPraiseLoaded applies the toggle once the server replies.
        praisePresenter.likeComment(item.getRecordId(), item.isLiked() ? "unlike" : "like");
        StatUtils.logConfiguredEvent("growth_praise");
    }

    @Override
    public void onCommentClick(int itemIndex,int position) {
        this.itemIndex=itemIndex;
        this.position=position;
        HomeItemBean item = adapter.getItem(position);
        commentPresenter.showReplyDialog(item.getRecordId(), itemIndex, "", "", "");
        StatUtils.logConfiguredEvent("growth_comment");
    }

    @Override
    public void onTypeClick(int position) {
        this.position=position;
        // The owner of the record gets the delete menu and anyone else gets a report menu tagged
        // "growth". Either way, the stored position tells later callbacks which row to change.
        if(UserInformation.getInstance().getUserId().equals(adapter.getItem(position).getUserId())){
            morePresenter.showDeleteMenu(adapter.getItem(position).getRecordId());
        }else{
            morePresenter.showReportMenu(adapter.getItem(position),"growth");
        }
    }

    @Override
    public void onCommentItemAction(int action,int position,int commentIndex) {
        this.position=position;
        this.commentIndex=commentIndex;
        HomeItemBean item = adapter.getItem(position);
        GrowthCommentPraiseBean comment=item.getComments().get(commentIndex);
        commentPresenter.handleCommentAction(item, comment,action);
    }


    /**
     * The generated binding attaches this handler to all three views.
     */
    @OnClick({R.id.growth_edit_btn, R.id.growth_title_container, R.id.message_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.growth_edit_btn:
                new GrowthChooseDialog(getActivity()).show();
                StatUtils.logConfiguredEvent("growth_publishGrowth");
                break;
            case R.id.growth_title_container:
                // The smooth scroll starts an animation, then scrollToPosition jumps straight to
                // the top.
                recycleView.smoothScrollToPosition(0);
                recycleView.scrollToPosition(0);
                break;
            case R.id.message_btn:
                // The icon is reset before the message list opens, but unreadCount stays as it is
                // until the next unread load.
                if (unreadCount > 0) {
                    messageBtn.setImageResource(R.drawable.message_btn);
                }
                startActivity(GrowthMessageListActivity.newIntent(getActivity()));
                StatUtils.logConfiguredEvent("growth_growthMessgae");
                break;
        }
    }

    @Override
    public void onChildInfoLoaded(Response<ChildInfoBean> response) {
        dismissLoadingDialog();
        // The header changes only when the response carries data.
        if(response.getData()!=null){
            headerView.setChildInfo(response.getData());
        }
    }

    @Override
    public void onMiliLoaded(Response<MiliBean> response) {
        dismissLoadingDialog();
        // Passes both the current and the history value from the same response to the header.
        headerView.setGrowthMili(response.getData().getMili(), response.getData().getMiliHistory());
    }

    @Override
    public void onCameraLoaded(Response<PrimaryGrowthCameraBean> response) {
        dismissLoadingDialog();
        if(response.isSuccess()){
            List<PrimaryGrowthCameraBean.AlbumBean.PhotosBean> albumList = response.getData().getAlbum().getPhotos();
            // The header strip shows at most four photos. For example, 3 photos are passed as they
            // are, while 7 photos give a new list of the first 4, rebuilt from only imgUrl and
            // viewImgUrl.
            if(albumList.size()<=4){
                cameraView.setGrowthCameraList(albumList);
            }else{
                List<PrimaryGrowthCameraBean.AlbumBean.PhotosBean> albumResultList = new ArrayList<>();
                for(int i=0;i<4;i++){
                    albumResultList.add(new PrimaryGrowthCameraBean.AlbumBean.PhotosBean(albumList.get(i).getImgUrl(), albumList.get(i).getViewImgUrl()));
                }
                cameraView.setGrowthCameraList(albumResultList);
            }
        }
    }

    @Override
    public void onGrowthListLoaded(Response<PrimaryGrowthListBean> response) {
        dismissLoadingDialog();
        // Both pull-to-refresh and load-more indicators are stopped, whichever one started this
        // request.
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        items = (response != null && response.getData() != null) ? response.getData().getRows() : null;
        // This branch covers a null response, null data, null rows or zero rows.
        if ((response == null || response.getData() == null || response.getData().getRows() == null || response.getData().getRows().size() <= 0)) {
            if (pageIndex == 1) {
                // On page 1 the list becomes a single placeholder HomeItemBean of type -1. The
                // receiver checks for that placeholder before it inserts a new record.
                if (items != null && items.size()>0) {
                    adapter.setItems(items);
                } else {
                    adapter.getItems().clear();
                    HomeItemBean homeItemBean=new HomeItemBean();
                    homeItemBean.setType(-1);
                    adapter.getItems().add(homeItemBean);
                    adapter.notifyDataSetChanged();
                }
            }
            // Takes back the step made by onLoadMore and turns load-more off. Example: after pages
            // 1 to 3, load-more asks for page 4; an empty reply sets pageIndex back to 3.
            pageIndex--;
            recycleView.setLoadingMoreEnabled(false);
        }else{
            if (pageIndex == 1) {
                adapter.setItems(response.getData().getRows());
            } else {
                adapter.addItems(response.getData().getRows());
            }
            // A full page of 10 rows keeps load-more on. For example, 7 rows means this was the
            // last page.
            if(response.getData().getRows().size()>=10){
                recycleView.setLoadingMoreEnabled(true);
            }else{
                recycleView.setLoadingMoreEnabled(false);
            }
        }
    }

    @Override
    public void onPraiseLoaded(Response<GrowthCommentPraiseBean> response) {
        // Applies the server's reply to the row saved in position, then refreshes the list and the
        // data from loadDefault.
        commentPresenter.toggleLike(adapter.getItem(position), response.getData(), "growthGrowth");
        adapter.notifyDataSetChanged();
        dismissLoadingDialog();
        unReadPresenter.loadDefault();
    }

    @Override
    public void onPraiseSuccess(GrowthCommentPraiseBean comment) {
        // Adds the returned comment to the row saved in position, using the stored commentIndex.
        HomeItemBean homeItemBean = adapter.getItem(position);
        commentPresenter.addComment(homeItemBean, commentIndex, comment, "growthGrowth");
        adapter.notifyDataSetChanged();
        unReadPresenter.loadDefault();
    }

    @Override
    public void onCommentAdded(Response<EmptyBean> response) {
        dismissLoadingDialog();
        // Tells other screens to drop this record. The source tag makes this fragment's own
        // receiver skip the message, since the row is removed locally below.
        Intent intent = new Intent("parent_delete_growth");
        intent.putExtra("growthId", adapter.getItem(position).getRecordId());
        intent.putExtra("growthSource", "growthGrowth");
        getActivity().sendBroadcast(intent);

        // When the record is the last row, a placeholder is added first so the list does not end
        // up empty. Example: [A] at position 0 becomes [A, placeholder], and then [placeholder].
        if(adapter.getItems().size()==1){
            HomeItemBean item = new HomeItemBean();
            item.setType(-1);
            adapter.getItems().add(item);
        }
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        childInfoPresenter.loadAlbumIndex();
        unReadPresenter.loadDefault();
    }

    @Override
    public void onCommentCanceled(Response<EmptyBean> response) {
        dismissLoadingDialog();
        // Shows the server's message text.
        ToastUtil.showToast(response.getMsg());
    }

    @Override
    public void onCommentRemoved(Response<EmptyBean> response) {
        HomeItemBean item = adapter.getItem(position);
        // Removes the comment at the stored commentIndex from the row saved in position.
        commentPresenter.deleteComment(item,commentIndex,"growthGrowth");
        adapter.notifyDataSetChanged();
        dismissLoadingDialog();
        unReadPresenter.loadDefault();
    }

    @Override
    public void onUnReadMessageLoaded(Response<UnReadMessageBean> response) {
        dismissLoadingDialog();
        unreadCount = response.getData().getNewInfoCount();
        // Any unread count above zero shows the highlighted icon; zero restores the plain one.
        if (unreadCount > 0) {
            messageBtn.setImageResource(R.drawable.grow_btn_news_selected);
        } else {
            messageBtn.setImageResource(R.drawable.message_btn);
        }
    }

    @Override
    public void getNetFail(int actionCode, int errorCode) {
        super.getNetFail(actionCode, errorCode);
        // Both list indicators stop for any failed action, including requests that do not belong
        // to the list.
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        switch (actionCode) {
            case REQUEST_CAMERA:
                headerView.setTextViewGrowth(0,0);
                break;
            case REQUEST_MILI:
                headerView.setTextViewGrowth(1,0);
                break;
            case REQUEST_LIST:
                // Takes back the page step, so the next load-more asks for the same page again.
                pageIndex--;
                break;
        }
    }

    @Override
    public void onRefresh() {//下拉刷新
        pageIndex = 1;
        listPresenter.loadPageByOtherId("0", UserInformation.getInstance().getUserId(), pageIndex, 10);//index就是curPage，从1开始
        cameraPresenter.loadNewGrowthCount();
        unReadPresenter.loadIndex(userInfo.getUserId());
        childInfoPresenter.loadAlbumIndex();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request. A failure or an empty reply puts it back.
        pageIndex++;
        listPresenter.loadPageByOtherId("0", UserInformation.getInstance().getUserId(), pageIndex, 10);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreate, so the receiver does not outlive the fragment.
        if(growthReceiver!=null){
            getActivity().unregisterReceiver(growthReceiver);
        }
    }

    /**
     * Inner class, so it changes the fragment's adapter, header and presenters directly.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String growthSource = intent.getStringExtra("growthSource");
            // Broadcasts this fragment sent itself carry the source "growthGrowth" and are
            // skipped.
            if (intent == null || "growthGrowth".equals(intent.getStringExtra("growthSource"))) {// 来源相同，不处理更新
                return;
            }
            String growthId = intent.getStringExtra("growthId");
            String childId = intent.getStringExtra("childId");
            HomeItemBean homeItemBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
            String commentId = intent.getStringExtra("commentId");
            GrowthCommentPraiseBean comment = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
            // Defaults to the first picture when the extra is missing.
            int growthPicIndex = intent.getIntExtra("growthPicIndex", 0);
            switch (intent.getAction()) {
                case "parent_send_growth":
                    childInfoPresenter.loadAlbumIndex();
                    if (homeItemBean != null) {
                        // A top row with userType "10" stays first and the new record goes in at
                        // index 1. Otherwise a lone placeholder is cleared and the record goes in
                        // at index 0.
                        if (adapter.getItemCount() > 0 && "10".equals(adapter.getItems().get(0).getUserType())) {
                            adapter.getItems().add(1, homeItemBean);
                        } else {
                            if (adapter.getItems().size() == 1 && adapter.getItemViewType(0) == -1) {
                                adapter.getItems().clear();
                            }
                            adapter.getItems().add(0, homeItemBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    Log.i("发成长", adapter.getItemCount()+"");
                    break;
                case "parent_delete_growth":
                    // These record cases call equals on the growthId extra, so they need it to be
                    // present. Only the first matching row is removed.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            adapter.getItems().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    childInfoPresenter.loadAlbumIndex();
                    unReadPresenter.loadDefault();
                    break;
                case "parent_praise_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean tmpItem = adapter.getItem(i);
                            // Flips the like locally. For example, a liked row with 5 likes
                            // becomes unliked with 4.
                            if (tmpItem.isLiked()) {// 点过赞，取消赞
                                tmpItem.setLiked(false);
                                tmpItem.setLikeCount(tmpItem.getLikeCount() - 1);
                            } else {// 没点过赞，点赞
                                tmpItem.setLiked(true);
                                tmpItem.setLikeCount(tmpItem.getLikeCount() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_comment_growth":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean tmpItem=adapter.getItem(i);
                            // The new comment goes to the front of the list and the comment count
                            // goes up by one.
                            tmpItem.getComments().add(0, comment);
                            tmpItem.setCommentCount(tmpItem.getCommentCount() + 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "parent_delete_comment":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        HomeItemBean tmpItem = adapter.getItem(i);
                        if (growthId.equals(tmpItem.getRecordId())) {
                            List<GrowthCommentPraiseBean> comments = tmpItem.getComments();
                            // Removes the first comment whose id matches commentId, then lowers
                            // the record's comment count by one.
                            for (int j = 0; j < comments.size(); j++) {
                                if (commentId.equals(comments.get(j).getCommentId())) {
                                    comments.remove(j);
                                    break;
                                }
                            }
                            tmpItem.setCommentCount(tmpItem.getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "updateuserinfo"://修改头像
                    // Runs only when the changed child is the stored child. It reloads the header
                    // avatar and puts the stored photo URL on every row the current user wrote.
                    if (childId.equals(userInfo.getChildId())) {
                        String photoUrl = userInfo.getPhotoUrl();
                        headerView.loadAvatar(photoUrl);
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            HomeItemBean tmp = adapter.getItem(i);
                            if(!TextUtils.isEmpty(tmp.getUserId())&&tmp.getUserId().equals(userInfo.getUserId())){
                                tmp.setPhotoUrl(photoUrl);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case "growthPicShow":
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (growthId.equals(adapter.getItem(i).getRecordId())) {
                            HomeItemBean tmpItem = adapter.getItem(i);
                            // The bounds check keeps growthPicIndex inside the image list before
                            // the collect flag is flipped.
                            if (tmpItem.getImages() != null && tmpItem.getImages().size() > growthPicIndex) {
                                if (tmpItem.getImages().get(growthPicIndex).isCollect()) {
                                    tmpItem.getImages().get(growthPicIndex).setCollect(false);
                                } else {
                                    tmpItem.getImages().get(growthPicIndex).setCollect(true);
                                }
                            }
                            break;
                        }
                    }
                    break;
                case "parent_chang_child"://父母切换孩子
                    // Reloads everything only when PerfectInfoHelper reports that the profile info
                    // is not incomplete.
                    if(!PerfectInfoHelper.isInfoIncomplete()){
                        refreshData();
                    }
                    break;
                case "growth_time_red_show":
                    headerView.setGrowthTimeRed(false);
                    break;
            }
        }
    }
}
