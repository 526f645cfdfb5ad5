/*
 * Turns a list of DynamicItem posts into feed rows and sends the user's actions on those rows back
 * to the host screen. setData copies the caller's list into the adapter's own list, and getView
 * builds each row from a recycled or newly inflated ViewHold. When the list is empty, a single
 * NoDataAndErrorPage row is shown instead. Praise, comment, post deletion and comment deletion are
 * passed by row position to OnDramaActivitysListener. Comments go through CommentDialog, which
 * calls volleyComment on this adapter, and that call is forwarded in turn. Image, avatar and
 * report taps start activities for result with request codes 1003, 1 and 1001.
 */
package com.belneren.mexue.activity.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.MviewPager;
import com.belneren.mexue.activity.growup.ReportReason;
import com.belneren.mexue.activity.myclass.CommonAdapter;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.CommentAdapter;
import com.belneren.mexue.adapter.growup.ImageAdapter;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.mexue.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CommonAdapter so that showCommnetEdit can hand this adapter to CommentDialog, which
 * then reports the finished comment through volleyComment.
 */
public class DramaActivitysAdapter extends BaseAdapter implements CommonAdapter {
	
	/**
	 * initAdapterData creates this list once and afterwards only clears and refills it, so the
	 * instance returned by getData stays the same across setData calls.
	 */
	private List<DynamicItem> dynamicItem;
	private Context context;
	/**
	 * Read once from UserInformation in the constructor; getView compares it with "parent".
	 */
	private String userType = "";

	private UserInformation user;
	public static final int DELETEDYNAMIC = 1;
	public static final int DELETECOMMENT = 2;
	/**
	 * Type code that handleLikeLine uses to pick parent likers; teacher likers are picked with
	 * "1".
	 */
	public static String PARENT_USERTYPE = "3";// 家长类型；
	/**
	 * One shared placeholder view, created hidden, that getView returns as the only row whenever
	 * the list is empty.
	 */
	private NoDataAndErrorPage errorPage;

	/**
	 * Fixed to "growth" in the constructor and passed to every row's CommentAdapter.
	 */
	private String type = "";
	/**
	 * May be null; every place that forwards to it checks for null first.
	 */
	private OnDramaActivitysListener listener;

	/**
	 * The context must be a FragmentActivity, because row binding and the comment dialog cast it
	 * to one. The first initAdapterData call gets the still-null field, so it only creates the
	 * empty list.
	 */
	public DramaActivitysAdapter(Context context) {
		this.context = context;
		initAdapterData(dynamicItem);
		type = "growth";
		user = UserInformation.getInstance();
		userType = user.getUserType();
		errorPage = new NoDataAndErrorPage(context);
		errorPage.setVisibility(View.GONE);
	}

	/**
	 * A null list leaves the current rows as they are. Otherwise the rows are replaced by a copy,
	 * so later changes to the caller's list show only after setData is called again.
	 */
	public void setData(List<DynamicItem> dynamicItem,String current_selection) {
		initAdapterData(dynamicItem);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so the placeholder can be shown; for example, 0
		// items gives 1 and 3 items gives 3.
		return dynamicItem.size() > 0 ? dynamicItem.size() : 1;
	}

	@Override
	public DynamicItem getItem(int position) {
		// getView returns the placeholder before reaching this on an empty list, where index 0 has
		// no element.
		return dynamicItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the placeholder whatever convertView holds.
		if(dynamicItem.size() == 0 && errorPage != null){
			return errorPage;
		}

		// A recycled view without a tag carries no ViewHold, so it is dropped and a fresh row is
		// inflated below.
		if (convertView != null && convertView.getTag() != null) {
		}else {
			convertView = null;
		}
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_drama_activitys, parent, false);

			viewHold.userName = ((TextView) convertView.findViewById(R.id.grow_up_userName));
			viewHold.childName = ((TextView) convertView.findViewById(R.id.grow_up_relationship));
			viewHold.time = ((TextView) convertView.findViewById(R.id.grow_up_time));
			viewHold.content = ((TextView) convertView.findViewById(R.id.grow_up_content));

