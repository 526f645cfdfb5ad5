/*
 * Shows one growth record in detail (author, time, text, images, first label, likes and comments)
 * and lets the viewer like or unlike it, comment or reply, and delete their own record or
 * comments. onCreate reads classId and recordId from the Intent, wires the views, then posts a
 * detail request. Every request goes through the shared requestListener, which uses the
 * request-type ordinal given to rmInstance.post to pick a handler such as VollerySuccess or
 * likeSuccess. Those handlers edit currentDynamic in place (counts, liked flag, liker and comment
 * lists) and redraw from it rather than refetching. A successful detail reply must therefore set
 * currentDynamic before any like, comment or delete action can run. The fields action and
 * commentPosition carry state from a click to the matching reply.
 */
package com.belneren.mexue.activity.growup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.android.http.ResponeModel;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.myclass.CommonAdapter;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.CommentAdapter;
import com.belneren.mexue.adapter.growup.ImageAdapter;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.LoadingDialogUtils;
import com.belneren.mexue.util.NoNetworkViewUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ServerConfig;
import com.belneren.mexue.util.TimeUtil;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.util.UserValidator;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.CommentDialog;
import com.belneren.sdk.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the title bar and action buttons and as item listener for the comment
 * list, and is handed to CommentDialog as its CommonAdapter argument.
 */
