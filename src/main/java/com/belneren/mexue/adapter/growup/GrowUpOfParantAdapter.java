/*
 * Drives one list of growth posts (DynamicItem): getView builds either an ad row or a post row and
 * wires its click listeners for likes, comments, deletes, image viewing and profile navigation.
 * Those listeners start network posts to the "growth" endpoint, each tagged with an action id. The
 * shared requestListener routes each response by that id to a success handler, which edits the
 * cached DynamicItem and calls notifyDataSetChanged. Click handlers hand data to the response
 * handlers through fields (currentDynamic, infoPosition, commentPosition, action, isReceFlag), so
 * a second request of the same kind started before the first returns replaces those values. When
 * the list is empty, a single error-page row stands in for the data.
 */
package com.belneren.mexue.adapter.growup;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.GrowupPagerFragment;
import com.belneren.mexue.activity.growup.MviewPager;
import com.belneren.mexue.activity.myclass.CommonAdapter;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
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
 * 成长 Adapter
 */
public class GrowUpOfParantAdapter extends BaseAdapter implements CommonAdapter {

	private LayoutInflater inflater;
	private FragmentActivity context;
	private GrowupPagerFragment growUpOfParent;
	private List<DynamicItem> dynamicItem;
	private UserInformation user;
	private TsApplication app;
	private Resources resources;
	/**
	 * Display strings loaded once in the constructor and reused for every row and every like
	 * summary.
	 */
	private String mZan, mPingjia, str_reply, str_dou,etc,people,checkAll,itemComments;
	private String userType = "";
	private String userId = "";
	/**
	 * Copy of the tapped post's liked state, taken on each like click and set again by
	 * likeSuccess.
	 */
	private boolean isPraise = false;
	/**
	 * Gate for the like button: the like click sets it false once a request is sent, and the like
	 * response or error sets it true again, so taps made while a like request is pending are
	 * ignored.
	 */
	private boolean isReceFlag = true;
	/**
	 * action is "like" or "unlike", chosen by the like click and read by likeSuccess to pick which
	 * way to update the post; type selects the navigation paths ("growth" or "personal").
	 */
	private String action = "", type = "";
	/**
	 * infoPosition is the row index recorded when a delete is confirmed, and deleGrowSuccess
	 * removes that index; commentPosition is the comment index recorded on a comment tap, read
	 * again by the delete confirmation and by DelectCommentSuccess.
	 */
	private int infoPosition,commentPosition;
	/**
	 * Record id of the post being deleted, set in the delete dialog and sent by
	 * volleyDelectDynamic.
	 */
	private String dynamicId;
	/**
	 * Post targeted by the last like, comment or comment-delete request; the matching success
	 * handler edits this object in place.
	 */
	private DynamicItem currentDynamic;
	/**
	 * User type written onto the PraisePeople entry that likeSuccess builds for the current user.
	 */
	private static String PARENT_USERTYPE = "3";
	/**
	 * Number of liker names spelled out before the summary switches to the "etc N people" form.
	 */
	private static final int PRAISECOUNT = 3;
	/**
	 * Number of comments shown inline before the "check all" link appears.
	 */
	private static final int COMMENTCOUNT = 10;
	/**
	 * Action ids are enum ordinals: each volley method passes one to post, and onSuccess compares
	 * the returned actionId against them to choose a handler.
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
	 * +1 for like, -1 for unlike; passed to the like counter in likeSuccess.
	 */
	private int actionType;
	private RequestManager rmInstance;
	/**
	 * Single view returned as the only row when there is no data; it is also the target of the
	 * error-page setters at the end of the class.
	 */
	private NoDataAndErrorPage errorPage;
	/**
	 * Rounds the report logo's corners by 6dp, converted to pixels for this device.
	 */
	private RoundedCornersTransformation transformation;
	