			viewHold.imageGridView = ((MGridView) convertView.findViewById(R.id.grow_up_imagelist));
			viewHold.avatarImage = ((ImageView) convertView.findViewById(R.id.grow_up_avatar));
			viewHold.avatarTea = (ImageView) convertView.findViewById(R.id.group_is_teacher);
			viewHold.Label1 = ((TextView) convertView.findViewById(R.id.grow_up_theme));

			viewHold.delect_dynamic = ((ImageView) convertView.findViewById(R.id.grow_up_delect));
			viewHold.growupPrivateRe = (RelativeLayout) convertView.findViewById(R.id.re_growth_private);

			viewHold.more_dynamic = ((Button) convertView.findViewById(R.id.grow_up_more));

			viewHold.mLikeNum = ((TextView) convertView.findViewById(R.id.grow_up_like_tex));
			viewHold.mPingLun = ((TextView) convertView.findViewById(R.id.grow_up_comm_tex));

			viewHold.like_comment_background = (LinearLayout) convertView.findViewById(R.id.growup_like_comment_background);
			viewHold.like_userName = (TextView) convertView.findViewById(R.id.growup_like_userName);
			viewHold.comment_list = ((CustomListView) convertView.findViewById(R.id.growup_comment_list));
			viewHold.check_all_comments = (TextView) convertView.findViewById(R.id.growup_comment_check_all);
			// Each row gets its own CommentAdapter, created without data; showComment fills it on
			// every bind.
			viewHold.commentAdapter = new CommentAdapter((FragmentActivity) context, null, type, "");
			viewHold.comment_list.setAdapter(viewHold.commentAdapter);

			viewHold.growup_item_line = (View) convertView.findViewById(R.id.growup_item_line);
			viewHold.bottom_line = (View) convertView.findViewById(R.id.bottom_line);
			viewHold.tran_line = (View) convertView.findViewById(R.id.growth_line_tran);
			viewHold.growth_tag =(RelativeLayout) convertView.findViewById(R.id.growth_tag);

			viewHold.ivMedal = (ImageView) convertView.findViewById(R.id.group_medal);

			viewHold.growup_like_lin = (RelativeLayout)convertView.findViewById(R.id.growup_like_lin_tea);
			viewHold.like_userName_tea =(TextView)convertView.findViewById(R.id.growup_like_userName_tea);
			// Teacher likers are drawn with fake bold through the text paint, set once when the
			// row is created.
			TextPaint tp =viewHold.like_userName_tea.getPaint();
			tp.setFakeBoldText(true);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		List<DynamicItem> restoreDynamincItem = new ArrayList<DynamicItem>();

		restoreDynamincItem.addAll(dynamicItem);
		// Final, so the click handlers below capture this row's item. Handlers that read the tag
		// position and call getItem instead see whatever is at that index when the click happens.
		final DynamicItem dynamicItem = getItem(position);
		// The top separator is hidden on the first row, and the bottom line shows only on the last
		// row, where position equals getCount() - 1.
		if (position == 0) {
			viewHold.growup_item_line.setVisibility(View.GONE);
		} else
			viewHold.growup_item_line.setVisibility(View.VISIBLE);
		if (position == getCount() - 1) {
			viewHold.bottom_line.setVisibility(View.VISIBLE);
		} else
			viewHold.bottom_line.setVisibility(View.GONE);
		// Reset first because a recycled row may still show the previous item's label or delete
		// icon.
		viewHold.Label1.setVisibility(View.GONE);
		viewHold.delect_dynamic.setVisibility(View.GONE);

