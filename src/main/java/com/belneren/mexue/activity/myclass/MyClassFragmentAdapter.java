/*
 * Backs a class-feed list of posts (DynamicItem) and binds each row to a recycled ViewHold. A row
 * shows either a compact report card or a full post with a video or image grid, likers and up to
 * ten comments. Taps go to the owning MyClassPagerFragment or to a ChildrenGrowUp activity, chosen
 * by type and by which of the two is present. Like, comment, delete-post and delete-comment each
 * post to the growth endpoint through one shared requestListener, which tells the replies apart by
 * action id. The handler then edits the cached item in place and calls notifyDataSetChanged. Each
 * send first stores its target in shared fields (currentDynamic, infoPosition, commentPosition,
 * dynamicId, action), so a reply is applied to whatever those fields hold when it arrives. When
 * the list is empty, a single NoDataAndErrorPage row is shown instead.
 */
package com.belneren.mexue.activity.myclass;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.MviewPager;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.CommentAdapter;
import com.belneren.mexue.adapter.growup.ImageAdapter;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.widget.GrowthListVideoView;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.widget.MexueUrlTextView;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.view.NoDataAndErrorPage.ListenerAdapter;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.mexue.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CommonAdapter so that the CommentDialog opened in showCommnetEdit can call
 * volleyComment back on this adapter to send the typed text.
 */
