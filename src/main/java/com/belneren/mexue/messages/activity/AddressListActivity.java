/*
 * Shows a two-page picker of group chats and contacts, used when choosing a chat target, for
 * example to forward a message or share words. The launching intent's extras are read once in
 * setupViews into choiceMode, forwardMsgId and words, which are exposed through getters. A
 * NavigationBarView tab strip and a ViewPager are kept in step: tapping a tab calls
 * setCurrentItem, and swiping a page calls setSelectPosition on the bar. Tab labels come from
 * navItems, whose order must match the fragments list: group chat first, contacts second.
 */
package com.belneren.mexue.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseFragment;
import com.belneren.mexue.messages.adapter.PagerAdapter;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.messages.fragment.ContactListFragment;
import com.belneren.mexue.messages.fragment.GroupListFragment;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：答疑和群聊 选择联系人页面
 */
public class AddressListActivity extends BaseActivity implements NavigationBarView.OnNavifationListener {

    /**
     * Modes carried in the "is_choice" extra; TYPE_DEFAULT is also the fallback when that extra is
     * absent.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_FORWARD = 2;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.barview)
    NavigationBarView barview;
    /**
     * Tab entries indexed by page position: index 0 is a locally built group-chat item and index 1
     * is the current child's info.
     */
    private List<UserInfoItem> navItems;
    private List<BaseFragment> fragments;
    private PagerAdapter pagerAdapter;

    /**
     * Kept as a field so onRestart can reload its data.
     */
    GroupListFragment groupListFragment;

    private int choiceMode = TYPE_DEFAULT;
    private String forwardMsgId;

    private WordsBean words;
    List<String> titles;

    public WordsBean getWords() {
        return words;
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    public String getForwardMsgId() {
        return forwardMsgId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_tercher);
        setupViews();
    }

    /**
     * Builds an intent for picker mode; forwardMsgId is stored under "forward_msg_id" and read
     * back in setupViews.
     */
    public static Intent createChoiceIntent(Context context, int choiceMode, String forwardMsgId) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("is_choice", choiceMode);
        intent.putExtra("forward_msg_id", forwardMsgId);
        return intent;
    }

    /**
     * Starts the picker with choice mode 1 (TYPE_CHOICE) and a serialized WordsBean under "words";
     * no forward id is set, so getForwardMsgId returns null.
     */
    public static Intent createWordsIntent(Context context, WordsBean words) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("is_choice", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("words", words);
        intent.putExtras(bundle);
        return intent;
    }

    private void setupViews() {
        this.setTitle(R.string.address_list);
        // Missing extras leave choiceMode at TYPE_DEFAULT and forwardMsgId and words null.
        choiceMode = getIntent().getIntExtra("is_choice", TYPE_DEFAULT);
        forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        words = (WordsBean) this.getIntent().getSerializableExtra("words");

        //初始化viewpager下面的标题
        navItems = new ArrayList<>();
        // Tab order here must match the order of fragments below, since both the bar and the pager
        // are indexed by the same position.
        UserInfoItem group = new UserInfoItem();
        group.setClassName("群聊");
        navItems.add(group);
        navItems.add(UserInformation.getInstance().getChildInfo());

        barview.setOnNavifationListener(this);
        barview.setList(navItems);

        //初始化viewpager的两个页面：群聊和联系人
        fragments = new ArrayList<>();
        groupListFragment = new GroupListFragment();
        fragments.add(groupListFragment);
        ContactListFragment contactListFragment = new ContactListFragment();
        fragments.add(contactListFragment);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);

        // Swipes move the bar's highlighted tab; the other two callbacks do nothing.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                barview.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //viewpager的默认显示页，联系人列表
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports RESULT_OK with no data to a caller that used startActivityForResult.
        setResult(RESULT_OK);
    }

    /**
     * NavigationBarView callback: a tab tap moves the pager to that page.
     */
    @Override
    public void setCurrentItem(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
    }

    /**
     * Tab label for a position is the grade name followed by the class name when a grade name
     * exists, e.g. grade "G1" and class "C2" give "G1C2"; otherwise only the class name is shown.
     */
    @Override
    public String getTitle(int position) {
        if (!StringUtils.isEmpty(navItems.get(position).getGradeName())) {
            return navItems.get(position).getGradeName() + navItems.get(position).getClassName();
        } else {
            return navItems.get(position).getClassName();
        }
    }

    /**
     * Reloads the group list when the user returns to this screen, so groups changed elsewhere
     * show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        groupListFragment.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
