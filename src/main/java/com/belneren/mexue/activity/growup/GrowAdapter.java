/*
 * Binds a list of growth posts (DynamicItem) to list rows and turns taps on those rows into server
 * requests for liking, commenting and deleting. getView inflates or reuses a row through the
 * ViewHold cache, fills it from the item at that position, and attaches listeners that capture
 * that item; an empty list instead returns the shared NoDataAndErrorPage as the single row. Each
 * network action first stores what it needs in adapter fields (currentDynamic, infoPosition,
 * commentPosition, action), then posts to the growth endpoint through requestListener. The
 * matching success handler reads those fields back, edits the local list and calls
 * notifyDataSetChanged, so the callbacks rely on those fields still holding the values set when
 * the request was sent.
 */
package com.belneren.mexue.activity.growup;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.belneren.mexue.activity.myclass.CommonAdapter;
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
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.mexue.widge.dialog.CommentDialog;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CommentDialog is given this adapter in showCommnetEdit; the CommonAdapter volleyComment methods
 * are what it can call to send the text, and only the seven-argument form does any work here.
 */
public class GrowAdapter extends BaseAdapter implements CommonAdapter{

    /**
     * Host activity, used for inflation, dialogs, the support FragmentManager, and, when type is
     * personal and there is no parent fragment, cast to ChildrenGrowUp for popups and result
     * activities.
     */
    private FragmentActivity context;
    private TsApplication app;
    /**
     * Post the last like, comment or comment-delete request was sent for. The success handlers
     * change its counts and lists in place; because it is the object taken from dynamicItem in
     * getView, notifyDataSetChanged then shows the change.
     */
    private DynamicItem currentDynamic;
    /**
     * May be null. When it is null and type is personal, the host activity is treated as
     * ChildrenGrowUp instead for popups, results and detail navigation.
     */
    private GrowBaseFragment growUpOfParent;
    /**
     * Compared against personal and growth to choose navigation targets and which page counter to
     * reset after a delete; it is also handed to every row's CommentAdapter.
     */
    private String type = "";
    /**
     * Only passed to each row's CommentAdapter; the userId local in getView is the poster's id and
     * shadows this field.
     */
    private String userId = "";
    private LayoutInflater inflater;
    /**
     * Adapter-owned list filled by initAdapterData copying from the caller's list, so later
     * changes to the caller's list do not reach the adapter, while getData hands out this same
     * list.
     */
    private List<DynamicItem> dynamicItem;
    private UserInformation user;
    // userType 是自己的userType
    private String userType = "";
    /**
     * Set from the tapped item's liked flag on each like tap and updated after a like answer; it
     * is only used to choose between like and unlike.
     */
    private boolean isPraise = false;
    private boolean isReceFlag = true;
    private RequestManager rmInstance;
    /**
     * Record id of the post chosen in the delete dialog; volleyDelectDynamic sends this field, so
     * the confirm handler must set it before that call.
     */
    private String dynamicId;
    /**
     * commentPosition is the index of the comment last tapped in a row's comment list, read by the
     * delete dialog and by DelectCommentSuccess; infoPosition is the row removed after a post
     * delete succeeds.
     */
    private int commentPosition, infoPosition;
    /**
     * Holds like or unlike, chosen on tap from the item's liked flag; sent as the action parameter
     * and read again by likeSuccess to decide how to change the item.
     */
    private String action = "";
    /**
     * One shared view returned as the only row when the list is empty; created hidden in the
     * constructor and driven through setViewNoDataVisible and newDefaultPage.
     */
    private NoDataAndErrorPage errorPage;
    /**
     * 1 for like and -1 for unlike, handed to the like increment event so its total moves in the
     * matching direction.
     */
    private int actionType;
    private Resources resources;
    /**
     * Strings read once from resources: zero-count labels for likes and comments, the reply
     * prefix, the name separator, and the pieces that build the many-likers text and the
     * view-all-comments link.
     */
    private String mZan;
    private String mPingjia;
    private String str_reply;
    private String str_dou;
    private String etc;
    private String people;
    private String checkAll;
    private String itemComments;

    /**
     * Request ids for the four actions, taken from enum ordinals. Each post passes one as its
     * action id, and requestListener compares against these to route the answer to the right
     * handler.
     */
    private static final int GrowDelete = ConstulInfo.ActionNet.GrowDelete.ordinal();
    private static final int GrowDeleteComment = ConstulInfo.ActionNet.GrowDeleteComment.ordinal();
    private static final int MviewpagerLike = ConstulInfo.ActionNet.MviewpagerLike.ordinal();
    private static final int CommitSend = ConstulInfo.ActionNet.CommitSend.ordinal();
    /**
     * Type given to the current user's liker entry after a successful like and used to select the
     * parent likers line; it is static but not final.
     */
    private static String PARENT_USERTYPE = "3";