public class MyClassFragmentAdapter extends BaseAdapter implements
		CommonAdapter {

	/**
	 * Host activity, used to inflate rows and dialogs, to start activities, and to reach the
	 * support fragment manager for CommentDialog.
	 */
	private FragmentActivity context;
	private LayoutInflater inflater;
	/**动态列表**/
	private List<DynamicItem> dynamicItem;
	private UserInformation user;
	/**
	 * Row index of the post whose delete is in flight. It is set when the delete dialog is
	 * confirmed and read in deleGrowSuccess to remove that row.
	 */
	private int infoPosition;
	/**
	 * Index of the comment last tapped in a row's comment list. It is read both when the comment
	 * delete is confirmed and again when the server answers.
	 */
	private int commentPosition;
	/**
	 * "growth" or "personal". It decides whether detail, image and more-button taps go to
	 * growUpOfParent or to a ChildrenGrowUp context.
	 */
	private String type;
	/**
	 * Signed-in user's type, read once from UserInformation. Only the value "parent" changes how a
	 * row's names are bound.
	 */
	private String userType="";
	private String userId="";

	private Resources resources;
	/**
	 * Resource strings are read once in the constructor so getView and the like-line builder can
	 * reuse them for every row.
	 */
	private String mZan;
	private String mPingjia;
	private String str_reply;
	private String str_dou;
	private String etc;
	private String people;
	private String checkAll;
	private String itemComments;
	private boolean isPraise = false;
	private boolean isReceFlag = true;
	/**
	 * "like" or "unlike". It is sent as the request parameter and read again in likeSuccess to
	 * decide which way to update the cached post.
	 */
	private String action = "";
	/**
	 * User type stored on the PraisePeople entry that likeSuccess adds locally for the current
	 * user.
	 */
	private static String PARENT_USERTYPE = "3";
	private RequestManager rmInstance;
	/**
	 * One view reused as the only row while the list is empty. It is created with visibility GONE
	 * in the constructor.
	 */
	private NoDataAndErrorPage errorPage;
	/**
	 * May be null. When type is "personal" and this is null, several click paths cast context to
	 * ChildrenGrowUp instead.
	 */
	private MyClassPagerFragment growUpOfParent;
	/**
	 * Rounds the report-card logo corners by 6dp, converted to pixels for the device.
	 */
	private RoundedCornersTransformation transformation;
	/**
	 * The post targeted by the latest like, comment or comment-delete request. Reply handlers
	 * change its counts and lists directly.
	 */
	private DynamicItem currentDynamic;
	/**
	 * Maximum number of liker names written out. With more likers than this, the like line gets an
	 * "etc N people" suffix and becomes clickable.
	 */
	private static final int PRAISECOUNT = 3;
	/**
	 * The action ids are the ordinals of the ActionNet enum. They are passed with each post and
	 * compared in requestListener to route the reply.
	 */
	private static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete
			.ordinal();
	private static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment
			.ordinal();
	private static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike
			.ordinal();
	private static final int CommitSend = ConstulInfo.ActionNet.CommitSend
			.ordinal();
	/**
	 * Record id of the post chosen in the delete dialog. volleyDelectDynamic sends it.
	 */
	private String dynamicId;
	/**
	 * +1 for like and -1 for unlike, passed to MixpanelUtil.MixpanelLikeIncrement on a successful
	 * reply.
	 */
	private int actionType;
	/**
	 * Holds a copy of the list for the image viewer; the image-grid click handler stores it.
	 */
	private TsApplication app;

	/**
	 * Copies the given list, caches user type and strings, and builds the hidden error page and
	 * the corner transformation. Nothing is sent to the network here.
	 */
	public MyClassFragmentAdapter(MyClassPagerFragment growUpOfParent, FragmentActivity context,
			List<DynamicItem> dynamicItem, String type, String userId) {
		this.app = (TsApplication) context.getApplication();
		this.context = context;
		// Runs first because it creates the backing list that getCount and getView rely on.
		initAdapterData(dynamicItem);
		this.growUpOfParent = growUpOfParent;
		this.type = type;
		this.userId = userId;
		inflater = LayoutInflater.from(this.context);
		user = UserInformation.getInstance();
		userType = user.getUserType();
		resources = context.getResources();
		mZan = resources.getString(R.string.grow_up_zan);
		mPingjia = resources.getString(R.string.grow_up_pinglun);
		str_reply = resources.getString(R.string.reply);
		str_dou = resources.getString(R.string.douhao);
		etc = resources.getString(R.string.etc);
		people = resources.getString(R.string.peoples_other);
		checkAll = resources.getString(R.string.look_over_all);
		itemComments = resources.getString(R.string.item_comments);
		rmInstance = RequestManager.getInstance();
		errorPage = new NoDataAndErrorPage(context);
		errorPage.setVisibility(View.GONE);
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6f), 0);
	}

	/**
	 * Replaces the contents with a copy of the new list and redraws. A null list leaves the old
	 * contents in place.
	 */
	public void setData(List<DynamicItem> dynamicItem,String current_selection) {
		initAdapterData(dynamicItem);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts one placeholder row when empty so getView can return the error page. For example,
		// 0 posts gives 1 and 5 posts gives 5.
		return dynamicItem.size() > 0 ? dynamicItem.size() : 1;
	}

	@Override
	public DynamicItem getItem(int position) {
		// Reads the backing list directly, so it indexes real posts only, not the placeholder row
		// that getCount adds.
		return dynamicItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHold viewHold;
		final DynamicItem item;
		// The error page carries no ViewHold tag, so when it comes back as convertView, the check
		// below discards it and a fresh row is inflated.
		if (dynamicItem.size() == 0 && errorPage != null) {
			convertView = errorPage;
			return convertView;
		} else {
			// A recycled view without a tag cannot be reused as a post row, so it is dropped and
			// inflation runs.
			if (null == convertView || convertView.getTag() == null) {
				convertView = null;
			}
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.class_grow_up_item,
						arg2, false);
				viewHold.container = (LinearLayout) convertView.findViewById(R.id.container);
				viewHold.growUpReportContainer = (LinearLayout)convertView.findViewById(R.id.grow_up_report_container);
				viewHold.growUpReportLogo = (ImageView)convertView.findViewById(R.id.grow_up_report_logo);
				viewHold.growUpReportText = (TextView)convertView.findViewById(R.id.grow_up_report_content);

				viewHold.growUpContainer = (LinearLayout)convertView.findViewById(R.id.grow_up_container);
				viewHold.userName = (TextView) convertView.findViewById(R.id.grow_up_userName);
				viewHold.childName = (TextView) convertView.findViewById(R.id.grow_up_relationship);
				viewHold.time = (TextView) convertView.findViewById(R.id.grow_up_time);
				viewHold.content = (MexueUrlTextView) convertView.findViewById(R.id.grow_up_content);
				viewHold.imageGridView = (MGridView) convertView.findViewById(R.id.grow_up_imagelist);
				viewHold.avatarImage = (ImageView) convertView.findViewById(R.id.grow_up_avatar);
				viewHold.avatarTea = (ImageView) convertView.findViewById(R.id.group_is_teacher);
				viewHold.Label1 = (TextView) convertView.findViewById(R.id.grow_up_theme);
				viewHold.delect_dynamic = (ImageView) convertView.findViewById(R.id.grow_up_delect);
				viewHold.growupPrivateRe = (RelativeLayout) convertView.findViewById(R.id.re_growth_private);
				viewHold.more_dynamic = (Button) convertView.findViewById(R.id.grow_up_more);

				viewHold.mLikeNum = (TextView) convertView.findViewById(R.id.grow_up_like_tex);
				viewHold.mPingLun = (TextView) convertView.findViewById(R.id.grow_up_comm_tex);
				viewHold.mZanRela = convertView.findViewById(R.id.zan_rela);
				viewHold.mPinjiaRela = convertView.findViewById(R.id.pinglun_rela);
				viewHold.mLikeIma = (ImageView) convertView.findViewById(R.id.grow_up_like_ima);
				viewHold.like_comment_background = (LinearLayout) convertView.findViewById(R.id.growup_like_comment_background);
				viewHold.like_userName = (TextView) convertView.findViewById(R.id.growup_like_userName);
				viewHold.comment_list = (CustomListView) convertView.findViewById(R.id.growup_comment_list);
				viewHold.check_all_comments = (TextView) convertView.findViewById(R.id.growup_comment_check_all);
				// Each row holder owns its own CommentAdapter. It starts with no data and is
				// filled by showComment on every bind.
				viewHold.commentAdapter = new CommentAdapter(context, null, type, userId);
				viewHold.growup_item_line = convertView.findViewById(R.id.growup_item_line);
				viewHold.bottom_line = convertView.findViewById(R.id.bottom_line);
				viewHold.tran_line = convertView.findViewById(R.id.growth_line_tran);
				viewHold.growth_tag = (RelativeLayout) convertView.findViewById(R.id.growth_tag);
				//勋章
				viewHold.ivMedal = (ImageView) convertView.findViewById(R.id.group_medal);
				// 老师点赞
				viewHold.growup_like_lin = (RelativeLayout) convertView.findViewById(R.id.growup_like_lin_tea);
				viewHold.like_userName_tea = (TextView) convertView
						.findViewById(R.id.growup_like_userName_tea);
				TextPaint tp = viewHold.like_userName_tea.getPaint();
				tp.setFakeBoldText(true);
				viewHold.videoView = (GrowthListVideoView) convertView.findViewById(R.id.video_view);
				// The holder is stored as the tag; the tag check above depends on it to recognise
				// reusable rows.
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			//缓存之前的内容
			final List<DynamicItem> restoreDynamincItem = new ArrayList<DynamicItem>();
			restoreDynamincItem.addAll(dynamicItem);
			// A null entry is replaced with an empty DynamicItem, so item is never null and the
			// check further down always passes.
			if (dynamicItem.get(position) == null) {
				item = new DynamicItem();
			} else {
				item = dynamicItem.get(position);
			}
			// The top divider is hidden only on the first row, and the bottom line shows only on
			// the last row, position getCount() - 1.
			if (position == 0) {
				viewHold.growup_item_line.setVisibility(View.GONE);
			} else {
				viewHold.growup_item_line.setVisibility(View.VISIBLE);
			}
			if (position == getCount() - 1) {
				viewHold.bottom_line.setVisibility(View.VISIBLE);
			} else {
				viewHold.bottom_line.setVisibility(View.GONE);
			}
			// Reset before binding so a recycled row does not keep the label or delete icon of its
			// previous post.
			viewHold.Label1.setVisibility(View.GONE);
			viewHold.delect_dynamic.setVisibility(View.GONE);
			if (item != null) {
				// The poster's cell name is set, and the child name hidden, only when the
				// signed-in user is a parent.
				if (userType
						.equals("parent")) {
					viewHold.userName.setText(item.getCellName());
					viewHold.childName.setVisibility(View.GONE);
				}

				String time = DateUtil.friendlyTime(item.getCreatedTime());
				viewHold.time.setText(time);
				String medalUrl = item.getMedalPhotoUrl();

				final List<String> listLabel = item.getListLabel();
				// Set on every bind so the listener refers to this row's post. A tap opens the
				// post's video URL in a web view only when its first label is "report".
				viewHold.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (listLabel != null && listLabel.size() != 0) {
							if("report".equals(listLabel.get(0))){
								WebViewLauncher.of(context)
										.setUrl(item.getVideoUrl())
										.startCommonActivity();
							}
						}
					}
				});

				String avatarUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());
				// The avatar is loaded only when the completed URL is non-empty; otherwise the
				// image view is left as it is.
				if (!TextUtils.isEmpty(avatarUrl)) {
					PicassoHelp.loadImage(context,avatarUrl, viewHold.avatarImage);
				}

				// add medal report
				if (listLabel != null && listLabel.size() != 0 && "report".equals(listLabel.get(0))) {
					viewHold.ivMedal.setVisibility(View.GONE);

					viewHold.growUpReportContainer.setVisibility(View.VISIBLE);
					viewHold.growUpContainer.setVisibility(View.GONE);
					Picasso.with(context).load(TextUtils.isEmpty(medalUrl) ? null : medalUrl).transform(transformation).placeholder(R.drawable.myvideo_list_default).error(R.drawable.myvideo_list_default).into(viewHold.growUpReportLogo);
					viewHold.growUpReportText.setText(item.getContent());
					return convertView;
				}
				// Normal posts switch the containers back, because the recycled view may last have
				// shown a report card.
				viewHold.growUpReportContainer.setVisibility(View.GONE);
				viewHold.growUpContainer.setVisibility(View.VISIBLE);
				// With no text, the content view is hidden and the tran_line spacer is shown in
				// its place.
				if (TextUtils.isEmpty(item.getContent())) {
					viewHold.content.setVisibility(View.GONE);
					viewHold.tran_line.setVisibility(View.VISIBLE);
				} else {
					viewHold.content.setVisibility(View.VISIBLE);
					viewHold.tran_line.setVisibility(View.GONE);
					// The activity title is wrapped in ※ marks and paired with its detail URL
					// before the text is set.
					viewHold.content.setActivitysName("※" + item.getYpTitle() + "※");
					viewHold.content.setActivitysInfoUrl(item.getYpDetailUrl());
					viewHold.content.setText(item.getContent());
				}
				//内容长按复制
				viewHold.content.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						new CopyPopWin(context, arg0, item.getContent());
						return true;
					}
				});
				// Like counter text: 0 shows the mZan label, above 9999 shows "9999+", and
				// otherwise the number, so 12 shows "12". The comment counter below has no cap.
				if (item.getLikeCount() == 0) {
					viewHold.mLikeNum.setText(mZan);
				} else if (item.getLikeCount() > 9999) {
					viewHold.mLikeNum.setText("9999+");
				}
				else {
					viewHold.mLikeNum.setText(String.valueOf(item.getLikeCount()));
				}
				if (item.getCommentCount() == 0) {
					viewHold.mPingLun.setText(mPingjia);
				} else {
					viewHold.mPingLun.setText(String.valueOf(item.getCommentCount()));
				}
				if (item.isLiked()) {
					viewHold.mLikeIma.setImageResource(R.drawable.grow_contents_like_choice);
				} else {
					viewHold.mLikeIma.setImageResource(R.drawable.grow_contents_like);
				}
				List<PraisePeople> PraisePeople = item.getPraisePeoples();
				List<Comment> comments = item.getComments();
				// The like/comment background appears when the post has either likers or comments;
				// each part inside is then shown or hidden on its own.
				if ((PraisePeople != null && PraisePeople.size() > 0) || (comments != null && comments.size() > 0)) {
					//点赞或者评论列表有内容时显示
					viewHold.like_comment_background.setVisibility(View.VISIBLE);
					handleLikeLine(PraisePeople, viewHold, position, item);
					if (comments != null && comments.size() > 0) {
						viewHold.comment_list.setVisibility(View.VISIBLE);
						// Clearing the adapter and setting it again makes the list rebuild its
						// rows for the new data.
						viewHold.comment_list.setAdapter(null);
						viewHold.comment_list.setAdapter(viewHold.commentAdapter);
						showComment(viewHold, comments);
					} else {
						viewHold.check_all_comments.setVisibility(View.GONE);
						viewHold.comment_list.setVisibility(View.GONE);
					}
				} else {
					viewHold.like_comment_background.setVisibility(View.GONE);
				}
				// 查看全部评论
				viewHold.check_all_comments.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.getComments() != null && item.getComments().size() > 10) {
							if (type.equals("growth")) {
								if (growUpOfParent != null) {
									growUpOfParent.intentDetail(item.getRecordId(), position);
								}
							} else if (type.equals("personal")) {
								if (context instanceof ChildrenGrowUp) {
									((ChildrenGrowUp)context).intentDetail(item.getRecordId(), position);
								} else {
									growUpOfParent.intentDetail(item.getRecordId(), position);
								}
							}
						}
					}
				});

				//勋章是否开启
				if (PrefUtil.getBooleanPref(context, "if_open_growth_medal", false)) {
					if (!TextUtils.isEmpty(medalUrl)) {
						viewHold.ivMedal.setVisibility(View.VISIBLE);
						PicassoHelp.loadImage(context, medalUrl, viewHold.ivMedal);
					}else{
						viewHold.ivMedal.setVisibility(View.GONE);
					}
				}

				String isTea = item.getUserType();
				// User type "1" marks a teacher. Other types use INVISIBLE so the badge keeps its
				// space in the layout.
				if ("1".equals(isTea)) {
					// 老师
					viewHold.avatarTea.setVisibility(View.VISIBLE);
				} else {
					viewHold.avatarTea.setVisibility(View.INVISIBLE);
				}
				final List<FileModel> imageList = item.getImageList();
				// Content type 1 is a video post and shows the video view; any other type uses the
				// image grid, hidden when there are no images.
				if(item.getContentType() == 1){
					viewHold.videoView.setVisibility(View.VISIBLE);
					viewHold.imageGridView.setVisibility(View.GONE);
					viewHold.videoView.setDate(item.getCompressedVideoUrl(), item.getVideoImg(), item.getVideoWH());
				}else{
					viewHold.videoView.setVisibility(View.GONE);
					if (imageList == null || imageList.size() == 0) {
						viewHold.imageGridView.setVisibility(View.GONE);
					} else {
						int imageSize = imageList.size();
						viewHold.imageGridView.setVisibility(View.VISIBLE);
						// 1, 2 or 4 images use two columns, so 4 images form a 2 x 2 grid. Other
						// counts use three columns, so 5 images fill one row of three and one of
						// two.
						if (imageSize == 1 || imageSize == 2 || imageSize == 4) {
							viewHold.imageGridView.setNumColumns(2);
						} else {
							viewHold.imageGridView.setNumColumns(3);
						}
						ImageAdapter imageAdapter = new ImageAdapter(context, imageList);
						viewHold.imageGridView.setAdapter(imageAdapter);
						// A transparent selector removes the grid's default highlight on press.
						viewHold.imageGridView.setSelector(new ColorDrawable(0));
					}
				}
				// Only the first label is shown, and its tag container is shown with it.
				if (listLabel != null && listLabel.size() != 0) {
					viewHold.growth_tag.setVisibility(View.VISIBLE);
					viewHold.Label1.setVisibility(View.VISIBLE);
					viewHold.Label1.setText(listLabel.get(0));
				} else {
					viewHold.Label1.setVisibility(View.GONE);
					viewHold.growth_tag.setVisibility(View.GONE);
				}
				String userId = item.getUserId();
				// On the user's own post, the delete icon replaces the more button. On other
				// posts, more is shown only when the poster's type is non-empty and neither "5"
				// nor "1".
				if (!TextUtils.isEmpty(userId) && userId.equals(user.getUserId())) {
					viewHold.delect_dynamic.setVisibility(View.VISIBLE);
					viewHold.more_dynamic.setVisibility(View.GONE);
				} else {
					viewHold.delect_dynamic.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(item.getUserType())
							&& !item.getUserType().equals("5")
							&& !item.getUserType().equals("1")) {
						viewHold.more_dynamic.setVisibility(View.VISIBLE);
					} else {
						viewHold.more_dynamic.setVisibility(View.GONE);
					}
				}
				viewHold.delect_dynamic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showDelectDialog(position, "delect_dynamic", item);
					}
				});
				viewHold.more_dynamic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// On the personal screen with no fragment, the host activity shows the
							// pop-up; otherwise the fragment does. The catch covers a failed cast
							// or a null fragment.
							if("personal".equals(type) && growUpOfParent == null){
								((ChildrenGrowUp) context).showDelectPop(position);
							}else {
								growUpOfParent.showDelectPop(position);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				viewHold.imageGridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						// Builds the viewer's URL list at tap time. When every image entry is
						// null, nothing is started.
						List<PhotoUrl> images = getImages(imageList);
						if (images != null && images.size() > 0) {
							Intent min = new Intent();
							String childId = "";
							// Falls back to the poster's user id when the post has no child id.
							if (TextUtils.isEmpty(item.getChildId())) {
								childId = item.getUserId();
							} else {
								childId = item.getChildId();
							}
							min.setClass(context, MviewPager.class);
							min.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>)images);
							min.putExtra("position", arg2);
							min.putExtra("itemPosition", position);
							min.putExtra("recordId", item.getRecordId());
							min.putExtra("childId", childId);
							min.putExtra("senderId", item.getUserId());
							min.putExtra("current_selection", String.valueOf(position));
							min.putExtra("userType", item.getUserType());
							min.putExtra("isallowCollect", item.isIsallowCollect());
							if ("personal".equals(type) && growUpOfParent == null) {
								// Request code 1003 sends the viewer's result to the activity or
								// to the fragment, whichever started it.
								context.startActivityForResult(min, 1003);
							} else {
								growUpOfParent.startActivityForResult(min, 1003);
							}
							app.setDynamicItemAll(restoreDynamincItem);
						}
					}
				});
				viewHold.mPinjiaRela.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Comment type "0" is a top-level comment on the post, so the reply fields
						// are left empty.
						showCommnetEdit(item, "0", "", "", "");
					}
				});
				viewHold.mZanRela.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						isPraise = item.isLiked();
						// isReceFlag lets only one like or unlike request run at a time. It is set
						// back to true in likeSuccess, and at the end of onSuccess and in onError
						// for the like action only.
						if (isReceFlag) {
							if (isPraise) {
								action = "unlike";
								actionType = -1;
							} else {
								action = "like";
								actionType = 1;
							}
							String recordId = item.getRecordId();
							volleyLikeDynamic(recordId, item);
							isReceFlag = false;
						}
					}
				});
				viewHold.avatarImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Avatar taps do something only on the "growth" feed with a fragment
						// present. They log an analytics event and open the poster's
						// ChildrenGrowUp page for result 1004 with a slide-in animation.
						if (type.equals("growth")) {
							if (growUpOfParent != null) {
								Map<String, String> uMengAttribute = new HashMap<String, String>();
								uMengAttribute.put("headsculpture", "成长");
								UMengUtils.onEvent(context, "click_headsculpture_34", uMengAttribute);
								Intent intent = new Intent();
								intent.setClass(context, ChildrenGrowUp.class);
								intent.putExtra("userId", item.getUserId());
								intent.putExtra("photoUrl", item.getPhotoUrl());
								intent.putExtra("publisher", item.getTitleName());
								intent.putExtra("isTeacher", item.getUserType());
								/**
								 *传递点击的Item项的位置给ChildrenGrowUp
								 */
								intent.putExtra("clickPosition", position);
								intent.putExtra("fromWitchFrag", growUpOfParent.getPosition());
								if (growUpOfParent != null) {
									growUpOfParent.startActivityForResult(intent, 1004);
								}
								if (context != null) {
									context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								}
							}
						}
					}
				});


				viewHold.comment_list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// Stored before the branch, because the delete dialog reads the index
						// later, when the delete is confirmed.
						commentPosition = arg2;
						if (item.getComments() != null) {
							// The position indexes the post's full comment list, while the row
							// shows at most the first ten; for positions 0 to 9 these are the same
							// comments.
							Comment datum = item.getComments().get(arg2);
							if (datum != null) {
								String replyUserId = datum.getCommenterId();
								String commenter = datum.getName();
								String commentId = datum.getCommentId();
								// Tapping your own comment offers to delete it; tapping anyone
								// else's opens a reply with their id and name.
								if (replyUserId != null && replyUserId.equals(user.getUserId())) {
									showDelectDialog(position, "delect_comment", item);
								} else {
									showCommnetEdit(item, "1", commentId, replyUserId, commenter);
								}
							}
						}
					}
				});
				viewHold.comment_list.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
												   View arg1, int arg2, long arg3) {
						if (item.getComments() != null) {
							if (null == item.getComments().get(arg2)) {
								return true;
							}
							String copyContent = item.getComments().get(arg2)
									.getContent();
							new CopyPopWin(context, arg1, copyContent);
						}
						// Returning true consumes the long press, so the item click handler does
						// not also fire.
						return true;
					}
				});
				// A private flag of "1" shows the private marker on the row.
				if(dynamicItem != null && null != dynamicItem.get(position) && "1".equals(dynamicItem.get(position).getIsPrivate())){
					viewHold.growupPrivateRe.setVisibility(View.VISIBLE);
				}else{
					viewHold.growupPrivateRe.setVisibility(View.GONE);
				}

			}
			return convertView;
		}
	}

	/**
	 * "growth" opens the detail page through the fragment, when it exists. "personal" prefers a
	 * ChildrenGrowUp host and falls back to the fragment. Any other type does nothing.
	 */
	private void distinguishIntent(int position, DynamicItem item) {
		if (type.equals("growth")) {
			if (growUpOfParent != null) {
				growUpOfParent.intentDetail(item.getRecordId(), position);
			}
		} else if (type.equals("personal")) {
			if (context instanceof ChildrenGrowUp) {
				((ChildrenGrowUp) context).intentDetail(item.getRecordId(), position);
			} else {
				growUpOfParent.intentDetail(item.getRecordId(), position);
			}
		}
	}

	/**
	 * Returns null for a null or empty input. Otherwise it returns a new list, possibly empty, of
	 * the entries whose user type equals the given one.
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples,
												   String userType) {
		if (peoples == null || peoples.size() == 0) {
			return null;
		}
		List<PraisePeople> result = new ArrayList<PraisePeople>();
		for (PraisePeople people : peoples) {
			if (userType.equals(people.getUserType())) {
				result.add(people);
			}
		}
		return result;
	}

	/*
	 * 显示评论框
	 */
	private void showCommnetEdit(DynamicItem item, String commnetType,
								 String commentId, String commenterId, String commenter) {

		// Hint text: type "0" uses the comment label; type "1" uses the reply label, then the
		// commenter's name and a colon; any other type leaves it empty.
		String editTextHint = "";
		if (commnetType.equals("0")) {
			editTextHint = mPingjia;
		} else if (commnetType.equals("1")) {
			editTextHint = str_reply + commenter + ":";
		}
		String recordId = item.getRecordId();
		FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// The dialog receives this adapter and later calls volleyComment on it with the typed text
		// and these ids.
		new CommentDialog(this, context,
				editTextHint, recordId, item, commnetType, commentId, commenterId).show(ft, "commentDialog");
	}

	// 弹出删除对话框
	private void showDelectDialog(final int position, final String type,
								  final DynamicItem currentDynamic) {
		// The type parameter shadows the field of the same name; here it is the delete kind,
		// "delect_dynamic" or "delect_comment", and it picks both the prompt text and the request
		// sent on confirm.
		View diaView = View.inflate(context, R.layout.growth_delect_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(diaView);
		TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
		dialog.show();
		if ("delect_dynamic".equals(type)) {
			hint.setText(context.getResources().getString(R.string.growth_delect_item));
		} else if ("delect_comment".equals(type)) {
			hint.setText(context.getResources().getString(R.string.growth_delect_comment));
		}
		diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Position and record id are stored in fields before sending, because the reply
				// handlers read them from there.
				infoPosition = position;
				if (null != currentDynamic) {
					dynamicId = currentDynamic.getRecordId();
				}
				if ("delect_dynamic".equals(type)) {
					volleyDelectDynamic();
				} else if ("delect_comment".equals(type)) {
					try {
						// The stored comment index is checked against the post's current comments
						// before its id is read, since the list may have changed since the tap.
						if (null != currentDynamic && currentDynamic.getComments() != null
								&& commentPosition < currentDynamic.getComments().size()
								&& null !=currentDynamic.getComments().get(commentPosition)) {
							String commentId = currentDynamic.getComments().get(commentPosition).getCommentId();
							volleyDelectComment(dynamicId, commentId, currentDynamic);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void volleyDelectDynamic() {
		// Shows the small progress dialog, which the reply handler or messageFail dismisses. It
		// sends dynamicId, which the delete dialog set beforehand.
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "remove");
		params.put("recordId", dynamicId);
		rmInstance.post(ConstulInfo.URL_API + "growth",params, requestListener, false, 30000, 1, GrowDelete);
	}

	private void volleyDelectComment(String recordId, String commentId, DynamicItem currentDynamic) {
		// Stores the post so DelectCommentSuccess can remove the comment at commentPosition when
		// the server confirms.
		this.currentDynamic = currentDynamic;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		params.put("commentId", commentId);
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, GrowDeleteComment);
	}

	/*
	 * 喜欢此条动态
	 */
	private void volleyLikeDynamic(String recordId, DynamicItem currentDynamic) {
		// The action field must already hold "like" or "unlike"; the like click handler sets it
		// just before calling here.
		this.currentDynamic = currentDynamic;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "like");
		params.put("recordId", recordId);
		params.put("action", action);
		rmInstance.post(ConstulInfo.URL_API + "growth",params, requestListener, false, 30000, 1, MviewpagerLike);
	}

	@Override
	public void volleyComment(final String content, final String recordId,
							  final DynamicItem currentDynamic, final String commnetType,
							  final String commentId, final String commenterId, String replyUserId) {
		// Stores the post so CommentSuccess can append the returned comment and raise the count.
		this.currentDynamic = currentDynamic;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "comment");
		params.put("recordId", recordId);
		params.put("content", content);
		params.put("commentType", commnetType);
		// Only replies (type "1") carry the comment id, commenter id and reply user id; a
		// top-level comment sends just the text.
		if (commnetType.equals("1")) {
			params.put("commentId", commentId);
			params.put("commenterId", commenterId);
			params.put("replyUserId", replyUserId);
		}
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, CommitSend);
	}

	@Override
	public void volleyComment(String content, String recordId, DynamicItem bean, String commnetType,
			String commentId, String commenterId, String replyUserId, int position) {

	}

	/**
	 * On success, removes the row at infoPosition if it is still in range and redraws. On the
	 * personal screen it also sets the ChildrenGrowUp flag, saves the update preference and resets
	 * the host's page number; on the growth feed it resets the fragment's page number.
	 */
	private void deleGrowSuccess(GeneralMsg info) {
		if (info != null) {
			ShowDialog.dismissDialog();
			if (info.isSuccess() == true) {
				if (dynamicItem != null) {
					if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size()) {
						dynamicItem.remove(infoPosition);
					}
					if ("personal".equals(type)) {
						ChildrenGrowUp.isDelectGrowth = true;
						PrefUtil.saveUpdataGrowth(context, "updata_growth", true);
						if (context != null && context instanceof ChildrenGrowUp) {
							((ChildrenGrowUp)context).resetPageNum();
						} else if (growUpOfParent != null) {
							growUpOfParent.resetPageNum();
						}
					} else if(TextUtils.equals("growth", type) && growUpOfParent != null){
						//成长圈页面刷新
						growUpOfParent.resetPageNum();
					}
					notifyDataSetChanged();

				} else {
					messageFail();
				}
			} else {
				StaticClass.showToast2(context, info.getMsg());
			}
		} else {
			messageFail();
		}
	}

	/**
	 * When the post has more than one image and the index is valid, only that image is removed and
	 * null is returned. Otherwise the whole post is removed and returned. For example, with 3
	 * images and index 1, one image goes; with 1 image, the post goes. The adapter redraws in
	 * every case.
	 */
	public DynamicItem removeItem(int dynamicItemPosition, int imagePosition) {
		DynamicItem dynamicItemTemp = null;
		if (dynamicItem != null && dynamicItem.size() > 0 && dynamicItemPosition < dynamicItem.size()) {
			DynamicItem currentItem = dynamicItem.get(dynamicItemPosition);//动态信息
			if (currentItem == null) {
				return dynamicItemTemp;
			}
			List<FileModel> imagesUrls = currentItem.getImageList();
			if (imagesUrls != null && imagesUrls.size() > 1 && imagePosition < imagesUrls.size()) {
				currentItem.getImageList().remove(imagePosition);
			} else {
				if (dynamicItemPosition < dynamicItem.size()) {
					dynamicItemTemp = dynamicItem.remove(dynamicItemPosition);
				}
			}
		}
		notifyDataSetChanged();
		return dynamicItemTemp;
	}

	// 删除评论
	private void DelectCommentSuccess(GeneralMsg generalMsg) {
		ShowDialog.dismissDialog();
		if (generalMsg != null) {
			if (generalMsg.isSuccess()) {

				// Removes the comment at the stored index and lowers the count by one, so 5
				// becomes 4. Nothing changes if the index is now out of range.
				if (null != currentDynamic && currentDynamic.getComments() != null
						&& commentPosition < currentDynamic.getComments().size()) {
					currentDynamic.getComments().remove(commentPosition);
					int commentCount = Integer.valueOf(currentDynamic.getCommentCount()) - 1;
					currentDynamic.setCommentCount(commentCount);
					notifyDataSetChanged();
				}
			} else {
				StaticClass.showToast2(context, generalMsg.getMsg());
			}
		} else {
			messageFail();
		}
	}

	/**
	 * On success, clears the saved "comment" draft, records analytics, raises the count by one,
	 * appends the returned comment, redraws, and shows the points toast when a reward came back.
	 */
	private void CommentSuccess(Comment comment) {
		if (comment != null) {
			ShowDialog.dismissDialog();
			if (comment.isSuccess()) {
				if (null != TsApplication.applicationContext && null != TsApplication.applicationContext.getmCommentDraft()) {
					TsApplication.applicationContext.getmCommentDraft().remove("comment");
				}
				MixpanelUtil.MixpanelComment(context);
				MixpanelUtil.MixpanelCommentIncrement(context);
				int commentCount = Integer.valueOf(currentDynamic.getCommentCount()) + 1;
				currentDynamic.setCommentCount(commentCount);
				if (currentDynamic.getComments() != null) {
					// The new comment goes to the end of the list, so on a post with more than ten
					// comments it is not among the ten rows shown.
					currentDynamic.getComments().add(comment);
				}
				notifyDataSetChanged();
				if (comment.isIntegralReward()) {
					StaticClass.ShowIntegralToast(context, comment.getAction(), "+"+comment.getIntegral(), 
							3000);
				}
			} else {
				StaticClass.showToast2(context, comment.getMsg());
			}
		} else {
			messageFail();
		}
	}

	/**
	 * 处理点赞人
	 **/
	private void handleLikeLine(List<PraisePeople> praisePeople,
			ViewHold viewHold, int position, DynamicItem item) {
		// Shows or hides the liker container, then fills the liker name view inside it.
		if (praisePeople != null && praisePeople.size() != 0) {
			viewHold.growup_like_lin.setVisibility(View.VISIBLE);
			handleLikeLine(praisePeople, viewHold.like_userName, position, item);
		} else {
			viewHold.growup_like_lin.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示点赞人名称
	 **/
	private void handleLikeLine(final List<PraisePeople> praisePeople,
			TextView like_userName, final int position, final DynamicItem item) {
		if (praisePeople != null && praisePeople.size() != 0) {
			like_userName.setVisibility(View.VISIBLE);
			final String likeName = getLikeUserName(praisePeople);
			if (praisePeople.size() > PRAISECOUNT) {
				String likeN = likeName + "  " + etc + praisePeople.size()
						+ people + "点赞";
				String startStr = "  " + etc;
				// Finds where the suffix starts so that only the "etc N people" part gets the
				// colour span.
				int start = likeN.indexOf(startStr);
				SpannableString msp = new SpannableString(likeN);
				msp.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.growth_more_people)), start,
						likeN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				like_userName.setText(msp);

				like_userName.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 点赞人数较多时点击进入详情
						if (praisePeople.size() > PRAISECOUNT) {
							distinguishIntent(position, item);
						}

					}
				});
			} else {
				like_userName.setText(likeName);
				// The listener is cleared because a recycled view may still hold the click handler
				// from a post with many likers.
				like_userName.setOnClickListener(null);
			}
		} else {
			like_userName.setVisibility(View.GONE);
		}
	}

	/**
	 * For a like, adds an entry for the current user, named after the first child's real name with
	 * type "3", and raises the count. For an unlike, lowers the count and removes entries with the
	 * user's id. Both cases redraw.
	 */
	private void likeSuccess(ReleaseGetIntegral info) {
		if (info != null) {
			ShowDialog.dismissDialog();
			if (user == null) {
				return;
			}
			if (info.isSuccess()) {
				MixpanelUtil.MixpanelLike(context);
				MixpanelUtil.MixpanelLikeIncrement(context, actionType);
				if (action.equals("like")) {
					isPraise = true;
					PraisePeople praisePeople = new PraisePeople();
					praisePeople.setUserId(user.getUserId());
					praisePeople.setName(((UserInfoItem) user.getChildList().get(0)).getRealName());
					praisePeople.setPhotoUrl(user.getPhotoUrl());
					praisePeople.setUserType(PARENT_USERTYPE);
					int newLikeCount = Integer.valueOf(currentDynamic.getLikeCount()) + 1;
					currentDynamic.setLiked(true);
					currentDynamic.setLikeCount(newLikeCount);
					if (currentDynamic.getPraisePeoples() != null) {
						currentDynamic.getPraisePeoples().add(praisePeople);
					}
					notifyDataSetChanged();

					if (info.isIntegralReward()) {
						StaticClass.ShowIntegralToast(context, info.getAction(), "+"+info.getIntegral(),
								3000);
					}
				} else {
					isPraise = false;
					int newLikeCount = Integer.valueOf(currentDynamic.getLikeCount()) - 1;
					currentDynamic.setLiked(false);
					currentDynamic.setLikeCount(newLikeCount);
					List<PraisePeople> praisePeoples = currentDynamic.getPraisePeoples();
					if (praisePeoples != null) {
						for (int i = 0; i < praisePeoples.size(); i++) {
							if (praisePeoples.get(i) != null
									&& praisePeoples.get(i).getUserId() != null
									&& praisePeoples.get(i).getUserId().equals(user.getUserId())) {
								currentDynamic.getPraisePeoples().remove(i);
							}
						}
					}
					notifyDataSetChanged();
				}
			} else if (!TextUtils.isEmpty(info.getMsg())) {
				StaticClass.showToast2(context, info.getMsg());
			}
		} else {
			messageFail();
		}
		// Releases the like gate once the reply has been handled, success or not.
		isReceFlag = true;
	}

	/**
	 * Dismisses any progress dialog and shows a fixed network-error toast. The reply handlers use
	 * it for null bodies, parse failures and request errors.
	 */
	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}

	/**
	 * Joins the names of up to PRAISECOUNT non-null entries, adding str_dou after each. The final
	 * substring removes one trailing character, the last separator when str_dou is one character
	 * long. For example, [A, B] gives "A" + str_dou + "B".
	 */
	private String getLikeUserName(List<PraisePeople> praisePeople) {
		String likeUserName = "";
		if (praisePeople != null && praisePeople.size()>PRAISECOUNT) {
			for (int i = 0; i < PRAISECOUNT; i++) {
				if (praisePeople.get(i) != null) {
					likeUserName += praisePeople.get(i).getName() + str_dou;
				}
			}
		} else {
			for (int i = 0; i < praisePeople.size(); i++) {
				if (praisePeople.get(i) != null) {
					likeUserName += praisePeople.get(i).getName() + str_dou;
				}
			}
		}
		return likeUserName.substring(0, likeUserName.length() - 1);
	}

	private void showComment(ViewHold viewHold, List<Comment> comments) {
		List<Comment> listComment = new ArrayList<Comment>();
		// With more than ten comments, only the first ten go to the row's CommentAdapter, and the
		// link shows the full count, so 14 comments show 10 rows and a link with 14. Otherwise all
		// comments are shown and the link is hidden.
		if (comments != null && comments.size() > 10) {
			viewHold.check_all_comments.setText(checkAll + comments.size() + itemComments);
			viewHold.check_all_comments.setVisibility(View.VISIBLE);
			for (int i = 0; i < 10; i++) {
				listComment.add(comments.get(i));
			}
			viewHold.commentAdapter.setAdapterData(listComment);
		} else {
			viewHold.check_all_comments.setVisibility(View.GONE);
			viewHold.commentAdapter.setAdapterData(comments);
		}
	}

	/**
	 * 用传入的列表替换适配器数据
	 *
	 * @param dynamicItem
	 */
	private void initAdapterData(List<DynamicItem> dynamicItem) {
		// The list is created once and kept afterwards.
		if (this.dynamicItem == null) {
			this.dynamicItem = new ArrayList<DynamicItem>();
		}
		// Size is never negative, so any non-null input replaces the contents. The references are
		// copied, so the list is separate but the DynamicItem objects are shared with the caller.
		if (dynamicItem != null && dynamicItem.size() >= 0) {
			this.dynamicItem.clear();
			this.dynamicItem.addAll(dynamicItem);
		}
	}

	/**
	 * Returns the live backing list, so changes made through it show up on the next redraw.
	 */
	public List<DynamicItem> getData(){
		return this.dynamicItem;
	}

	/**
	 * Builds viewer entries with completed URLs, skipping null files. Each entry's index keeps its
	 * original position, so [a, null, c] gives indexes 0 and 2.
	 */
	private List<PhotoUrl> getImages(List<FileModel> strUrl) {
		List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
		if (strUrl != null && strUrl.size() > 0) {
			for (int n = 0; n < strUrl.size(); n++) {
				if(strUrl.get(n) != null){
					String fileUrl = UrlUtil.getCompleteUrl(strUrl.get(n).getUrl());
					PhotoUrl photoUrl = new PhotoUrl();
					photoUrl.setPhotoUrl(fileUrl);
					photoUrl.setImgId(strUrl.get(n).getImgId());
					photoUrl.setIsCollect(strUrl.get(n).getIsCollect());
					photoUrl.setIndex(n);
					urlss.add(photoUrl);
				}
			}
		}
		return urlss;
	}

	/**
	 * Holds the views of one inflated row; it is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHold {
		private TextView userName;
		private TextView childName;
		private TextView time;
		private MexueUrlTextView content;
		private MGridView imageGridView;

		private ImageView avatarImage;
		private ImageView avatarTea;
		private TextView Label1;

		private ImageView delect_dynamic;
		private RelativeLayout growupPrivateRe;
		private Button more_dynamic;
		private ImageView mLikeIma;
		private TextView mLikeNum;
		private TextView mPingLun;
		private View mZanRela;
		private View mPinjiaRela;
		private CustomListView comment_list;
		private LinearLayout like_comment_background;
		private TextView like_userName;
		private TextView check_all_comments;
		private CommentAdapter commentAdapter;
		private View growup_item_line;
		private View bottom_line;
		private View tran_line;
		/*老师*/
		private RelativeLayout growup_like_lin;
		private TextView like_userName_tea;
		private RelativeLayout growth_tag;

		private GrowthListVideoView videoView;

		private AdsFrameLayout adsFrameLayout;

		private LinearLayout container;

		private LinearLayout growUpReportContainer;
		private ImageView growUpReportLogo;
		private TextView growUpReportText;
		private LinearLayout growUpContainer;
		/**
		 * 勋章
		 */
		private ImageView ivMedal;
	}

	/**
	 * One listener serves all four requests. onSuccess parses the body into the model that matches
	 * actionId and hands it to that action's handler.
	 */
	private RequestListener requestListener = new RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url,
				int actionId) {
			Log.v("http result",response);
			JsonValidator jsonValidator = new JsonValidator();
			// A body that is not valid JSON shows the network failure toast. Parse exceptions on
			// valid JSON are logged and also show the network failure toast.
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				// The reader wraps the already validated body so Gson can parse it into the model
				// class chosen below.
				JsonReader reader = new JsonReader(new StringReader(response));
				try {
					if (actionId == GrowDelete) {
						if (response != null) {
							GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
							deleGrowSuccess(info);
						} else {
							messageFail();
						}
					} else if (actionId == MviewpagerLike) {
						if (response != null) {
							ReleaseGetIntegral info = gson.fromJson(reader, ReleaseGetIntegral.class);
							likeSuccess(info);
						} else {
							messageFail();
						}
					} else if (actionId == CommitSend) {
						Comment datum = gson.fromJson(reader, Comment.class);
						CommentSuccess(datum);
					} else if (actionId == GrowDeleteComment) {
						GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
						DelectCommentSuccess(generalMsg);
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					messageFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					messageFail();
				} catch (Exception e) {
					e.printStackTrace();
					messageFail();
				}
			} else {
				messageFail();
			}
			// Only the like answer releases the like gate.
			if (actionId == MviewpagerLike) {
				isReceFlag = true;
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == MviewpagerLike) {
				isReceFlag = true;
			}
			messageFail();
		}
	};

	/**
	 * Forwards the listener to the empty-list page, where it receives that page's callbacks.
	 */
	public void setListenerAdapter(ListenerAdapter listenerAdapter) {
		if (errorPage != null) {
			errorPage.setListenerAdapter(listenerAdapter);
		}
	}

	/**
	 * Forwards the value to the empty-list page, which decides what it shows with it.
	 */
	public void setViewNoDataVisible(int myLike) {
		if (errorPage != null) {
			errorPage.setViewNoDataVisible(myLike);
		}
	}

	/**
	 * Asks the empty-list page to switch to its default state.
	 */
	public void newDefaultPage() {
		if (errorPage != null) {
			errorPage.newDefaultPage();
		}
	}
}
