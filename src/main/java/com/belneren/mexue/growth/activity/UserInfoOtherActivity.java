/*
 * Shows a user's home page: a header with the user's details above a paged list of growth records,
 * with like, comment, delete or report actions and a button that either posts or opens a chat.
 * reloadData and onRefresh ask OtherPagePresenter for a page of ten records and IndexPresenter for
 * the header. The answers come back in onGrowthListLoaded and onChildInfoLoaded. Each item action
 * first stores the tapped row in position, and for comments also commentPosition. The later
 * presenter callbacks read those fields back, so they apply to whichever row was touched last.
 * BroadcastReceiverGrowth mirrors changes made on other screens into the list and skips broadcasts
 * tagged "growthUserInfo", the tag this screen puts on its own.
 */
package com.belneren.mexue.growth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.growth.bean.ChildInfoBean;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.growth.view.PrimaryHomePageHeaderView;
import com.belneren.mexue.main.adapter.HomeAdapter;
import com.belneren.mexue.main.presenter.IndexPresenter;
import com.belneren.mexue.main.presenter.GrowthCommentPresenter;
import com.belneren.mexue.main.presenter.OtherPagePresenter;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.bean.HomeItemBean;
import com.belneren.mexue.main.bean.MiliBean;
import com.belneren.mexue.main.bean.PrimaryGrowthListBean;
import com.belneren.mexue.main.interaction.GrowthCommentActions;
import com.belneren.mexue.main.interaction.GrowthManagerActions;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.main.view.PrimaryGrowthListView;
import com.belneren.mexue.main.view.ChildInfoView;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class UserInfoOtherActivity extends BaseActivity implements XRecyclerView.LoadingListener,
		HomeAdapter.OnItemActionListener, GrowthCommentView,
		PrimaryGrowthListView, ChildInfoView{

	public static final String USER_ID = "user_id";
	public static final int REQUEST_GROWTH_DETAIL = 1;
	@BindView(R.id.recycleView)
	XRecyclerView recycleView;
	@BindView(R.id.growth_title_container)
	RelativeLayout growthTitleContainer;
	@BindView(R.id.growth_edit_btn)
	ImageView growthEditBtn;

	boolean autoRefresh = true;
	/**
	 * Row index of the most recent item action, read back by onPraiseLoaded, onPraiseSuccess,
	 * onCommentAdded and onCommentRemoved.
	 */
	private int position;
	/**
	 * Index of the comment inside that row, set only by onCommentItemAction and used by
	 * onPraiseSuccess and onCommentRemoved.
	 */
	private int commentPosition;
	private String userId;
	/**
	 * One-based page number for loadPageByOtherId. It is reset to 1 on refresh and raised before
	 * each load-more, then lowered again when that page fails or comes back empty.
	 */
	private int pageIndex = 1;
	private HomeAdapter adapter;
	private IndexPresenter childInfoPresenter;
	private OtherPagePresenter growthListPresenter;
	private GrowthCommentPresenter likePresenter;
	private GrowthManagerActions growthOptionsHelper;
	private GrowthCommentActions commentPraiseManager;
	public static Intent newIntent(Context context, String userId) {
		Intent intent = new Intent(context, UserInfoOtherActivity.class);
		intent.putExtra(USER_ID, userId);
		return intent;
	}

	private PrimaryHomePageHeaderView headerView;

	private UserInformation userInfo;

	private ArrayList<HomeItemBean> rows;

	private String tempText;

	private BroadcastReceiverGrowth growthReceiver;

	private String alias;

	/**
	 * Chat account taken from the latest non-empty list response. Until one arrives, the button on
	 * another user's page only shows a toast.
	 */
	private String easeNo;

	/**
	 * Set from the header response and passed to ChatActivity. onViewClicked may overwrite it with
	 * "mexue_kefu".
	 */
	private String userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_fragment_growth_copy);
		setVisibility(viewLine, View.GONE);
		setTextColor(titleView, R.color.white);
		setBackground(backView, R.drawable.return_back_left);
		setTitle(getResources().getString(R.string.home_page));
		setTitleContainerBgDw(R.drawable.primary_growth_title_background);
		growthTitleContainer.setVisibility(View.GONE);
		// Must run before the id comparison below, because setupRecyclerView is where userId is
		// read from the intent.
		setupRecyclerView();

		userInfo = UserInformation.getInstance();
		childInfoPresenter = new IndexPresenter(this);
		growthListPresenter = new OtherPagePresenter(this);
		likePresenter = new GrowthCommentPresenter(this);
		growthOptionsHelper = new GrowthManagerActions(this,null,likePresenter);
		commentPraiseManager = new GrowthCommentActions(this,null,likePresenter);

		// The same button serves two roles: on someone else's page it shows a chat icon, on the
		// user's own page a post icon. onViewClicked makes the matching choice with the same
		// comparison.
		if(!TextUtils.equals(userInfo.getUserId(), userId)){
			growthEditBtn.setImageResource(R.drawable.profile_chat);
		}else{
			growthEditBtn.setImageResource(R.drawable.send_growth);
		}
		growthReceiver = new BroadcastReceiverGrowth();
		// Registered here and unregistered in onDestroy, so list edits made elsewhere reach this
		// screen only while it exists.
		registerReceiver(growthReceiver, BroadcastActions.createGrowthFilter());

		showDefaultView(true);
	}

	private void setupRecyclerView() {
		adapter = new HomeAdapter(this);
		adapter.setListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recycleView.setLayoutManager(layoutManager);

		recycleView.setPullRefreshEnabled(true);
		recycleView.setLoadingMoreEnabled(true);
		recycleView.setLoadingListener(this);
		recycleView.setLoadingMoreProgressStyle(7);
		recycleView.setAdapter(adapter);

		userId = getIntent().getStringExtra(USER_ID);

		headerView = new PrimaryHomePageHeaderView(this);
		// The profile header is added as a RecyclerView header, so it scrolls with the list and is
		// separate from the adapter's items.
		recycleView.addHeaderView(headerView);
	}

	@Override
	public void onReloadDate() {
		reloadData();
	}

	private void reloadData() {
		showSmallDialog();
		// The page size of 10 here must match the size-10 check in onGrowthListLoaded that decides
		// whether load-more stays enabled.
		growthListPresenter.loadPageByOtherId("0",userId, pageIndex,
				10);
		childInfoPresenter.loadIndex(userId);
	}

	@Override
	public void onRefresh() {
		// A refresh starts over at page 1 and also reloads the header. onGrowthListLoaded then
		// replaces the items instead of appending them.
		pageIndex = 1;
		growthListPresenter.loadPageByOtherId("0",userId, pageIndex,
				10);
		childInfoPresenter.loadIndex(userId);
	}


	@Override
	public void onLoadMore() {
		// The page number is raised before the request. If the request fails or returns nothing,
		// getNetFail or onGrowthListLoaded lowers it again.
		pageIndex++;
		growthListPresenter.loadPageByOtherId("0",userId, pageIndex,
				10);
	}


	@Override
	public void onDetailOpen(int position) {
		this.position = position;
		HomeItemBean item = adapter.getItem(position);
		// Items whose user type is "10" open their video URL in the web launcher. All other items
		// open the growth detail screen for a result.
		if(item.getUserType().equals("10")){
			WebLauncher.from(this)
					.setUrl(item.getVideoUrl())
					.start();
		}else{
			Intent intent = GrowthDetailCopyActivity.newIntent(this, adapter.getItem(position).getRecordId(),position, true);
			startActivityForResult(intent, REQUEST_GROWTH_DETAIL);
		}
	}


	@Override
	public void onPraise(int position) {
		this.position = position;
		HomeItemBean item = adapter.getItem(position);
		// Sends "unlike" when the item is already liked and "like" otherwise. onPraiseLoaded then
		// flips the state locally through toggleLike.
		likePresenter.likeComment(item.getRecordId(),
				item.isLiked() ? "unlike" : "like");
	}

	@Override
	public void onUserLogoClick(int position) {

	}

	@Override
	public void onCommentClick(int commentType, int position) {
		this.position = position;
		HomeItemBean item = adapter.getItem(position);
		commentPraiseManager.showReplyDialog(item
				.getRecordId(),commentType,"","","");
	}

	@Override
	public void onTypeClick(int position) {
		this.position = position;
		// The user's own record gets a delete menu, and anyone else's gets a report menu of kind
		// "growth".
		if(UserInformation.getInstance().getUserId().
				equals(adapter.getItem(position).getUserId())){
			growthOptionsHelper
					.showDeleteMenu(adapter.getItem(position).getRecordId());
		}else{
			growthOptionsHelper
					.showReportMenu(adapter.getItem(position),"growth");
		}
	}

	@Override
	public void onCommentItemAction(int action, int position, int commentPosition) {
		this.position = position;
		this.commentPosition = commentPosition;

		HomeItemBean bean = adapter.getItem(position);
		// Both indices are stored before the action, so the reply callbacks can find the same
		// record and comment.
		GrowthCommentPraiseBean mComment = bean.getComments().get(commentPosition);
		commentPraiseManager.handleCommentAction(bean, mComment, action);

	}

	@Override
	public void getNetFail(final int type, String msg) {
		super.getNetFail(type, msg);
		recycleView.refreshComplete();
		recycleView.loadMoreComplete();
		// A failure of type 1 undoes the page increment, so the next load-more asks for the same
		// page again. For example, a failed load of page 3 leaves pageIndex at 2.
		if (type == 1) {
			pageIndex--;
		}
	}

	@Override
	public void onMiliLoaded(Response<MiliBean> response) {

	}


	@Override
	public void onChildInfoLoaded(Response<ChildInfoBean> response) {
		dismissSmallDialog();
		if(response.getData() != null){
			userType = response.getData().getUserType();
			// The header is updated only when data is present; the user type is also kept for the
			// chat button.
			headerView.setHomePageMessage(response.getData().getUserType(),
					response.getData().getPhotoUrl(),
					response.getData().getUserName(),
					response.getData().getClassName(),
					response.getData().getSchoolName());

		}
	}

	@Override
	public void onGrowthListLoaded(Response<PrimaryGrowthListBean> response) {
		dismissSmallDialog();
		recycleView.refreshComplete();
		recycleView.loadMoreComplete();
		rows = response.getData() != null ? response.getData().getRows() : null;
		// A non-empty page is applied: page 1 replaces the adapter items, and later pages are
		// appended. The chat account and alias are taken from this page.
		if (response != null && response.getData() != null && response.getData().getRows() != null
				&& response.getData().getRows().size() > 0) {
			easeNo = response.getData().getEaseNo();
			alias = response.getData().getAlias();
			if (pageIndex == 1) {
				if(rows.size()>0){
					adapter.setItems(rows);
				}else{
					adapter.getItems().clear();
					HomeItemBean item = new HomeItemBean();
					item.setType(-1);
					adapter.getItems().add(item);
					adapter.notifyDataSetChanged();
				}

			} else {
				adapter.addItems(response.getData().getRows());
			}
			// A short page means the list has ended. For example, 7 rows disable load-more, while
			// exactly 10 keep it on, because another page may follow.
			if (response.getData().getRows().size() < 10)
				recycleView.setLoadingMoreEnabled(false);
			else
				recycleView.setLoadingMoreEnabled(true);

		} else {

			// An empty or missing first page becomes one item of type -1 after clearing. An empty
			// later page is dropped, and pageIndex goes back to the last page that had rows.
			if (pageIndex == 1) {
				if(rows != null && rows.size()>0){
					adapter.setItems(rows);
				}else{
					adapter.getItems().clear();
					HomeItemBean item = new HomeItemBean();
					item.setType(-1);
					adapter.getItems().add(item);
					adapter.notifyDataSetChanged();
				}

			}
			if (pageIndex > 1)
				pageIndex--;
			recycleView.setLoadingMoreEnabled(false);
		}
	}

	@Override
	public void onPraiseLoaded(Response<GrowthCommentPraiseBean> response) {
		// Applies the like reply to the row stored by onPraise and redraws the list.
		commentPraiseManager.toggleLike(adapter.getItem(position),response.getData(),"growthUserInfo");
		adapter.notifyDataSetChanged();
		dismissSmallDialog();
		childInfoPresenter.loadDefault();
	}

	@Override
	public void onPraiseSuccess(GrowthCommentPraiseBean commentPraise) {
		HomeItemBean bean = adapter.getItem(position);
		// Adds the comment reply to the record at position, using commentPosition from the earlier
		// comment action.
		commentPraiseManager.addComment(bean, commentPosition, commentPraise, "growthUserInfo");
		adapter.notifyDataSetChanged();
		childInfoPresenter.loadDefault();
	}

	@Override
	public void onCommentAdded(Response<EmptyBean> response) {
		// Tells other screens to drop this record, with the growthUserInfo tag so this screen's
		// own receiver ignores it. The row is then removed locally at the stored position.
		Intent intent = new Intent("parent_delete_growth");
		intent.putExtra("growthId", adapter.getItem(position).getRecordId());
		intent.putExtra("growthSource", "growthUserInfo");
		sendBroadcast(intent);
		adapter.getItems().remove(position);
		adapter.notifyDataSetChanged();
		dismissSmallDialog();
		childInfoPresenter.loadDefault();
	}

	@Override
	public void onCommentCanceled(Response<EmptyBean> response) {
		dismissSmallDialog();
		growthOptionsHelper.showGrowthMenu();
		ToastUtil.showToast(response.getMsg());
	}

	@Override
	public void onCommentRemoved(Response<EmptyBean> response) {
		HomeItemBean bean = adapter.getItem(position);
		commentPraiseManager.deleteComment(bean,commentPosition,"growthUserInfo");
		adapter.notifyDataSetChanged();
		dismissSmallDialog();
		childInfoPresenter.loadDefault();
	}


    @OnClick(R.id.growth_edit_btn)
    public void onViewClicked() {
		// On the user's own page the button opens the image selector to post. On another user's
		// page it opens a chat only once a list response has supplied the chat account.
		if(TextUtils.equals(userInfo.getUserId(),userId)){
			MultiImageSelectorBean bean = new MultiImageSelectorBean();
			bean.setGoBack(false);
			startActivity(MultiImageSelectorActivity.createIntent(this, bean));

		}else if(!TextUtils.isEmpty(easeNo)){

			// User type "5" is replaced by "mexue_kefu" before the chat starts, and the field
			// keeps the replaced value.
			if("5".equals(userType)){
				userType = "mexue_kefu";
			}
			startActivity(ChatActivity.createChatIntent(this,easeNo,alias,"",userType));
		} else{
			ToastUtil.showToast(getResources().getString(R.string.chat_can_use));
		}

    }

    /**
     * Keeps the list in step with broadcasts from other screens. Each case looks up the row by the
     * "growthId" extra and changes only the first match.
     */
    public class BroadcastReceiverGrowth extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String growthSource = intent.getStringExtra("growthSource");
			if (intent == null || "growthUserInfo".
					equals(intent.getStringExtra("growthSource")))
				return;
			String recordId = intent.getStringExtra("growthId");
			HomeItemBean homeItemBean = (HomeItemBean) intent.getSerializableExtra("growthBean");
			String commentId = intent.getStringExtra("commentId");
			GrowthCommentPraiseBean commentPraiseBean = (GrowthCommentPraiseBean) intent.getSerializableExtra("commentBean");
			// Image index for "growthPicShow". This local variable hides the position field, so
			// the receiver never changes the row stored for presenter callbacks.
			int position = intent.getIntExtra("growthPicIndex", 0);
			switch (intent.getAction()) {
				case "parent_delete_growth":

					for (int i = 0; i < adapter.getItemCount(); i++) {
						if (recordId.equals(adapter.getItem(i).getRecordId())) {
							adapter.getItems().remove(i);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case "parent_praise_growth":
					for (int i = 0; i < adapter.getItemCount(); i++) {
						if (recordId.equals(adapter.getItem(i).getRecordId())) {
							HomeItemBean bean = adapter.getItem(i);
							if (bean.isLiked()) {
								bean.setLiked(false);
								// Flips the like state and moves the count by one in the matching
								// direction. For example, a liked row with 5 likes becomes unliked
								// with 4.
								bean.setLikeCount(bean.getLikeCount() - 1);
							} else {
								bean.setLiked(true);
								bean.setLikeCount(bean.getLikeCount() + 1);
							}
							adapter.notifyDataSetChanged();
							break;
						}
					}

					break;
				case "parent_comment_growth":
					for (int i = 0; i < adapter.getItemCount(); i++) {
						if (recordId.equals(adapter.getItem(i).getRecordId())) {
							HomeItemBean bean = adapter.getItem(i);
							// The new comment goes first in the row's comments, and the count
							// grows by one.
							bean.getComments().add(0,commentPraiseBean);
							bean.setCommentCount(bean.getCommentCount() + 1);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case "parent_delete_comment":
					for (int i = 0; i < adapter.getItemCount(); i++) {
						HomeItemBean bean = adapter.getItem(i);
						if (recordId.equals(bean.getRecordId())) {
							List<GrowthCommentPraiseBean> list = bean.getComments();
							for (int j = 0; j < list.size(); j++) {
								if (commentId.equals(list.get(j).getCommentId())) {//commentId
									list.remove(j);
									break;
								}
							}
							// The count drops by one whether or not a comment with that id was
							// found in the row's list.
							bean.setCommentCount(bean.getCommentCount() - 1);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				case "growthPicShow":
					for (int i=0;i<adapter.getItemCount();i++){
						if(recordId.equals(adapter.getItem(i).getRecordId())){
							HomeItemBean bean =adapter.getItem(i);
							// Flips the collect flag of the image at growthPicIndex, only when
							// that index is inside the record's image list.
							if(bean.getImages()!=null && bean.getImages().size()>position){
								if(bean.getImages().get(position).isCollect()){
									bean.getImages().get(position).setCollect(false);
								}else {
									bean.getImages().get(position).setCollect(true);
								}
							}
							break;
						}
					}
					break;
				default:
					break;
			}
		}
	}



	@Override
    protected void onDestroy() {
        super.onDestroy();
		// Unregisters the receiver registered in onCreate; the null check covers a receiver that
		// was never created.
		if(growthReceiver != null)
			unregisterReceiver(growthReceiver);

    }
}
