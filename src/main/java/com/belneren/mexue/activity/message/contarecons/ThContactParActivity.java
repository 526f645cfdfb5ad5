/*
 * Hosts a two-page contact screen: a ViewPager holding a self-group fragment and a grade fragment,
 * plus a horizontal strip of text tabs built from a fixed group label and, when present, the first
 * child's class name. Tab clicks move the pager, and page changes call selectTab, which re-marks
 * every tab and scrolls the strip to center the chosen one. onCreate must store the screen width
 * and the "type" extra before initView, because tab setup and centering read them. Soft keyboard
 * changes are forwarded to the visible fragment when it implements ISearchContact. The title's
 * right button either opens a forward dialog or a parent picker, and onDestroy sends a statistics
 * broadcast.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.message.contarecons.ThContactFragmentPaAd;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.messsage.ChannelItem;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.sdk.utils.SoftInputChangeListener;
import com.belneren.sdk.view.ColumnHorizontalScrollView;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ThContactParActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;

    /**
     * 当前选中的栏目
     */
    private int columnSelectIndex = 0;

    private View mBack;

    private UserInformation mUserIn;

    /**
     * 标题栏右侧按钮及标题
     */
    private TextView mRightBtn, mTitleVi;

    /**
     * Names of the tab strip's entries, one or two items depending on the child list;
     * initTabColumn creates one TextView per entry.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

    private Drawable selectedDra, normalDra;

    /**
     * 屏幕宽度
     */
    private int mScreenWidth = 0;

    /**
     * Views must be looked up before setChangelView runs, since tab building fills
     * mRadioGroup_content and initFragment attaches the adapter to mViewPager; the listener is
     * registered last so that fragments already exists when it fires.
     */
    private void initView() {
        initTitle();
        mUserIn = UserInformation.getInstance();
        root = findViewById(com.belneren.mexue.R.id.contact_root);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(com.belneren.mexue.R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(com.belneren.mexue.R.id.mRadioGroup_content);
        ll_more_columns = (LinearLayout) findViewById(com.belneren.mexue.R.id.ll_more_columns);
        rl_column = (RelativeLayout) findViewById(com.belneren.mexue.R.id.rl_column);
        mViewPager = (ViewPager) findViewById(com.belneren.mexue.R.id.mViewPager);
        shade_left = (ImageView) findViewById(com.belneren.mexue.R.id.shade_left);
        shade_right = (ImageView) findViewById(com.belneren.mexue.R.id.shade_right);
        setChangelView();
        SoftInputChangeListener listener = new SoftInputChangeListener(
                root);
        listener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {
            @Override
            public void softInputStatusChanged(int inputStatus) {
                Fragment currentFragment = fragments.get(columnSelectIndex);
                if (currentFragment instanceof ISearchContact) {
                    ((ISearchContact) currentFragment).softInputChanged(inputStatus, true);
                }
            }
        });
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Besides the title bar, this reads the forward extras from the launching intent, so
     * mIsFromChat is set before the right button can be pressed.
     */
    private void initTitle() {
        mTitleVi = (TextView) findViewById(com.belneren.mexue.R.id.title_name);
        mRightBtn = (TextView) findViewById(com.belneren.mexue.R.id.title_right_tv);
        mBack = findViewById(com.belneren.mexue.R.id.title_return);
        mTitleVi.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightBtn.setText(getString(com.belneren.mexue.R.string.chat_start_send));
        mTitleVi.setText(com.belneren.mexue.R.string.address_list);
        Intent intent = getIntent();
        getForward(intent);
    }

    /**
     * The order matters: column data feeds the tab views, and initFragment ends with selectTab(1),
     * which needs those tab views and the drawables loaded in initTabColumn.
     */
    private void setChangelView() {
        initColumnData();
        initTabColumn();
        initFragment();
    }

    /**
     * The first tab is always the group label; a second is added only when the child list is
     * non-null, non-empty and its first item is non-null, for example two tabs when one child
     * exists and one tab otherwise.
     */
    private void initColumnData() {
        ChannelItem channelItem = new ChannelItem();
        channelItem.setName(getString(com.belneren.mexue.R.string.thconver_group_name));
        userChannelList.add(channelItem);
        List<UserInfoItem> classList = mUserIn.getChildList();
        if (classList != null && !classList.isEmpty()) {
            UserInfoItem userInfoItem = classList.get(0);
            if (userInfoItem != null) {
                String className = userInfoItem.getClassName();
                ChannelItem channelItem1 = new ChannelItem();
                channelItem1.setName(className);
                userChannelList.add(channelItem1);
            }
        }
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Clearing first keeps repeated calls from stacking duplicate tabs; each new TextView's id
        // is its index, so ids run 0 and 1.
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
        selectedDra = getResources().getDrawable(com.belneren.mexue.R.drawable.line_selected_bg);
        normalDra = getResources().getDrawable(com.belneren.mexue.R.drawable.line_normal_bg);
        int itemWidth = getWindowsWidth(this) / 5;
        int width = (int) (getResources().getDimension(com.belneren.mexue.R.dimen.mexue_62_dip));
        selectedDra.setBounds(0, 0, width, 5);
        // One LayoutParams object with 20-pixel side margins is shared by every tab.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 20;
        params.rightMargin = 20;
        for (int index = 0; index < count; index++) {
            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, com.belneren.mexue.R.style.top_category_scroll_view_item_text);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setId(index);
            columnTextView.setText(userChannelList.get(index).getName());
            columnTextView.setTextColor(getResources().getColorStateList(com.belneren.mexue.R.color.top_scroll_text_color_class));
            if (columnSelectIndex == index) {
                columnTextView.setSelected(true);
                setTabBottonLine(columnTextView, selectedDra);
            } else {
                setTabBottonLine(columnTextView, normalDra);
            }
            // The click handler finds the clicked tab by identity among the strip's children and
            // hands its position to the ViewPager, which in turn fires onPageSelected when the
            // page actually changes.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                            setTabBottonLine(localView, normalDra);
                        } else {
                            localView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                            setTabBottonLine(localView, selectedDra);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, index, params);
        }
    }

    /**
     * 当栏目项发生变化时候调用
     */
    private void selectTab(int tab_postion) {
        // Centering math: a tab with left 300 and measured width 120 on a 1080-pixel screen gives
        // 300 + 60 - 540 = -180, a target left of the strip's start, so the strip scrolls toward
        // its beginning.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            if (checkView == null) {
                break;
            }
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                setTabBottonLine(checkView, selectedDra);
            } else {
                ischeck = false;
                setTabBottonLine(checkView, normalDra);
            }
            checkView.setSelected(ischeck);
        }

    }

    /**
     * The underline is a bottom compound drawable, five pixels high and as wide as the tab's text
     * as measured by getViewWidth; the parameter name shadows the selectedDra field, so the
     * drawable passed in is the one applied.
     */
    private void setTabBottonLine(TextView textView, Drawable selectedDra) {
        int width = getViewWidth(textView);
        selectedDra.setBounds(0, 0, width, 5);
        textView.setCompoundDrawables(null, null, null, selectedDra);
    }


    /**
     * Measuring with UNSPECIFIED specs returns the view's natural width, which works even before
     * the first layout pass, as in initTabColumn when tabs are still being created.
     */
    private int getViewWidth(View columnTextView) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        columnTextView.measure(w,h) ;
        int width = columnTextView.getMeasuredWidth();
        return width;
    }

    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // Every page change, from a swipe or from a tab click, ends here so the tab strip and
        // columnSelectIndex stay in step with the pager.
        @Override
        public void onPageSelected(int position) {

            mViewPager.setCurrentItem(position);
            // 调用选中栏目的方法
            selectTab(position);
        }

    };

    private ArrayList<Fragment> fragments;

    /**
     * Pages are a fixed list of two fragments regardless of how many tabs initColumnData produced;
     * the pager opens on the second page, and selectTab(1) marks the matching tab.
     */
    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        ThContactSelfGroupFragment selfGroupFrag = new ThContactSelfGroupFragment();
        ThContactGradeFragment gradeFrag = new ThContactGradeFragment();
        fragments.add(selfGroupFrag);
        fragments.add(gradeFrag);

        ThContactFragmentPaAd mAdapetr = new ThContactFragmentPaAd(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
        if (fragments.size() > 1) {
            mViewPager.setCurrentItem(1);
            selectTab(1);
        }
    }

    private View root;
    LinearLayout mRadioGroup_content, ll_more_columns;
    RelativeLayout rl_column;
    public ImageView shade_left;
    public ImageView shade_right;
    private String mType;
    private boolean mIsFromChat;
    /**
     * The back button finishes only when the activity was launched with type "myclass"; any other
     * type, including none, goes to MainActivity through startMain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belneren.mexue.R.id.title_return:
                if (TextUtils.equals(mType, "myclass")) {
                    finish();
                } else {
                    startMain();
                }
                break;
            case com.belneren.mexue.R.id.title_right_tv:
                // Nothing happens unless Communal.isCanChat allows it; when the screen was opened
                // to forward a message, the dialog is started for a result with request code 1,
                // otherwise the parent selection screen slides in from the right.
                if (Communal.isCanChat(this, null)) {
                    Intent intent = new Intent();
                    if (mIsFromChat) {
                        intent.setClass(this, ForwarAlertDialog.class);
                        intent.putExtra("msg", getString(R.string.mexue_kefu_title));
                        startActivityForResult(intent, 1);
                    } else {
                        intent.setClass(this, ThSortSelectParentActivity.class);
                        startActivity(intent);
                        overridePendingTransition(com.belneren.mexue.R.anim.in_from_right,
                                com.belneren.mexue.R.anim.out_to_left);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens MainActivity with type "chat", using left-to-right animations, the reverse of the
     * forward transition used for the parent picker.
     */
    private void startMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", "chat");
        startActivity(intent);
        overridePendingTransition(com.belneren.mexue.R.anim.in_from_left,
                com.belneren.mexue.R.anim.out_to_right);
    }

    /**
     * A repeated launch refreshes the forward extras, and a "chat" type returns the pager and tabs
     * to the first page; mType keeps the value read in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            getForward(intent);
            String from = intent.getStringExtra("type");
            if ("chat".equals(from)) {
                mViewPager.setCurrentItem(0);
                selectTab(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thcontact_par);
        mScreenWidth = getWindowsWidth(this);
        mType = getIntent().getStringExtra("type");
        initView();
    }

    /**
     * Returns the default display's width in pixels; onCreate stores it for centering, and
     * initTabColumn reads it again.
     */
    private int getWindowsWidth(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**转发*/
    private void getForward(Intent intent) {
        forward_msg_id = intent.getStringExtra("forward_msg_id");
        mIsFromChat = intent.getBooleanExtra("forward_chat", false);

    }
    /**转发*/
    private String forward_msg_id;
    /**
     * Public accessors expose and replace the forward state read by getForward.
     */
    public boolean ismIsFromChat() {
        return mIsFromChat;
    }

    public void setmIsFromChat(boolean mIsFromChat) {
        this.mIsFromChat = mIsFromChat;
    }
    public String getForward_msg_id() {
        return forward_msg_id;
    }

    public void setForward_msg_id(String forward_msg_id) {
        this.forward_msg_id = forward_msg_id;
    }

    /**
     * On exit, a broadcast with action "com.statistics.parent" carries the module and entry codes
     * plus the string form of end.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "growth-class_group");
        intent.putExtra("entryCode", "class_student");
        intent.putExtra("number", new StringBuilder().append(end).toString());
        sendBroadcast(intent);
    }
}
