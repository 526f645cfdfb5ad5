/*
 * A drawer panel that lists the user's children, where list index 0 is the current child. Tapping
 * another row asks for confirmation, then moves that child to index 0, saves currentChildId, calls
 * the click listener and broadcasts "parent_chang_child". A receiver registered in init handles
 * add/update, user-info refresh and switch broadcasts. It edits the child list held by
 * UserInformation and the adapter's list, then runs the same notify steps. The click listener must
 * be set before any of these paths run, and unRegisterReceiver must later be called with the same
 * context.
 */
package com.belneren.mexue.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.ChildListAdapter;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.login.activity.FillInInfoStuActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.IntentFilterHelper;
import com.belneren.mexue.util.ListMoveUtil;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeLeftView extends BaseView {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.add_child_btn)
    TextView addChildBtn;

    /**
     * Holds the rows shown in mListView. Reordering in this class is done on mAdapter.getList().
     */
    private ChildListAdapter mAdapter;
    private OnHomeLeftItemClickListener listener;

    private BroadcastReceiverChildInfo broadcastReceiver;
    public HomeLeftView(Context context) {
        super(context);
        init(context);
    }

    public HomeLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init uses mListView and addChildBtn, so both must be non-null by the time each constructor
     * calls it.
     */
    private void init(Context context) {
        mAdapter = new ChildListAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position为0表示正在被点击的，（即当前宝贝）
                if (position != 0){
                    // The stat event is logged on the tap, before and regardless of the dialog's
                    // answer.
                    showRemindDialog(position);
                    StatUtils.logConfiguredEvent("leftDrawer_changeChild");
                }
            }
        });

        addChildBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a child is allowed only when there is no sub-user id. Otherwise a
                // no-permission toast is shown.
                if (TextUtils.isEmpty(UserInformation.getInstance().getSubUserId())) {
                    mContext.startActivity(FillInInfoStuActivity.newIntent(mContext,
                            "action.islogin", "perfect_information"));
                    StatUtils.logConfiguredEvent("leftDrawer_addChild");

                } else {
                    ToastUtil.showToast(R.string.no_add_child_permission);
                }

            }
        });
        broadcastReceiver = new BroadcastReceiverChildInfo();
        IntentFilter intentFilter = new IntentFilter();
        IntentFilterHelper.addAction(intentFilter, "parent_add_or_update_child");
        IntentFilterHelper.addAction(intentFilter, "updateuserinfo");
        IntentFilterHelper.addAction(intentFilter, "parent_switch_child");

        // The receiver is registered on the constructor's context. unRegisterReceiver must get
        // that same context and be called once, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * A null list becomes an empty one. The add button's visibility is recomputed from
     * UserInformation's child list, not from the list passed in.
     */
    public void setData(List<UserInfoItem> list){
        List<UserInfoItem> dataList = list;
        if (list == null){
            dataList = new ArrayList<>();
        }
        isReachChildCountMax();

        mAdapter.setList(dataList);
    }

    /**
     * position is captured for the dialog callback. Only the sure button acts, and any other
     * button leaves the list as it was.
     */
    private void showRemindDialog(final int position){
        new NormalRemindDialog(mContext, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                if (v.getId() == R.id.sure_btn) {
                    ListMoveUtil.moveItemBySwap(mAdapter.getList(),position,0);
                    mAdapter.notifyDataSetChanged();
                    // The id is saved after the reorder, so UserInformation is read once the
                    // tapped child is at index 0.
                    SharedPreferenceUtil.putString("currentChildId", UserInformation.getInstance().getChildId());
                    // The listener is called before the broadcast, and it must have been set or
                    // this throws.
                    listener.onHomeLeftItemClick();
                    mContext.sendBroadcast(new Intent("parent_chang_child"));
                }
            }
        }).setTitleRes(R.string.prompt).setContentRes(R.string.swith_child_remind)
                .show();
    }

    public void notifyChildInfo(){
        mAdapter.notifyDataSetChanged();
    }

    public interface OnHomeLeftItemClickListener {
        void onHomeLeftItemClick();
    }

    public void setOnHomeLeftItemClickListener(OnHomeLeftItemClickListener listener){
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_left;
    }

    /**
     * 把data里面的值给好孩子的信息里的孩子的信息
     *
     * @param target
     * @param data
     */
    public void addOrUpdateChildInfo(UserInfoItem target, UserInfoItem data) {
        // Copies only the six child fields. School, grade and class fields on target stay as they
        // were, and addSchoolInfo covers those.
        target.setChildId(data.getChildId());
        target.setRealName(data.getRealName());
        target.setBirthday(data.getBirthday());
        target.setParentType(data.getParentType());
        target.setGender(data.getGender());
        target.setParentId(data.getParentId());
    }
    /**
     * 把data里面的值给好孩子的信息里的学校的信息
     *
     * @param target
     * @param data
     */
    public void addSchoolInfo(UserInfoItem target, UserInfoItem data) {
        // Copies the seven school, grade and class fields from data onto target, leaving the child
        // fields alone.
        target.setSchoolId(data.getSchoolId());
        target.setSchoolName(data.getSchoolName());
        target.setGradeCode(data.getGradeCode());
        target.setGradeId(data.getGradeId());
        target.setGradeName(data.getGradeName());
        target.setClassId(data.getClassId());
        target.setClassName(data.getClassName());
    }

    /**
     * Hides the add button when there are five or more children, or exactly one child whose info
     * PerfectInfoHelper reports as incomplete. For example, five children hide it, one child with
     * incomplete info hides it, and a null list or two children show it.
     */
    public void isReachChildCountMax() {
        if (UserInformation.getInstance().getChildList() != null &&
                UserInformation.getInstance().getChildList().size() >= 5) {
            addChildBtn.setVisibility(View.GONE);
        } else {
            if(UserInformation.getInstance().getChildList() != null
                    && UserInformation.getInstance().getChildList().size()==1&&PerfectInfoHelper.isInfoIncomplete()){
                addChildBtn.setVisibility(View.GONE);
            }else {

                addChildBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    //解除广播注册
    public void unRegisterReceiver(Context context){
        // A receiver is always created in init, so this check only matters if init did not finish.
        if(broadcastReceiver != null){
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * An inner, non-static class so it can reach mAdapter, listener and mContext of the enclosing
     * view.
     */
    public class BroadcastReceiverChildInfo extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Both extras are read up front. child_info is used only by the add/update case and
            // parentId only by the switch case, and either may be null.
            UserInfoItem childInfo = (UserInfoItem) intent.getSerializableExtra("child_info");
            String parentId = intent.getStringExtra("parentId");
            switch (intent.getAction()) {
                case "parent_add_or_update_child"://增加或者修改孩子
                    // This is the first-child path. UserInformation's list is replaced by the
                    // adapter's list object, so both now hold the same list before the copied
                    // child is appended.
                    if (UserInformation.getInstance().getChildList() == null && childInfo != null) {//说明第一次增加好孩子
                        UserInfoItem userInfoItem = new UserInfoItem();
                        addOrUpdateChildInfo(userInfoItem, childInfo);
                        UserInformation.getInstance().setChildList(mAdapter.getList());
                        UserInformation.getInstance().getChildList().add(userInfoItem);
                        mAdapter.notifyDataSetChanged();
                        listener.onHomeLeftItemClick();
                        mContext.sendBroadcast(new Intent("parent_chang_child"));
                    } else if (childInfo != null) {//说明好孩子不是第一次添加
                        boolean shouldAdd = true;//是否需要添加
                        // An existing child is matched by childId and updated in place. In that
                        // case it is not reordered and no change broadcast is sent.
                        for (int i = 0; i < UserInformation.getInstance().getChildList().size(); i++) {
                            if (childInfo.getChildId().equals(UserInformation.getInstance().getChildList().get(i).getChildId())) {
                                shouldAdd = false;
                                UserInfoItem userInfoItem = UserInformation.getInstance().getChildList().get(i);
                                addOrUpdateChildInfo(userInfoItem, childInfo);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        if (shouldAdd) {
                            UserInformation.getInstance().getChildList().add(childInfo);
                            mAdapter.notifyDataSetChanged();

                            // childListSize is at least 1 right after the add, so the newly
                            // appended last item is always moved to index 0.
                            int childListSize = UserInformation.getInstance().getChildList().size();
                            if (childListSize >= 1){
                                //添加孩子，将添加的孩子交换到首位
                                ListMoveUtil.moveItemBySwap(mAdapter.getList(),childListSize - 1,0);
                                SharedPreferenceUtil.putString("currentChildId", UserInformation.getInstance().getChildId());
                            }

                            listener.onHomeLeftItemClick();
                            mContext.sendBroadcast(new Intent("parent_chang_child"));
                        }
                    } else {
                        // With no child_info, the panel just redraws and announces a child change.
                        mAdapter.notifyDataSetChanged();
                        listener.onHomeLeftItemClick();
                        mContext.sendBroadcast(new Intent("parent_chang_child"));
                    }
                    // The child count may have changed here, for example reaching five, so the
                    // button visibility is recomputed before the shared refresh below.
                    isReachChildCountMax();
                    //继续执行下面的刷新
                case "updateuserinfo":
                    mAdapter.notifyDataSetChanged();
                    break;
                case "parent_switch_child":
                    // This uses return rather than break, so a missing list or parentId skips
                    // everything, including the redraw.
                    if (UserInformation.getInstance().getChildList() == null || TextUtils.isEmpty(parentId)) {
                        return;
                    }
                    for (int i = 0; i < UserInformation.getInstance().getChildList().size(); i++) {
                        if (parentId.equals(UserInformation.getInstance().getChildList().get(i).getParentId())) {
                            //选择孩子为第一个
                            if (i != 0){
                                // A child already at index 0 triggers nothing. The loop does not
                                // stop at the first match, so later children with the same
                                // parentId are also moved to the front.
                                ListMoveUtil.moveItemBySwap(mAdapter.getList(),i,0);
                                mAdapter.notifyDataSetChanged();
                                SharedPreferenceUtil.putString("currentChildId", UserInformation.getInstance().getChildId());
                                listener.onHomeLeftItemClick();
                                mContext.sendBroadcast(new Intent("parent_chang_child"));
                            }
                        }
                    }
                    break;
            }
        }
    }
}