public class GrowthDetails extends BaseActivity implements OnClickListener,
		OnItemClickListener, CommonAdapter {
	/**
	 * Each ordinal tags one request kind as the last argument of rmInstance.post and comes back
	 * through getRequestTpye in requestListener; the five constants come from distinct enum
	 * values, so routing never confuses two kinds.
	 */
	static final int growthDetails = ConstulInfo.ActionNet.growthDetails.ordinal();

	static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete.ordinal();

	static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike.ordinal();

	static final int CommitSend = ConstulInfo.ActionNet.CommitSend.ordinal();

	static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment
			.ordinal();
	
	/**
	 * Tags passed to showDelectDialog; the same tag chooses both the dialog title and which delete
	 * request the OK button sends, compared with equals.
	 */
	private final String str_delect_dynamic = "delect_dynamic";
	private final String str_delect_comment ="delect_comment";
	/**
	 * Set to "like" or "unlike" in onClick just before volleyLikeDynamic sends it, then read again
	 * in likeSuccess to pick the local update, so it must not change while a like request is
	 * pending.
	 */
	private String action;
	/**
	 * mZan and mPingjia are label texts shown in place of a zero like or comment count, str_reply
	 * prefixes the reply hint, and douhao is put after each liker name; all four are loaded in
	 * initView.
	 */
	private String mZan;
	private String mPingjia;
	private String str_reply;
	private String douhao;
	
	private UserInformation user;
	private String recordId;
	private String classId;
	private CommentAdapter commentAdapter;
	private ImageAdapter imageAdapter;
	private ScrollView growth_details_scroll;
	private TextView back;
	private LinearLayout top_line;
	private ImageView avatarImage;
	private ImageView avatarIsTea;
	private TextView userName;
	private TextView childName;
	private TextView growth_time;
	private RelativeLayout growth_tag;
	private TextView title_name;
	private TextView growth_content;
	private MGridView imageList ;
	private TextView Label1;
	private ImageView delect_dynamic;
	private LinearLayout like_comment_background;
	private TextView like_userName_tea ;
	private RelativeLayout growup_like_lin;
	CustomListView comment_list;
	private TextView like_userName;
	private LinearLayout growup_item_line;
	private TextView mLikeNum;
	private TextView mPingLun;
	private ImageView mLikeIma;
	private View mZanRela;
	private View mPinjiaRela;
	private View tran_line;
	View noNetworkInclude;
	private Button reloadBtn;
	/**
	 * Set in onClick and cleared in likeSuccess, on a like request's error result, on a null like
	 * reply and on any connection error.
	 */
	boolean isReceFlag = false;
	private boolean isPraise = false;
	/**
	 * Row index of the last tapped comment, set in onItemClick and used by DelectCommentSuccess to
	 * remove that entry once the server confirms the delete.
	 */
	private int commentPosition;
	/**
	 * Null until the first successful detail reply; the click handlers return early while it is
	 * null.
	 */
	private DynamicItem currentDynamic;
	/**
	 * Starting backing lists for the two adapters; later data is swapped in through
	 * setAdapterData.
	 */
	private List<Comment> comment_data = new ArrayList<Comment>();
	private List<FileModel> fileDate= new ArrayList<FileModel>();
	private static final String TEACHER_USER_TYPE = "1";
	private static final String PARENT_USER_TYPE = "3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grwoth_details);
		// iniData must come first because the detail request reads user, classId and recordId, and
		// initView must finish before the request because its reply handlers write to the views.
		iniData();
		initView();
		// Closed when the reply reaches VollerySuccess or volleryFail, or in onDestroy.
		LoadingDialogUtils.showDialog(this, "");
		volleryGrowthDetails();
	}

	/**
	 * A missing extra gives null, which is put into the request map as it is.
	 */
	private void iniData() {
		Intent intent = getIntent();
		classId = intent.getStringExtra("classId");
		recordId = intent.getStringExtra("recordId");
		user =TokUseriChSingle.getUserUtils(this);
	}

	/**
	 * Runs from inside initView, after comment_list and imageList have been found, since it sets
	 * adapters on them.
	 */
	private void initAdapter() {

		commentAdapter = new CommentAdapter(GrowthDetails.this, comment_data,
				"details", "");
		
		comment_list.setAdapter(commentAdapter);

		imageAdapter = new ImageAdapter(this, fileDate);
		
		imageList.setAdapter(imageAdapter);
		imageList.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置选中背景
	}

	/**
	 * The suppression is needed because R.id.top_line is looked up twice, into top_line and
	 * growup_item_line; both are hidden.
	 */
	@SuppressLint("CutPasteId")
	private void initView() {

		mZan = getResources().getString(R.string.growth_dynamic_list_item_zan);
		mPingjia = getResources().getString(
				R.string.growth_dynamic_list_item_pingjia);
		str_reply= getResources().getString(R.string.comment_dialog_replay);
		douhao = getResources().getString(R.string.douhao);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.growth_textView_titleName);
		back = (TextView) findViewById(R.id.title_onBack);
		back.setVisibility(View.VISIBLE);
		top_line = (LinearLayout) findViewById(R.id.top_line);
		top_line.setVisibility(View.GONE);
		userName = (TextView) findViewById(R.id.detail_userName);
		childName = (TextView) findViewById(R.id.detail_childName);
		growth_time = (TextView) findViewById(R.id.detail_time);
		growth_content = (TextView) findViewById(R.id.content_item);
		imageList = (MGridView) findViewById(R.id.other_growup_dynamic_sign_imageList);
		avatarImage = (ImageView) findViewById(R.id.detail_iamge);
		avatarIsTea = (ImageView) findViewById(R.id.list_item_avatar_is_tea);
		Label1 = (TextView) findViewById(R.id.tab1);
		delect_dynamic = (ImageView) findViewById(R.id.detail_delete);
		mLikeNum = (TextView) findViewById(R.id.like_count);
		mPingLun = (TextView) findViewById(R.id.comment_like);
		mLikeIma = (ImageView) findViewById(R.id.like_image);
		mZanRela = findViewById(R.id.growup_like_comment);
		mPinjiaRela = findViewById(R.id.growup_comment);
		like_comment_background = (LinearLayout) findViewById(R.id.like_comment_background);
		like_userName = (TextView) findViewById(R.id.like_userName);
		comment_list = (CustomListView) findViewById(R.id.comment_list);
		growup_item_line = (LinearLayout) findViewById(R.id.top_line);
		growup_like_lin = (RelativeLayout) findViewById(R.id.like_comment_background_lin);
		tran_line = findViewById(R.id.tran_line);
		growth_tag = (RelativeLayout)findViewById(R.id.growth_tag);
		growth_details_scroll = (ScrollView) findViewById(R.id.growth_details_scroll);
		like_userName_tea = (TextView)findViewById(R.id.like_userName_tea);
		like_userName_tea.getPaint().setFakeBoldText(true);// 加粗显示
		initAdapter();
		// These start hidden; showUI later shows the label and the delete icon only when the data
		// calls for them.
		growup_item_line.setVisibility(View.GONE);
		Label1.setVisibility(View.GONE);
		delect_dynamic.setVisibility(View.GONE);
		childName.setVisibility(View.GONE);
		// The reload button sends the detail request again, without showing the loading dialog as
		// onCreate does.
		noNetworkInclude = findViewById(R.id.nonetworkview);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.net_reload);
		reloadBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				volleryGrowthDetails();
			}
		});
			back.setOnClickListener(this);
			delect_dynamic.setOnClickListener(this);
			mZanRela.setOnClickListener(this);
			mPinjiaRela.setOnClickListener(this);
			comment_list.setOnItemClickListener(this);
		
			// Stays hidden until VollerySuccess gets a successful reply, so an empty record is
			// never shown.
			growth_details_scroll.setVisibility(View.GONE);
	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_onBack:
			finish();
			// Same exit animation as after a successful record delete.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.growup_like_comment:
			// isReceFlag stays true from sending a like or unlike until its reply or failure, so
			// repeated taps cannot send overlapping requests.
			if (isReceFlag || currentDynamic == null) {
				return;
			}
			 // getLiked returns a string, and Boolean.parseBoolean is true only for "true" in any
			 // letter case, so null or any other text counts as not liked and sends "like".
			 isPraise = Boolean.parseBoolean(currentDynamic.getLiked());

			if (isPraise) {
				action = "unlike";
			} else {
				action = "like";
			}
			volleyLikeDynamic(currentDynamic.getRecordId());
			isReceFlag = true;
			break;
		case R.id.growup_comment:
			if (currentDynamic == null) {
				return;
			}
			// Type "0" is a top-level comment, so the comment id, commenter id and name are empty.
			showCommnetEdit(mPinjiaRela, currentDynamic, "0", "", "", "");
			break;
		case R.id.detail_delete:
			if (currentDynamic == null) {
				return;
			}
			// Position 0 is ignored for a record delete; only comment deletes use it to index the
			// comment list.
			showDelectDialog(0,str_delect_dynamic,currentDynamic);

			break;
		default:
			break;
		}
	}

	/**
	 * 成长记录 请求成长记录详情
	 */
	final void volleryGrowthDetails() {
		// School and term come from the stored user; userType is sent as the literal "parent"
		// whoever is viewing.
		String schoolId =user.getSchoolId();
		String termId = user.getTermId();
		RequestMap map = new RequestMapChild(this);
		map.put("m", "getGrowthReplyAndLikeDetail");
		map.put("schoolId", schoolId);
		map.put("termId", termId);
		map.put("classId", classId);
		map.put("userType", "parent");
		map.put("recordId", recordId);
		// Only this request keeps its handle in mLoadControler; its reply is tagged growthDetails,
		// so requestListener sends it to VollerySuccess.
		mLoadControler = rmInstance.post(ServerConfig.baseUrl + "growth", map,requestListener, false,30000, 1, growthDetails);

	}

	/**
	 * Called on a connection error for any request kind; when a record is already shown it uses
	 * the NoNetworkViewUtils overload that also takes this activity.
	 */
	final void noNetwork() {
		if (currentDynamic != null) {
			NoNetworkViewUtils.show(this, comment_list, noNetworkInclude);
		} else {
			NoNetworkViewUtils.show(comment_list, noNetworkInclude);
		}
	}
	
	/**
	 * Closes the loading dialog and shows a fixed toast; used whenever a reply parses to null.
	 */
	final void volleryFail(){
		
		LoadingDialogUtils.dismissDialog();
		ToastUtils.showToast(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
		
	}
	/**
	 * 成长记录 详情
	 */
	final void VollerySuccess(Dynamic dynamic) {

		// A non-null reply always closes the loading dialog, whether its success flag is "true" or
		// not.
		if (dynamic != null) {
			LoadingDialogUtils.dismissDialog();

			if ("true".equals(dynamic.getSuccess())) {
				growth_details_scroll.setVisibility(View.VISIBLE);
				// Only the first item of the reply is used; it becomes the state that every later
				// action edits.
				currentDynamic = dynamic.getDynamicItem().get(0);
				if (currentDynamic != null) {
					showUI(currentDynamic);
				}
			} else {
				ToastUtils.showToast(this, dynamic.getMsg(), Toast.LENGTH_SHORT);
			}

		} else  {
			volleryFail();
		}

	}

	/**
	 * Fills every view from one item on each successful detail load; later changes call the
	 * smaller setters directly instead of running this again.
	 */
	private void showUI(DynamicItem item) {
		userName.setText(item.getCellName());
		String time = TimeUtil.formatTime(item.getCreatedTime());
		growth_time.setText(time);
		String mContent = item.getContent();
		// 看是否有内容
		if (TextUtils.isEmpty(mContent) || mContent.equals("null")) {
			growth_content.setVisibility(View.GONE);
			// When there is no text, or the text is the string "null", tran_line takes the
			// content's place.
			tran_line.setVisibility(View.VISIBLE);
		} else {
			growth_content.setVisibility(View.VISIBLE);
			tran_line.setVisibility(View.GONE);
			growth_content.setText(item.getContent());
		}
		// Counts pass through String.valueOf so a zero count matches "0" in setLikeCount and
		// setCommentCount and shows the label text instead.
		setLikeCount(String.valueOf(item.getLikeCount()));
		setCommentCount(String.valueOf(item.getCommentCount()));
		// Boolean.valueOf on the string is true only for "true" in any case, as in onClick.
		setLikeIcon(Boolean.valueOf(item.getLiked()));
		// Draws the likers and also the comment list, and hides the whole section when both are
		// empty.
		setLikePeople(item);
		showAvatar(item);

		// Type "1" gets the teacher badge; INVISIBLE rather than GONE keeps the badge's space in
		// the layout.
		if (TEACHER_USER_TYPE.equals(item.getUserType())) {
			avatarIsTea.setVisibility(View.VISIBLE);

		} else {
			avatarIsTea.setVisibility(View.INVISIBLE);
		}
		List<FileModel> imageData = item.getImageList();
		if (imageData == null || imageData.size() == 0) {
			imageList.setVisibility(View.GONE);
		} else {
			imageList.setVisibility(View.VISIBLE);
			imageAdapter.setAdapterData(imageData);
		}

		// Only the first label is shown, however many the list holds.
		List<String> listLabel = item.getListLabel();
		if (listLabel == null|| listLabel.size() == 0) {
			Label1.setVisibility(View.GONE);
			growth_tag.setVisibility(View.GONE);
		} else {
			growth_tag.setVisibility(View.VISIBLE);
			Label1.setVisibility(View.VISIBLE);
			Label1.setText(listLabel.get(0));

		}
		// The delete icon appears only on the viewer's own record.
		if (UserValidator.isMyself(this, item.getUserId())) {
			delect_dynamic.setVisibility(View.VISIBLE);
		} else {
			delect_dynamic.setVisibility(View.GONE);
		}
	}

	private void showAvatar(DynamicItem item) {
		PicassoHelp.loadImage(this, UrlUtils.getImageUrl(item.getPhotoUrl()), avatarImage);
	}

	/**
	 * Appends douhao after each name, then drops the last character. With a one-character
	 * separator ",", names A and B give "A,B," and then "A,B". Callers pass only non-empty lists.
	 */
	private String getLikeUserName(List<PraisePeople> list) {
		String name = "";
		for (int i = 0; i < list.size(); i++) {
			name += list.get(i).getName() + douhao;
		}
		return name.substring(0, name.length() - 1);
	}

	/**
	 * Hands the item's own comment list to the adapter, so the list the adapter shows is the one
	 * that likeSuccess and the comment handlers change.
	 */
	private void showComment(DynamicItem item) {
		List<Comment> list = item.getComments();
		commentAdapter.setAdapterData(list);
	}

	@Override
	protected void onDestroy() {
		// Closes any loading dialog still open when the activity goes away, for example when a
		// reply never arrived.
		LoadingDialogUtils.dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is used in onPause, so each start has a matching end.
		UMengUtils.onPageStart("growth.remind.detail");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.remind.detail");
		UMengUtils.onActivityPause(this);
	}
	

	/**
	 * Builds a confirm dialog whose title and OK action both depend on mark_tag. For a comment, OK
	 * reads the comment id at position from item's comment list at the moment it is tapped.
	 */
	private void showDelectDialog(final int position,final String mark_tag ,final DynamicItem item){
		final View delect_dialog = View.inflate(this,
				R.layout.growth_delect_popup_window, null);
		final Dialog dialog =new Dialog(this, R.style.dialog);// 创建Dialog并设置样式主题
		dialog.setContentView(delect_dialog);
		TextView title = (TextView) delect_dialog
				.findViewById(R.id.star_dialog_text);
		dialog.show();// 显示Dialog
		if(mark_tag.equals(str_delect_dynamic)){
			title.setText(getResources().getString(
					R.string.growDeletePopupWindow_title));
		}else if(mark_tag.equals(str_delect_comment)){
			title.setText(getResources().getString(
					R.string.growDeleteComment_title));
		}
		delect_dialog.findViewById(R.id.dialog_cancel)
		.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();// 取消弹出框
			}
		});
		delect_dialog.findViewById(R.id.dialog_ok).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mark_tag.equals(str_delect_dynamic)){
						volleyDelectDynamic(item.getRecordId());
					}else if(mark_tag.equals(str_delect_comment)){
						// The same position is stored in commentPosition by onItemClick, and
						// DelectCommentSuccess later removes that row locally.
						volleyDelectComment(item.getRecordId(),item.getComments().get(position).getCommentId());
					}
						 // The dialog closes right after sending; the result arrives later in
						 // requestListener.
						 dialog.dismiss();// 关闭弹出框
					}
				});

		
	}
	/**
	 * 删除动态
	 */
	final void volleyDelectDynamic(String recid) {
		// Tagged GrowDelete, so the reply goes to delectDynamicSuccess.
		LoadingDialogUtils.showDialog(this);
		RequestMap map = new RequestMapChild(this);
		map.put("m", "remove");
		map.put("recordId", recid);
		rmInstance.post(ServerConfig.baseUrl + "growth", map, requestListener,false, 30000, 1, GrowDelete);
	}

	/**
	 * Dynamic 点赞或取消点赞
	 */
	private void volleyLikeDynamic(String recId) {
		// Sends the current value of action, so onClick sets action before it calls this.
		LoadingDialogUtils.showDialog(this);
		RequestMap map = new RequestMapChild(this);
		map.put("m", "like");
		map.put("recordId", recId);
		map.put("action", action);
		rmInstance.post(ServerConfig.baseUrl + "growth", map, requestListener,false, 30000, 1, MviewpagerLike);

	}

	/**
	 * 成长记录 评论(Dynamic)
	 */
	public void volleyComment(final String content, final String recordId,
			final DynamicItem item, final String commentType,
			String commentId, String commenterId, String replyUserId) {
		// Type "0" sends only record, content and type; type "1" is a reply and also sends the
		// target comment id, commenter id and reply user id.
		LoadingDialogUtils.showDialog(this);
		RequestMap map = new RequestMapChild(this);
		map.put("m", "comment");
		map.put("recordId", recordId);
		map.put("content", content);
		map.put("commentType", commentType);
		if (commentType.equals("1")) {
			map.put("commentId", commentId);
			map.put("commenterId", commenterId);
			map.put("replyUserId", replyUserId);
		}

		// Tagged CommitSend, so the reply goes to CommentSuccess.
		rmInstance.post(ServerConfig.baseUrl + "growth", map,
				requestListener, false, 30000, 1, CommitSend);

	}

	/**
	 * The position is of the drama list only; a growth record is commented as above.
	 */
	public void volleyComment(String content, String recordId, DynamicItem item, String commentType,
			String commentId, String commenterId, String replyUserId, int position) {
		volleyComment(content, recordId, item, commentType, commentId, commenterId, replyUserId);
	}

	/**
	 * 删除评论
	 */
	final void volleyDelectComment(String dyid, String comid) {
		// Tagged GrowDeleteComment, so the reply goes to DelectCommentSuccess.
		LoadingDialogUtils.showDialog(this);
		RequestMap map = new RequestMapChild(this);
		map.put("m", "removeComment");
		map.put("recordId", dyid);
		map.put("commentId", comid);
		rmInstance.post(ServerConfig.baseUrl + "growth", map,
				requestListener, false, 30000, 1, GrowDeleteComment);
	}

	/**
	 * One listener for all five request kinds. Cached responses are dropped. With result code 1
	 * and ismListKey false, each branch parses into its model with parseoperateresult and passes
	 * it on, or calls volleryFail when parsing gives null. Any other code shows the server's
	 * message and closes the loading dialog.
	 */
	private RequestListener requestListener = new RequestListener() {
		
		@Override
		public void onComplete(ResponeModel responeModel) {
			// Skipping cached copies means only live server data updates the screen and the local
			// counts.
			if(responeModel.ismIsCache()){
				return;
			}
			int resultCode = responeModel.getResultCode();
			if(resultCode == 1){
				// Responses flagged with ismListKey fall through with nothing done.
				if(!responeModel.ismListKey()){
					if (responeModel.getRequestTpye() == growthDetails) {
						parseoperateresult(responeModel, Dynamic.class);
						final Dynamic dynamic = responeModel.getData();
						if (dynamic != null) {
							VollerySuccess(dynamic);
						}else {
							volleryFail();
						}

					} else if (responeModel.getRequestTpye() == GrowDelete) {
						parseoperateresult(responeModel, GeneralMsg.class);
						final GeneralMsg msg = responeModel.getData();
						if (msg != null) {
							delectDynamicSuccess(msg);

								}else {
									volleryFail();
								}

					} else if (responeModel.getRequestTpye() == MviewpagerLike) {
						parseoperateresult(responeModel, ReleaseGetIntegral.class);
						final ReleaseGetIntegral ri = responeModel.getData();
						if (ri != null) {
							likeSuccess(ri);

						}else {
							// Cleared here because likeSuccess, which would clear it, is not
							// reached.
							isReceFlag = false;
							volleryFail();
						}
					} else if (responeModel.getRequestTpye() == CommitSend) {
						parseoperateresult(responeModel, Comment.class);
						final Comment comment = responeModel.getData();
						if (comment != null) {
							CommentSuccess(comment);

						}else {
							volleryFail();
						}

					} else if (responeModel.getRequestTpye() == GrowDeleteComment) {
						parseoperateresult(responeModel, GeneralMsg.class);
						final GeneralMsg msg = responeModel.getData();
						if (msg != null) {

							DelectCommentSuccess(msg);


						}else {
							volleryFail();
						}

					}
				
				}
	
			}else{
				// The message is read from the raw result map and cast to String.
				ToastUtils.showToast(GrowthDetails.this, (String)responeModel.getResult().get("msg"), Toast.LENGTH_SHORT);
				LoadingDialogUtils.dismissDialog();
				// Like requests are the only ones guarded by a flag, so only they need it reset
				// here.
				if (responeModel.getRequestTpye() == MviewpagerLike) {
					isReceFlag = false;
				}

			}

		}

		@Override
		public void onConnectError() {
			// Cleared whatever request failed, since only like requests set it.
			isReceFlag = false;
			noNetwork();
		}
	};

	/**
	 * On success it returns RESULT_OK with isDelect set to true, so the caller can drop the
	 * record, and then closes this screen.
	 */
	final void delectDynamicSuccess(GeneralMsg msg) {
		LoadingDialogUtils.dismissDialog();

		if (msg != null) {
			if ("true".equals(msg.getSuccess())) {
				Intent intent = new Intent();
				intent.putExtra("isDelect", true);
				setResult(Activity.RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				ToastUtils.showToast(this, msg.getMsg(), Toast.LENGTH_SHORT);
			}
		} else {
			volleryFail();
		}

	}

	/**
	 * Applies a confirmed like or unlike locally without refetching. "like" adds one to the count,
	 * so "4" becomes "5", and appends the viewer to the likers. "unlike" subtracts one and removes
	 * the viewer's entries. isReceFlag is cleared at the end, after the user null check.
	 */
	final void likeSuccess(ReleaseGetIntegral ri) {

		if (ri != null) {
			LoadingDialogUtils.dismissDialog();
			if (user == null) {
				
				return;
			}

			if (ri.isSuccess()) {

				if ("like".equals(action)) {
					isPraise = true;
					PraisePeople item = new PraisePeople();
					item.setUserId(user.getUserId());
					// The liker's name comes from the user's first child, so the stored user must
					// have at least one child.
					item.setName(user.getChildList().get(0).getRealName());
					item.setPhotoUrl(user.getPhotoUrl());
					// Type "3" makes handleLikeLine put the new name in the parent line.
					item.setUserType(PARENT_USER_TYPE);
					int count = Integer.valueOf(
							currentDynamic.getLikeCount()).intValue() + 1;
					currentDynamic.setLiked("true");
					currentDynamic.setLikeCount(count + "");
					currentDynamic.getPraisePeoples().add(item);
					setLikeCount(String.valueOf(count));
					setLikeIcon(true);
					setLikePeople(currentDynamic);
					// The reward popup shows the action and "+" with the points for 3000 ms.
					if (ri.isIntegralReward()) {
						ToastUtils.showCustomDialog(this, ri.getAction(), "+"
								+ ri.getIntegral(), 3000);
					}

				} else {
					isPraise = false;
					int count = Integer.valueOf(
							currentDynamic.getLikeCount()).intValue() - 1;

					currentDynamic.setLiked("false");
					currentDynamic.setLikeCount(String.valueOf(count));

					List<PraisePeople> praiseList = currentDynamic
							.getPraisePeoples();
					if (praiseList != null) {
						for (int i = 0; i < praiseList.size(); i++) {
							if (praiseList.get(i) != null
									&& praiseList.get(i).getUserId() != null) {
								// Entries are matched by user id, and entries with a null id are
								// skipped.
								if (praiseList.get(i).getUserId()
										.equals(user.getUserId())) {
									currentDynamic.getPraisePeoples().remove(i);
								}
							}
						}
					}
					setLikeCount(String.valueOf(count));
					setLikeIcon(false);
					setLikePeople(currentDynamic);

				}
			} else {
				ToastUtils.showToast(GrowthDetails.this, ri.getMsg(), Toast.LENGTH_SHORT);
			}

		}else {
			volleryFail();
		}

		isReceFlag = false;

	}

	/**
	 * The returned Comment is both the status and the new entry appended to the local list. The
	 * count goes up by one, so "2" becomes "3". setLikePeople then shows the section if it was
	 * hidden.
	 */
	final void CommentSuccess(Comment comment) {
		if (comment != null) {
			LoadingDialogUtils.dismissDialog();
			if (comment.isSuccess()) {
				if (TsApplication.applicationContext != null) {
					if (TsApplication.applicationContext.getmCommentDraft() != null) {
						// 标记发布过评论，然后清楚草稿
						TsApplication.applicationContext.getmCommentDraft()
								.remove("comment");
					}
				}
				int count = Integer.valueOf(
						currentDynamic.getCommentCount()).intValue() + 1;
				currentDynamic.setCommentCount(String.valueOf(count));
				currentDynamic.getComments().add(comment);
				setCommentCount(String.valueOf(count));
				showComment(currentDynamic);
				setLikePeople(currentDynamic);
				if (comment.isIntegralReward()) {
					ToastUtils.showCustomDialog(this, comment.getAction(), "+"
							+ comment.getIntegral(), 3000);
				}
			} else {
				ToastUtils.showToast(this, comment.getMsg(), Toast.LENGTH_SHORT);
			}
		} else {
			volleryFail();
		}

	}

	/**
	 * Removes the row at commentPosition only if that index is still inside the list, then lowers
	 * the count by one and redraws.
	 */
	final void DelectCommentSuccess(GeneralMsg msg) {
		LoadingDialogUtils.dismissDialog();
		if (msg.getSuccess().equals("true")) {
			if (commentPosition <currentDynamic.getComments().size()) {
				currentDynamic.getComments().remove(
						commentPosition);
				int count = Integer.valueOf(
						currentDynamic.getCommentCount()).intValue() - 1;
				currentDynamic.setCommentCount(String.valueOf(count));
				setCommentCount(String.valueOf(count));
				showComment(currentDynamic);
				setLikePeople(currentDynamic);
			}
		} else {
			ToastUtils.showToast(this, msg.getMsg(), Toast.LENGTH_SHORT);
		}
	}


	/**
	 * A count of "0" shows the mZan label; any other text is shown as it is.
	 */
	private void setLikeCount(String count) {
		if ("0".equals(count)) {
			mLikeNum.setText(mZan);
		} else {
			mLikeNum.setText(count);
		}
	}

	/**
	 * Same rule as setLikeCount, with the mPingjia label.
	 */
	private void setCommentCount(String count) {
		if ("0".equals(count)) {
			mPingLun.setText(mPingjia);
		} else {
			mPingLun.setText(count);
		}

	}

	private void setLikeIcon(boolean isPraiseFlag) {

		if (isPraiseFlag) {
			mLikeIma.setImageResource(R.drawable.icon_praised);
		} else {
			mLikeIma.setImageResource(R.drawable.icon_praise);
		}
	}

	/**
	 * Both lists must be non-null here because size() is called on each; the whole panel hides
	 * only when both are empty.
	 */
	private void setLikePeople(DynamicItem item) {

		List<PraisePeople> likeList = item.getPraisePeoples();
		List<Comment> commentList = item.getComments();
		if (likeList.size() > 0 || commentList.size() > 0) {
			like_comment_background.setVisibility(View.VISIBLE);
			handleLikeLine(likeList);
			if (commentList.size() > 0) {
				comment_list.setVisibility(View.VISIBLE);
				showComment(item);
			} else {
				comment_list.setVisibility(View.GONE);
			}
		} else {
			like_comment_background.setVisibility(View.GONE);
		}
	}

	/**
	 * Splits the likers into a parent line (type "3") and a teacher line (type "1"); likers of any
	 * other type appear in neither line.
	 */
	private void handleLikeLine(List<PraisePeople> list) {
		if (list == null || list.size() == 0) {
			growup_like_lin.setVisibility(View.GONE);
			return;
		}
		growup_like_lin.setVisibility(View.VISIBLE);
		List<PraisePeople> parentList = getPeopleByUserType(list,
				PARENT_USER_TYPE);
		List<PraisePeople> teaList = getPeopleByUserType(list,
				TEACHER_USER_TYPE);

		handleLikeLine(parentList, like_userName);
		handleLikeLine(teaList, like_userName_tea);
	}

	/**
	 * list is non-null here because the caller passes only non-empty input to getPeopleByUserType,
	 * which then returns a new list.
	 */
	private void handleLikeLine(List<PraisePeople> list, TextView userName) {
		if (list.size() > 0) {

			userName.setVisibility(View.VISIBLE);
			userName.setText(getLikeUserName(list));
		} else {
			userName.setVisibility(View.GONE);
		}
	}

	/**
	 * The hint is the comment label for type "0", or the reply label plus the name and a colon for
	 * type "1"; for example, replying to N gives str_reply followed by "N:". The dialog is shown
	 * as a fragment tagged "commentDialog" with a fade.
	 */
	private void showCommnetEdit(View popWindowImage, DynamicItem item,
			String commentType, String commentId, String commenterId,
			String nameT) {

		String hint = "";
		// 评论时使用
		if (commentType.equals("0")) {
			hint = mPingjia;
			// 回复时使用
		} else if (commentType.equals("1")) {
			hint = str_reply + nameT + ":";
		}

		String recordId = item.getRecordId();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		CommentDialog mDialog = new CommentDialog(this, this, hint, recordId,
				item, commentType, commentId, commenterId);
		mDialog.show(ft, "commentDialog");

	}

	/**
	 * Tapping your own comment offers to delete it; tapping anyone else's opens a reply carrying
	 * that comment's ids. position indexes currentDynamic's comment list directly, the same list
	 * the adapter shows.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (currentDynamic == null) {
			return;
		}
		List<Comment> comments = currentDynamic.getComments();
		if (comments == null) {
			return;
		}
		commentPosition = position;
		final String commenterId = comments.get(position).getCommenterId();
		String commenterName = comments.get(position).getName();
		String commentId = comments.get(position).getCommentId();
		if (UserValidator.isMyself(this, commenterId)) {
			showDelectDialog(position, str_delect_comment, currentDynamic);
		} else {
			showCommnetEdit(view, currentDynamic, "1", commentId,
					commenterId, commenterName);
		}

	}

	/**
	 * Returns null for null or empty input, otherwise a new list that may be empty; items whose
	 * type is null never match.
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> list,
			String userType) {
		if (list == null || list.size() == 0) {
			return null;
		}
		List<PraisePeople> newList = new ArrayList<PraisePeople>();

		for (PraisePeople item : list) {
			if (userType.equals(item.getUserType())) {
				newList.add(item);
			}
		}

		return newList;
	}

}
