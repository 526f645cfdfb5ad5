/*
 * Binds a list of HomeCoreInfo entries as a four-column grid of home-screen function icons in a
 * vlayout DelegateAdapter section. Each cell shows an icon, a title, an optional corner tag image,
 * and either a plain red dot or a numeric badge. A tap on a disabled entry opens an invite dialog,
 * whose confirm button shows the share sheet built in the constructor. A tap on an enabled entry
 * logs its target code and is routed by that code to an activity or a web page. getHeight
 * estimates the grid's pixel height from the item count and the cell view captured by the latest
 * bind, so it gives a real value only after onBindViewHolder has run.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.GrowupActivity;
import com.belneren.mexue.growth.activity.MyMedalActivity;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.activity.message.HistoricalNoticeParentActivity;
import com.belneren.mexue.meters.activity.MetersActivity;
import com.belneren.mexue.activity.myclass.MyClassActivity;
import com.belneren.mexue.activity.schedule.ScheduleActivity;
import com.belneren.mexue.activity.setting.evaluate.SmallRedFlowersActivity;
import com.belneren.mexue.activity.setting.sports.SunSportList;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.NormalRemindDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeDailyUsefulAdapter extends DelegateAdapter.Adapter<HomeDailyUsefulAdapter.DailyUserfulViewHolder> {

    private Context mContext;
    private List<HomeCoreInfo> mIconItems;
    /**
     * Columns per row; both the grid helper and getHeight's row count read it, so changing it
     * changes both together.
     */
    private int spanCount = 4;
    /**
     * Last bound cell view, replaced on every bind; getHeight reads only its height and assumes
     * every cell has that height.
     */
    private View itemView;
    /**
     * Share component created once in the constructor and reused by every invite tap.
     */
    private AndroidShare share;
    /**
     * 20dp in pixels, computed once; used as the bottom padding and the vertical gap, and counted
     * again in getHeight.
     */
    private int dp20;

    public HomeDailyUsefulAdapter(Context context, List<HomeCoreInfo> iconItems) {
        this.mIconItems = iconItems;
        this.mContext = context;
        // getShareInstance casts mContext to Activity, so building the adapter with any other kind
        // of Context throws ClassCastException here.
        share = getShareInstance();
        dp20 = ConvertUtils.dp2px(mContext, 20);

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        // With auto-expand off, cells keep a single column's width even in a short last row; 6
        // items leave two empty slots in row two.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setPaddingTop(ConvertUtils.dp2px(mContext, 10));
        gridLayoutHelper.setPaddingBottom(dp20);
        gridLayoutHelper.setVGap(dp20);
        gridLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext, 1));
        return gridLayoutHelper;
    }

    @Override
    public DailyUserfulViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyUserfulViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_daily_useful, parent, false));
    }

    /**
     * Returns rows times the captured cell height, plus 2 × dp20 and one dp20 gap between each
     * pair of rows. For 6 items and spanCount 4: 6 / 4 = 1, the remainder 2 adds a row, so there
     * are 2 rows and the height is 2h + 2·dp20 + 1·dp20. A null list returns 0.
     */
    public int getHeight() {
        int lineCount = 0;
        int height = 0;
        if (mIconItems != null) {
            int count = mIconItems.size();
            lineCount = count / spanCount;

            // Rounds up so a partly filled last row still counts as a row.
            if (count % spanCount > 0) {
                lineCount += 1;
            }
            height = lineCount * itemView.getHeight() + 2 * dp20 + (lineCount - 1) * dp20;
        }

        return height;
    }

    @Override
    public void onBindViewHolder(final DailyUserfulViewHolder holder, int position) {
        final HomeCoreInfo coreInfo = mIconItems.get(position);
        // Stores this cell so getHeight can use a rendered height; each later bind overwrites it.
        itemView = holder.itemView;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = coreInfo.getTargetCode();
                // Disabled entries skip both the event log and the code switch; they only show the
                // invite dialog.
                if (!coreInfo.isEnable()) {
                    showNoEnbleDialog(mContext, 0);
                } else {
                    // The event is logged before routing, so a code with no case below is still
                    // logged but opens nothing.
                    UMengUtils.onEvent(mContext, code);
                    switch (code) {
                        case "growthRecord":// 成长记录
                            Intent intent = new Intent(mContext, GrowupActivity.class);
                            mContext.startActivity(intent);
                            break;

                        case "miliMath":
                            String meters_url = coreInfo.getTarget();
                            mContext.startActivity(MetersActivity.newIntent(mContext));
                            break;

                        case "classSchedule":// 课程表
                            intent = new Intent(mContext, ScheduleActivity.class);
                            mContext.startActivity(intent);
                            break;

                        case "assignment": // 家庭作业
                            intentHomeWorkNotice();
                            break;

                        case "notice":
                            intentSysNotice();
                            break;

                        case "myClass":// 我的班级
                            intent = new Intent(mContext, MyClassActivity.class);
                            mContext.startActivity(intent);
                            break;

                        case "mall":// 积分商城
                            intentMyPoints(coreInfo.getTarget());
                            break;

                        case "redFlower":// 小红花
                            boolean hasRed = false;
                            // Passes on whether the dot or the number badge was showing at the moment of the tap.
                            if (holder.mRedPoint.getVisibility() == View.VISIBLE
                                    || holder.mRedPointNum.getVisibility() == View.VISIBLE) {
                                hasRed = true;
                            }
                            intent = new Intent(mContext, SmallRedFlowersActivity.class);
                            // The target screen gets hasRedPoint as true when either badge was
                            // visible, as set by the last bind of this holder.
                            intent.putExtra("hasRedPoint", hasRed);
                            mContext.startActivity(intent);
                            break;

                        case "growthHonor":// 勋章
                            startMyMdeal();
                            break;

                        case "diathesis":// 孩子成长档案
                            intentStudentGrowRecord(coreInfo);
                            break;

                        case "sunshineSport":// 阳光运动
                            startActivity(SunSportList.class);
                            break;

                    }
                }
            }
        });


        // The placeholder and the error image are the same default icon, so a slow load and a
        // failed load look alike.
        Picasso.with(mContext)
                .load(coreInfo.getIcon())
                .placeholder(R.drawable.home_function_default)
                .error(R.drawable.home_function_default)
                .into(holder.mIcon);

        holder.mName.setText(coreInfo.getIconTitle());
        // Holders are recycled, so the tag view is hidden explicitly when there is no tag;
        // otherwise a previous item's tag could stay visible.
        if (TextUtils.isEmpty(coreInfo.getTag())) {
            holder.mSubscript.setVisibility(View.GONE);
        } else {
            holder.mSubscript.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(coreInfo.getTag())
                    .into(holder.mSubscript);
        }

        // Both badges are reset first because holders are recycled. redFlower and notice then show
        // desc in the numeric badge, and any other code shows the plain dot.
        if (coreInfo.isShowRedPoint()) {
            holder.mRedPoint.setVisibility(View.GONE);
            holder.mRedPointNum.setVisibility(View.GONE);
            String code = coreInfo.getTargetCode();
            switch (code) {
                case "redFlower":// 小红花
                    setNumState(holder.mRedPointNum, coreInfo.getDesc());
                    break;
                case "notice":
                    setNumState(holder.mRedPointNum, coreInfo.getDesc());
                    break;
                default:
                    holder.mRedPoint.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.mRedPoint.setVisibility(View.GONE);
            holder.mRedPointNum.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero cells, so onBindViewHolder never reads from a null list.
        return mIconItems == null ? 0 : mIconItems.size();
    }

    /**
     * ViewHolder
     */
    static class DailyUserfulViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mName;
        private ImageView mSubscript;
        private ImageView mRedPoint;
        private TextView mHint;
        private TextView mRedPointNum;

        public DailyUserfulViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mName = (TextView) itemView.findViewById(R.id.tv_icon_name);
            mSubscript = (ImageView) itemView.findViewById(R.id.iv_subscript);
            mRedPoint = (ImageView) itemView.findViewById(R.id.iv_red_point);
            mRedPointNum = (TextView) itemView.findViewById(R.id.red_point_num);
        }
    }

    /**
     * 启动Activity
     *
     * @param cls
     */
    protected void startActivity(Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    /**
     * 开始勋章墙Activity
     */
    private void startMyMdeal() {
        Intent intent = new Intent(mContext, MyMedalActivity.class);
        // Puts the current user's id under the key userId, read from TokUseriChSingle.
        intent.putExtra("userId", TokUseriChSingle.getUserUtils(mContext).getUserId());
        mContext.startActivity(intent);
    }

    /**
     * 作业通知
     */
    private void intentHomeWorkNotice() {
        // Cancels the notification with id 0 before opening the homework screen, but only when the
        // application-wide manager has been set.
        if (TsApplication.notificationManager != null) {
            TsApplication.notificationManager.cancel(0);
        }
        mContext.startActivity(HomeworkNoticeParentActivity.createIntent(mContext));
    }

    /**
     * 系统通知
     */
    private void intentSysNotice() {
        // Same cancellation as the homework path, then the notice history screen opens through
        // startActivity.
        if (TsApplication.notificationManager != null) {
            TsApplication.notificationManager.cancel(0);
        }
        startActivity(HistoricalNoticeParentActivity.class);
    }

    /**
     * 跳转到积分商城
     *
     * @param url
     */
    private void intentMyPoints(String url) {
        // With an empty mall URL the tap does nothing beyond the event already logged in onClick.
        if (!TextUtils.isEmpty(url)) {
            UmengStatistics.UmengNoParameter(mContext, "check_points");
            WebViewLauncher.of(mContext)
                    .setUmengTag("mine.mili")
                    .setUrl(url)
                    .startAppendVersionUrlActivity();
        }
    }

    /**
     * 跳转孩子成长档案
     * <p/>
     * 首次进入时使用引导页地址，之后使用正式地址
     *
     * @param homeCoreInfo
     */
    private void intentStudentGrowRecord(HomeCoreInfo homeCoreInfo) {
        String url = "";
        // The IsShowUrl flag makes the first visit use the lead target and every later visit use
        // the regular target; the flag is saved before the page opens.
        if (PrefUtil.getBooleanPref(mContext, "IsShowUrl", false)) {
            url = homeCoreInfo.getTarget();
        } else {
            url = homeCoreInfo.getLeadTarget();
            PrefUtil.savePref(mContext, "IsShowUrl", true);
        }

        StringBuilder sb = new StringBuilder();
        // With no URL, the address is built from UrlUtil.EvaluateUrl and the resendGrowth method,
        // with the child id, user id, token and app version as query parameters.
        if (TextUtils.isEmpty(url)) {
            UserInformation userUtils = TokUseriChSingle.getUserUtils(mContext);
            String tokensp = userUtils.getToken();
            String userIdsp = userUtils.getUserId();
            String childId = userUtils.getChildId();

            sb.append(UrlUtil.EvaluateUrl)
                    .append("/mobile/api/evaluate?m=resendGrowth")
                    .append("&studentId=").append(StringUtils.nullToEmpty(childId))
                    .append("&userId=").append(StringUtils.nullToEmpty(userIdsp))
                    .append("&token=").append(tokensp)
                    .append("&appVersion=").append(Utils.getPagckVersion(mContext))
                    .append("&childId=").append(StringUtils.nullToEmpty(childId));
        }
        // When url came from the info object, sb is still empty, so the result is that url
        // followed by &network_type= and the current network state. When the address was built
        // above, url is empty and the suffix lands after childId.
        sb.append(url == null ? "" : url).append("&network_type=").append(NetUtils.getNetWorkState(mContext));
        url = sb.toString();

        WebViewLauncher.of(mContext)
                .setModuleCode("core")
                .setEntryCode("diathesis")
                .setTitleName(mContext.getString(R.string.setting_user_self_record))
                .setUmengTag("mine.dangan")
                .setUrl(url)
                .startCommonActivity();
    }

    /**
     * 弹出没有开启功能的对话框
     *
     * @param context
     * @param i
     */
    private void showNoEnbleDialog(final Context context, final int i) {
        // Only a click reported with the sure_btn id opens the share sheet; this listener ignores
        // any other id.
        NormalRemindDialog dialog = new NormalRemindDialog(context, "",
                "该功能点需要老师开启哟~\n" + "快去邀请老师进入米学吧！",
                "邀请老师", "取消", new NormalRemindDialog.OnNormalRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        share(view);
                        break;
                }
            }
        });
        dialog.show();

    }

    /**
     * 弹出分享界面
     */
    private void share(View v) {
        // Builds the invite payload (title, text and link) and shows it with the share component
        // created in the constructor.
        ShareParameter parameter = new ShareParameter();
        parameter.setTitle("您的学生邀请您进入米学大家庭！快来吧~");
        parameter.setContent("米学，一个让老师更轻松孩子更开心的乐园");
        parameter.setUrl("http://invite.example/static/vr/video/invitation.html");
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {

            @Override
            public void share() {
            }
        });
        share.showShareDialog(parameter);
    }

    /**
     * 获取android_Share分享组件
     *
     * @return
     */
    private AndroidShare getShareInstance() {

        // Builds the component once, with six share-target ids and the share title string; every
        // later call returns the same instance.
        if (share == null) {
            List<String> ids = new ArrayList<>();
            ids.add("weixinfriend");
            ids.add("weixincircle");
            ids.add("qqfriend");
            ids.add("qzone");
            ids.add("com.sina.weibo");
            ids.add("com.belneren.sdk.constants.copyUrl");
            share = new AndroidShare((Activity) mContext, ids,
                    R.string.share_title);
        }
        return share;
    }

    /**
     * Shows desc in the numeric badge, or hides the badge when desc is empty. A one-character
     * value such as "5" gets a fixed 17dp circle; longer text such as "12" gets a wrap-content
     * pill with 4dp side padding.
     */
    private void setNumState(TextView v, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            v.setVisibility(View.VISIBLE);
            // The cast requires the badge's parent in the cell layout to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (desc.length() > 1) {
                v.setBackgroundResource(R.drawable.shape_red_point_num);
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                v.setPadding(ConvertUtils.dp2px(mContext, 4), 1, ConvertUtils.dp2px(mContext, 4), ConvertUtils.dp2px(mContext, 1));
            } else {
                v.setBackgroundResource(R.drawable.shape_red_point_num_cycle);
                lp.width = ConvertUtils.dp2px(mContext, 17);
                lp.height = ConvertUtils.dp2px(mContext, 17);
                v.setPadding(0, 0, 0, ConvertUtils.dp2px(mContext, 1));
            }
            v.setLayoutParams(lp);
            v.setText(desc);
        } else {
            v.setVisibility(View.GONE);
        }
    }

}