		if (dynamicItem != null) {
			// The poster name is filled and the child name hidden only when the signed-in user's
			// type is "parent".
			if (userType.equals("parent")) {
				viewHold.userName.setText(dynamicItem.getCellName());
				viewHold.childName.setVisibility(View.GONE);
			}
			final String time = DateUtil.friendlyTime(dynamicItem.getCreatedTime());
			viewHold.time.setText(time);

			// An empty text hides the content view and shows tran_line as a spacer instead.
			if (TextUtils.isEmpty(dynamicItem.getContent())) {
				viewHold.content.setVisibility(View.GONE);
				viewHold.tran_line.setVisibility(View.VISIBLE);
			} else {
				viewHold.content.setVisibility(View.VISIBLE);
				viewHold.tran_line.setVisibility(View.GONE);
				viewHold.content.setText(dynamicItem.getContent());
			}
			// A long press opens CopyPopWin with the post text; this casts the context to
			// Activity.
			viewHold.content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new CopyPopWin((Activity) context,v,dynamicItem.getContent());
					return true;
				}
			});


			// Counts above 9999 are capped; for example, 12000 shows "9999+", 37 shows "37" and 0
			// shows the grow_up_zan text.
			if (dynamicItem.getLikeCount() > 0) {
				if (dynamicItem.getLikeCount() > 9999) {
					viewHold.mLikeNum.setText("9999+");
				} else {
					viewHold.mLikeNum.setText(String.valueOf(dynamicItem.getLikeCount()));
				}
			} else {
				viewHold.mLikeNum.setText(context.getResources().getString(R.string.grow_up_zan));
			}

			// The comment count has no cap; at zero the grow_up_pinglun text is shown instead.
			if (dynamicItem.getCommentCount() > 0) {
				viewHold.mPingLun.setText(String.valueOf(dynamicItem.getCommentCount()));
			} else {
				viewHold.mPingLun.setText(context.getResources().getString(R.string.grow_up_pinglun));
			}

			// The selected state lets the like view's drawable show whether the current user has
			// liked the post.
			if (dynamicItem.isLiked()){
				viewHold.mLikeNum.setSelected(true);
			} else {
				viewHold.mLikeNum.setSelected(false);
			}

			List<PraisePeople> PraisePeople =dynamicItem.getPraisePeoples();
			List<Comment> comments = dynamicItem.getComments();

			// The like and comment area is shown if either list has entries; each part then hides
			// itself when its own list is empty.
			if((PraisePeople != null && PraisePeople.size() > 0)||
					(comments != null && comments.size() > 0)){

				viewHold.like_comment_background.setVisibility(View.VISIBLE);

				//赞的部分
				handleLikeLine(PraisePeople,viewHold,position,dynamicItem);

				// With no comments, both the list and the "check all" link are hidden so a
				// recycled row shows none of the old comments.
				if(comments != null && comments.size() > 0) {
					viewHold.comment_list.setVisibility(View.VISIBLE);
					showComment(viewHold, comments);
				} else {
					viewHold.check_all_comments.setVisibility(View.GONE);
					viewHold.comment_list.setVisibility(View.GONE);
				}
			} else {
				viewHold.like_comment_background.setVisibility(View.GONE);
			}

			viewHold.check_all_comments.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(dynamicItem.getComments() != null){
						int size = dynamicItem.getComments().size();
					}

				}
			});

			final String avatarUrl;
			// The avatar path is completed through UrlUtil.getCompleteUrl, while the medal URL is
			// used as given.
			avatarUrl = UrlUtil.getCompleteUrl(dynamicItem.getPhotoUrl());
			final String medalUrl = dynamicItem.getMedalPhotoUrl();

			// Medals depend on the "if_open_growth_medal" preference, which defaults to false;
			// when it is off, ivMedal's visibility is left as the layout or recycled row had it.
			boolean isMedalShow = PrefUtil.getBooleanPref(context, "if_open_growth_medal",false);

			if (!TextUtils.isEmpty(avatarUrl)) {
				PicassoHelp.loadImage(context, avatarUrl,
						viewHold.avatarImage);
			}

			if(isMedalShow){
				if (!TextUtils.isEmpty(medalUrl)) {
					viewHold.ivMedal.setVisibility(View.VISIBLE);
					PicassoHelp.loadImage(context, medalUrl, viewHold.ivMedal);
				} else {
					viewHold.ivMedal.setVisibility(View.GONE);
				}
			}

			String isTea = dynamicItem.getUserType();
			// Poster type "1" shows the teacher badge; INVISIBLE rather than GONE keeps the avatar
			// layout the same size.
			if("1".equals(isTea)){
				viewHold.avatarTea.setVisibility(View.VISIBLE);
			} else {
				viewHold.avatarTea.setVisibility(View.INVISIBLE);
			}

			final List<FileModel> imageList = dynamicItem.getImageList();
			final int imageSize = imageList != null ? imageList.size() : 0;
			if (imageList != null && imageSize != 0) {
				viewHold.imageGridView.setVisibility(View.VISIBLE);

				// One, two or four images use two columns, giving a 1x1, 1x2 or 2x2 grid; any
				// other count, such as 3, 5 or 9, uses three.
				if (imageSize == 1 || imageSize == 2 || imageSize == 4) {
					viewHold.imageGridView.setNumColumns(2);
				} else {
					viewHold.imageGridView.setNumColumns(3);
				}


				// A new ImageAdapter is attached on every bind, so a recycled grid never shows the
				// previous item's images.
				ImageAdapter imageAdapter = new ImageAdapter((FragmentActivity) context, imageList);
				viewHold.imageGridView.setAdapter(imageAdapter);
				// A transparent ColorDrawable selector removes the pressed highlight on grid
				// cells.
				viewHold.imageGridView.setSelector(new ColorDrawable(0));
			} else {
				viewHold.imageGridView.setVisibility(View.GONE);
			}

			final List<String> listLabel = dynamicItem.getListLabel();

			// Only the first label is shown, and growth_tag is shown or hidden together with it.
			if (listLabel != null && listLabel.size() != 0) {
				viewHold.growth_tag.setVisibility(View.VISIBLE);
				viewHold.Label1.setVisibility(View.VISIBLE);
				viewHold.Label1.setText(listLabel.get(0));
			} else {
				viewHold.Label1.setVisibility(View.GONE);
				viewHold.growth_tag.setVisibility(View.GONE);
			}

			String userId = dynamicItem.getUserId();

				// Posts by the signed-in user show the delete icon. Other posts show the "more"
				// button unless the poster type is empty, "5" or "1".
				if(!TextUtils.isEmpty(userId) && userId.equals(user.getUserId())){
					viewHold.delect_dynamic.setVisibility(View.VISIBLE);
					viewHold.more_dynamic.setVisibility(View.GONE);
				} else {
					viewHold.delect_dynamic.setVisibility(View.GONE);
					if(TextUtils.isEmpty(dynamicItem.getUserType())
							||dynamicItem.getUserType().equals("5")
							||dynamicItem.getUserType().equals("1")
							){
						viewHold.more_dynamic.setVisibility(View.GONE);
					} else {
						viewHold.more_dynamic.setVisibility(View.VISIBLE);
					}
				}


			// The position is stored in the view's tag and read back on click, so the callback
			// reports the position from the latest bind of this recycled view.
			viewHold.delect_dynamic.setTag(position);
			viewHold.delect_dynamic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();
					if(listener!=null){
						listener.deleteDynamic(position);
					}
				}
			});

			viewHold.more_dynamic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The popup's delete callback opens ReportReason for result 1001 with the
					// report title and reason prompt, then applies the slide-in animation.
					DelectGrowthPop delectGrowthPop = new DelectGrowthPop((Activity)context,
							new DelectGrowthPop.OnDelectListener() {
								@Override
								public void delete() {
									Intent intent = new Intent();
									intent.setClass(context, ReportReason.class);
									intent.putExtra("title", context.getResources().getString(R.string.report));
									intent.putExtra("content", context.getResources().getString(R.string.please_choose_to_report_the_reason));
									((FragmentActivity) context).startActivityForResult(intent, 1001);
									((FragmentActivity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
								}
							});
					delectGrowthPop.show();
				}
			});

			// getImages turns the item's files into PhotoUrl entries. The child id falls back to
			// the poster's user id when the item has none. MviewPager then opens for result 1003,
			// with the tapped image index and this row's position.
			viewHold.imageGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					List<PhotoUrl> images = getImages(imageList);
					if (images != null && images.size() > 0) {
						Intent min = new Intent();
						String s  ="";
						if(TextUtils.isEmpty(dynamicItem.getChildId())){
							s = dynamicItem.getUserId();
						} else {
							s = dynamicItem.getChildId();
						}

						min.setClass(context, MviewPager.class);
						min.putParcelableArrayListExtra("urls", (ArrayList<PhotoUrl>) images);
						min.putExtra("position", index);
						min.putExtra("itemPosition", position);
						min.putExtra("recordId", dynamicItem.getRecordId());
						min.putExtra("childId", s);
						min.putExtra("senderId",dynamicItem.getUserId());
						min.putExtra("current_selection",position + "");
						min.putExtra("userType", dynamicItem.getUserType());
						min.putExtra("isallowCollect",dynamicItem.isIsallowCollect());
						((FragmentActivity) context).startActivityForResult(min, 1003);
					}
				}
			});

			// The comment button opens the dialog in type "0", a plain comment, with empty comment
			// and commenter ids.
			viewHold.mPingLun.setTag(position);
			viewHold.mPingLun.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (int) view.getTag();
					String commentType = "0";
					String commentId = "";
					String commenterId = "";
					String commenter = "";
					showCommnetEdit(position,commentType,commentId,commenterId,commenter);

				}
			});
			viewHold.mLikeNum.setTag(position);
			// Only the row position is reported; this adapter changes neither the like count nor
			// the liked flag, so the row shows new values only once the data changes and the row
			// is bound again.
			viewHold.mLikeNum.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (int) view.getTag();
					if(listener!=null) {
						listener.praise(position);
						final boolean liked = dynamicItem.isLiked();
					}
				}
			});

			viewHold.avatarImage.setTag(position);
			// Records an analytics event, then opens ChildrenGrowUp for result 1 with the poster's
			// id, photo, title name and type, read through getItem at click time.
			viewHold.avatarImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();

					Map<String,String> uMengAttribute = new HashMap<String, String>();
					uMengAttribute.put("headsculpture","成长");
					UMengUtils.onEvent(context, "click_headsculpture_34",uMengAttribute);
					Intent intent = new Intent();
					intent.setClass(context, ChildrenGrowUp.class);
					intent.putExtra("userId", getItem(position).getUserId());
					intent.putExtra("photoUrl", getItem(position).getPhotoUrl());
					intent.putExtra("publisher", getItem(position).getTitleName());
					intent.putExtra("isTeacher", getItem(position).getUserType());
					intent.putExtra("clickPosition", position);
					((FragmentActivity) context).startActivityForResult(intent, 1);
					((FragmentActivity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});

			viewHold.comment_list.setTag(position);
			// The list's tag gives the row, and p indexes that item's full comment list. That
			// matches the visible rows because showComment shows a prefix of the list: the first
			// five of more than twenty, or all of them.
			viewHold.comment_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int p, long id) {
					int position = (int) parent.getTag();
					if (getItem(position).getComments() != null) {
						Comment comment = getItem(position).getComments().get(p);
						if (comment != null) {
							String commentType = "1";
							String commenterId = comment.getCommenterId();
							String commenter = comment.getName();
							String commentId = comment.getCommentId();
							// own comments are deleted, others' are replied to
							if (commenterId != null && commenterId.equals(user.getUserId())) {
								if (listener!=null){
									listener.deleteComment(position,p);
								}
							} else {
								showCommnetEdit(position,commentType,commentId,commenterId,commenter);
							}
						}
					}
				}
			});

			viewHold.comment_list.setTag(position);
			// The row is found through the tag for the null checks, but the copied text comes from
			// the item captured when the row was bound.
			viewHold.comment_list.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					int itemPosition = (int)parent.getTag();
					if(getItem(itemPosition).getComments()!= null && getItem(itemPosition).getComments().get(position)!=null) {
						String copyContent = dynamicItem.getComments().get(position).getContent();
						new CopyPopWin((FragmentActivity) context, view, copyContent);
					}
					return true;
				}
			});

			// The private marker is shown only when the item's isPrivate value is "1".
			if(this.dynamicItem!=null && this.dynamicItem.get(position) != null && "1".equals(this.dynamicItem.get(position).getIsPrivate())){
				viewHold.growupPrivateRe.setVisibility(View.VISIBLE);
			} else {
				viewHold.growupPrivateRe.setVisibility(View.GONE);
			}
		}

		return convertView;

	}

	/**
	 * Returns null for a null or empty input; otherwise returns a new list, possibly empty, of the
	 * people whose type equals userType. userType must not be null, since equals is called on it.
	 */
	private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples,String userType) {
			if(peoples == null || peoples.size() ==0){
				return null;
			}
			List<PraisePeople> result = new ArrayList<PraisePeople>();
			for(PraisePeople people : peoples){
				if(userType.equals(people.getUserType())){
					result.add(people);
				}
			}
			return result;
	}

	/**
	 * Type "0" uses the comment hint and type "1" uses the reply text plus the commenter name and
	 * ":"; any other type leaves the hint empty. The dialog is shown as a fragment tagged
	 * "commentDialog" with a fade transition and gets this adapter and the position, so
	 * volleyComment can report back to the right row.
	 */
	private void showCommnetEdit(int position, String commnetType, String commentId, String commenterId, String commenter) {
		String editTextHint = "";
		if (commnetType.equals("0")) {
			editTextHint = context.getResources().getString(R.string.grow_up_pinglun);
		} else if (commnetType.equals("1")) {
			editTextHint = new StringBuffer().append(context.getResources().getString(R.string.reply))
					.append(commenter).append(":").toString();
		}
		String recordId = getItem(position).getRecordId();

		FragmentTransaction ft = ((FragmentActivity) context)
				.getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		CommentDialog dialog = new CommentDialog(this, context,
				editTextHint, recordId, getItem(position), commnetType, commentId, commenterId,
				position);
		dialog.show(ft, "commentDialog");
	}

	/**
	 * If the item has more than one image and imagePosition is below the image count, only that
	 * image is removed and null is returned. Otherwise the whole item is removed and returned. For
	 * example, with 3 images and imagePosition 1 the item stays with 2 images, while with 1 image
	 * the item is removed. An itemPosition that is out of range removes nothing, but
	 * notifyDataSetChanged still runs.
	 */
	public DynamicItem  removeItem(int itemPosition,int imagePosition) {
		DynamicItem removedItem = null;
		if (dynamicItem != null && dynamicItem.size() > 0 && itemPosition < dynamicItem.size()) {
			DynamicItem currentItem = dynamicItem.get(itemPosition);
			if(currentItem == null){
				return removedItem;
			}

			List<FileModel> imageList = currentItem.getImageList();
			if(imageList !=null && imageList.size() > 1 && imagePosition < imageList.size()) {
				currentItem.getImageList().remove(imagePosition);
			} else {
				if (itemPosition < dynamicItem.size()) {
					removedItem = dynamicItem.remove(itemPosition);
				}
			}
		}
		notifyDataSetChanged();
		return removedItem;
	}

	/**
	 * Splits likers into parents (PARENT_USERTYPE) and teachers ("1") and fills one text line for
	 * each; likers of any other type appear on neither line.
	 */
	private void handleLikeLine(List<PraisePeople> praisePeople, ViewHold viewHold, int position, DynamicItem dynamicItem) {
		if (praisePeople == null || praisePeople.size() == 0) {
			viewHold.growup_like_lin.setVisibility(View.GONE);
			return;
		}
		viewHold.growup_like_lin.setVisibility(View.VISIBLE);
		List<PraisePeople> parent_list = getPeopleByUserType(praisePeople,PARENT_USERTYPE);
		List<PraisePeople> teacher_list = getPeopleByUserType(praisePeople,"1");
		handleLikeLine(parent_list,viewHold.like_userName,position,dynamicItem);
		handleLikeLine(teacher_list,viewHold.like_userName_tea,position,dynamicItem);
	}
	/**
	 * Up to 30 likers are shown as a joined name list. With more, the first ten names are followed
	 * by two spaces, the etc text, the total and the peoples_other text. For example, 45 likers
	 * show ten names and then "etc 45 others" in the growth_more_people colour.
	 */
	private void handleLikeLine(List<PraisePeople> praisePeople, TextView like_userName,  int position, DynamicItem dynamicItem) {
		if (praisePeople == null || praisePeople.size() == 0) {
			like_userName.setVisibility(View.GONE);
			return;
		}
		like_userName.setVisibility(View.VISIBLE);
		String likeName = getLikeUserName(praisePeople);
		if (praisePeople.size() > 30) {
			String likeN = new StringBuilder(likeName).append("  ")
					.append(context.getResources().getString(R.string.etc))
					.append(praisePeople.size())
					.append(context.getResources().getString(R.string.peoples_other))
					.toString();
			String startStr = new StringBuilder("  ")
					.append(context.getResources().getString(R.string.etc))
					.toString();
			// The coloured span runs from the first occurrence of two spaces plus the etc text to
			// the end of the string.
			int start = likeN.indexOf(startStr);
			SpannableString msp = new SpannableString(likeN);
			msp.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.growth_more_people)), start,
					likeN.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			like_userName.setText(msp);
			like_userName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int size = praisePeople.size();
				}
			});
		} else
			like_userName.setText(likeName);
	}


	/**
	 * Each non-null person's name is added with the douhao separator after it, using only indices
	 * 0 to 9 when there are more than 30 people. Dropping the final character at the end removes
	 * the trailing separator when douhao is one character long.
	 */
	private String getLikeUserName(List<PraisePeople> PraisePeople) {
		String likeUserName = "";
		if (PraisePeople != null && PraisePeople.size() > 30) {
			for (int i = 0; i < 10; i++) {
				if (PraisePeople.get(i) != null) {
					likeUserName = new StringBuilder(likeUserName)
							.append(PraisePeople.get(i).getName())
							.append(context.getResources().getString(R.string.douhao))
							.toString();
				}
			}
		} else {
			for (int i = 0; i < PraisePeople.size(); i++) {
				if (PraisePeople.get(i) != null) {
					likeUserName = new StringBuilder(likeUserName).append(
							PraisePeople.get(i).getName())
							.append(context.getResources()
									.getString(R.string.douhao))
							.toString();
				}
			}
		}
		return likeUserName
				.substring(0, likeUserName.length() - 1);
	}

	/**
	 * With more than 20 comments, the "look over all N comments" link is shown and only the first
	 * five comments are handed to the row's adapter; for example, 25 comments show 5 rows and a
	 * link with 25. With 20 or fewer, the link is hidden and every comment is shown.
	 */
	private void showComment(ViewHold viewHold, List<Comment> comments) {
		List<Comment> listComment = new ArrayList<Comment>();
		if (comments != null && comments.size() > 20) {
			viewHold.check_all_comments.setText(new StringBuilder(
					context.getResources().getString(
							R.string.look_over_all))
					.append(comments.size())
					.append(context.getResources().getString(
							R.string.item_comments)).toString());
			viewHold.check_all_comments.setVisibility(View.VISIBLE);
			for (int i = 0; i < 5; i++) {
				listComment.add(comments.get(i));
			}
			viewHold.commentAdapter.setAdapterData(listComment);
		} else {
			viewHold.check_all_comments.setVisibility(View.GONE);
			viewHold.commentAdapter.setAdapterData(comments);
		}
	}

	@Override
	public void volleyComment(String content, String recordId,
			DynamicItem currentDynamic, String commnetType, String commentId,
			String commenterId, String replyUserId) {

	}

	/**
	 * Called by CommentDialog with the row position it was given; every argument is passed
	 * unchanged to the listener's comment callback.
	 */
	@Override
	public void volleyComment(String content, String recordId,
							  DynamicItem bean, String commnetType, String commentId,
							  String commenterId, String replyUserId, int position) {
		if(listener!=null){
			listener.comment(position,content,recordId,bean,commnetType,commentId,commenterId,replyUserId);
		}
	}


	/**
	 * Child views of one inflated row, cached in the row's tag so recycled rows skip findViewById,
	 * plus that row's own CommentAdapter.
	 */
	private static class ViewHold {
		private TextView time;
		private TextView userName, content, mLikeNum;
		private TextView childName,Label1;
		private MGridView	imageGridView;
		private ImageView avatarImage,delect_dynamic,avatarTea,ivMedal;

		private TextView mPingLun,like_userName,like_userName_tea;

		private Button more_dynamic;
		private RelativeLayout growth_tag;
		private CustomListView comment_list;
		private TextView check_all_comments;
		private CommentAdapter commentAdapter;
		private LinearLayout like_comment_background;
		private View growup_item_line,bottom_line,tran_line;
		private RelativeLayout growup_like_lin,growupPrivateRe;
	}

	/**
	 * The list is created lazily and then kept as the same instance; a null argument leaves its
	 * contents unchanged, and otherwise the contents are cleared and replaced by a copy.
	 */
	private void initAdapterData(List<DynamicItem> dynamicItem) {
		if (this.dynamicItem == null) {
			this.dynamicItem = new ArrayList<DynamicItem>();
		}
		if (dynamicItem == null || dynamicItem.size() < 0)
			return;
		this.dynamicItem.clear();
		this.dynamicItem.addAll(dynamicItem);
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made through it show after the
	 * next notifyDataSetChanged.
	 */
	public List<DynamicItem> getData() {
		return dynamicItem;
	}
	/**
	 * Always returns a non-null list. Each non-null file becomes a PhotoUrl with its completed
	 * URL, image id, collect flag and its index n in the source list, so null entries leave gaps
	 * in the indexes.
	 */
	private List<PhotoUrl> getImages(List<FileModel> data) {
		List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
		if (data != null && data.size() > 0) {
			for (int n = 0; n < data.size(); n++) {
				final FileModel fileModel = data.get(n);
				if (fileModel != null) {
					final String fileUrl = UrlUtil.getCompleteUrl(data.get(n)
							.getUrl());
					PhotoUrl photoUrl = new PhotoUrl();
					photoUrl.setPhotoUrl(fileUrl);
					photoUrl.setImgId(data.get(n).getImgId());
					photoUrl.setIsCollect(data.get(n).getIsCollect());
					photoUrl.setIndex(n);
					urlss.add(photoUrl);
				}
			}
			return urlss;
		} else {
			return urlss;
		}
	}


	/**
	 * This and the next two methods pass their arguments to the placeholder page when it exists.
	 */
	public void setListenerAdapter(NoDataAndErrorPage.ListenerAdapter listenerAdapter) {
		if(errorPage!=null) {
			errorPage.setListenerAdapter(listenerAdapter);
		}
	}

	public void setViewNoDataVisible(int state){
		if(errorPage!=null) {
			errorPage.setViewNoDataVisible(state);
		}
	}

	public void newDefaultPage() {
		if(errorPage!=null) {
			errorPage.newDefaultPage();
		}
	}

	public void setOnDramaActivitysListener(OnDramaActivitysListener listener) {
		this.listener = listener;
	}

	/**
	 * Every callback receives positions in this adapter's list; deleteComment also gets the
	 * comment's index in the item's full comment list.
	 */
	public interface OnDramaActivitysListener{
		void praise(int position);
		void comment(int position,String content, String recordId, DynamicItem bean,
					  String commnetType, String commentId,
					  String commenterId, String replyUserId);
		void deleteDynamic(int position);
		void deleteComment(int itemPosition,int commentPosition);
	}
}
