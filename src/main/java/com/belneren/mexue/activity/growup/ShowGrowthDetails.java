/*
 * Shows the full detail of one growth record and lets the parent like or unlike it, comment,
 * reply, delete their own comments, delete their own record, or report another parent's record.
 * Every server call is a POST to the same "growth" endpoint, tagged with an ActionNet ordinal. One
 * shared requestListener routes each reply by that tag to its handler. The handlers update
 * mDynamicItem and mAllComments, which hold the same Comment objects in the same order, then
 * redraw the header labels and the comment adapter. On leaving, finishActivity returns the list
 * position and either the updated record, handed over through the application object, or an
 * isRemove flag.
 */
package com.belneren.mexue.activity.growup;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.CommentAdapter;
import com.belneren.mexue.adapter.growup.ImageAdapter;
import com.belneren.mexue.main.GrowUpOfParent;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulInfo.ActionNet;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.mexue.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ShowGrowthDetails extends BaseActivity implements OnClickListener{
	/**
	 * Request code for the ReportReason screen; onActivityResult reacts only to this code.
	 */
	private final int REPORT_REASON = 1001;
	/**
	 * List positions are shifted by this count before indexing comments, because two header rows
	 * come before the first comment row; for example, a tap at list position 2 maps to comment 0.
	 */
	private static final int HEADER_VIEW_COUNT = 2;
	/**
	 * Each request passes one of these ordinals as its last post argument, and onSuccess compares
	 * the returned actionId against them to pick the handler.
	 */
	private static final int growthDetails = ActionNet.growthDetails.ordinal();
	private static final int GrowDelete = ActionNet.GrowDelete.ordinal();
	private static final int GrowDeleteComment = ActionNet.GrowDeleteComment.ordinal();
	private static final int MviewpagerLike = ActionNet.MviewpagerLike.ordinal();
	private static final int CommitSend = ActionNet.CommitSend.ordinal();
	/**
	 * Tags the report request (m=studentreport), whose reply is handled by repostSuccess.
	 */
	protected static final int STUDENT_GROW_DELETE = ActionNet.studentGrowReport.ordinal();
	/**
	 * Replaced on every successful load; element 0 becomes mDynamicItem and reportPosition indexes
	 * into this list.
	 */
	private List<DynamicItem> dynamicItemList = new ArrayList<DynamicItem>();
	private ImageView mDelect_dynamic;
	private TextView mLabel1;
	private DelectGrowthPop delectGrowthPop;
	private DynamicItem mDynamicItem;
	/**
	 * Backs the comment adapter; it is filled from mDynamicItem.getComments(), and the add/remove
	 * helpers change both lists together so a commentPosition means the same comment in each.
	 */
	private List<Comment> mAllComments = new ArrayList<Comment>();
	private UserInformation user;
	private ImageView mAvatarImage;
	private ImageView mAvatarTea;
	private TextView mUserName;
	private TextView mChildName;
	private TextView mTime;
	private TextView mContent;
	private MGridView mImageList;
	private TextView mPingLun;
	private TextView mLikeNum;
	private ImageView mLikeIma;
	private CommentAdapter commAdapter;
	private TextView title_name;
	private TextView back;
	/**
	 * Taken from the intent's "position" extra and sent back unchanged in the result intent.
	 */
	private int mDynamicPosition;
	private TextView mLike_userName;
	private LinearLayout mLike_comment_background;
	private TextView mCheck_all_comments;
	private LinearLayout mGrowup_item_line;
	private LinearLayout mFooterLine;
	private RelativeLayout mGrowup_like_lin;
	private String classId;
	private String type;
	private FrameLayout mHeaderParent;
	private View mHeaderView;
	private String recordId;
	private TextView mLike_userName_tea;
	/**
	 * Set when a comment row is tapped (list position minus HEADER_VIEW_COUNT). It is read later
	 * by the delete-comment dialog and by DelectCommentSuccess.
	 */
	private int commentPosition;
	private String mZan;
	private String mPeople;
	private String mEtc;
	private View mZanRela;
	private View mPinjiaRela;
	private String mPingjia;
	private RelativeLayout mGrowth_tag;
	private View mTran_line;
	private Resources mResources;
	private RelativeLayout mGrowupPrivateRe;
	private View noNetworkInclude;
	private TsApplication app;
	private String mStr_reply;
	private XListView detailXList;
	private Button mDynamic_more;
	private String reasonName;
	/**
	 * Stays 0 in this class, so it always refers to the single loaded record at index 0 of
	 * dynamicItemList.
	 */
	private int reportPosition = 0;
	/**
	 * User type codes compared with DynamicItem.getUserType(); PARENT_USER_TYPE is also stamped on
	 * the liker entry built after a successful like.
	 */
	private static final String TEACHER_USER_TYPE = "1";
	private static final String PARENT_USER_TYPE = "3";
	/**
	 * Most names listed in the like line; above this count the line switches to the "first names
	 * plus total" form with a link to the full list.
	 */
	private static final int PRAISECOUNT = 3;
	private String mStr_dou;
	private String photopix;
	private int actionType;
	/**
	 * Becomes true only when removeOrginalGrowth removes a non-null record; finishActivity then
	 * sends the flag instead of the record.
	 */
	private boolean isRemove;
	/**
	 * Stops a pull-to-refresh from starting a second details load while one is running; it is set
	 * back to true when any reply, parse result or failure arrives.
	 */
	private boolean isRefresh = true;
	private int num = 10;
	private boolean isPraise = false;
	/**
	 * Gate for like/unlike: cleared when a like request is sent and set again by likeSuccess,
	 * handleParseFail, a non-JSON reply or onError for that action.
	 */
	private boolean isReceFlag = true;
	/**
	 * Either "like" or "unlike"; sent as a request parameter and read back in likeSuccess to
	 * choose between adding and removing the liker.
	 */
	private String action = "";
	private String userId;
	/**
	 * iniData must run before initView, because initFooterView reads mResources. The blocking
	 * dialog shown here stays up until the details reply or failure handler dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_growth_details);
		iniData();
		initView();
		this.app = (TsApplication) this.getApplication();
		ShowDialog.showDialog(this, "");
		volleryGrowthDetails();
    }

	/**
	 * Reads the intent extras, the logged-in user and the label strings that the rest of the
	 * screen formats with, and wires the reload button.
	 */
	private void iniData() {
		Intent intent = getIntent();
		classId = intent.getStringExtra("classId");
		recordId = intent.getStringExtra("recordId");
		mDynamicPosition = intent.getIntExtra("position", 0);
		type = intent.getStringExtra("type");
		user = TokUseriChSingle.getUserUtils(this);
		userId = user.getUserId();
		mResources = getResources();
		mZan = mResources.getString(R.string.grow_up_zan);
		mPingjia = mResources.getString(R.string.grow_up_pinglun);
		mPeople = mResources.getString(R.string.peoples_other);
		mEtc = mResources.getString(R.string.etc);
		mStr_reply = mResources.getString(R.string.reply);
		mStr_dou = mResources.getString(R.string.douhao);
		noNetworkInclude = findViewById(R.id.include_no_network);
		Button reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		// Reload repeats the same details request, with the dialog shown again.
		reloadBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialog.showDialog(ShowGrowthDetails.this, "");
				volleryGrowthDetails();
			}
		});
	}

	/**
	 * Picks one of two NoNetwork displays depending on whether a record has already been loaded,
	 * so a failed refresh after a good load is shown differently from a failed first load.
	 */
	private void noNetwork() {
		if(mDynamicItem !=null){
			NoNetwork.noNetworkHaveData(this,detailXList,noNetworkInclude);
		}else{
			NoNetwork.noNetworkNoData(detailXList,noNetworkInclude);
		}
	}

	private void initAdapter() {
		// The adapter receives mAllComments itself plus userId, which it can compare with comment
		// authors.
		commAdapter = new CommentAdapter(this, mAllComments,"growth",userId);

	}
	/**
	 * Current number of comments in the list that backs the adapter.
	 */
	public int getOriginalCommentsSize(){
		return mAllComments.size();
	}
	/** 目前有的下拉 */
	private void initView() {

		// Builds the header and footer views here, but paddingData attaches them to the list only
		// after the first successful load.
		title_name = (TextView) findViewById(R.id.title_name);
    	title_name.setVisibility(View.VISIBLE);
    	title_name.setText(R.string.details);

    	back = (TextView) findViewById(R.id.title_return);
    	back.setVisibility(View.VISIBLE);
    	back.setOnClickListener(this);
    	detailXList = (XListView) findViewById(R.id.xlist_detail);
    	initHeaderView();
    	initFooterView();
		initAdapter();
		detailXList.setEmptyView(commAdapter.initNodataView());
		commAdapter.setListenerAdapter(new MyListenerAdapter());
    	detailXList.setAdapter(commAdapter);
		// Only pull-to-refresh is used; the comment list is not paged.
		detailXList.setPullLoadEnable(false);
    	detailXList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Ignores a refresh gesture while an earlier details request is still outstanding.
				if (isRefresh) {
					volleryGrowthDetails();
					isRefresh = false;
				}
			}
			@Override
			public void onLoadMore() {
			}
		});
    }

	/**
	 * The inflated header is wrapped in a FrameLayout and the wrapper becomes the list header;
	 * paddingData checks the wrapper's parent to add it only once.
	 */
	private void initHeaderView() {
		mHeaderParent = new FrameLayout(ShowGrowthDetails.this);
		mHeaderView = LayoutInflater.from(ShowGrowthDetails.this).inflate(R.layout.header_show_growth_detail,mHeaderParent, false);
		mHeaderParent.addView(mHeaderView);
		mUserName = (TextView) mHeaderView.findViewById(R.id.grow_up_userName);
		mChildName = (TextView) mHeaderView.findViewById(R.id.grow_up_relationship);
		mTime = (TextView) mHeaderView.findViewById(R.id.grow_up_time);
		mContent = (TextView) mHeaderView.findViewById(R.id.grow_up_content);
		mImageList = (MGridView) mHeaderView.findViewById(R.id.grow_up_imagelist);
		mAvatarImage = (ImageView) mHeaderView.findViewById(R.id.grow_up_avatar);
		mAvatarTea = (ImageView) mHeaderView.findViewById(R.id.group_is_teacher);
		mLabel1 = (TextView) mHeaderView.findViewById(R.id.grow_up_theme);
		mDelect_dynamic = (ImageView) mHeaderView.findViewById(R.id.grow_up_delect);
		mGrowupPrivateRe = (RelativeLayout) mHeaderView.findViewById(R.id.re_growth_private);
		mLikeNum = (TextView) mHeaderView.findViewById(R.id.grow_up_like_tex);
		mPingLun = (TextView) mHeaderView.findViewById(R.id.grow_up_comm_tex);
		mZanRela = mHeaderView.findViewById(R.id.zan_rela);
		mPinjiaRela = mHeaderView.findViewById(R.id.pinglun_rela);
		mLikeIma = (ImageView) mHeaderView.findViewById(R.id.grow_up_like_ima);
		mLike_comment_background = (LinearLayout) mHeaderView.findViewById(R.id.growup_like_comment_background);
		mLike_userName = (TextView) mHeaderView.findViewById(R.id.growup_like_userName);
		mCheck_all_comments = (TextView) mHeaderView.findViewById(R.id.growup_comment_check_all);
		mGrowup_item_line = (LinearLayout) mHeaderView.findViewById(R.id.growup_item_line);
		mGrowup_like_lin = (RelativeLayout) mHeaderView.findViewById(R.id.growup_like_lin_tea);
		mTran_line = mHeaderView.findViewById(R.id.growth_line_tran);
		mGrowth_tag = (RelativeLayout) mHeaderView.findViewById(R.id.growth_tag);
		mDynamic_more = (Button) mHeaderView.findViewById(R.id.grow_up_more);
		mLike_userName_tea = (TextView) mHeaderView.findViewById(R.id.growup_like_userName_tea);
		// Renders the teacher like-name line in synthetic bold without a bold typeface.
		mLike_userName_tea.getPaint().setFakeBoldText(true);
	}
	private void initFooterView() {
		// Footer is a full-width row holding a divider two pixels high at its bottom, with a top
		// margin taken from mResources.
		mFooterLine = new LinearLayout(ShowGrowthDetails.this);
		AbsListView.LayoutParams alvlp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mFooterLine.setLayoutParams(alvlp);

		final View divider = new View(ShowGrowthDetails.this);
		divider.setBackgroundResource(R.color.growup_line);


		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		lllp.gravity=Gravity.BOTTOM;
		lllp.topMargin=mResources.getDimensionPixelSize(R.dimen.mexue_6_dip);
		mFooterLine.addView(divider, lllp);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finishActivity();
			break;

		default:
			break;
		}
	}

	public void finishActivity() {
		// Builds the result for the calling list screen. The updated record goes through the
		// application singleton rather than intent extras, and only when it was not removed.
		// setResult is called before finish so the caller receives it.
		Intent intent = new Intent(this, GrowUpOfParent.class);
		intent.putExtra("position",mDynamicPosition);
		intent.putExtra("type",type);
		//传动态
		if (isRemove == false) {
			if (TsApplication.getInstance() != null && mDynamicItem != null) {
				TsApplication.getInstance().setDynamicItem(mDynamicItem );
			}
		}else{
        	intent.putExtra("isRemove",isRemove);
		}
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**获取成长详情*/
	private void volleryGrowthDetails() {
		// Asks for the record with its replies and likes, scoped by the user's school and term
		// plus the class and record ids from the intent; the reply comes back under growthDetails.
		String schoolId = user.getSchoolId();
		String termid = user.getTermId();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getGrowthReplyAndLikeDetail");
		params.put("schoolId", schoolId);
		params.put("termId", termid);
		params.put("classId", classId);
		// The user type sent is fixed to "parent", whatever type the logged-in user has.
		params.put("userType", "parent");
		params.put("recordId", recordId);
		// Only this request keeps its returned handle in mLoadControler.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", params,
				requestListener,false, 30000, 1,growthDetails);
	}

	/** 删除评论 */
	private void DelectCommentSuccess(GeneralMsg generalMsg) {
		// After the server confirms, removes the comment at commentPosition from both lists and
		// lowers the stored count by one; for example, a count of 5 becomes 4, then the labels and
		// adapter are refreshed. The bounds check skips the update if the list has shrunk since
		// the tap.
		ShowDialog.dismissDialog();
		if (generalMsg != null) {
			if (generalMsg.isSuccess()) {
				if(mAllComments !=null && commentPosition <mAllComments.size()){
					int commentCount = Integer.valueOf(mDynamicItem.getCommentCount())-1;
					removeOrginalComment(commentPosition,commentCount);
					setCommentCount();
					setContentOrLike();
					commAdapter.setAdapterData(mAllComments);
					commAdapter.notifyDataSetChanged();
				}
			}else{
				StaticClass.showToast2(this, generalMsg.getMsg());
			}
		}else{
			messageFail();
		}
	}

	protected void repostSuccess(GeneralMsg info) {
		// The report reply only shows the server's message; its success flag is not checked.
		if (info != null) {
			ShowDialog.dismissDialog(this);
			StaticClass.showToast2(this, info.getMsg());

		}else{
			messageFail();
		}
	}

	/** 评论成功 */
	private void CommentSuccess(Comment comment) {
		// On success, clears the saved draft under the "comment" key, appends the new comment to
		// both lists with the count raised by one, redraws, and shows a points toast for 3000 when
		// the reply grants a reward.
		if(comment != null){
			ShowDialog.dismissDialog();
			if(comment.isSuccess()){
			if(TsApplication.applicationContext != null && TsApplication.applicationContext.getmCommentDraft()!=null){
        		TsApplication.applicationContext.getmCommentDraft().remove("comment");
    		}
			int commentCount = Integer.valueOf(mDynamicItem.getCommentCount())+1;
    		addOrginalComment(comment,commentCount);
			setCommentCount();
			setContentOrLike();
			commAdapter.setAdapterData(mAllComments);
			commAdapter.notifyDataSetChanged();
			if(comment.isIntegralReward()){
				StaticClass.ShowIntegralToast(this, comment.getAction(), "+"+comment.getIntegral(),3000);
			}

			}else{
				StaticClass.showToast2(this, comment.getMsg());
			}
		}else{
			messageFail();
		}
	}

	/** 删除成长*/
	private void deleGrowSuccess(GeneralMsg info) {
		// On success, removes the loaded record, marks the personal growth list for reload through
		// a static flag and a preference, then closes the screen, which sends isRemove. The server
		// message is toasted on both success and failure.
		if (info != null) {
			ShowDialog.dismissDialog();
			if (info.isSuccess()) {
				if (dynamicItemList != null && dynamicItemList.size() > 0) {
					if (reportPosition < dynamicItemList.size()) {
						removeOrginalGrowth(reportPosition);
					}
					if ("personal".equals(type)) {
						ChildrenGrowUp.isDelectGrowth = true;
						PrefUtil.saveUpdataGrowth(this, "updata_growth", true);
					}
				}else{
					messageFail();
				}
               finishActivity();
        	}
        	StaticClass.showToast2(this, info.getMsg());
        } else {
            	messageFail();
        	}
    	}

	/** 失败*/
	private void messageFail() {
		// Shared failure path: dismisses the progress dialog and shows a fixed toast.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}

	private void handleParseFail(int actionId) {
		// Besides the normal failure toast, a failed like reply must reopen the like gate, or the
		// like button would stay inert.
		messageFail();
		if (actionId == MviewpagerLike) {
			isReceFlag = true;
		}
	}

	/***评论 赞*/
	private void likeSuccess(ReleaseGetIntegral info) {
        // Applies a confirmed like or unlike to mDynamicItem locally instead of reloading the
        // record, then redraws the like count, the like line and the heart icon. The gate is
        // reopened at the end, except on the early return when user is null.
        if (info != null) {
		ShowDialog.dismissDialog();
		if(user == null)return;
		if (info.isSuccess()) {
			if(action.equals("like")){
				isPraise = true;
				PraisePeople praisePeople = new PraisePeople();
				praisePeople.setUserId(user.getUserId());
				// The liker's display name is the real name of the first child in the user's child
				// list, so that list must not be empty.
				praisePeople.setName(((UserInfoItem) user.getChildList().get(0)).getRealName());
				praisePeople.setPhotoUrl(user.getPhotoUrl());
				praisePeople.setUserType(PARENT_USER_TYPE);
				// The count is raised from the stored value, for example 7 likes become 8, and
				// addLikePeople appends the entry and sets the liked flag.
				int newLikeCount = Integer.valueOf(mDynamicItem.getLikeCount()) + 1;
				addLikePeople(praisePeople, true, newLikeCount);
				if(info.isIntegralReward()){
					 StaticClass.ShowIntegralToast(this,info.getAction(),"+"+info.getIntegral(),3000);
				}
			}else{
				isPraise = false;
				int newLikeCount = Integer.valueOf(mDynamicItem.getLikeCount()) - 1;
				mDynamicItem.setLiked(false);
				mDynamicItem.setLikeCount(newLikeCount);
				List<PraisePeople> praisePeoples = mDynamicItem.getPraisePeoples();
				if(praisePeoples !=null){
					// An Iterator is used so entries can be removed during the scan without a
					// ConcurrentModificationException; every entry with the user's id is removed,
					// not only the first.
					Iterator<PraisePeople> it = praisePeoples.iterator();
					while (it.hasNext()) {
						PraisePeople item = it.next();
						if(TextUtils.equals(item.getUserId(),user.getUserId())){
							it.remove();
						}
					}
				}
			}
			setLikeCount();
			setContentOrLike();
			setIsCustomFavour();
		}else{
			if (!TextUtils.isEmpty(info.getMsg())) {
			StaticClass.showToast2(this, info.getMsg());
			}
    	   }
        }else{
        	messageFail();
        }
        isReceFlag = true ;
    }

	/** 获取网络错误 */
	private void volleryFail() {
		// Network or format failure for any request: allows refresh again, drops the dialog and
		// stops the list's refresh animation.
		isRefresh = true;
		ShowDialog.dismissDialog();
		onStopLoadXListView();
	}

	private void onStopLoadXListView() {
		// Ends both list animations and stamps the refresh header with the current local time.
		detailXList.stopRefresh();
		detailXList.stopLoadMore();
		detailXList.setRefreshTime(new Date().toLocaleString());
	}

	/**获取成长详情成功*/
	private void VollerySuccess(Dynamic dynamic) {
		// Replaces the held data with the server's items. This needs at least one item, because
		// element 0 becomes mDynamicItem. Its comments are copied into mAllComments before
		// paddingData binds the views. A null reply goes through volleryFail; an unsuccessful one
		// only shows its message and keeps the previous data.
		isRefresh = true;
		onStopLoadXListView();
		if (dynamic != null) {
			ShowDialog.dismissDialog();
			if (dynamic.isSuccess()) {
				photopix = dynamic.getPhotopix();
				dynamicItemList.clear();
				dynamicItemList.addAll(dynamic.getDynamicItem());

				mDynamicItem = dynamicItemList.get(0);
				mAllComments.clear();
			 	mAllComments.addAll(mDynamicItem.getComments());
				paddingData();
			}else{
				StaticClass.showToast2(this, dynamic.getMsg());
			}
		}else{
			volleryFail();
		}
	}

	private void paddingData() {
		// Binds every header view and list listener from mDynamicItem. It runs after each load, so
		// listeners are reinstalled each time, while the header and footer are added only once at
		// the end.
		mGrowup_item_line.setVisibility(View.GONE);
		mLabel1.setVisibility(View.GONE);
		mDelect_dynamic.setVisibility(View.GONE);
		// Only for a parent user is the poster's cell name shown and the child-name line hidden.
		if ("parent".equals(user.getUserType())) {
			mUserName.setText(mDynamicItem.getCellName());
			mChildName.setVisibility(View.GONE);
		}
		//时间处理
		String time = DateUtil.friendlyTime(mDynamicItem.getCreatedTime());
		mTime.setText(time);
		String content = mDynamicItem.getContent();
		// The literal text "null" is treated like empty content, and a spacer line is shown in its
		// place.
		if(content.equals("")||content.equals("null")){
			mContent.setVisibility(View.GONE);
			mTran_line.setVisibility(View.VISIBLE);
		}else{
			mContent.setVisibility(View.VISIBLE);
			mContent.setText(mDynamicItem.getContent());
			mTran_line.setVisibility(View.GONE);
		}
		mContent.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				CopyPopWin copyPopWin = new CopyPopWin(ShowGrowthDetails.this,arg0,mDynamicItem.getContent());
				return true;
			}
		});
		setCommentCount();
		setLikeCount();
		setIsCustomFavour();
		setContentOrLike();
		// The avatar path is completed into a full URL before the image is loaded.
		String avatarUrl = UrlUtil.getCompleteUrl(mDynamicItem.getPhotoUrl());
		PicassoHelp.loadImage(ShowGrowthDetails.this, avatarUrl, mAvatarImage);

		String isTea = mDynamicItem.getUserType();
		if(TEACHER_USER_TYPE.equals(isTea)){//是老师
			mAvatarTea.setVisibility(View.VISIBLE);
		}else{
			// The teacher badge keeps its space so the layout does not shift.
			mAvatarTea.setVisibility(View.INVISIBLE);
		}
		final List<FileModel> imageList = mDynamicItem.getImageList();
		if (imageList != null && imageList.size() != 0) {
			mImageList.setVisibility(View.VISIBLE);
			ImageAdapter imageAdapter = new ImageAdapter(this, imageList);
			int imageSize = imageList.size();
			// Two or four images are laid out in two columns; other counts keep the grid's own
			// column count. For example, three images stay in the default layout.
			if (imageSize == 2 || imageSize == 4) {
				mImageList.setNumColumns(2);
			}
			mImageList.setAdapter(imageAdapter);

			// A transparent selector removes the highlight drawn behind a tapped image.
			mImageList.setSelector(new ColorDrawable(0));
			mImageList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					List<PhotoUrl> images = getImages(imageList);
					if (images != null && images.size() > 0) {
						Intent min = new Intent();
						// Uses the record's child id for the pager, and falls back to the sender's
						// user id when the child id is empty.
						String childId = TextUtils.isEmpty(mDynamicItem.getChildId()) ? mDynamicItem.getUserId() : mDynamicItem.getChildId();
						min.setClass(ShowGrowthDetails.this, MviewPager.class);
						min.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) images);
						// The pager opens at the tapped image's grid index, with the record's id,
						// sender and collect setting.
						min.putExtra("position", arg2);
						min.putExtra("itemPosition", 0);
						min.putExtra("recordId",mDynamicItem.getRecordId());
						min.putExtra("childId",childId);
						min.putExtra("senderId",mDynamicItem.getUserId());
						min.putExtra("current_selection","0");
						min.putExtra("userType", mDynamicItem.getUserType());
						min.putExtra("isallowCollect", mDynamicItem.isIsallowCollect());
						startActivityForResult(min,1003);
						List<DynamicItem> dynamicItems = new ArrayList<DynamicItem>();
		        		// Hands the application an empty item list.
		        		app.setDynamicItemAll(dynamicItems);
					}
				}
			});
		} else {
			mImageList.setVisibility(View.GONE);
		}
		List<String> listLabel = mDynamicItem.getListLabel();
		// Only the first label of the record is shown.
		if (listLabel != null && listLabel.size() != 0) {
			mGrowth_tag.setVisibility(View.VISIBLE);
			mLabel1.setVisibility(View.VISIBLE);
			mLabel1.setText(listLabel.get(0));
		} else {
			mLabel1.setVisibility(View.GONE);
			mGrowth_tag.setVisibility(View.GONE);
		}

		// This local shadows the userId field. The author's own record shows the delete icon;
		// another parent's record shows the more button that leads to reporting; any other poster
		// shows neither.
		String userId = mDynamicItem.getUserId();
		if (userId != null && userId.equals(user.getUserId())) {
			mDelect_dynamic.setVisibility(View.VISIBLE);
			mDynamic_more.setVisibility(View.GONE);
		} else {
			if(PARENT_USER_TYPE.equals(mDynamicItem.getUserType())){
				mDelect_dynamic.setVisibility(View.GONE);
				mDynamic_more.setVisibility(View.VISIBLE);
			}else{
			mDelect_dynamic.setVisibility(View.GONE);
			mDynamic_more.setVisibility(View.GONE);
			}
		}

		mDelect_dynamic.setOnClickListener(new OnClickListener() {//弹出删除对话框

			@Override
			public void onClick(View arg0) {
				showDynamicDelectDialog();
			}
		});
		mDynamic_more.setOnClickListener(new OnClickListener() {//弹出删除对话框

			@Override
			public void onClick(View v) {
				showDelectPop();
			}
		});
		//监听事件
		mPinjiaRela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens a top-level comment editor with no target comment or reply user.
				showCommnetEdit(mDynamicItem,"0","","","");
			}
		});
		mZanRela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The liked state is read fresh from the record on each tap, so the request
				// toggles whatever is currently stored.
				isPraise = mDynamicItem.isLiked();
				// isReceFlag blocks a second like or unlike request until the first response is
				// handled or fails and the flag is cleared.
				if(isReceFlag){
					if(isPraise){
						action = "unlike";
						actionType = -1;
					}else{
						action = "like";
						actionType = 1;
					}
					String recordId = mDynamicItem.getRecordId();
					volleyLikeDynamic(recordId);
					isReceFlag = false;
				}
			}
		});
		if(mDynamicItem != null && "1".equals(mDynamicItem.getIsPrivate())){
			mGrowupPrivateRe.setVisibility(View.VISIBLE);
		}else{
			mGrowupPrivateRe.setVisibility(View.GONE);
		}
		detailXList.setOnItemClickListener(new OnItemClickListener() {
			//xlistview去掉header和footer的position
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on one's own comment offers deletion; a tap on anyone else's opens a reply
				// (type "1") addressed to that commenter. Header and footer taps fall outside the
				// range check and are ignored.
				commentPosition = position - HEADER_VIEW_COUNT;
				if(mAllComments !=null && commentPosition >= 0 && commentPosition <mAllComments.size()){
					Comment comments = mAllComments.get(commentPosition);
					if(comments != null){
						String replyUserId = comments.getCommenterId();
						String	commenter = comments.getName() ;
						String	commentId  = comments.getCommentId() ;
						if(replyUserId != null && replyUserId.equals(user.getUserId())){//自己的回复
							showCommentDelectDialog();
						}else{
							showCommnetEdit(mDynamicItem, "1", commentId, replyUserId, commenter);
						}
					}
				}
			}
		});

		detailXList.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long press copies a comment's text. It indexes mDynamicItem.getComments(), which
				// holds the same comments in the same order as mAllComments.
				position -=HEADER_VIEW_COUNT;
				if(position >= 0 && mDynamicItem.getComments() != null && position < mDynamicItem.getComments().size() && mDynamicItem.getComments().get(position) != null){
					String copyContent = mDynamicItem.getComments().get(position).getContent();
					CopyPopWin copyPopWin = new CopyPopWin(ShowGrowthDetails.this,view,copyContent);
				}
				return true;
			}
		});
		commAdapter.setAdapterData(mAllComments);
		commAdapter.notifyDataSetChanged();
		// A null parent means the header wrapper is not yet in the list, so header and footer are
		// added on the first load only and refreshes do not duplicate them.
		ViewParent vp = mHeaderParent.getParent();
		if (vp == null) {
			detailXList.addHeaderView(mHeaderParent);
			detailXList.addFooterView(mFooterLine);
		}
	}

	public void showDelectPop() {
		// The popup's delete callback opens the report-reason picker for a result; the report is
		// sent from onActivityResult.
		delectGrowthPop = new DelectGrowthPop(this, new DelectGrowthPop.OnDelectListener() {
			@Override
			public void delete() {
				Intent intent = new Intent();
				intent.setClass(ShowGrowthDetails.this, ReportReason.class);
				startActivityForResult(intent, REPORT_REASON);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		delectGrowthPop.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REPORT_REASON && data != null) {
			this.reasonName = data.getStringExtra("reasonName");
			if (dynamicItemList == null || dynamicItemList.size() <= reportPosition ||TextUtils.isEmpty(reasonName) || dynamicItemList.get(reportPosition) == null || TextUtils.isEmpty(dynamicItemList.get(reportPosition).getRecordId())) {
				return;
			}
			volleyDelectDynamic();
		}
	}

	/**
	 * Report request carrying the chosen reason plus term and class; its reply is tagged
	 * STUDENT_GROW_DELETE.
	 */
	private void volleyDelectDynamic() {
		ShowDialog.showSomallDialog(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "studentreport");
		params.put("recordId", mDynamicItem.getRecordId());
		params.put("reason", reasonName);
		params.put("termId", user.getTermId());
		params.put("classId", classId);
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false,30000, 1,
				STUDENT_GROW_DELETE);
	}
	/** 显示删除dialog*/
	private void showDynamicDelectDialog() {
    	// Confirmation dialog for removing the whole record; the confirm button sends the remove
    	// request and closes the dialog.
    	final Dialog dialog = new Dialog(this, R.style.dialog);
    	View diaView  = View.inflate(this, R.layout.growth_delect_dialog, null);
    	TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
    	hint.setText(mResources.getString(R.string.growth_delect_item));
    	diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View arg0) {
    			dialog.dismiss();
    		}
    	});
    	diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View arg0) {
    			if (mDynamicItem != null) {
    				String dynamicId = mDynamicItem.getRecordId();
    				volleyDelectDynamic(dynamicId);
    			}
    			dialog.dismiss();
    		}
    	});
    	dialog.setContentView(diaView);
    	dialog.show();
	}
	/** 喜欢*/
	private void setIsCustomFavour() {//设置控件的状态
		// The heart icon follows the stored liked flag, so it must be called after every local
		// like change.
		if(mDynamicItem.isLiked()){
		mLikeIma.setImageResource(R.drawable.grow_contents_like_choice);
		}else{
			mLikeIma.setImageResource(R.drawable.grow_contents_like);
		}
	}

	/*** 评论数量设置*/
	private void setCommentCount() {
		// A count of zero shows the comment label text instead of the number 0.
		if(mDynamicItem.getCommentCount() == 0){
			mPingLun.setText(mPingjia);
		}else{
			mPingLun.setText(String.valueOf(mDynamicItem.getCommentCount()));
		}
	}

	/** 点赞数量设置*/
	private void setLikeCount() {
		// Zero shows the like label text, and counts above 9999 are capped; for example, 12000
		// displays as "9999+".
		if(mDynamicItem.getLikeCount() == 0){
			mLikeNum.setText(mZan);
		}else if(mDynamicItem.getLikeCount()>9999){
			mLikeNum.setText("9999+");
		}else{
			mLikeNum.setText(String.valueOf(mDynamicItem.getLikeCount()));
		}
	}

	private void setContentOrLike() {
		// The like/comment background is shown when there is at least one liker or one comment,
		// and the "check all" link is hidden when comments are empty. This reads comments.size(),
		// so it expects a non-null comment list whenever likers exist.
		List<PraisePeople> PraisePeople = mDynamicItem.getPraisePeoples();
		List<Comment> comments = mDynamicItem.getComments();
		if((PraisePeople != null && PraisePeople.size() > 0) || (comments!=null && comments.size()>0)){
			mLike_comment_background.setVisibility(View.VISIBLE);
			handleLikeLine(PraisePeople);
			if (comments.size() == 0) {
				mCheck_all_comments.setVisibility(View.GONE);
			}
		}else{
			mLike_comment_background.setVisibility(View.GONE);
		}
	}

	/** 点赞动态 */
	private void volleyLikeDynamic(String recordId) {
		//显示dialog
		ShowDialog.showSomallDialog(this);
		// Sends the current action ("like" or "unlike") for the record; the reply comes back as
		// MviewpagerLike.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "like");
		params.put("recordId", recordId);
		params.put("action", action);
		rmInstance.post(ConstulInfo.URL_API + "growth", params,this.requestListener,false, 30000,
				1, MviewpagerLike);
	}

	/** 评论*/
	public void volleyComment(String content, String recordId,
			String commnetType, String commentId, String commenterId,
				String replyUserId) {
		//显示dialog
		ShowDialog.showSomallDialog(this);
		// Comment type "1" is a reply and also sends the target comment id, its commenter and the
		// reply user; any other type sends only the record and content. The reply goes to
		// CommentSuccess.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "comment");
		params.put("recordId", recordId);
		params.put("content", content);
		params.put("commentType", commnetType);
		if (commnetType.equals("1")) {
			params.put("commentId", commentId);
			params.put("commenterId", commenterId);
			params.put("replyUserId", replyUserId);
		}
		rmInstance.post(ConstulInfo.URL_API + "growth", params,
				this.requestListener, false, 30000,1, CommitSend);
	}

	/** 0 为评论 */
	private void showCommnetEdit(DynamicItem dynamicItem2,final String commnetType,
							final String commentId,final String replyUserId,String commenter) {
		// The editor hint is the comment label for a new comment, and the reply prefix followed by
		// the commenter's name and a colon for a reply; for a commenter named "Li" it is
		// mStr_reply + "Li:". Any other type leaves the hint empty. The editor opens as a dialog
		// fragment with a fade transition.
		String editTextHint = "";
		if (commnetType.equals("0")) {
			editTextHint = mPingjia;
		} else if (commnetType.equals("1")) {
			editTextHint = mStr_reply+commenter+":";
		}
		String recordId = dynamicItem2.getRecordId();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		CommentDialog commentEdit = new CommentDialog(this, editTextHint,recordId,dynamicItem2,commnetType,commentId,replyUserId);
		commentEdit.show(ft, "commentDialog");

	}
	/** 删除评论显示dialog*/
	private void showCommentDelectDialog() {
    	// commentPosition is read when the delete button is pressed, not when the dialog opens;
    	// the same bounds check as the reply path guards the lookup, and any exception is only
    	// logged.
    	final Dialog dialog = new Dialog(this, R.style.dialog);
    	View diaView  = View.inflate(this, R.layout.growth_delect_dialog, null);
    	TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
    	hint.setText(mResources.getString(R.string.growth_delect_comment));
    	diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View arg0) {
    			dialog.dismiss();
    		}
    	});
    	diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mDynamicItem != null) {
					String dynamicId = mDynamicItem.getRecordId();
					try {
						if (mDynamicItem != null && mAllComments != null && commentPosition <mAllComments.size()&&mAllComments.get(commentPosition) != null) {
							String commentId = mAllComments.get(commentPosition).getCommentId();
							volleyDelectComment(dynamicId, commentId);
						}
					} catch (Exception e) {
						e.printStackTrace();
						}
					}
				dialog.dismiss();
    		}
    	});
    	dialog.setContentView(diaView);
    	dialog.show();
	}

	/** 删除成长 */
	private void volleyDelectDynamic(String dynamicId) {
		// Removal request for a whole record; its reply goes to deleGrowSuccess through the
		// GrowDelete tag.
		ShowDialog.showSomallDialog(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "remove");
		params.put("recordId", dynamicId);
		rmInstance.post(ConstulInfo.URL_API + "growth", params,
				this.requestListener, false, 30000,1, GrowDelete);
	}

	/** 删除评论 */
	private void volleyDelectComment(String recordId, String commentId) {
		// Removal request for one comment; its reply goes to DelectCommentSuccess through the
		// GrowDeleteComment tag.
		ShowDialog.showSomallDialog(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		params.put("commentId", commentId);
		rmInstance.post(ConstulInfo.URL_API + "growth",params,this.requestListener, false, 30000,
				1, GrowDeleteComment);
	}

	/** 赞名字*/
	private void handleLikeLine(List<PraisePeople> PraisePeople) {
		// Hides the whole like row when there are no likers, and otherwise fills the name line.
		if (PraisePeople == null || PraisePeople.size() == 0) {
			mGrowup_like_lin.setVisibility(View.GONE);
		}else{
			mGrowup_like_lin.setVisibility(View.VISIBLE);
			handleLikeLine(PraisePeople, mLike_userName);
		}
	}

	/** 处理赞*/
	private void handleLikeLine(final List<PraisePeople> praisePeople,TextView like_userName) {
		// Up to PRAISECOUNT likers show as a plain name list. With more, the text is the first
		// three names, two spaces, mEtc, the total, mPeople and a fixed suffix. For example, 5
		// likers give three names followed by that suffix with 5 as the total. The span colours
		// from the two spaces to the end, and the line opens the full liker list.
		if(praisePeople == null || praisePeople.size() == 0){
			like_userName.setVisibility(View.GONE);
		}else{
			like_userName.setVisibility(View.VISIBLE);
			String likeName = getLikeUserName(praisePeople);
			if (praisePeople.size() > PRAISECOUNT) {
				String likeN = likeName+"  "+mEtc+praisePeople.size()+mPeople+"点赞";
				String startStr = "  " + mEtc;
				int start = likeN.indexOf(startStr);
				SpannableString msp = new SpannableString(likeN);
			    msp.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.growth_more_people)),start,likeN.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    like_userName.setText(msp);
			    like_userName.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShowGrowthDetails.this, LikePeoplesActivity.class);
						// photopix goes as an extra, while the liker list is passed through the
						// application singleton.
						intent.putExtra("photopix", photopix);
						startActivity(intent);
						if(TsApplication.getInstance()!=null){
							TsApplication.getInstance().setPraisePeop(praisePeople);
						}
					}
				});
			}else{
				like_userName.setText(likeName);
			}
		}
	}
	/**
	 * 赞中取得名字
	 * @return
	 */
	private String getLikeUserName(List<PraisePeople> PraisePeople1) {
		// Joins the first PRAISECOUNT non-null names, or all of them when there are fewer, each
		// followed by mStr_dou. The last character is then cut, which removes the trailing
		// separator when it is one character long.
		String likeUserName = "";
		if(PraisePeople1 != null && PraisePeople1.size()>PRAISECOUNT){
			for (int i = 0; i < PRAISECOUNT; i++) {
				if(PraisePeople1.get(i)!= null){
				likeUserName += PraisePeople1.get(i).getName() + mStr_dou;
				}
			}
		}else{
			for (int i = 0; i < PraisePeople1.size(); i++) {
				if(PraisePeople1.get(i)!= null){
				likeUserName += PraisePeople1.get(i).getName() + mStr_dou;
				}
			}
		}
		return likeUserName.substring(0, likeUserName.length() - 1);
	}
	/**
	 * 根据type查找
	 * @return
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples, String userType) {
		// Returns null for a null or empty input, otherwise a new list of the entries whose user
		// type equals userType.
		if(peoples == null || peoples.size() == 0)return null;
		List<PraisePeople> result = new ArrayList<PraisePeople>();
		for (PraisePeople people : peoples) {
			if (userType.equals(people.getUserType())) {
				result.add(people);
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		ShowDialog.dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("growth.remind.detail");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.remind.detail");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Single listener for every request on this screen; the actionId passed to post decides which
	 * handler runs.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {
		}
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			NoNetwork.haveNetwork(detailXList, noNetworkInclude);
			isRefresh = true;
			if(isJson) {
				JsonReader reader =new JsonReader(new StringReader(response));
				try {
					if (actionId == growthDetails) {
						Dynamic dynamic = gson.fromJson(reader, Dynamic.class);
						VollerySuccess(dynamic);
					}else if (actionId == GrowDelete) {//删除成长
                        if(response !=null){
						GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
						deleGrowSuccess(info);
						}else{
							messageFail();
						}
					}else if (actionId == MviewpagerLike) {//赞
						if(response !=null){
                       ReleaseGetIntegral info = gson.fromJson(reader, ReleaseGetIntegral.class);
                       likeSuccess(info);
                       }else{
                       	messageFail();
                       }
					}else if (actionId == CommitSend) {//评论发送
						Comment comment = gson.fromJson(reader, Comment.class);
						CommentSuccess(comment);
					}else if (actionId == GrowDeleteComment) {//评论删除
						GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
						DelectCommentSuccess(generalMsg);
					}else if(actionId == STUDENT_GROW_DELETE){
						// Parse errors in a report reply are caught here and only logged, so they
						// do not reach handleParseFail.
						try {
							GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
							repostSuccess(info);
						} catch (JsonIOException e) {
							e.printStackTrace();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							 }
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					handleParseFail(actionId);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						handleParseFail(actionId);
						} catch (Exception e) {
							e.printStackTrace();
							handleParseFail(actionId);
							 }
			}else{
				volleryFail();
				if (actionId == MviewpagerLike) {
					isReceFlag = true;
				}
						}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			volleryFail();
			noNetwork();
			if (actionId == MviewpagerLike) {
				isReceFlag = true;
			}
		}
	};
	/**
	 * Appends the liker, sets the liked flag to the given value and stores the new count; the
	 * record's liker list must be non-null.
	 */
	public void addLikePeople(PraisePeople praisePeople,boolean str,int newLikeCount ) {
		mDynamicItem.getPraisePeoples().add(praisePeople);
		mDynamicItem.setLiked(str);
		mDynamicItem.setLikeCount(newLikeCount);
	}
	/**
	 * Removes the liker at an index and updates the liked flag and count the same way.
	 */
	public void removeLikePeople(int position,boolean str,int newLikeCount ) {
		mDynamicItem.getPraisePeoples().remove(position);
		mDynamicItem.setLiked(str);
		mDynamicItem.setLikeCount(newLikeCount);
	}
	/**
	 * Appends to the record's comments and to mAllComments so both lists stay index-aligned.
	 */
	public void addOrginalComment(Comment comment,int commentCount){
		mDynamicItem.getComments().add(comment);
		mAllComments.add(comment);
		mDynamicItem.setCommentCount(commentCount);
	}
	/**
	 * Removes the same index from both comment lists; this relies on them being aligned, as the
	 * load and add paths keep them.
	 */
	public void removeOrginalComment(int commentPosition,int commentCount){
		mDynamicItem.getComments().remove(commentPosition);
		mAllComments.remove(commentPosition);
		mDynamicItem.setCommentCount(commentCount);
	}
	/**
	 * isRemove is true when the element removed at infoPosition was non-null.
	 */
	public void removeOrginalGrowth(int infoPosition){
		 isRemove = dynamicItemList.remove(infoPosition) != null;
	}
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses the popup; every view id then falls to the default branch.
			delectGrowthPop.dismiss();
			switch (v.getId()) {
			default:
				return;
			}
		}
	};
	private List<PhotoUrl> getImages(List<FileModel> imageList) {
		// Builds pager entries from non-null images. Each entry keeps its original index, so for
		// [a, null, c] the entries get indexes 0 and 2. The result is empty, never null, for a
		// null or empty input.
		List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
		if(imageList != null && imageList.size()>0){
			for (int n = 0; n < imageList.size(); n++) {
				if(imageList.get(n) != null){
					String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n).getUrl());
					PhotoUrl photoUrl = new PhotoUrl();
					photoUrl.setPhotoUrl(fileUrl);
					photoUrl.setImgId(imageList.get(n).getImgId());
					photoUrl.setIsCollect(imageList.get(n).getIsCollect());
					photoUrl.setIndex(n);
					urlss.add(photoUrl);
				}
			}
			return urlss;
		}
		return urlss;
	}

	/**
	 * Callback from the comment adapter that rebuilds its no-data view.
	 */
	public class MyListenerAdapter implements CommentAdapter.ListenerAdapter {

		@Override
		public void listenAdapter() {
			commAdapter.initNodataView();
		}
	}
}