    /**
     * The list is copied through initAdapterData, so a null list leaves an empty adapter that
     * shows the error page. All display strings are read here once, so they keep the values of the
     * resources at construction.
     */
    public GrowAdapter(GrowBaseFragment growUpOfParent, FragmentActivity context, List<DynamicItem> dynamicItem, String type, String userId) {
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
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    /**
     * Replaces the contents with a copy of the new list and redraws; a null list leaves the
     * current items in place.
     */
    public void setData(List<DynamicItem> dynamicItem, String current_selection) {
        initAdapterData(dynamicItem);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports one row even when there are no items, giving the list a row for the error page
        // that getView returns in that case.
        return dynamicItem.size() > 0 ? dynamicItem.size() : 1;
    }

    @Override
    public DynamicItem getItem(int position) {
        // Reads the list directly; with an empty list getCount still reports one row, so callers
        // must check getData().size() before asking for position 0.
        return dynamicItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 如果获取数据为空,就显示默认图片
        if (dynamicItem.size() == 0 && errorPage != null) {
            return errorPage;
        } else {
            // A recycled view without a ViewHold tag cannot be rebound, so it is dropped and a
            // fresh row is inflated, as for a view not built by the branch below.
            if (null != convertView && convertView.getTag() == null) {
                convertView = null;
            }
            final ViewHold viewHold;
            // 如果是第一次显示
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = inflater.inflate(R.layout.class_grow_up_item, parent, false);
                viewHold.userName = (TextView) convertView.findViewById(R.id.grow_up_userName);
                viewHold.childName = (TextView) convertView.findViewById(R.id.grow_up_relationship);
                viewHold.time = (TextView) convertView.findViewById(R.id.grow_up_time);
                viewHold.content = (TextView) convertView.findViewById(R.id.grow_up_content);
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
                // Each row owns one CommentAdapter, created with no data and refilled by
                // showComment on every bind.
                viewHold.commentAdapter = new CommentAdapter(context, null, type, userId);
                viewHold.comment_list.setAdapter(viewHold.commentAdapter);
                viewHold.growup_item_line = convertView.findViewById(R.id.growup_item_line);
                viewHold.bottom_line = convertView.findViewById(R.id.bottom_line);
                viewHold.tran_line = convertView.findViewById(R.id.growth_line_tran);
                viewHold.growth_tag = (RelativeLayout) convertView.findViewById(R.id.growth_tag);

                viewHold.ivMedal = (ImageView) convertView.findViewById(R.id.group_medal);
                // 赞，家长、教练
                viewHold.growup_like_lin = (RelativeLayout) convertView.findViewById(R.id.growup_like_lin_tea);
                viewHold.like_userName_tea = (TextView) convertView.findViewById(R.id.growup_like_userName_tea);
                // Teacher liker names use fake bold, set once on the paint when the row is
                // created, so rebinding does not need to repeat it.
                TextPaint tp = viewHold.like_userName_tea.getPaint();
                tp.setFakeBoldText(true);

                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            // Copy of the whole list at bind time; the image click handler stores it in the
            // application object after starting the viewer, so the viewer receives the list as it
            // was when this row was bound.
            final List<DynamicItem> restoreDynamincItem = new ArrayList<DynamicItem>();
            restoreDynamincItem.addAll(dynamicItem);
            final DynamicItem currentItem;
            // A null entry is replaced by an empty DynamicItem so the binding below runs with
            // default values; the row's listeners then act on that empty object.
            if (dynamicItem.get(position) == null) {
                currentItem = new DynamicItem();
            } else {
                currentItem = dynamicItem.get(position);
            }

            // The separator above a row is hidden only for the first row, and the bottom line
            // shows only on the last row as counted by getCount.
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

            // Reset first because a recycled row may still show them from its previous item; the
            // label and ownership checks below turn them back on when needed.
            viewHold.Label1.setVisibility(View.GONE);// 主题一
            viewHold.delect_dynamic.setVisibility(View.GONE);// 删除

            if (currentItem != null) {

                viewHold.userName.setText( currentItem.getCellName());
                // Only the parent case touches childName; no branch here sets it visible again.
                if (userType.equals("parent")) {
                    viewHold.childName.setVisibility(View.GONE);
                }

                String time = DateUtil.friendlyTime(currentItem.getCreatedTime());
                viewHold.time.setText(time);
                // 文字描述
                if (TextUtils.isEmpty(currentItem.getContent())) {
                    viewHold.content.setVisibility(View.GONE);
                    viewHold.tran_line.setVisibility(View.VISIBLE);
                } else {
                    viewHold.content.setVisibility(View.VISIBLE);
                    viewHold.tran_line.setVisibility(View.GONE);
                    viewHold.content.setText(currentItem.getContent());
                }

                final DynamicItem item = currentItem;
                // Long-pressing the text opens a copy popup for this post's content and consumes
                // the press.
                viewHold.content.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View arg0) {
                        new CopyPopWin(context,arg0,item.getContent());
                        return true;
                    }
                });

                // 赞次数显示
                if (currentItem.getLikeCount() == 0) {
                    viewHold.mLikeNum.setText(mZan);
                } else if (currentItem.getLikeCount() > 9999) {
                    viewHold.mLikeNum.setText("9999+");
                } else {
                    viewHold.mLikeNum.setText(String.valueOf(currentItem
                            .getLikeCount()));
                }

                // 评论次数显示
                if (currentItem.getCommentCount() == 0) {
                    viewHold.mPingLun.setText(mPingjia);
                } else {
                    viewHold.mPingLun.setText(String.valueOf(currentItem
                            .getCommentCount()));
                }

                // 赞图标显示
                if (currentItem.isLiked()) {
                    viewHold.mLikeIma.setImageResource(R.drawable.grow_contents_like_choice);
                } else {
                    viewHold.mLikeIma.setImageResource(R.drawable.grow_contents_like);
                }

                List<PraisePeople> PraisePeople = currentItem.getPraisePeoples();
                List<Comment> comments = currentItem.getComments();

                // The likes-and-comments box appears if either list has entries. With likes only,
                // the comment list and view-all link are hidden; with comments only,
                // handleLikeLine hides the like block itself.
                if ((PraisePeople != null && PraisePeople.size() > 0) || (comments != null && comments.size() > 0)) {
                    viewHold.like_comment_background.setVisibility(View.VISIBLE);
                    handleLikeLine(PraisePeople, viewHold, position, currentItem);
                    // 评论部分
                    if (comments != null && comments.size() > 0) {
                        viewHold.comment_list.setVisibility(View.VISIBLE);
                        showComment(viewHold, comments);
                    } else {
                        viewHold.check_all_comments.setVisibility(View.GONE);
                        viewHold.comment_list.setVisibility(View.GONE);
                    }

                } else {
                    viewHold.like_comment_background.setVisibility(View.GONE);
                }

                // Attached on every row but acts only when the post has more than 20 comments, the
                // same threshold at which showComment makes this link visible.
                viewHold.check_all_comments.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看全部评论
                        if (item.getComments() != null && item.getComments().size() > 20) {
                            distinguishIntent(position, item);
                        }
                    }
                });

                // 加载用户头像
                String avatarUrl = UrlUtil.getCompleteUrl(currentItem
                        .getPhotoUrl());
                String medalUrl = currentItem.getMedalPhotoUrl();
                // The medal switch is read from shared preferences on every bind; while it is off,
                // ivMedal keeps whatever visibility the layout or an earlier bind gave it.
                boolean isMedalShow = PrefUtil.getBooleanPref(context, "if_open_growth_medal", false);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    PicassoHelp.loadImage(context, avatarUrl, viewHold.avatarImage);
                } else {
                    viewHold.avatarImage.setImageDrawable(null);
                }

                // 如果打开勋章展示开关
                if (isMedalShow) {
                    // 如果有勋章图标显示勋章图标
                    if (!TextUtils.isEmpty(medalUrl)) {
                        viewHold.ivMedal.setVisibility(View.VISIBLE);
                        PicassoHelp.loadImage(context, medalUrl, viewHold.ivMedal);
                    } else {
                        viewHold.ivMedal.setVisibility(View.GONE);
                    }
                }

                //若为教练，加载教练图标
                String isTea = currentItem.getUserType();
                if ("1".equals(isTea)) {
                    viewHold.avatarTea.setVisibility(View.VISIBLE);
                } else {
                    viewHold.avatarTea.setVisibility(View.INVISIBLE);
                }

                // 加载图片
                final List<FileModel> imageList = currentItem.getImageList();
                // Columns follow the image count: 1, 2 or 4 images use two columns, so four form a
                // two-by-two block, and any other count uses three. A new ImageAdapter is built on
                // every bind.
                int imageSize = imageList != null ? imageList.size() : 0;
                if (imageList != null && imageSize != 0) {
                    viewHold.imageGridView.setVisibility(View.VISIBLE);
                    if (imageSize == 1 || imageSize == 2 || imageSize == 4) {
                        viewHold.imageGridView.setNumColumns(2);
                    } else {
                        viewHold.imageGridView.setNumColumns(3);
                    }
                    ImageAdapter imageAdapter = new ImageAdapter(context, imageList);
                    viewHold.imageGridView.setAdapter(imageAdapter);
                    viewHold.imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    viewHold.imageGridView.setVisibility(View.GONE);
                }

                // 加载标签
                List<String> listLabel = currentItem.getListLabel();
                if (listLabel != null && listLabel.size() != 0) {
                    viewHold.growth_tag.setVisibility(View.VISIBLE);
                    viewHold.Label1.setVisibility(View.VISIBLE);
                    viewHold.Label1.setText(listLabel.get(0));
                } else {
                    viewHold.Label1.setVisibility(View.GONE);
                    viewHold.growth_tag.setVisibility(View.GONE);
                }

                // 根据userId,判断是否有删除权限
                String userId = currentItem.getUserId();
                // Own posts get the delete icon and no more button. For other posts the more
                // button appears only when the poster type is non-empty and is neither 5 nor 1.
                if (!TextUtils.isEmpty(userId) && userId.equals(user.getUserId())) {
                    // 如果是自己发布的
                    // 显示删除，隐藏更多按钮
                    viewHold.delect_dynamic.setVisibility(View.VISIBLE);
                    viewHold.more_dynamic.setVisibility(View.GONE);
                } else {
                    viewHold.delect_dynamic.setVisibility(View.GONE);
                    // 是别人的，
                    // 若不是老师或者机构，才显示弹出删除按钮
                    if (!TextUtils.isEmpty(currentItem.getUserType())
                            && !currentItem.getUserType().equals("5")
                            && !currentItem.getUserType().equals("1")) {
                        viewHold.more_dynamic.setVisibility(View.VISIBLE);
                    } else {
                        viewHold.more_dynamic.setVisibility(View.GONE);
                    }

                }

                // 删除
                viewHold.delect_dynamic.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showDelectDialog(position, "delect_dynamic", item);
                    }
                });

                // 删除按钮的弹出
                viewHold.more_dynamic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                                if ("personal".equals(type) && growUpOfParent == null) {
                                    // 某个人的成长动态
                                    ((ChildrenGrowUp) context).showDelectPop(position);
                                } else {
                                    // 成长列表
                                    growUpOfParent.showDelectPop(position);
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

                // 添加图片点击监听器
                viewHold.imageGridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentView, View view, int index,
                                            long id) {
                        List<PhotoUrl> images = getImages(imageList);
                        if (images != null && images.size() > 0) {
                            Intent min = new Intent();
                            String childId;
                            if (TextUtils.isEmpty(item.getChildId())) {
                                childId = item.getUserId();
                            } else {
                                childId = item.getChildId();
                            }
                            min.setClass(context, MviewPager.class);
                            // getImages always builds an ArrayList, so this cast holds.
                            min.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) images);
                            min.putExtra("position", index);
                            min.putExtra("itemPosition", position);
                            // 成长ID
                            min.putExtra("recordId", item.getRecordId());
                            // 孩子ID，为空时使用发布者ID
                            min.putExtra("childId", childId);
                            // 发布者ID
                            min.putExtra("senderId", item.getUserId());
                            min.putExtra("current_selection", position + "");
                            min.putExtra("userType", item.getUserType());
                            min.putExtra("isallowCollect", item.isIsallowCollect());
                            if ("personal".equals(type) && growUpOfParent == null) {
                                context.startActivityForResult(min, 1003);
                            } else {
                                growUpOfParent.startActivityForResult(min, 1003);
                            }
                            // The bind-time snapshot is stored only after the viewer has been
                            // started.
                            app.setDynamicItemAll(restoreDynamincItem);
                        }
                    }
                });

                // Opens a top-level comment: type 0 with no comment id, reply target or commenter.
                viewHold.mPinjiaRela.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showCommnetEdit(item, "0", "", "", "");
                    }
                });

                viewHold.mZanRela.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // isReceFlag lets only one like or unlike request run at a time. It is
                        // cleared here when a request is sent and set back to true in likeSuccess,
                        // and at the end of onSuccess and in onError only for the like action.
                        // Taps made while a request is pending are ignored.
                        isPraise = item.isLiked();

                        // Unlike is chosen when the item already reports liked; actionType carries
                        // the matching 1 or -1 for the event sent after success.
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
                            // The gate closes once the post call has been made; the answer arrives
                            // later through requestListener.
                            isReceFlag = false;
                        }
                    }
                });

                // Acts only in the growth list with a parent fragment: records a header click
                // event, opens ChildrenGrowUp for this poster with request code 1004 through the
                // parent fragment, and slides the new screen in from the right.
                viewHold.avatarImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (type.equals("growth") && growUpOfParent != null) {
                            Map<String, String> uMengAttribute = new HashMap<String, String>();
                            uMengAttribute.put("headsculpture", "成长");
                            UMengUtils.onEvent(context,
                                    "click_headsculpture_34", uMengAttribute);
                            // 如果是成长动态列表，点击头像
                            Intent intent = new Intent();
                            intent.setClass(context, ChildrenGrowUp.class);
                            intent.putExtra("userId", item.getUserId());
                            intent.putExtra("photoUrl", item.getPhotoUrl());
                            intent.putExtra("publisher", item.getTitleName());
                            intent.putExtra("isTeacher", item.getUserType());
                            intent.putExtra("clickPosition", position);
                            intent.putExtra("schoolId", item.getSchoolId());
                            intent.putExtra("fromWitchFrag", growUpOfParent.getPosition());
                            if (growUpOfParent != null) {
                                growUpOfParent.startActivityForResult(intent, 1004);
                            }

                            if (context != null) {
                                context.overridePendingTransition(R.anim.in_from_right,
                                        R.anim.out_to_left);
                            }

                        }
                    }
                });

                // The tapped index is stored in commentPosition first, so a delete confirmed later
                // removes that comment. Because showComment shows the first five of a long list,
                // index 3 in the view is also index 3 in item.getComments(). Own comments offer
                // delete; others open a type 1 reply carrying comment id, commenter id and name.
                viewHold.comment_list.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentView, View view, int index,
                                            long id) {
                        commentPosition = index;
                        if (item.getComments() != null) {
                            Comment comment = item.getComments().get(index);
                            if (comment != null) {
                                String replyUserId = comment.getCommenterId();
                                String commenter = comment.getName();
                                String commentId = comment.getCommentId();
                                if (replyUserId != null && replyUserId.equals(user.getUserId())) {
                                    // 如果选中自己的评论
                                    showDelectDialog(position, "delect_comment", item);
                                } else {
                                    // 进入回复评论
                                    showCommnetEdit(item, "1", commentId, replyUserId, commenter);
                                }
                            }
                        }
                    }
                });
                // Copies the tapped comment's text; returning true consumes the long press so the
                // item click does not also fire.
                viewHold.comment_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parentView, View view, int index, long id) {
                        if (item.getComments() != null && item.getComments().get(index) != null) {
                            String copyContent = item.getComments().get(index).getContent();
                            new CopyPopWin(context, view, copyContent);
                        }
                        return true;
                    }
                });

                // An isPrivate value of 1 shows the private marker; this reads the same list entry
                // that currentItem was taken from.
                if (dynamicItem != null && dynamicItem.get(position) != null
                        && "1".equals(dynamicItem.get(position).getIsPrivate())) {
                    viewHold.growupPrivateRe.setVisibility(View.VISIBLE);
                } else {
                    viewHold.growupPrivateRe.setVisibility(View.GONE);
                }
            }
        }

        return convertView;

    }

    /**
     * Opens a post's detail. For growth it goes through the parent fragment; for personal through
     * ChildrenGrowUp when that is the host, otherwise through the parent fragment. Any other type
     * value does nothing.
     */
    private void distinguishIntent(int position, DynamicItem item) {
        if (type.equals("growth")) {
            if (growUpOfParent != null) {
                growUpOfParent.intentDetail(item.getRecordId(),position);
            }
        } else if (type.equals("personal")) {
            if(context instanceof ChildrenGrowUp) {
                ((ChildrenGrowUp) context).intentDetail(item.getRecordId(), position);
            }else{
                growUpOfParent.intentDetail(item.getRecordId(), position);
            }
        }
    }

    /**
     * Keeps likers whose type equals userType exactly. Returns null for a null or empty input,
     * otherwise a new list that may be empty; a liker with a null type is skipped because equals
     * is called on the argument.
     */
    private List<PraisePeople> getPeopleByUserType(List<PraisePeople> peoples, String userType) {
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

    /**
     * 显示评论输入框
     */
    private void showCommnetEdit(DynamicItem dynamicItem, String commnetType,
                                 String commentId, String replyUserId, String commenter) {
        String editTextHint = "";
        if (commnetType.equals("0")) {
            editTextHint = mPingjia;
        } else if (commnetType.equals("1")) {
            editTextHint = str_reply + commenter
                    + ":";
        }
        String recordId = dynamicItem.getRecordId();

        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        CommentDialog commentDialog = new CommentDialog(this, context, editTextHint, recordId, dynamicItem, commnetType, commentId, replyUserId);
        commentDialog.show(ft, "commentDialog");
    }

    /**
     * The parameter type shadows the field and here says which delete is confirmed: delect_dynamic
     * or delect_comment. The dialog is shown before its text is set; any other value leaves the
     * layout's text.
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
        diaView.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });

        diaView.findViewById(R.id.growth_delect_dialog_delect).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Dismisses first, then records the row and record id in the fields the request
                // and its answer read.
                dialog.dismiss();
                infoPosition = position;
                if (currentDynamic != null) {
                    dynamicId = currentDynamic.getRecordId();
                }

                if ("delect_dynamic".equals(type)) {
                    // 删除动态
                    volleyDelectDynamic();

                } else if ("delect_comment".equals(type)) {
                    // The bounds check uses commentPosition as last set by a comment tap; the try
                    // keeps a failure here from escaping the click handler.
                    try {
                        if (currentDynamic != null && currentDynamic.getComments() != null
                                && commentPosition < currentDynamic.getComments().size()
                                && currentDynamic.getComments().get(commentPosition) != null) {
                            String commentId = currentDynamic.getComments()
                                    .get(commentPosition).getCommentId();
                            volleyDelectComment(dynamicId, commentId, currentDynamic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }

    /**
     * 删除动态
     */
    private void volleyDelectDynamic() {
        // Shows the small loading dialog, then posts m=remove with dynamicId to the growth
        // endpoint tagged GrowDelete; deleGrowSuccess later removes row infoPosition.
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "remove");
        params.put("recordId", dynamicId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, GrowDelete);

    }

    /**
     * 删除评论
     */
    private void volleyDelectComment(String recordId, String commentId,
                                     DynamicItem currentDynamic) {
        // Stored so DelectCommentSuccess can drop the comment at commentPosition from this post
        // once the server agrees.
        this.currentDynamic = currentDynamic;
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "removeComment");
        params.put("recordId", recordId);
        params.put("commentId", commentId);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, GrowDeleteComment);

    }

    /**
     * 赞
     */
    private void volleyLikeDynamic(String recordId, DynamicItem currentDynamic) {
        // The action field must already hold like or unlike; it is sent as is and read again by
        // likeSuccess to choose the update.
        this.currentDynamic = currentDynamic;
        ShowDialog.showSomallDialog(context);
        RequestMap params = new RequestMapChild(context);
        params.put("m", "like");
        params.put("recordId", recordId);
        params.put("action", action);
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, MviewpagerLike);

    }

    /**
     * Posts a comment of the given type; only type 1 adds the reply fields commentId, commenterId
     * and replyUserId. The answer is parsed as a Comment and appended to currentDynamic by
     * CommentSuccess.
     */
    @Override
    public void volleyComment(String content, String recordId, DynamicItem currentDynamic, String commnetType,
                              String commentId, String commenterId, String replyUserId) {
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
        rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, CommitSend);
    }

    @Override
    public void volleyComment(String content, String recordId,
                              DynamicItem currentDynamic, String commnetType, String commentId,
                              String commenterId, String replyUserId, int position) {
        // 此列表中不做实现
    }

    /**
     * 删除动态成功
     */
    private void deleGrowSuccess(GeneralMsg info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            if (info.isSuccess()) {
                if (dynamicItem != null) {
                    if (dynamicItem.size() > 0 && infoPosition < dynamicItem.size()) {
                        dynamicItem.remove(infoPosition);
                    }
                    if ("personal".equals(type)) {
                        ChildrenGrowUp.isDelectGrowth = true;
                        PrefUtil.saveUpdataGrowth(context, "updata_growth", true);// 删除动态后更新个人动态列表
                        if (context != null && context instanceof ChildrenGrowUp) {
                            ((ChildrenGrowUp) context).resetPageNum();
                        } else if (growUpOfParent != null) {
                            growUpOfParent.resetPageNum();
                        }
                    } else if (TextUtils.equals("growth", type) && growUpOfParent != null) {
                        growUpOfParent.resetPageNum();
                    }
                    this.notifyDataSetChanged();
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
     * Removes one image from a post, or the whole post when it has at most one image or
     * imagePosition is out of range. With three images and imagePosition 1 only that image goes
     * and null is returned; with one image the post is removed and returned. Out-of-range rows
     * change nothing.
     */
    public DynamicItem removeItem(int dynamicItemPosition, int imagePosition) {
        DynamicItem removedItem = null;
        if (dynamicItem != null && dynamicItem.size() > 0 && dynamicItemPosition < dynamicItem.size()) {
            if (dynamicItem.get(dynamicItemPosition) == null) {
                return null;
            }
            DynamicItem currentItem = dynamicItem.get(dynamicItemPosition);
            List<FileModel> imageList = currentItem.getImageList();
            if (imageList != null && imageList.size() > 1 && imagePosition < imageList.size()) {
                currentItem.getImageList().remove(imagePosition);
            } else {
                // 如果成长动态里面的图片为空，需要把当前成长内容一同删除
                if (dynamicItemPosition < dynamicItem.size()) {
                    removedItem = dynamicItem.remove(dynamicItemPosition);
                }
            }
        }
        notifyDataSetChanged();
        return removedItem;
    }

    /**
     * 删除某条评论成功
     */
    private void DelectCommentSuccess(GeneralMsg generalMsg) {
        ShowDialog.dismissDialog();
        if (generalMsg != null) {
            if (generalMsg.isSuccess()) {
                if (currentDynamic != null && currentDynamic.getComments() != null && commentPosition < currentDynamic.getComments().size()) {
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
     * 评论成功
     */
    private void CommentSuccess(Comment comment) {
        if (comment != null) {
            ShowDialog.dismissDialog();
            if (comment.isSuccess()) {
                if (TsApplication.applicationContext != null
                        && TsApplication.applicationContext.getmCommentDraft() != null) {
                    TsApplication.applicationContext.getmCommentDraft().remove("comment");
                }
                // Mixpanel,統計評論
                MixpanelUtil.MixpanelComment(context);
                // Mixpanel,統計評論自增長数目
                MixpanelUtil.MixpanelCommentIncrement(context);

                int commentCount = Integer.valueOf(currentDynamic.getCommentCount()) + 1;
                currentDynamic.setCommentCount(commentCount);
                if (currentDynamic.getComments() != null) {
                    currentDynamic.getComments().add(comment);
                }
                notifyDataSetChanged();
                if (comment.isIntegralReward()) {
                    StaticClass.ShowIntegralToast(context, comment.getAction(), "+" + comment.getIntegral(), 3000);
                }
            } else {
                StaticClass.showToast2(context, comment.getMsg());
            }
        } else {
            messageFail();
        }
    }

    /**
     * 动态页面赞栏显示
     */
    private void handleLikeLine(List<PraisePeople> praisePeople,
                                final ViewHold viewHold, int position, final DynamicItem dynamicItem) {
        if (praisePeople == null || praisePeople.size() == 0) {
            viewHold.growup_like_lin.setVisibility(View.GONE);
            return;
        }

        viewHold.growup_like_lin.setVisibility(View.VISIBLE);
        List<PraisePeople> parent = getPeopleByUserType(praisePeople, PARENT_USERTYPE);
        List<PraisePeople> teacher = getPeopleByUserType(praisePeople, "1");
        handleLikeLine(parent, viewHold.like_userName, position, dynamicItem);
        handleLikeLine(teacher, viewHold.like_userName_tea, position, dynamicItem);
    }

    /**
     * Up to 30 likers shows every name. More than 30 shows the first ten names, then the etc text,
     * the total and the people text, with the tail from the etc text colored and clickable to open
     * the detail view; 45 likers gives ten names then etc45people highlighted. Short lists clear
     * the listener so a recycled row drops it.
     */
    private void handleLikeLine(List<PraisePeople> praisePeople, TextView like_userName, final int position, final DynamicItem dynamicItem) {
        if (praisePeople == null || praisePeople.size() == 0) {
            like_userName.setVisibility(View.GONE);
            return;
        }
        like_userName.setVisibility(View.VISIBLE);
        String likeName = getLikeUserName(praisePeople);
        if (praisePeople.size() > 30) {
            String likeN = likeName + "  " + etc + praisePeople.size() + people;
            String startStr = "  " + etc;
            // indexOf finds the first two spaces followed by the etc text, which is where the
            // appended suffix begins unless a name already contains that text.
            int start = likeN.indexOf(startStr);
            SpannableString msp = new SpannableString(likeN);
            msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), start, likeN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            like_userName.setText(msp);
            final List<PraisePeople> finalPraisePeople = praisePeople;
            like_userName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看全部
                    if (finalPraisePeople.size() > 30) {
                        distinguishIntent(position, dynamicItem);
                    }
                }
            });
        } else {
            like_userName.setText(likeName);
            like_userName.setOnClickListener(null);
        }

    }

    /**
     * 赞成功
     */
    private void likeSuccess(ReleaseGetIntegral info) {
        if (info != null) {
            ShowDialog.dismissDialog();
            if (user == null) {
                return;
            }
            if (info.isSuccess()) {
                // Mixpanel,統計赞
                MixpanelUtil.MixpanelLike(context);
                // Mixpanel,統計赞自增长数目
                MixpanelUtil.MixpanelLikeIncrement(context, actionType);

                // A successful like adds the current user as a liker, named after the child of the
                // first class and typed as a parent. No liker entry is added if the class list is empty. A
                // successful unlike removes the current user's entries by user id.
                if (action.equals("like")) {
                    // 成功赞
                    isPraise = true;
                    PraisePeople praisePeople = new PraisePeople();
                    praisePeople.setUserId(user.getUserId());
                    boolean hasChild = user.getChildList() != null && user.getChildList().size() > 0;
                    if (hasChild) {
                        praisePeople.setName(((UserInfoItem) user.getChildList().get(0)).getRealName());
                    }
                    praisePeople.setPhotoUrl(user.getPhotoUrl());
                    praisePeople.setUserType(PARENT_USERTYPE);
                    // The count changes by one locally, so the row updates without fetching the
                    // post again.
                    int newLikeCount = Integer.valueOf(currentDynamic.getLikeCount()) + 1;
                    currentDynamic.setLiked(true);
                    currentDynamic.setLikeCount(newLikeCount);
                    if (hasChild && currentDynamic.getPraisePeoples() != null) {
                        currentDynamic.getPraisePeoples().add(praisePeople);
                    }
                    notifyDataSetChanged();
                    if (info.isIntegralReward()) {
                        StaticClass.ShowIntegralToast(context, info.getAction(), "+" + info.getIntegral(), 3000);
                    }

                } else {
                    // 成功取消赞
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
     * Dismisses the loading dialog and shows a fixed network-error toast; used for null answers,
     * invalid JSON, parse errors, request errors, and a missing list after a post delete.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(context, "网络连接异常，请稍后重试");
    }

    /**
     * 获取多个赞名字
     */
    private String getLikeUserName(List<PraisePeople> praisePeoples) {
        String likeUserName = "";
        if (praisePeoples != null && praisePeoples.size() > 30) {
            for (int i = 0; i < 10; i++) {
                if (praisePeoples.get(i) != null) {
                    likeUserName = likeUserName
                            + praisePeoples.get(i).getName() + str_dou;
                }
            }
        } else {
            for (int i = 0; i < praisePeoples.size(); i++) {
                if (praisePeoples.get(i) != null) {
                    likeUserName = likeUserName
                            + praisePeoples.get(i).getName() + str_dou;
                }
            }
        }

        // 去除末尾的逗号
        likeUserName = likeUserName.substring(0, likeUserName.length() - 1);

        return likeUserName;
    }

    /**
     * 显示评论
     */
    private void showComment(final ViewHold viewHold, List<Comment> comments) {
        List<Comment> listComment = new ArrayList<Comment>();
        if (comments != null && comments.size() > 20) {
            viewHold.check_all_comments.setText(checkAll + comments.size() + itemComments);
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


    /**
     * 初始化列表信息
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
     * Returns the live backing list; a caller that changes it must call notifyDataSetChanged for
     * the rows to follow.
     */
    public List<DynamicItem> getData() {
        return dynamicItem;
    }

    /**
     * 拼接成图片浏览地址
     */
    private List<PhotoUrl> getImages(List<FileModel> imageList) {
        List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
        if (imageList != null && imageList.size() > 0) {
            for (int n = 0; n < imageList.size(); n++) {
                if (imageList.get(n) != null) {
                    String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n)
                            .getUrl());
                    PhotoUrl photoUrl = new PhotoUrl();
                    photoUrl.setPhotoUrl(fileUrl);
                    photoUrl.setImgId(imageList.get(n).getImgId());
                    photoUrl.setIsCollect(imageList.get(n).getIsCollect());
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
     * Child views of one row, found once at inflation and kept as the row's tag; static, so it
     * holds no reference to the adapter.
     */
    private static class ViewHold {
        private TextView Label1;
        private RelativeLayout growth_tag;
        private RelativeLayout growupPrivateRe;
        private AdsFrameLayout adsFrameLayout;
        private TextView userName;
        private TextView childName;
        private TextView time;
        private TextView content;
        private MGridView imageGridView;
        private ImageView avatarImage;
        private ImageView delect_dynamic;
        private Button more_dynamic;

        private View mZanRela;
        private View mPinjiaRela;

        private TextView mLikeNum;
        private TextView mPingLun;
        private ImageView mLikeIma;
        private LinearLayout like_comment_background;
        private TextView like_userName;
        private CustomListView comment_list;
        private TextView check_all_comments;
        private CommentAdapter commentAdapter;
        private View growup_item_line;
        private View bottom_line;
        private View tran_line;
        private ImageView avatarTea;
        private ImageView ivMedal;
        // 老师点赞栏
        private RelativeLayout growup_like_lin;
        private TextView like_userName_tea;
    }

    /**
     * 事件处理监听器
     */
    public void setListenerAdapter(NoDataAndErrorPage.ListenerAdapter adapter) {
        if (errorPage != null) {
            errorPage.setListenerAdapter(adapter);
        }
    }

    /**
     * 显示无数据界面
     */
    public void setViewNoDataVisible(int state) {
        if (errorPage != null) {
            errorPage.setViewNoDataVisible(state);
        }
    }

    /**
     * 显示新的默认界面
     */
    public void newDefaultPage() {
        if (errorPage != null) {
            errorPage.newDefaultPage();
        }
    }

    /**
     * All four request types share this listener and are routed by actionId, using the enum
     * ordinals defined at the top of the class. A body that fails JSON validation shows the
     * network-error toast. Parse exceptions are logged and also dismiss the loading dialog and
     * show the network-error toast.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers,
                              String url, int actionId) {
            // Logs the full body at verbose level before it is checked.
            Log.v("http result", response);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                // One reader over the body is made for whichever branch below parses it.
                JsonReader reader = new JsonReader(new StringReader(response));
                try {
                    // 删除动态
                    if (actionId == GrowDelete) {
                        if ( response != null) {
                            GeneralMsg info = gson.fromJson(reader, GeneralMsg.class);
                            deleGrowSuccess(info);
                        } else {
                            messageFail();
                        }

                    } else if (actionId == MviewpagerLike) {
                        // 赞/取消赞
                        if ( response != null) {
                            ReleaseGetIntegral info = gson.fromJson(reader, ReleaseGetIntegral.class);
                            likeSuccess(info);
                        } else {
                            messageFail();
                        }

                    } else if (actionId == CommitSend) {
                        // Comment and comment-delete answers go straight to their handlers, which
                        // send a null result to messageFail.
                        Comment comment = gson.fromJson(reader, Comment.class);
                        CommentSuccess(comment);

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
            // Only the like answer clears the like gate.
            if (actionId == MviewpagerLike) {
                isReceFlag = true;
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == MviewpagerLike) {
                isReceFlag = true;
            }
            messageFail();
        }
    };

}
