/*
 * Supplies the pages of the home screen's function grid to a ViewPager. Each page is a list of
 * HomeCoreInfo entries laid out four per row, each cell a quarter of the screen wide with an icon,
 * a title and an optional red dot. setPages does not refresh anything by itself; calling
 * notifyDataSetChanged afterwards makes the pager rebuild its pages. A tap reads the entry from
 * the cell's tag and shows an invitation dialog for disabled entries. Otherwise it starts the
 * screen or web page chosen by the entry's target code and may log a stat event, and a shown red
 * dot is hidden two seconds later.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.main.activity.ActionCenterActivity;
import com.belneren.mexue.main.activity.ClassScheduleActivity;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.main.activity.SunSportListActivity;
import com.belneren.mexue.main.bean.HomeCoreInfo;
import com.belneren.mexue.meters.activity.MetersActivity;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.redflower.activity.RedFlowerHomeActivity;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

public class HeaderCoreAdapter extends PagerAdapter {
    private static final int COLUMN_COUNT = 4;

    private Context context;
    private List<List<HomeCoreInfo>> pages;
    /**
     * Read once at construction and used for every cell width.
     */
    private int screenWidth;
    /**
     * How many upcoming getItemPosition calls still answer POSITION_NONE after the last
     * notifyDataSetChanged; counted down one per call.
     */
    private int refreshCount = 0;

    public HeaderCoreAdapter(Context context) {
        this.context = context;
        pages = new ArrayList<List<HomeCoreInfo>>();
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The page count is taken before the super call because ViewPager asks getItemPosition
        // about its held pages during this notification.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: with 3 pages, notifyDataSetChanged sets the count to 3, and the next three
        // calls return POSITION_NONE, so the pager destroys and reinstantiates those pages. After
        // that the default answer, POSITION_UNCHANGED, applies again.
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and added to the container by hand; the same view
        // is returned as the page's key for isViewFromObject and destroyItem.
        View view = LayoutInflater.from(context).inflate(R.layout.home_header_core_pager, null);
        container.addView(view);

        LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.core_pager_container);
        fillLayout(getPages().get(position), containerLayout);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view added in instantiateItem, since that method returns it.
        container.removeView((View) object);
    }

    public void fillLayout(List<HomeCoreInfo> items, LinearLayout containerLayout) {
        // A null or empty page returns before anything is cleared, leaving the inflated page
        // layout as it is.
        if(items == null || items.size() == 0){
            return;
        }
        containerLayout.removeAllViews();
        LinearLayout lineLayout = null;
        for(int i = 0; i < items.size(); i++){

            // A new horizontal row starts at each multiple of COLUMN_COUNT; for example, 6 items
            // start rows at i = 0 and i = 4, giving rows of 4 and 2 cells.
            if (i % COLUMN_COUNT == 0) {
                lineLayout = new LinearLayout(context);
                containerLayout.addView(lineLayout);
                if(containerLayout.getChildCount() != 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineLayout.getLayoutParams();
                }
            }
            View view = LayoutInflater.from(context).inflate(R.layout.home_header_core_itme, null);
            final RelativeLayout container = (RelativeLayout) view.findViewById(R.id.core_item_container);
            ImageView imageView = (ImageView) view.findViewById(R.id.logo);
            TextView textView = (TextView) view.findViewById(R.id.title);
            final ImageView pointView = (ImageView) view.findViewById(R.id.point);

            // The cell is attached to the current row before its params are read, so
            // container.getLayoutParams below is set.
            lineLayout.addView(view);

            final HomeCoreInfo data = items.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            // Each cell gets a quarter of the screen width, for example 270px on a 1080px screen.
            params.width = screenWidth / COLUMN_COUNT;
            container.setLayoutParams(params);

            GlideImageUtils.loadWithPlaceholder(data.getIcon(), imageView
                    , R.drawable.home_function_default);

            textView.setText(data.getIconTitle());

            // GONE rather than INVISIBLE, so a hidden dot takes no space in the cell.
            if (data.isShowRedPoint()) {
                pointView.setVisibility(View.VISIBLE);
            } else {
                pointView.setVisibility(View.GONE);
            }

            // The entry is stored on the cell's view tag, and the click listener reads it back
            // from the clicked view.
            container.setTag(data);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HomeCoreInfo item = (HomeCoreInfo) v.getTag();
                    String code = item.getTargetCode();
                    // A disabled entry only shows the invitation dialog; no navigation, stat event
                    // or red-dot clearing follows.
                    if(!item.isEnable()) {
                        showUnopenedDialog(context);
                        return;
                    }
                    // A switch on a String dereferences it, so a null target code throws
                    // NullPointerException here.
                    switch(code){
                        //学校公告
                        case "notice":
                            context.startActivity(NoticeListActivity.createIntent(context));
                            break;
                        //学校活动
                        case "activity":
                            context.startActivity(ActionCenterActivity.newIntent(context));
                            StatUtils.logConfiguredEvent("home_activityCenter");
                            break;
                        //我的班级
                        case "myClass":
                            // These three codes, like any unmatched code through default, open
                            // nothing; the tap still reaches the red-dot handling below.
                            break;
                        //我的荣誉
                        case "growthHonor":
                            break;
                        //成长档案
                        case "growthRecord":
                            break;
                        //成长记评
                        case "diathesis":
                            openCoreRecord(item);
                            StatUtils.logConfiguredEvent("home_growthRecord");
                            break;
                        //行规评价
                        case "redFlower":
                            if ("notice".equals(item.getTargetCode())) {
                                context.startActivity(RedFlowerHomeActivity.createIntent(context));
                            } else {
                                context.startActivity(RedFlowerHomeActivity.createIntent(context));
                            }
                            StatUtils.logConfiguredEvent("home_smallRedFlower");
                            break;
                        //阳光体育
                        case "sunshineSport":
                            context.startActivity(SunSportListActivity.getStartIntent(context));
                            StatUtils.logConfiguredEvent("home_sunshineSports");
                            break;
                        //课程表
                        case "classSchedule":
                            context.startActivity(ClassScheduleActivity.newIntent(context));
                            break;
                        //作业
                        case "assignment":
                            context.startActivity(HomeworkNoticeParentActivity.createIntent(context));
                            StatUtils.logConfiguredEvent("home_homework");
                            break;

                        //乘上乘除
                        case "miliMath":
                            context.startActivity(MetersActivity.newIntent(context));
                            StatUtils.logConfiguredEvent("home_miMath");
                            break;

                        case "ypManage":
                            // With an empty target nothing opens, but the stat event is still
                            // logged.
                            if(!TextUtils.isEmpty(item.getTarget())){
                                WebLauncher.from(context).setUrl(item.getTarget())
                                        .setTitle(context.getString(R.string.team_building))
                                        .startNow();
                            }
                            StatUtils.logConfiguredEvent("home_wisdomBuilding");

                            break;
                        default:
                            break;
                    }
                    // The dot is cleared on the model as well as on this cell's view after 2000
                    // ms, so a page rebuilt later also draws it hidden.
                    if (item.isShowRedPoint()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setShowRedPoint(false);
                                pointView.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
            });
        }
    }

    public List<List<HomeCoreInfo>> getPages() {
        return pages;
    }

    /**
     * Stores the list by reference without notifying; the pager sees the new pages only after
     * notifyDataSetChanged.
     */
    public void setPages(List<List<HomeCoreInfo>> pages) {
        this.pages = pages;
    }

    /**
     * 显示未开通dialog
     */
    private void showUnopenedDialog(Context context) {
        // Only the confirm button (sure_btn) leads on, opening the share dialog with the platforms
        // from ShareHelper; any other button just ends the reminder.
        new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                if (v.getId() == R.id.sure_btn) {
                    ShareParameter shareParameter = new ShareParameter();
                    shareParameter.setContent("");
                    shareParameter.setUrl("");

                    new ShareConfigDialog(HeaderCoreAdapter.this.context)
                            .setPlatforms(ShareHelper.getPlatforms(HeaderCoreAdapter.this.context))
                            .setShareParameter(shareParameter)
                            .show();
                }
            }
        })
                .setContentRes(R.string.home_core_unopened)
                .setSureTextRes(R.string.inviting_teacher)
                .show();
    }

    /**
     * 成长记评
     */
    private void openCoreRecord(HomeCoreInfo item) {
        String target;

        // The first open uses the lead target and sets IsShowUrl, so every later open uses the
        // regular target instead.
        if (SharedPreferenceUtil.getBoolean("IsShowUrl", false)) {
            target = item.getTarget();
        } else {
            target = item.getLeadTarget();
            SharedPreferenceUtil.putBoolean("IsShowUrl", true);
        }

        StringBuilder builder = new StringBuilder();

        // When the chosen target is empty, a growth-evaluation URL is built from the signed-in
        // user's student id, user id and token plus the app version; the student id is sent both
        // as studentId and as childId.
        if (TextUtils.isEmpty(target)) {
            UserInformation userInformation = UserInformation.getInstance();
            String token = userInformation.getToken();
            String userId = userInformation.getUserId();
            String studentId = userInformation.getChildId();

            builder.append("https://growth.example")
                    .append("/mobile/api/evaluate?m=resendGrowth")
                    .append("&studentId=")
                    .append(StringUtils.toSafeString(studentId))
                    .append("&userId=")
                    .append(StringUtils.toSafeString(userId))
                    .append("&token=")
                    .append(token)
                    .append("&appVersion=")
                    .append(AppUtil.getVersionName(SampleApplicationLike.mContext))
                    .append("&childId=")
                    .append(StringUtils.toSafeString(studentId));
        }

        // The target, or nothing when it is null, follows the built URL, and network_type is
        // always appended with a leading '&'.
        builder.append(target == null ? "" : target)
                .append("&network_type=")
                .append(NetworkUtil.getNetworkType(context));

        String url = builder.toString();

        // The final URL opens in MeXueWebActivity tagged with module code core and entry code
        // diathesis, titled with the self-record string.
        WebLauncher.from(context).setModuleCode("core")
                .setEntryCode("diathesis")
                .setUrl(url)
                .setTitle(context.getString(R.string.setting_user_self_record))
                .setTargetClass(MeXueWebActivity.class)
                .start();
    }
}
