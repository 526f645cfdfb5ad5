/*
 * Binds a list of growth records to rows that show the author, time, text, like and comment
 * counts, liker names, comments, images, a label and delete and private markers. Like, comment and
 * delete actions post to the server's "growth" endpoint through one shared listener, tagged with
 * an action code. The result handlers update the matching record here and mirror the change into
 * ShowGrowthDetails. Fields such as currentDynamic, infoPosition, commentPosition, action and
 * dynamicId must be set before a request is sent, because its result handler reads them rather
 * than data from the response.
 */
package com.belneren.mexue.adapter.growup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.ShowGrowthDetails;
import com.belneren.mexue.activity.myclass.CommonAdapter;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.LoadingDialogUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ServerConfig;
import com.belneren.mexue.util.TimeUtil;
import com.belneren.mexue.util.TitleBarUtils;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.CommentDialog;
import com.belneren.sdk.util.NetworkUtils;
import com.belneren.sdk.util.PreferenceUtils;
import com.belneren.sdk.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowGrowthDetailsAdapter extends BaseAdapter implements CommonAdapter {

    /**
     * The adapter's own list, refilled by initAdapterData with addAll, so later changes to the
     * caller's list object do not reach it, although the DynamicItem objects are shared.
     */
    private List<DynamicItem> dynamicItem = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * getView replaces this on every bind, so setCommData always feeds the CommentAdapter of the
     * row bound most recently.
     */
    private CommentAdapter commAdapter;
    private ShowGrowthDetails showGrowthDetails;

    FragmentActivity context;
    private String type = "";
    private String userType = "";

    /**
     * These user type codes are compared with PraisePeople.getUserType() to split likers into
     * parent and teacher lines.
     */
    private static final String PARENT_USER_TYPE = "3";
    private static final String TEACHER_USER_TYPE = "1";

    private View view_noData;
    boolean isPraise = false;

    Button button = null;
    /**
     * Request codes are enum ordinals passed as the last argument of each post, so reordering
     * ConstulInfo.ActionNet changes the values sent with every request.
     */
    static final int GrowDelete
            = ConstulInfo.ActionNet.GrowDelete.ordinal();
    static final int GrowDeleteComment
            = ConstulInfo.ActionNet.GrowDeleteComment.ordinal();
    static final int MviewpagerLike
            = ConstulInfo.ActionNet.MviewpagerLike.ordinal();
    static final int CommitSend
            = ConstulInfo.ActionNet.CommitSend.ordinal();

    /**
     * Sent as recordId by volleyDelectDynamic, so it must name the record at infoPosition before a
     * delete is confirmed.
     */
    String dynamicId;
    String photopix;


    private RequestManager rmInstance;
    /**
     * Built once around this adapter and shared by all four requests; the ordinal codes above tell
     * the responses apart.
     */
    private RequestManager.RequestListener requestListener = new RequestCallback(this);
    /**
     * likeSuccess sets this back to true after each like result.
     */
    boolean isReceFlag = true;
    /**
     * Sent as the "action" parameter of a like request; likeSuccess treats "like" as adding a like
     * and any other value as removing one, so it must not be null.
     */
    String action = "";
    /**
     * Passed to TitleBarUtils.refreshAction after a like succeeds.
     */
    int actionType;
    private String userId = "";
    /**
     * Index removed from the list when a record delete succeeds; deleGrowSuccess checks it against
     * the list size first.
     */
    int infoPosition;
    private DynamicItem currentDynamic;
    /**
     * Index into currentDynamic's comments, removed when a comment delete succeeds.
     */
    int commentPosition;
    private String current_selection;
    UserInformation user;
    private Resources resources;
    private String mZan, mPingjia, str_reply, str_dou, etc, people, checkAll, itemComments;

    /**
     * The list is copied before the inflater and strings exist; the strings are read once here and
     * reused on every bind.
     */
    public ShowGrowthDetailsAdapter(ShowGrowthDetails showGrowthDetails, FragmentActivity ctx,
                                    List<DynamicItem> growthList, String current_selection, String type, String userId) {
        this.context = ctx;
        initAdapterData(growthList);
        this.showGrowthDetails = showGrowthDetails;
        this.current_selection = current_selection;
        this.type = type;
        this.userId = userId;
        inflater = LayoutInflater.from(context);
        this.user = UserInformation.getInstance();
        userType = user.getUserType();
        resources = ctx.getResources();
        mZan = resources.getString(R.string.zan);
        mPingjia = resources.getString(R.string.pingjia);
        str_reply = resources.getString(R.string.reply);
        str_dou = resources.getString(R.string.dou);
        etc = resources.getString(R.string.etc);
        people = resources.getString(R.string.people);
        checkAll = resources.getString(R.string.check_all);
        itemComments = resources.getString(R.string.item_comments);
        rmInstance = RequestManager.getInstance();
    }

    /**
     * getView reads neither current_selection nor photopix, so assigning them after
     * notifyDataSetChanged does not change what is drawn.
     */
    public void setData(List<DynamicItem> growthList1, String current_selection, String photopix) {
        initAdapterData(growthList1);
        notifyDataSetChanged();
        this.current_selection = current_selection;
        this.photopix = photopix;
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so the list can show the no-data view; for
        // example 0 records give 1 and 3 records give 3.
        return dynamicItem != null && !dynamicItem.isEmpty() ? dynamicItem.size() : 1;
    }

    @Override
    public Object getItem(int i) {
        return dynamicItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final GrowthViewHolder holder;
        View view = null;

        // The no-data view gets a null tag, and that null tag is what lets the check below drop it
        // when the list recycles it as a convertView for a real record.
        if (dynamicItem.size() == 0 && view_noData != null) {

            view_noData.setTag(null);
            view = view_noData;

        } else {
            // A recycled view without a holder tag can only be the no-data view, so it is
            // discarded and a fresh record row is inflated.
            if (convertView != null) {
                if (convertView.getTag() == null) {
                    convertView = null;
                }
            }
            if (convertView == null) {
                holder = new GrowthViewHolder(this);

                // Inflated without a parent, then each child view is cached in a holder stored as
                // the tag, so recycled rows skip the findViewById calls.
                convertView = inflater.inflate(R.layout.item_dynamic, null);
                holder.tvCellName = (TextView) convertView.findViewById(R.id.tvDynamicCellName);
                holder.tvCellTag = (TextView) convertView.findViewById(R.id.tvDynamicCellTag);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvDynamicTime);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvDynamicContent);
                holder.gridImages = (MGridView) convertView.findViewById(R.id.gvDynamicGrid);
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivDynamicTopAvatar);
                holder.ivTeacherTag = (ImageView) convertView.findViewById(R.id.ivDynamicTeacherTag);
                holder.tvLabel = (TextView) convertView.findViewById(R.id.tvDynamicLabel);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDynamicDelete);
                holder.layoutPrivate = (RelativeLayout) convertView.findViewById(R.id.layoutDynamicPrivate);
                holder.tvLikeCount = (TextView) convertView.findViewById(R.id.tvDynamicLikeCount);
                holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tvDynamicCommentCount);
                holder.layoutComment = (View) convertView.findViewById(R.id.layoutDynamicComment);
                holder.layoutLike = (View) convertView.findViewById(R.id.layoutDynamicLike);
                holder.ivLike = (ImageView) convertView.findViewById(R.id.ivDynamicLike);
                holder.layoutInteraction = (LinearLayout) convertView.findViewById(R.id.layoutDynamicINteraction);
                holder.viewLine = convertView.findViewById(R.id.layoutDynamicViewLine);
                holder.tvParentLikes = (TextView) convertView.findViewById(R.id.tvDynamicParent);
                holder.lvComments = (CustomListView) convertView.findViewById(R.id.lvDynamicComments);
                holder.tvMoreComments = (TextView) convertView.findViewById(R.id.tvDynamicMoreComments);
                holder.layoutTopSpace = (LinearLayout) convertView.findViewById(R.id.layoutDynamicTopSpace);
                holder.layoutLikes = (RelativeLayout) convertView.findViewById(R.id.layoutDynamicLikes);
                holder.viewNoContent = convertView.findViewById(R.id.noContent);
                holder.layoutLabel = (RelativeLayout) convertView.findViewById(R.id.layoutDynamicLabel);
                holder.tvTeacherLikes = (TextView) convertView.findViewById(R.id.tvDynamicTeacher);
                holder.tvTeacherLikes.getPaint().setFakeBoldText(true);

                convertView.setTag(holder);
            } else {
                holder = (GrowthViewHolder) convertView.getTag();
            }

            // Each bind gives the row a new empty CommentAdapter; showComment then fills it
            // through the commAdapter field set here.
            commAdapter = new CommentAdapter(context, null, "", userId);
            holder.lvComments.setAdapter(commAdapter);

            List<DynamicItem> item = new ArrayList<>();
            item.addAll(dynamicItem);

            DynamicItem dItem = dynamicItem.get(i);

            // Only the first row hides its top spacer, so there is no gap above the list.
            if (i == 0) {
                holder.layoutTopSpace.setVisibility(View.GONE);
            } else {
                holder.layoutTopSpace.setVisibility(View.VISIBLE);
            }

            // Label and delete icon are hidden first so a recycled row never keeps them from an
            // earlier record; the later branches show them again when needed.
            holder.tvLabel.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);

            // The name is set and the cell tag hidden only when the stored user type string is
            // "parent"; other user types leave these views as they were inflated or recycled.
            if (userType.equals("parent")) {
                holder.tvCellName.setText(dItem.getCellName());
                holder.tvCellTag.setVisibility(View.GONE);

            }

            String time = TimeUtil.formatTime(dItem.getCreatedTime());
            holder.tvTime.setText(time);

            String content = dItem.getContent();
            // The literal string "null" counts as no content, and the no-content placeholder is
            // shown instead of the text.
            if (!content.equals("") && !content.equals("null")) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.viewNoContent.setVisibility(View.GONE);
                holder.tvContent.setText(dItem.getContent());
            } else {
                holder.tvContent.setVisibility(View.GONE);
                holder.viewNoContent.setVisibility(View.VISIBLE);
            }
            holder.tvContent.setOnLongClickListener(new ContentLongClickListener(this, dItem));


            // The count is turned into text, then parsed back, and a non-numeric value makes
            // parseInt throw NumberFormatException. Zero shows the like label, values above 9999
            // show "9999+", and others show as they are: 0 gives mZan, 37 gives "37", 12345 gives
            // "9999+".
            String likeCount = String.valueOf(dItem.getLikeCount());
            int zanCount = Integer.parseInt(likeCount);
            if ("0".equals(likeCount)) {
                holder.tvLikeCount.setText(mZan);
            } else {
                if (zanCount > 9999) {
                    holder.tvLikeCount.setText("9999+");
                } else {
                    holder.tvLikeCount.setText(likeCount);
                }

            }
            // Comment counts have no cap; only zero is replaced by the comment label.
            String commentCount = String.valueOf(dItem.getCommentCount());
            if ("0".equals(commentCount)) {
                holder.tvCommentCount.setText(mPingjia);
            } else {
                holder.tvCommentCount.setText(commentCount);

            }


            // The liked flag is a string, and only the exact text "true" selects the filled icon.
            if ("true".equals(dItem.getLiked())) {
                holder.ivLike.setImageResource(R.drawable.good_icon2);
            } else {
                holder.ivLike.setImageResource(R.drawable.good_icon1);
            }

            List<PraisePeople> likes = dItem.getPraisePeoples();
            List<Comment> comms = dItem.getComments();
            // The interaction block is shown if there are any likes or any comments. The like line
            // hides itself when there are no likes, and the comment list is hidden when there are
            // no comments.
            if ((likes != null && likes.size() > 0) || (comms != null && comms.size() > 0)) {
                holder.layoutInteraction.setVisibility(View.VISIBLE);
                handleLikeLine(likes, holder);

                if (comms != null && comms.size() > 0) {
                    holder.lvComments.setVisibility(View.VISIBLE);
                    showComment(holder, comms);
                } else {
                    holder.tvMoreComments.setVisibility(View.GONE);
                    holder.lvComments.setVisibility(View.GONE);
                }
            } else {
                holder.layoutInteraction.setVisibility(View.GONE);
            }


            String photoUrl = dItem.getPhotoUrl();
            String partialPhotoUrl = UrlUtils.formatUrl(photoUrl);
            PicassoHelp.loadImage(context, partialPhotoUrl, holder.ivAvatar);


            // "1" is the same teacher code as TEACHER_USER_TYPE; INVISIBLE keeps the tag's space
            // in the layout.
            if ("1".equals(dItem.getUserType())) {
                holder.ivTeacherTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivTeacherTag.setVisibility(View.INVISIBLE);
            }

            // A new ImageAdapter is built on each bind, and the transparent selector removes the
            // grid's pressed highlight.
            List<FileModel> imageList = dItem.getImageList();
            if (imageList != null && imageList.size() != 0) {
                holder.gridImages.setVisibility(View.VISIBLE);
                ImageAdapter imgAdapter = new ImageAdapter(context, imageList);
                holder.gridImages.setAdapter(imgAdapter);
                holder.gridImages.setSelector(new ColorDrawable(Color.TRANSPARENT));
            } else {
                holder.gridImages.setVisibility(View.GONE);
            }

            // Only the first label in the list is shown.
            List<String> labels = dItem.getListLabel();
            if (labels != null && labels.size() != 0) {
                holder.layoutLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText(labels.get(0));
            } else {
                holder.tvLabel.setVisibility(View.GONE);
                holder.layoutLabel.setVisibility(View.GONE);
            }

            // This local userId hides the field of the same name. The delete icon shows only on
            // records whose author id equals the logged-in user id, but the click listener is
            // attached either way.
            String userId = dItem.getUserId();
            if (userId != null && userId.equals(user.getUserId())) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            holder.ivDelete.setOnClickListener(new DeleteClickListener(this, i, dItem));
            holder.layoutLike.setOnClickListener(new LikeClickListener(this, dItem));
            holder.layoutComment.setOnClickListener(new CommentClickListener(this, dItem));
            holder.lvComments.setOnItemClickListener(new CommentItemClickListener(this, dItem, i));
            holder.lvComments.setOnItemLongClickListener(new CommentItemLongClickListener(this, dItem));
            // A record is marked private only when getIsPrivate() returns exactly "1".
            if (dynamicItem != null && dynamicItem.get(i) != null) {
                if ("1".equals(dynamicItem.get(i).getIsPrivate())) {
                    holder.layoutPrivate.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutPrivate.setVisibility(View.GONE);
                }
            } else {
                holder.layoutPrivate.setVisibility(View.GONE);
            }
            view = convertView;

        }
        return view;
    }

    /**
     * Likers whose type is neither parent nor teacher appear in neither line.
     */
    private void handleLikeLine(List<PraisePeople> likes, GrowthViewHolder holder) {
        if (likes != null && likes.size() != 0) {
            holder.layoutLikes.setVisibility(View.VISIBLE);
            List<PraisePeople> parentLikes = getPeopleByUserType(likes, PARENT_USER_TYPE);
            List<PraisePeople> teacherLikes = getPeopleByUserType(likes, TEACHER_USER_TYPE);
            handleLikeLine(parentLikes, holder.tvParentLikes);
            handleLikeLine(teacherLikes, holder.tvTeacherLikes);
        } else {
            holder.layoutLikes.setVisibility(View.GONE);
        }
    }

    /**
     * Above 50 likers, the names of the first 50 are followed by two spaces, etc, the total and
     * people, and the part from the two spaces to the end is coloured orange. For example, 60
     * likers give 50 names, then "  ", etc, "60" and people. The row is then clickable to show all
     * likers. With 50 or fewer, only the names are shown, and clearing the listener stops a
     * recycled view from keeping an earlier row's click action.
     */
    private void handleLikeLine(List<PraisePeople> likes, TextView view) {
        if (likes != null && likes.size() != 0) {
            view.setVisibility(View.VISIBLE);
            String nameStr = getLikeUserName(likes);

            if (likes.size() > 50) {
                String text = new StringBuilder().append(nameStr).append("  ").append(etc).append(likes.size()).append(people).toString();

                int start = text.indexOf("  " + etc);
                int end = text.length();

                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannable);
                view.setOnClickListener(new ShowAllLikesListener(this, likes));
            } else {
                view.setText(nameStr);
                view.setOnClickListener(null);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null or empty list and otherwise a new, possibly empty, filtered list;
     * handleLikeLine hides its line in both cases.
     */
    private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peopleList, String userType) {
        if (peopleList != null && peopleList.size() != 0) {
            List<PraisePeople> parentLikes = new ArrayList<>();
            for (PraisePeople people : peopleList) {
                if (userType.equals(people.getUserType())) {
                    parentLikes.add(people);
                }
            }
            return parentLikes;
        } else {
            return null;
        }


    }

    /**
     * Wires the retry button of the offline layout, if the layout has one.
     */
    private void initRetryButton(View parent) {
        if (parent != null) {
            button = (Button) parent.findViewById(R.id.btnRetry);
            if (button != null) {
                button.setOnClickListener(new RetryClickListener(this));
            }
        }

    }

    /**
     * For comment type "0" the dialog hint is the comment label, and for "1" it is the reply text,
     * the replied user's name and a colon. Any other type leaves the hint empty. The dialog
     * receives this adapter, the record and the reply ids.
     */
    final void showCommnetEdit(DynamicItem item, String commentType, String replyId,
                               String replyUserId, String replyUserName) {
        String mStyle = "";

        if (commentType.equals("0")) {
            mStyle = mPingjia;
        } else if (commentType.equals("1")) {
            mStyle = str_reply + replyUserName + ":";
        }

        String recordId = item.getRecordId();
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        ft.setTransition(4099);
        CommentDialog commentDialog = new CommentDialog(this, context, mStyle, recordId, item, commentType, replyId, replyUserId);
        commentDialog.show(ft, "commentDialog");
    }

    /**
     * The message is picked by the action string; any action other than "delect_dynamic" or
     * "delect_comment" leaves the layout's default text. The cancel and confirm listeners get the
     * dialog so they can close it.
     */
    final void showDelectDialog(int selectedIndex, String actionType, DynamicItem item) {
        View view = View.inflate(context, R.layout.warning_layout, null);
        final Dialog dialog = new Dialog(context, R.style.small_done_dialog);
        dialog.setContentView(view);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
        dialog.show();

        if ("delect_dynamic".equals(actionType)) {
            tvMessage.setText(context.getResources().getString(R.string.delect_dynamic_message));
        } else if ("delect_comment".equals(actionType)) {
            tvMessage.setText(context.getResources().getString(R.string.delect_comment_message));
        }

        view.findViewById(R.id.delect_fragment_cancel).setOnClickListener(new CancelDeleteListener(this, dialog));
        view.findViewById(R.id.delect_fragment_done).setOnClickListener(new ConfirmDeleteListener(this, dialog, selectedIndex, item, actionType));

    }

    /**
     * Reads the record id from dynamicId rather than a parameter. Its result goes to
     * deleGrowSuccess, which removes infoPosition, so both fields must refer to the same record.
     */
    final void volleyDelectDynamic() {
        LoadingDialogUtils.show(context);
        RequestMap requestMap = new RequestMapChild(context);
        requestMap.put("m", "remove");
        requestMap.put("recordId", dynamicId);
        rmInstance.post(ServerConfig.serverUrl + "growth",
                requestMap, requestListener, false, 30000, 1, GrowDelete);

    }

    /**
     * currentDynamic is stored so DelectCommentSuccess can remove commentPosition from this
     * record's comments.
     */
    final void volleyDelectComment(String recordId, String commentId, DynamicItem item) {
        this.currentDynamic = item;
        LoadingDialogUtils.show(context);
        RequestMap requestMap = new RequestMapChild(context);
        requestMap.put("m", "removeComment");
        requestMap.put("recordId", recordId);
        requestMap.put("commentId", commentId);

        rmInstance.post(ServerConfig.serverUrl + "growth",
                requestMap, requestListener, false, 30000, 1, GrowDeleteComment);

    }

    /**
     * Sends the current action field, which likeSuccess reads again to decide whether to add or
     * remove the user's like.
     */
    final void volleyLikeDynamic(String recordId, DynamicItem item) {

        this.currentDynamic = item;
        LoadingDialogUtils.show(context);

        RequestMap requestMap = new RequestMapChild(context);
        requestMap.put("m", "like");
        requestMap.put("recordId", recordId);
        requestMap.put("action", action);

        rmInstance.post(ServerConfig.serverUrl + "growth",
                requestMap, requestListener, false, 30000, 1, MviewpagerLike);

    }

    /**
     * currentDynamic is stored for CommentSuccess. Only reply comments (type "1") send ids:
     * replyId goes as commentId, replyUserId as commenterId and actionUserId as replyUserId.
     */
    public void volleyComment(String comment, String recordId, DynamicItem item, String commentType, String replyId,
                              String replyUserId, String actionUserId) {
        this.currentDynamic = item;
        LoadingDialogUtils.show(context);
        RequestMap requestMap = new RequestMapChild(context);
        requestMap.put("m", "comment");
        requestMap.put("recordId", recordId);
        requestMap.put("content", comment);
        requestMap.put("commentType", commentType);

        if (commentType.equals("1")) {
            requestMap.put("commentId", replyId);
            requestMap.put("commenterId", replyUserId);
            requestMap.put("replyUserId", actionUserId);
        }

        rmInstance.post(ServerConfig.serverUrl + "growth",
                requestMap, requestListener, false, 30000, 1, CommitSend);
    }

    /**
     * The position is of the drama list only; a growth record is commented as above.
     */
    public void volleyComment(String comment, String recordId, DynamicItem item, String commentType, String replyId,
                              String replyUserId, String actionUserId, int position) {
        // The position is not used; the request is the same as in the overload without it.
        volleyComment(comment, recordId, item, commentType, replyId, replyUserId, actionUserId);
    }

    /**
     * On success the record is removed both here and in ShowGrowthDetails, and that activity is
     * finished; if infoPosition is out of range nothing is removed and the activity stays open.
     * For the "personal" type the static flag and the "updata_growth" preference are set. A null
     * list or a null message ends in messageFail.
     */
    final void deleGrowSuccess(GeneralMsg msg) {
        if (msg != null) {
            LoadingDialogUtils.dismiss();
            if ("true".equals(msg.getSuccess())) {
                if (dynamicItem != null) {
                    if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size()) {
                        dynamicItem.remove(infoPosition);
                        showGrowthDetails.removeOrginalGrowth(infoPosition);
                        showGrowthDetails.finishActivity();
                    }
                    if ("personal".equals(type)) {
                        ChildrenGrowUp.isDelectGrowth = true;
                        PreferenceUtils.putBoolean(context, "updata_growth", true);
                    }

                } else {
                    messageFail();
                }
            } else {
                ToastUtils.showToast(context, msg.getMsg(), Toast.LENGTH_SHORT);
            }
        } else {
            messageFail();
        }
    }

    /**
     * The loading dialog closes before any checks. An out-of-range commentPosition returns without
     * change. Otherwise the comment is removed, the count goes down by one ("5" becomes 4) and the
     * new count is passed to ShowGrowthDetails.
     */
    final void DelectCommentSuccess(GeneralMsg msg) {
        LoadingDialogUtils.dismiss();
        if (msg != null) {
            if ("true".equals(msg.getSuccess())) {
                if (currentDynamic != null && currentDynamic.getComments() != null) {
                    if (commentPosition >= currentDynamic.getComments().size()) {
                        return;
                    }
                    currentDynamic.getComments().remove(commentPosition);
                    int actualCount = Integer.valueOf(currentDynamic.getCommentCount()) - 1;
                    currentDynamic.setCommentCount(String.valueOf(actualCount));
                    showGrowthDetails.removeOrginalComment(commentPosition, actualCount);
                    notifyDataSetChanged();
                }

            } else {
                ToastUtils.showToast(context, msg.getMsg(), Toast.LENGTH_SHORT);
            }
        } else {
            messageFail();
        }
    }

    /**
     * True only when ShowGrowthDetails reports the same number of original comments as this
     * record's comment list holds.
     */
    private boolean isCommentsDataSync() {
        return currentDynamic != null && currentDynamic.getComments() != null
                && showGrowthDetails.getOriginalCommentsSize() == currentDynamic.getComments().size();
    }

    /**
     * On success the saved "comment" draft is cleared and the count goes up by one ("4" becomes
     * 5). The comment is added here only when the lists are in sync, but it is always passed to
     * ShowGrowthDetails. The reward dialog shows "+" and the integral for 3000.
     */
    final void CommentSuccess(Comment comment) {
        if (comment != null) {
            LoadingDialogUtils.dismiss();
            if (comment.isSuccess()) {
                if (TsApplication.applicationContext != null && TsApplication.applicationContext.getmCommentDraft() != null) {
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                }
                int actualCount = Integer.valueOf(currentDynamic.getCommentCount()) + 1;
                currentDynamic.setCommentCount(String.valueOf(actualCount));
                // 仅在本地评论列表与原始评论列表数量一致时追加
                if (isCommentsDataSync()) {
                    currentDynamic.getComments().add(comment);
                }
                showGrowthDetails.addOrginalComment(comment, actualCount);
                notifyDataSetChanged();
                if (comment.isIntegralReward()) {
                    ToastUtils.showCustomDialog(context, comment.getAction(), "+" + comment.getIntegral(), 3000);
                }
            } else {
                ToastUtils.showToast(context, comment.getMsg(), Toast.LENGTH_SHORT);
            }
        } else {
            messageFail();
        }

    }

    /**
     * A like adds the logged-in user as a parent-type liker named after the first child's real
     * name, adds one to the count and marks the record liked. An unlike subtracts one, marks it
     * not liked and removes each liker whose id matches the user's id, both here and in
     * ShowGrowthDetails. For example, count "4" becomes 5 on like and 3 on unlike.
     */
    final void likeSuccess(ReleaseGetIntegral msg) {
        if (msg != null) {
            LoadingDialogUtils.dismiss();

            if (user == null) {
                return;
            }
            if (msg.isSuccess()) {
                TitleBarUtils.refresh(context);
                TitleBarUtils.refreshAction(context, actionType);
                if (action.equals("like")) {
                    isPraise = true;
                    PraisePeople people = new PraisePeople();
                    people.setUserId(user.getUserId());
                    people.setName(((UserInfoItem) user.getChildList().get(0)).getRealName());
                    people.setPhotoUrl(user.getPhotoUrl());
                    people.setUserType(PARENT_USER_TYPE);

                    //提交赞成功，就填写数据
                    int actualCount = Integer.valueOf(currentDynamic.getLikeCount()) + 1;
                    currentDynamic.setLiked("true");
                    currentDynamic.setLikeCount(String.valueOf(actualCount));

                    if (currentDynamic.getPraisePeoples() != null) {
                        currentDynamic.getPraisePeoples().add(people);
                    }
                    showGrowthDetails.addLikePeople(people, true, actualCount);
                    notifyDataSetChanged();

                    if (msg.isIntegralReward()) {
                        ToastUtils.showCustomDialog(context, msg.getAction(), "+" + msg.getIntegral(), 3000);
                    }

                } else {
                    isPraise = false;
                    int actualCount = Integer.valueOf(currentDynamic.getLikeCount()) - 1;
                    currentDynamic.setLiked("false");
                    currentDynamic.setLikeCount(String.valueOf(actualCount));
                    List<PraisePeople> peoples = currentDynamic.getPraisePeoples();
                    if (peoples != null) {
                        for (int i = 0; i < peoples.size(); i++) {
                            if (peoples.get(i) == null || peoples.get(i).getUserId() == null) {
                                continue;
                            }
                            if (peoples.get(i).getUserId().equals(user.getUserId())) {
                                currentDynamic.getPraisePeoples().remove(i);
                                showGrowthDetails.removeLikePeople(i, false, actualCount);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            } else {

                if (!TextUtils.isEmpty(msg.getMsg())) {
                    ToastUtils.showToast(context, msg.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        } else {
            messageFail();
        }
        isReceFlag = true;
    }

    /**
     * Closes the loading dialog and shows a fixed network-error message; every handler uses it for
     * a null response.
     */
    final void messageFail() {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(context, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT);
    }

    /**
     * Expects a non-null list, which handleLikeLine ensures, and skips null entries. At most 50
     * names are joined, each followed by str_dou, and then the last character is cut off, which
     * removes the final separator when it is one character: with separator s, names A and B give
     * "AsBs", then "AsB".
     */
    private String getLikeUserName(List<PraisePeople> peoples) {
        String contentLike = "";
        if (peoples != null && peoples.size() > 50) {
            for (int j = 0; j < 50; j++) {
                if (peoples.get(j) != null) {
                    contentLike += peoples.get(j).getName() + str_dou;
                }
            }
        } else {
            for (int j = 0; j < peoples.size(); j++) {
                if (peoples.get(j) != null) {
                    contentLike += peoples.get(j).getName() + str_dou;
                }
            }
        }

        contentLike = contentLike.substring(0, contentLike.length() - 1);

        return contentLike;
    }

    /**
     * 通过setCommData设置
     */
    private void showComment(GrowthViewHolder holder, List<Comment> comments) {
        // The more-comments link is always hidden here, and the comments go to the CommentAdapter
        // that getView has just attached to this row.
        holder.tvMoreComments.setVisibility(View.GONE);
        setCommData(comments);
    }

    /**
     * size() >= 0 always holds, so any non-null list replaces the contents, while a null list
     * keeps the current records.
     */
    private void initAdapterData(List<DynamicItem> growthList1) {

        if (dynamicItem == null) {
            dynamicItem = new ArrayList<>();
        }
        if (growthList1 != null && growthList1.size() >= 0) {
            dynamicItem.clear();
            dynamicItem.addAll(growthList1);
        }
    }

    /**
     * Each PhotoUrl keeps its index in the source list, so null entries leave gaps: [a, null, b]
     * gives indexes 0 and 2.
     */
    private List<PhotoUrl> getImages(List<FileModel> imageList) {
        List<PhotoUrl> imgUrlList = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            //图片
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i) != null) {
                    String photoUrl = UrlUtils.formatUrl(imageList.get(i).getUrl());
                    PhotoUrl pUrl = new PhotoUrl();
                    pUrl.setPhotoUrl(photoUrl);
                    pUrl.setImgId(imageList.get(i).getImgId());
                    pUrl.setIsCollect(imageList.get(i).getIsCollect());
                    pUrl.setIndex(i);
                    imgUrlList.add(pUrl);
                }
            }
        }
        return imgUrlList;
    }

    /**
     * A callback the owner can register through setListenerAdapter.
     */
    public interface ListenerAdapter {
        void listenAdapter();
    }

    public ListenerAdapter listenerAdapter;

    public void setListenerAdapter(ListenerAdapter listenerAdapter) {
        this.listenerAdapter = listenerAdapter;
    }

    /**
     * The layout is chosen once, when this is called: with a network, "personal" gets its own
     * empty-growth layout and other types the generic one; without a network, a reload layout with
     * a retry button. The view starts GONE until setViewNoDataVisible shows it, and getView uses
     * it for an empty list only if this has been called.
     */
    public View initNodataView() {
        // 判断有无网络----------
        if (NetworkUtils.isNetworkAvailable(context)) {// 有网络---------
            if ("personal".equals(type)) {
                view_noData = inflater.inflate(R.layout.layout_my_grow_growth_tab_no_growth, null);
            } else {
                view_noData = inflater.inflate(R.layout.layout_lv_nodata, null);
            }
        } else {// 无网络--------------
            view_noData = inflater.inflate(R.layout.layout_activity_lv_reload, null);
            initRetryButton(view_noData);
        }
        setViewNoDataVisible(View.GONE);

        return view_noData;
    }

    /**
     * Does nothing before initNodataView has created the view.
     */
    public void setViewNoDataVisible(int visible) {
        if (view_noData != null) {
            view_noData.setVisibility(visible);
        }
    }

    /**
     * Feeds whichever CommentAdapter getView attached last, so it must be called after a bind.
     */
    public void setCommData(List<Comment> comments) {
        commAdapter.setAdapterData(comments);
    }
}