	/**
	 * The list passed in is copied into the adapter's own list, so later changes to the caller's
	 * list do not reach the adapter until setData runs.
	 */
	public GrowUpOfParantAdapter(GrowupPagerFragment growUpOfParent,
			FragmentActivity context, List<DynamicItem> dynamicItem, String type,
			String userId) {
		app = (TsApplication) context.getApplication();
		this.context = context;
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
		// The error page starts hidden; its setters below control what it shows.
		errorPage = new NoDataAndErrorPage(context);
		errorPage.setVisibility(View.GONE);
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context,6),0);
	}

	/**
	 * When true, rows 0 and 1 may render as ad rows; see getItemViewType.
	 */
	private boolean mIsFirst = false;

	public void setIsFirst(boolean isFirst){
		this.mIsFirst = isFirst;
	}

	/**
	 * Replaces the contents of the existing list in place, then refreshes, so the list object
	 * getData returns stays the same.
	 */
	public void setData(List<DynamicItem> dynamicItem,
			String current_selection) {
		initAdapterData(dynamicItem);
		notifyDataSetChanged();
	}

	/**
	 * getView checks the same empty condition, so the single extra position is always served by
	 * errorPage and never reaches getItem.
	 */
	@Override
	public int getCount() {
		// 如果有数据,返回数据size,否则只返回1个条ErrorPage
		return dynamicItem.size() > 0 ? dynamicItem.size() : 1;
	}

	/**
	 * No bounds or empty check here; getView calls it only after the list has been found
	 * non-empty.
	 */
	@Override
	public DynamicItem getItem(int position) {
		return dynamicItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 1 (ad row) needs all of these: mIsFirst set, position 0 or 1, a non-empty list, and an
	 * ad list on that item. For example, with mIsFirst true, an ad item at position 1 gives 1, but
	 * the same item at position 2 gives 0.
	 */
	@Override
	public int getItemViewType(int position) {

		return mIsFirst && position < 2 &&  !dynamicItem.isEmpty() && dynamicItem.get(position).getGetAdsListItem() != null? 1 : 0;
	}

	/**
	 * Must cover every value getItemViewType can return; with mIsFirst false only type 0 is
	 * produced, so one view type is enough.
	 */
	@Override
	public int getViewTypeCount() {
		return mIsFirst ? 2 : 1;
	}

	/**
	 * Builds or recycles a row, then binds it. Ad rows show only the ad frame and divider; post
	 * rows switch between a report layout and a regular layout with content, media, likes,
	 * comments, labels and action buttons.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(dynamicItem.size() == 0 && errorPage != null) { // 无数据添加错误页
			return errorPage;
		}
		// A recycled view with no tag has no ViewHold attached, so it is dropped and a fresh row
		// is inflated instead of casting a null tag.
		if(convertView != null){
			Object object = convertView.getTag();
			if(object == null){
				convertView = null;
			}
		}
		int itemViewType = getItemViewType(position);
		if(itemViewType == 1) {
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.item_ads,
						parent, false);
				viewHold.growup_item_line = (View) convertView
						.findViewById(R.id.growup_item_line);
				viewHold.adsFrameLayout = (AdsFrameLayout) convertView.findViewById(R.id.fl_ad);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			DynamicItem item = getItem(position);
			// Ad frame receives the item's ad list and a height of 70dp converted to pixels.
			viewHold.adsFrameLayout.setData(item.getGetAdsListItem(), ConvertUtils.dp2px(context,70), 0);
			// The top divider is hidden on the first row so the list does not start with a line.
			if (position == 0) {
				viewHold.growup_item_line.setVisibility(View.GONE);
			} else {
				viewHold.growup_item_line.setVisibility(View.VISIBLE);
			}
		}else {
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.grow_up_item,
						parent, false);

				viewHold.container = (LinearLayout) convertView.findViewById(R.id.container);
				viewHold.growUpReportContainer = (LinearLayout) convertView.findViewById(R.id.grow_up_report_container);
				viewHold.growUpReportLogo = (ImageView) convertView.findViewById(R.id.grow_up_report_logo);
				viewHold.growUpReportText = (TextView) convertView.findViewById(R.id.grow_up_report_content);

				viewHold.growUpContainer = (LinearLayout) convertView.findViewById(R.id.grow_up_container);
				viewHold.userName = (TextView) convertView
						.findViewById(R.id.grow_up_userName);
				viewHold.childName = (TextView) convertView
						.findViewById(R.id.grow_up_relationship);
				viewHold.time = (TextView) convertView
						.findViewById(R.id.grow_up_time);
				viewHold.content = (MexueUrlTextView) convertView
						.findViewById(R.id.grow_up_content);
				viewHold.imageGridView = (MGridView) convertView
						.findViewById(R.id.grow_up_imagelist);
				viewHold.avatarImage = (ImageView) convertView
						.findViewById(R.id.grow_up_avatar);
				viewHold.avatarTea = (ImageView) convertView
						.findViewById(R.id.group_is_teacher);
				viewHold.Label1 = (TextView) convertView
						.findViewById(R.id.grow_up_theme);
				viewHold.delect_dynamic = (ImageView) convertView
						.findViewById(R.id.grow_up_delect);
				viewHold.growupPrivateRe = (RelativeLayout) convertView
						.findViewById(R.id.re_growth_private);
				viewHold.more_dynamic = (Button) convertView
						.findViewById(R.id.grow_up_more);
				viewHold.mLikeNum = (TextView) convertView
						.findViewById(R.id.grow_up_like_tex);
				viewHold.mPingLun = (TextView) convertView
						.findViewById(R.id.grow_up_comm_tex);
				viewHold.mZanRela = (View) convertView
						.findViewById(R.id.zan_rela);
				viewHold.mPinjiaRela = (View) convertView
						.findViewById(R.id.pinglun_rela);
				viewHold.mLikeIma = (ImageView) convertView
						.findViewById(R.id.grow_up_like_ima);

				viewHold.like_comment_background = (LinearLayout) convertView
						.findViewById(R.id.growup_like_comment_background);
				viewHold.like_userName = (TextView) convertView
						.findViewById(R.id.growup_like_userName);
				viewHold.comment_list = (CustomListView) convertView
						.findViewById(R.id.growup_comment_list);
				viewHold.check_all_comments = (TextView) convertView
						.findViewById(R.id.growup_comment_check_all);
				// One comment adapter per recycled row; showComment swaps its data on each bind
				// instead of creating a new adapter.
				viewHold.commentAdapter = new CommentAdapter(context, null, type, userId);

				viewHold.growup_item_line = convertView
						.findViewById(R.id.growup_item_line);
				viewHold.bottomLine = convertView
						.findViewById(R.id.bottom_line);
				viewHold.tran_line = convertView
						.findViewById(R.id.growth_line_tran);
				viewHold.growth_tag = (RelativeLayout) convertView
						.findViewById(R.id.growth_tag);

				viewHold.ivMedal = (ImageView) convertView.findViewById(R.id.group_medal);

				viewHold.growup_like_lin = (RelativeLayout) convertView
						.findViewById(R.id.growup_like_lin_tea);
				viewHold.like_userName_tea = (TextView) convertView
						.findViewById(R.id.growup_like_userName_tea);
				// Fake bold makes the like-name text look bold without a bold font resource.
				TextPaint tp = viewHold.like_userName_tea.getPaint();
				tp.setFakeBoldText(true);
				viewHold.videoView = (GrowthListVideoView) convertView.findViewById(R.id.video_view);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			// Snapshot of the whole list at bind time; the image click listener stores it in the
			// application object before opening the viewer.
			List<DynamicItem> restoreDynamincItem = new ArrayList<DynamicItem>();
			restoreDynamincItem.addAll(dynamicItem);
			final DynamicItem dynamic;
			// A null entry is replaced by an empty DynamicItem so the binding below can run with
			// default values.
			if (dynamicItem.get(position) == null) {
				dynamic = new DynamicItem();
			} else {
				dynamic = dynamicItem.get(position);
			}
			// 根据position 控制lin的隐藏
			// growup_item_line
			if (position == 0) {
				// Views are recycled, so both visibility states are set on every bind instead of
				// relying on the inflated default.
				viewHold.growup_item_line.setVisibility(View.GONE);
			} else {
				viewHold.growup_item_line.setVisibility(View.VISIBLE);
			}
			// Only the last row shows the bottom line; getCount equals the list size here because
			// the empty case has already returned.
			if (position == getCount() - 1) {
				viewHold.bottomLine.setVisibility(View.VISIBLE);
			} else {
				viewHold.bottomLine.setVisibility(View.GONE);
			}

			// Label and delete button are reset first so a recycled row does not keep the previous
			// post's state; later branches turn them back on where needed.
			viewHold.Label1.setVisibility(View.GONE);
			viewHold.delect_dynamic.setVisibility(View.GONE);
			if (dynamic != null) { // 如果有数据，则设置数据,如果没数据,显示默认的数据
				final String userId = dynamic.getUserId();
				// The poster name is set and the child name hidden only when the current user type
				// is "parent".
				if (userType.equals("parent")) { // 当前用户是家长
					viewHold.userName.setText(dynamic.getCellName());
					viewHold.childName.setVisibility(View.GONE);
				}

				String time = DateUtil.friendlyTime(dynamic.getCreatedTime());
				viewHold.time.setText(time);
				String content = dynamic.getContent();
				String avatarUrl = UrlUtil
						.getCompleteUrl(dynamic.getPhotoUrl());
				String medalUrl = dynamic.getMedalPhotoUrl();
				// The medal preference defaults to false; when it is off, the medal icon's
				// visibility is left as it was.
				boolean isMedalShow = PrefUtil.getBooleanPref(context, "if_open_growth_medal", false);

				if (!TextUtils.isEmpty(avatarUrl))
					PicassoHelp.loadImage(context, avatarUrl,
							viewHold.avatarImage);

				if(isMedalShow) {

					if (!TextUtils.isEmpty(medalUrl)){
						viewHold.ivMedal.setVisibility(View.VISIBLE);
						PicassoHelp.loadImage(context, medalUrl,
								viewHold.ivMedal);
					}else {
						viewHold.ivMedal.setVisibility(View.GONE);
					}
				}

				final List<String> listLabel = dynamic.getListLabel();
				final DynamicItem item = dynamic;

				// Tapping the container does something only for posts whose first label is
				// "report"; those open the item's video URL in a web view.
				viewHold.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listLabel == null || listLabel.size() == 0 ) return;
						if ("report".equals(listLabel.get(0))) {
							WebViewLauncher.of(context)
									.setUrl(item.getVideoUrl()).startCommonActivity();
						}
					}
				});

				// Report posts hide the medal and the regular container and show a compact card:
				// the medal URL is used as the logo (an empty URL is passed as null), with the
				// default video image as placeholder and error image.
				if (listLabel != null && listLabel.size() != 0 && "report".equals(listLabel.get(0))) {
					viewHold.ivMedal.setVisibility(View.GONE);
					viewHold.growUpReportContainer.setVisibility(View.VISIBLE);
					viewHold.growUpContainer.setVisibility(View.GONE);
					Picasso.with(context).load(TextUtils.isEmpty(medalUrl) ? null : medalUrl).transform(transformation)
							.placeholder(R.drawable.myvideo_list_default)
							.error(R.drawable.myvideo_list_default)
							.into(viewHold.growUpReportLogo);
					viewHold.growUpReportText.setText(dynamic.getContent());
				}else {
					viewHold.growUpReportContainer.setVisibility(View.GONE);
					viewHold.growUpContainer.setVisibility(View.VISIBLE);

					// With no text, the content view is hidden and a transparent spacer line takes
					// its place.
					if (TextUtils.isEmpty(content)) {
						viewHold.content.setVisibility(View.GONE);
						viewHold.tran_line.setVisibility(View.VISIBLE);
					} else {
						viewHold.content.setVisibility(View.VISIBLE);
						viewHold.tran_line.setVisibility(View.GONE);
						// The post's activity title is wrapped in ※ marks and passed with its
						// detail URL to the custom text view before the text is set.
						viewHold.content.setActivitysName("※" + dynamic.getYpTitle() + "※");
						viewHold.content.setActivitysInfoUrl(dynamic.getYpDetailUrl());
						viewHold.content.setText(dynamic.getContent());
					}
					// Long press opens a copy popup holding the post's full text.
					viewHold.content
							.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									new CopyPopWin(context, v, item.getContent());
									return true;
								}
							});

					// Like label: 0 shows the "like" word, above 9999 shows "9999+", otherwise the
					// number. For example, 12000 becomes "9999+" and 42 becomes "42".
					if (dynamic.getLikeCount() == 0) {
						viewHold.mLikeNum.setText(mZan);
					} else if (dynamic.getLikeCount() > 9999) {
						viewHold.mLikeNum.setText("9999+");
					} else {
						viewHold.mLikeNum.setText(String.valueOf(dynamic
								.getLikeCount()));
					}

					// The comment count has no cap; 0 shows the "comment" word instead.
					if (dynamic.getCommentCount() == 0) {
						viewHold.mPingLun.setText(mPingjia);
					} else {
						viewHold.mPingLun.setText(String.valueOf(dynamic
								.getCommentCount()));
					}

					if (dynamic.isLiked()) { // 点赞状态
						viewHold.mLikeIma
								.setImageResource(R.drawable.grow_contents_like_choice);
					} else {
						viewHold.mLikeIma
								.setImageResource(R.drawable.grow_contents_like);
					}

					// The like/comment panel is shown if either list has entries; each part then
					// hides itself when its own list is empty.
					List<PraisePeople> PraisePeople = dynamic.getPraisePeoples();
					List<Comment> comments = dynamic.getComments();

					if ((PraisePeople != null && PraisePeople.size() > 0)
							|| (comments != null && comments.size() > 0)) {
						viewHold.like_comment_background
								.setVisibility(View.VISIBLE);
						handleLikeLine(PraisePeople, viewHold, position, dynamic);
						if (comments != null && comments.size() > 0) {
							viewHold.comment_list
									.setVisibility(View.VISIBLE);

							// Clearing the adapter before setting it again makes the list rebuild
							// its rows for the new comments.
							viewHold.comment_list.setAdapter(null);
							viewHold.comment_list.setAdapter(viewHold.commentAdapter);
							showComment(viewHold, comments);
						} else {
							viewHold.check_all_comments.setVisibility(View.GONE);
							viewHold.comment_list.setVisibility(View.GONE);
						}
					}else {
						viewHold.like_comment_background.setVisibility(View.GONE);
					}

					// Acts only when there are more than COMMENTCOUNT comments, the same condition
					// under which showComment makes this link visible.
					viewHold.check_all_comments
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (item.getComments() != null && item.getComments().size() > COMMENTCOUNT) {
										distinguishIntent(position, item);
									}
								}

							});

					// A small marker on the avatar is shown only when the poster's user type is
					// "1"; INVISIBLE keeps its space in the layout.
					String isTea = dynamic.getUserType();
					if ("1".equals(isTea)) {
						viewHold.avatarTea.setVisibility(View.VISIBLE);
					} else {
						viewHold.avatarTea.setVisibility(View.INVISIBLE);
					}
					// Content type 1 shows the video view with the compressed URL, cover image and
					// size; any other type shows the image grid.
					if (dynamic.getContentType() == 1) {
						// 视频动态item
						viewHold.videoView.setVisibility(View.VISIBLE);
						viewHold.imageGridView.setVisibility(View.GONE);
						viewHold.videoView.setDate(
								dynamic.getCompressedVideoUrl(),
								dynamic.getVideoImg(),
								dynamic.getVideoWH());
					} else {
						// 图片动态item
						viewHold.videoView.setVisibility(View.GONE);
						// The grid is hidden again when there are no images.
						viewHold.imageGridView.setVisibility(View.VISIBLE);
						// image list
						List<FileModel> imageList = dynamic.getImageList();
						if (imageList == null || imageList.isEmpty())
							viewHold.imageGridView.setVisibility(View.GONE);
						else {
							int imageSize = imageList.size();
							viewHold.imageGridView.setVisibility(View.VISIBLE);
							// Column count by image count: 1, 2 or 4 images use 2 columns (4 gives
							// a 2×2 block); any other count uses 3. For example, 5 images give 3
							// columns over 2 rows.
							if (imageSize == 1 || imageSize == 2
									|| imageSize == 4) {
								viewHold.imageGridView.setNumColumns(2);
							} else {
								viewHold.imageGridView.setNumColumns(3);
							}
							// A new image adapter is built on every bind, and the transparent
							// selector hides the grid's press highlight.
							ImageAdapter imageAdapter = new ImageAdapter(
									context, imageList);
							viewHold.imageGridView
									.setAdapter(imageAdapter);
							viewHold.imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
						}
					}

					//标签数据
					if(listLabel == null || listLabel.size() == 0) {
						viewHold.Label1.setVisibility(View.GONE);
						viewHold.growth_tag.setVisibility(View.GONE);
					}else {
						// The tag strip shows whenever labels exist, but a first label of "report"
						// is not printed as text.
						viewHold.growth_tag.setVisibility(View.VISIBLE);
						if ("report".equals(listLabel.get(0))) {
							viewHold.Label1.setVisibility(View.GONE);
						}else {
							viewHold.Label1.setVisibility(View.VISIBLE);
							viewHold.Label1.setText(listLabel.get(0));
						}
					}

					// 删除
					if (!TextUtils.isEmpty(userId)
							&& userId.equals(user.getUserId())) {
						// Own posts (poster id equals the logged-in user id) get the delete icon;
						// other posts get the "more" button only when the poster's user type is
						// non-empty and is neither "5" nor "1". This userId is the poster id taken
						// from the item and hides the field of the same name.
						viewHold.delect_dynamic.setVisibility(View.VISIBLE);
						viewHold.more_dynamic.setVisibility(View.GONE);
					} else {
						viewHold.delect_dynamic.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(dynamic.getUserType())
								&& !dynamic.getUserType().equals("5")
								&& !dynamic.getUserType().equals("1")) {
							viewHold.more_dynamic.setVisibility(View.VISIBLE);
						} else {
							viewHold.more_dynamic.setVisibility(View.GONE);
						}
					}

					// 删除动态
					viewHold.delect_dynamic
							.setOnClickListener(new View.OnClickListener() {
								// Opens the confirmation dialog in dynamic mode; the request is
								// sent only if the user confirms.
								@Override
								public void onClick(View v) {
									showDelectDialog(position,
											"delect_dynamic", item);
								}
							});

					// On the personal page with no fragment, the hosting activity is cast to
					// ChildrenGrowUp; otherwise the fragment shows the popup. Any exception,
					// including a failed cast, is printed and the click ignores it.
					viewHold.more_dynamic
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										if("personal".equals(GrowUpOfParantAdapter.this.type) &&
												GrowUpOfParantAdapter.this.growUpOfParent == null) {
											((ChildrenGrowUp) context).showDelectPop(position);
										}else {
											GrowUpOfParantAdapter.this.growUpOfParent.showDelectPop(position);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

					// Opens the full-screen viewer with every image of the post and the tapped
					// index. childId falls back to the poster id when the item has none. The
					// viewer is started for result 1003 from the activity (personal page with no
					// fragment) or from the fragment's parent, and the list snapshot is then
					// stored in the application object.
					viewHold.imageGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int imageIndex, long id) {
									List<PhotoUrl> images = getImages(item
											.getImageList());
									if (images != null
											&& images.size() > 0) {
										Intent min = new Intent();
										String childId;
										if(TextUtils.isEmpty(item.getChildId())) {
											childId = item.getUserId();
										}else {
											childId = item.getChildId();
										}
										min.setClass(context,MviewPager.class);
										min.putParcelableArrayListExtra("urls",
												(ArrayList<? extends Parcelable>) images);
										min.putExtra("position", imageIndex);
										min.putExtra("itemPosition", position);
										min.putExtra("recordId", item.getRecordId());
										min.putExtra("childId",childId);
										min.putExtra("senderId", item.getUserId());
										min.putExtra("current_selection",
												position + "");
										min.putExtra("userType", item.getUserType());
										min.putExtra("isallowCollect",item.isIsallowCollect());
										if("personal".equals(GrowUpOfParantAdapter.this.type) &&
												GrowUpOfParantAdapter.this.growUpOfParent == null) {
											context.startActivityForResult(
													min, 1003);
										}else {
											GrowUpOfParantAdapter.this.growUpOfParent.getParentFragment()
													.startActivityForResult(
															min, 1003);
										}
										app.setDynamicItemAll(restoreDynamincItem);
									}
								}
							});
					// Comment type "0" starts a top-level comment, so the comment id, reply user
					// and commenter are left empty.
					viewHold.mPinjiaRela
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showCommnetEdit(item, "0", "", "", "");
								}
							});

					// The liked state decides the request: a liked post sends "unlike" with
					// actionType -1, otherwise "like" with +1. isReceFlag is cleared after the
					// request is issued and set again by the response.
					viewHold.mZanRela
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isPraise = item.isLiked();
									if (isReceFlag) { // 上一次请求未返回时不再发送
										if (isPraise) {
											action = "unlike";
											actionType = -1;
										} else {
											action = "like";
											actionType = 1;
										}
										String recordId = item.getRecordId();
										volleyLikeDynamic(recordId, item); // 点赞事件
										isReceFlag = false;
									}
								}
							});

					// On the growth feed, opens the poster's page for result 1004 through the root
					// fragment, logs an analytics event and plays a slide transition; nothing
					// happens when there is no fragment. On a personal page, it opens a new page
					// only when the poster differs from the user whose page this is, so the same
					// person's page is not stacked on itself.
					viewHold.avatarImage
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (GrowUpOfParantAdapter.this.type.equals("growth")) { // 进去同班宝宝的成长记录
										if (GrowUpOfParantAdapter.this.growUpOfParent == null)
											return;
										Map<String, String> uMengAttribute = new HashMap<String, String>();
										uMengAttribute.put("headsculpture", "成长");
										UMengUtils.onEvent(context,
												"click_headsculpture_34",
												uMengAttribute);
										Intent intent = new Intent();
										intent.setClass(context, ChildrenGrowUp.class);
										intent.putExtra("userId",item.getUserId());
										intent.putExtra("photoUrl",item.getPhotoUrl());
										intent.putExtra("publisher",item.getTitleName());
										intent.putExtra("isTeacher", item.getUserType());
										intent.putExtra("clickPosition", position); // 记下动态触发点
										intent.putExtra("fromWitchFrag", growUpOfParent.getPosition()); // 记下请求进Activity的fragment
										Fragment rootFragment = growUpOfParent.getRootFragment();
										if (rootFragment != null) {
											rootFragment.startActivityForResult(
													intent, 1004);
										}
										if(null != context) {
											context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
										}
									} else {
										if (type.equals("personal")) {
											if (!TextUtils.equals(userId,GrowUpOfParantAdapter.this.userId)) { // 防止自己个人的界面进自己个人的界面
												Intent intent = new Intent();
												intent.setClass(context, ChildrenGrowUp.class);
												intent.putExtra("userId",item.getUserId());
												intent.putExtra("photoUrl",item.getPhotoUrl());
												intent.putExtra("publisher",item.getTitleName());
												intent.putExtra("isTeacher",item.getUserType());
												intent.putExtra("clickPosition", position);
												context.startActivity(intent);
											}
										}
									}
								}
							});

					// 点击评论：自己的评论删除，他人的评论回复
					viewHold.comment_list
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int commentIndex, long id) {
									// The tapped index is stored before any dialog opens, because
									// the delete confirmation and DelectCommentSuccess read it
									// later. Own comments open delete; anyone else's opens a reply
									// (type "1") addressed to that commenter.
									commentPosition = commentIndex;
									if (item.getComments() != null) {
										Comment comment = (Comment) item.getComments()
												.get(commentIndex);
										if (comment == null) {
											return;
										}
										String replyUserId = comment
												.getCommenterId();
										String commenter = comment.getName();
										String commentId = comment
												.getCommentId();

										if (replyUserId != null
												&& replyUserId
												.equals(user.getUserId())) {
											showDelectDialog(position,
													"delect_comment", item);
										} else {
											showCommnetEdit(item, "1",
													commentId, replyUserId,
													commenter);
										}
									}

								}
							});
					// This position is the comment index and hides the row position; long press
					// always consumes the event, even when there is nothing to copy.
					viewHold.comment_list
							.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
								@Override
								public boolean onItemLongClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									// 长按复制评论
									if (item.getComments() == null
											|| item.getComments().get(position) == null) {
										return true;
									}
									String copyContent = ((Comment) item.getComments()
											.get(position)).getContent();
									new CopyPopWin(
											context, view, copyContent);
									return true;
								}
							});
					// The private badge shows only when the item's isPrivate value is "1".
					if ((dynamicItem != null)
							&& (dynamicItem
							.get(position) != null)
							&& ("1".equals(dynamicItem
							.get(position)
							.getIsPrivate()))) { // 私有动态
						viewHold.growupPrivateRe
								.setVisibility(View.VISIBLE);
					} else {
						viewHold.growupPrivateRe.setVisibility(View.GONE);
					}
				}
			}
		}

		return convertView;
	}

	// 查看更多
	private void distinguishIntent(int position, DynamicItem dynamic) {
		// Routes "view all" to a detail screen by record id and row: the growth feed goes through
		// the fragment; a personal page goes through the activity when it is a ChildrenGrowUp,
		// otherwise through the fragment. Any other type does nothing.
		if (type.equals("growth")) {
			if (growUpOfParent != null) {
				growUpOfParent.intentDetail(dynamic.getRecordId(),
						position);
			}
		} else if (type.equals("personal")) {
			if (context instanceof ChildrenGrowUp) { // 个人
				((ChildrenGrowUp) context).intentDetail(
						dynamic.getRecordId(), position);
			} else {
				growUpOfParent.intentDetail(
						dynamic.getRecordId(), position);
			}
		}
	}

	/**
	 * 根据pepole的userType返回一个pepole集合
	 * @param peoples
	 * @param userType
	 * @return List<PraisePeople>
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples,String userType) {
		// Null or empty input returns null rather than an empty list; otherwise returns the people
		// whose user type equals the given one, which may be empty. userType must not be null.
		if(peoples == null || peoples.size() == 0) return null;
		List<PraisePeople> result = new ArrayList<PraisePeople>();
		for (PraisePeople people : peoples) {
			if(userType.equals(people.getUserType())) {
				result.add(people);
			}
		}
		return result;
	}

	/**
	 * Hint text by comment type: "0" uses the comment label, "1" uses reply text plus the
	 * commenter name and a colon, and any other value leaves it empty. The dialog receives this
	 * adapter, whose CommonAdapter volleyComment sends the comment.
	 */
	private void showCommnetEdit(DynamicItem dynamic, String commnetType,
			String commentId, String replyUserId, String commenter) {
		String editTextHint = "";
		if (commnetType.equals("0")) {
			editTextHint = mPingjia;
		} else if (commnetType.equals("1")) {
			editTextHint = str_reply + commenter + ":";
		}
		String recordId = dynamic.getRecordId();
		FragmentTransaction ft = context.getSupportFragmentManager()
				.beginTransaction();
		// 设置Dialog出现的效果
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		CommentDialog dialog = new CommentDialog(this, context, editTextHint,
				recordId, dynamic, commnetType, commentId, replyUserId);
		dialog.show(ft, "commentDialog");
	}

	/**
	 * The hint text and the request sent on confirm both depend on type. Position and record id
	 * are written to the shared fields only on confirm, so cancelling leaves the previous values
	 * in place.
	 */
	private void showDelectDialog(final int position, final String type,
			final DynamicItem currentDynamic) {

		final View diaView = View.inflate(context, R.layout.growth_delect_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(diaView);
		TextView hint = (TextView) diaView.findViewById(R.id.dialog_text);
		dialog.show();
		if ("delect_dynamic".equals(type)) {
			hint.setText(context.getResources().getString(R.string.growth_delect_item));
		} else if ("delect_comment".equals(type)) {
			hint.setText(context.getResources().getString(R.string.growth_delect_comment));
		}
		diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed before the request starts; the request shows its
						// own progress dialog.
						dialog.dismiss();
						// 删除动态或评论 调用网络接口
						infoPosition = position;
						if (currentDynamic != null) {
							dynamicId = currentDynamic.getRecordId();
						}
						if ("delect_dynamic".equals(type)) {
							volleyDelectDynamic();
						} else if ("delect_comment".equals(type)) {
							// The comment id is read at confirm time from commentPosition, with
							// bounds and null checks; if they fail, no request is sent.
							try {
								if (currentDynamic != null
										&& currentDynamic.getComments() != null
										&& commentPosition < currentDynamic
												.getComments().size()
										&& currentDynamic.getComments().get(commentPosition) != null) {
									String commentId = ((Comment) currentDynamic
											.getComments().get(commentPosition))
											.getCommentId();
									volleyDelectComment(dynamicId, commentId,
											currentDynamic);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * One listener serves all four request kinds; the actionId passed to post tells them apart.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			Log.v("http result", response);
			JsonValidator jsonValidator = new JsonValidator();
			// A response that is not valid JSON goes straight to the failure toast without
			// parsing.
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				// A JsonReader over the response string is handed to Gson; any parse or handler
				// exception ends in messageFail.
				JsonReader reader = new JsonReader(new StringReader(response));
				try {
					if (actionId == GrowDelete) {
						if (response != null) {
							GeneralMsg info = gson.fromJson(reader,
									GeneralMsg.class);
							deleGrowSuccess(info);
						} else {
							messageFail();
						}
					} else if (actionId == MviewpagerLike) {
						if (response != null) {
							ReleaseGetIntegral info = gson.fromJson(reader,
									ReleaseGetIntegral.class);
							likeSuccess(info);
						} else {
							messageFail();
						}
					} else if (actionId == CommitSend) {
						// Comment and comment-delete responses have no null-response branch; a
						// failed parse goes through the catch blocks.
						Comment comment = gson.fromJson(reader, Comment.class);
						CommentSuccess(comment);
					} else if (actionId == GrowDeleteComment) {
						GeneralMsg generalMsg = gson.fromJson(reader,
								GeneralMsg.class);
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
			// Only the like answer unblocks the like button.
			if (actionId == MviewpagerLike) {
				isReceFlag = true;
			}
		}

		// Network errors also reopen the like gate so the button works again after a failed like.
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if(actionId == MviewpagerLike) {
				isReceFlag = true;
			}
			messageFail();
		}
	};

	/********************************************* Volley ******************************************************/
	private void volleyDelectDynamic() {
		// Sends the record id chosen in the delete dialog with method "remove"; the GrowDelete id
		// routes the answer to deleGrowSuccess.
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "remove");
		params.put("recordId", dynamicId);
		rmInstance.post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, 30000, 1, GrowDelete);
	}

	private void volleyDelectComment(String recordId, String commentId,
			DynamicItem currentDynamic) {
		// The post is recorded before sending so DelectCommentSuccess can remove the comment at
		// commentPosition from it.
		this.currentDynamic = currentDynamic;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "removeComment");
		params.put("recordId", recordId);
		params.put("commentId", commentId);
		rmInstance.post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, 30000, 1, GrowDeleteComment);
	}

	private void volleyLikeDynamic(String recordId, DynamicItem currentDynamic) {
		// action was set by the like click just before this call and is both sent to the server
		// and read again by likeSuccess.
		this.currentDynamic = currentDynamic;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
		params.put("m", "like");
		params.put("recordId", recordId);
		params.put("action", action);
		rmInstance.post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, 30000, 1, MviewpagerLike);
	}

	/**
	 * Entry point for the comment dialog. Type "1" (reply) also sends the original comment id, the
	 * commenter and the reply target; type "0" sends only record, content and type.
	 */
	@Override
	public void volleyComment(String content, String recordId,
			DynamicItem currentDynamic, String commnetType, String commentId,
			String commenterId, String replyUserId) {
		this.currentDynamic = currentDynamic;
		ShowDialog.showSomallDialog(context);
		RequestMap params = new RequestMapChild(context);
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
				requestListener, false, 30000, 1, CommitSend);
	}

	/**
	 * On success, removes the row at infoPosition if it is still in range. On the personal page it
	 * also sets the static delete flag and the update preference, then resets paging on the
	 * activity or the fragment; on the growth feed it resets paging on the fragment.
	 */
	private void deleGrowSuccess(GeneralMsg info) {
		if (info != null) {
			// The progress dialog is dismissed here only for a parsed reply; the null case relies
			// on messageFail to dismiss it.
			ShowDialog.dismissDialog();
			if (info.isSuccess()) {
				if (dynamicItem != null) {
					if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size()) {
						dynamicItem.remove(infoPosition);
					}
					if ("personal".equals(type)) {
						ChildrenGrowUp.isDelectGrowth = true;
						PrefUtil.saveUpdataGrowth(context, "updata_growth",
								true);
						if (context != null
								&& context instanceof ChildrenGrowUp) {
							((ChildrenGrowUp) context).resetPageNum();
						} else {
							if (growUpOfParent != null) {
								growUpOfParent.resetPageNum();
							}
						}
					} else if (TextUtils.equals("growth", type)) {
						if (growUpOfParent != null) {
							growUpOfParent.resetPageNum();
						}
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
	 * Removes one image when the post has more than one and the index is valid, and returns null.
	 * Otherwise it removes the whole post and returns it. For example, 3 images with index 1
	 * leaves 2 images; a single image removes the post. The list is refreshed in every case.
	 */
	public DynamicItem removeItem(int dynamicItemPosition, int imagePosition) {
		DynamicItem removedItem = null;
		if(dynamicItem != null && dynamicItem.size() > 0
				&& dynamicItemPosition < dynamicItem.size()) {
			DynamicItem currentItem = dynamicItem.get(dynamicItemPosition);
			if(currentItem == null) {
				return removedItem;
			}
			List<FileModel> imageList = currentItem.getImageList();
			if(imageList != null && imageList.size() > 1
					&& imagePosition < imageList.size() ) {
				currentItem.getImageList().remove(imagePosition);
			}else {
				if(dynamicItemPosition < dynamicItem.size()) {
					removedItem = dynamicItem.remove(dynamicItemPosition);
				}
			}
		}
		notifyDataSetChanged();
		return removedItem;
	}

	@Override
	public void volleyComment(String content, String recordId, DynamicItem bean,String commnetType,String commentId,String commenterId,String replyUserId,int position) {
	}

	/**
	 * On success, removes the comment at commentPosition from currentDynamic and lowers its count
	 * by one. A failed reply shows the server message.
	 */
	private void DelectCommentSuccess(GeneralMsg generalMsg) {
		ShowDialog.dismissDialog();
		if (generalMsg != null) {
			if (generalMsg.isSuccess()) {
				if (currentDynamic != null
						&& currentDynamic.getComments() != null
						&& commentPosition < currentDynamic.getComments().size()) {
					currentDynamic.getComments().remove(commentPosition); 
					int commentCount = Integer.valueOf(
							currentDynamic.getCommentCount()).intValue() - 1; 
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
	 * On success, clears the stored comment draft, records analytics, raises the count by one and
	 * appends the returned Comment object to the post's list. A points toast follows when the
	 * reply carries a reward.
	 */
	private void CommentSuccess(Comment comment) {
		if (comment != null) {
			ShowDialog.dismissDialog();
			if (comment.isSuccess()) {
				if (TsApplication.applicationContext != null
						&& TsApplication.applicationContext.getmCommentDraft() != null) {
					TsApplication.applicationContext.getmCommentDraft().remove(
							"comment");// 清除草稿
				}
				MixpanelUtil.MixpanelComment(context);
				MixpanelUtil.MixpanelCommentIncrement(context);
				int commentCount = Integer.valueOf(
						currentDynamic.getCommentCount()).intValue() + 1; // 评论数目递增
				currentDynamic.setCommentCount(commentCount); // 设置最新的评论数
				if(currentDynamic.getComments() != null) {
					currentDynamic.getComments().add(comment);
				}
				notifyDataSetChanged();
				if (comment.isIntegralReward()) {
					StaticClass.ShowIntegralToast(context, comment.getAction(), "+"
							+ comment.getIntegral(), 3000);
				}
			} else {
				StaticClass.showToast2(context, comment.getMsg());
			}
		} else {
			messageFail();
		}
	}

	/**
	 * Shows or hides the whole like row, then fills the name text when there are likers.
	 */
	private void handleLikeLine(List<PraisePeople> praisePeople, ViewHold viewHold,
			int position, DynamicItem dynamic) {
		if(praisePeople == null || praisePeople.size() == 0) {
			viewHold.growup_like_lin.setVisibility(View.GONE);
		}else {
			viewHold.growup_like_lin.setVisibility(View.VISIBLE);
			handleLikeLine(praisePeople,viewHold.like_userName,position,dynamic);
		}

	}

	/**
	 * Up to PRAISECOUNT names are shown as plain text. Beyond that, the "etc N people" tail is
	 * colored and the text becomes a link to the detail screen.
	 */
	private void handleLikeLine(List<PraisePeople> praisePeople, TextView like_userName,
								int position, DynamicItem dynamic) {
		if(praisePeople == null || praisePeople.size() == 0) {
			like_userName.setVisibility(View.GONE);
		}else {
			like_userName.setVisibility(View.VISIBLE);
			String likeName = getLikeUserName(praisePeople); // 最多显示3个赞的名字
			if (praisePeople.size() > PRAISECOUNT) {
				String likeN = likeName + "  "+etc+ praisePeople.size() + people+"点赞";
				String startStr = "  "+etc;
				// The span starts at the two spaces before the etc text. For example, with 5
				// likers A to E the text is the three names joined by separators, then the two
				// spaces, etc, 5, the people word and the like word, and everything from the
				// spaces to the end is colored.
				int start = likeN.indexOf(startStr);
				SpannableString msp = new SpannableString(likeN);
				msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)),
						start, likeN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				like_userName.setText(msp);
				like_userName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (praisePeople.size() > PRAISECOUNT) {
							distinguishIntent(position, dynamic);
						}
					}
				});
			} else {
				like_userName.setText(likeName);
				// Clears any listener left over from a recycled row that had more likers.
				like_userName.setOnClickListener(null);
			}
		}

	}

	/**
	 * Like adds an entry for the current user, named after the first child's real name, and raises
	 * the count; unlike lowers the count and removes entries with the user's id. isReceFlag is
	 * reset at the end on every path.
	 */
	private void likeSuccess(ReleaseGetIntegral info) {
		if (info != null) {
			ShowDialog.dismissDialog();
			if (user == null) {
				return;
			}
			if (info.isSuccess()) {
				MixpanelUtil.MixpanelLike(context);
				MixpanelUtil.MixpanelLikeIncrement(context,actionType);
				if (action.equals("like")) {
					isPraise = true;
					PraisePeople pp = new PraisePeople();
					pp.setUserId(user.getUserId());
					// Requires the user to have at least one child record; its real name becomes
					// the liker name shown in the summary.
					pp.setName(((UserInfoItem) user.getChildList().get(0)).getRealName());
					pp.setPhotoUrl(user.getPhotoUrl());
					pp.setUserType(PARENT_USERTYPE);
					int newLikeCount = Integer.valueOf(
							currentDynamic.getLikeCount()).intValue() + 1;
					currentDynamic.setLiked(true); 
					currentDynamic.setLikeCount(newLikeCount); 
					if(currentDynamic.getPraisePeoples() != null) {
						currentDynamic.getPraisePeoples().add(pp);
					}
					notifyDataSetChanged();
					if (info.isIntegralReward()) {
						StaticClass.ShowIntegralToast(context, info.getAction(), "+"
								+ info.getIntegral(), 3000);
					}
				} else {
					isPraise = false;
					int newLikeCount = Integer.valueOf(
							currentDynamic.getLikeCount()).intValue() - 1;
					currentDynamic.setLiked(false);
					currentDynamic.setLikeCount(newLikeCount);
					List<PraisePeople> praisePeoples = currentDynamic
							.getPraisePeoples();
					if (praisePeoples != null) {
						for (int i = 0; i < praisePeoples.size(); i++) {
							if (praisePeoples.get(i) != null
									&& praisePeoples.get(i).getUserId() != null
									&& praisePeoples.get(i).getUserId()
									.equals(user.getUserId())) {
								currentDynamic.getPraisePeoples().remove(i);
							}
						}
					}
					notifyDataSetChanged();
				}
			} else {
				if (!TextUtils.isEmpty(info.getMsg())) {
					StaticClass.showToast2(context, info.getMsg());
				}
			}
		} else {
			messageFail();
		}
		isReceFlag = true;
	}

	/**
	 * Common failure path: dismisses any progress dialog and shows a network-error toast.
	 */
	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}

	/**
	 * Joins the first PRAISECOUNT names (or all names when there are fewer), skipping null
	 * entries, each followed by str_dou. The final substring drops the last character, which
	 * removes the trailing separator when it is one character long.
	 */
	private String getLikeUserName(List<PraisePeople> PraisePeople1) {
		String likeUserName = "";
		if (PraisePeople1 != null && PraisePeople1.size() > PRAISECOUNT) {
			for (int i = 0; i < PRAISECOUNT; i++) {
				if(PraisePeople1.get(i) != null) {
					likeUserName += PraisePeople1.get(i).getName() + str_dou;
				}
			}
		} else {
			for (int i = 0; i < PraisePeople1.size(); i++) {
				if(PraisePeople1.get(i) != null) {
					likeUserName += PraisePeople1.get(i).getName() + str_dou;
				}
			}
		}
		return likeUserName.substring(0, likeUserName.length() - 1);
	}

	/**
	 * More than COMMENTCOUNT comments shows the first ten and a "check all" link with the total;
	 * for example, 14 comments show ten and the text checkAll + "14" + itemComments. Fewer
	 * comments pass the whole list through.
	 */
	private void showComment(ViewHold viewHold, List<Comment> comments) { // 显示评论
		List<Comment> listComment = new ArrayList<>();
		if (comments != null && comments.size() > COMMENTCOUNT) {
			viewHold.check_all_comments.setText(checkAll + comments.size() + itemComments);
			viewHold.check_all_comments.setVisibility(View.VISIBLE);
			for (int i = 0; i < COMMENTCOUNT; i++) {
				listComment.add(comments.get(i));
			}
			viewHold.commentAdapter.setAdapterData(listComment);

		} else {
			viewHold.check_all_comments.setVisibility(View.GONE);
			viewHold.commentAdapter.setAdapterData(comments);
		}
	}

	/**
	 * The list object is created once and then only refilled, so references from getData stay
	 * valid. A null argument leaves the current contents unchanged.
	 */
	private void initAdapterData(List<DynamicItem> dynamicItem) {
		if (this.dynamicItem == null) {
			this.dynamicItem = new ArrayList<DynamicItem>();
		}
		if (dynamicItem != null && dynamicItem.size() >= 0) {
			this.dynamicItem.clear();
			this.dynamicItem.addAll(dynamicItem);
		}
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it show after the next
	 * notifyDataSetChanged.
	 */
	public List<DynamicItem> getData() {
		return dynamicItem;
	}

	// 将图片列表转换为大图浏览所需的数据
	private List<PhotoUrl> getImages(List<FileModel> imageList) {
		// Null entries are skipped, but each PhotoUrl keeps its original index n, so [a, null, b]
		// gives indices 0 and 2. An empty list comes back for null or empty input.
		List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
		if (imageList != null && imageList.size() > 0) {
			for (int n = 0; n < imageList.size(); n++) {
				if (imageList.get(n) != null) {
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
	 * These three methods forward to the error page shown when the list is empty.
	 */
	public void setListenerAdapter(NoDataAndErrorPage.ListenerAdapter listenerAdapter) {
		if (errorPage != null) {
			errorPage.setListenerAdapter(listenerAdapter);
		}
	}

	public void setViewNoDataVisible(int state) {
		if (errorPage != null) {
			errorPage.setViewNoDataVisible(state);
		}
	}

	public void newDefaultPage() {
		if (errorPage != null) {
			errorPage.newDefaultPage();
		}
	}

	/**
	 * Holds the child views of one recycled row; ad rows fill only the divider and the ad frame,
	 * and post rows fill the rest.
	 */
	private static class ViewHold {
		private LinearLayout container;
		private LinearLayout growUpContainer;
		private LinearLayout growUpReportContainer;
		private ImageView growUpReportLogo;
		private TextView growUpReportText;
		private AdsFrameLayout adsFrameLayout;
		private TextView userName, childName, time,mLikeNum,mPingLun,like_userName,like_userName_tea;
		private Button more_dynamic;
		private ImageView delect_dynamic;
		private MexueUrlTextView content;
		private TextView Label1;
		private MGridView imageGridView;
		private ImageView avatarImage;
		private ImageView avatarTea;
		private ImageView ivMedal;
		private View mZanRela;
		private View mPinjiaRela;
		private ImageView mLikeIma;
		private LinearLayout like_comment_background;
		private CustomListView comment_list;
		private TextView check_all_comments;
		private CommentAdapter commentAdapter;
		private View growup_item_line;
		private View bottomLine;
		private View tran_line;
		private RelativeLayout growth_tag;
		private RelativeLayout growup_like_lin;
		private RelativeLayout growupPrivateRe;
		private GrowthListVideoView videoView;
	}

}
