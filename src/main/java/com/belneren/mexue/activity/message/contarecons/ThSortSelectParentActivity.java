/*
 * Shows a class's contact list fetched from the server, grouped by name letter with teachers on
 * top, and lets the user pick contacts for messaging. Picks are held in mAddContact, mirrored by
 * each row's select flag and by a horizontal strip at the top. The contWhich extra chooses what
 * confirming does: with 0, one pick opens a one-to-one chat and several picks create a group and
 * open its chat; otherwise the picks are added to an existing group, and in mode 1 that group's
 * current members appear flagged as already present. All three server calls share requestListener,
 * which dispatches on the action id, and vollDiaShow must fill the name and id strings before
 * either group request is sent.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.message.GroupDetails;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.contarecons.HorContacAddAda;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.adapter.message.contarecons.SortSeleAdapter;
import com.belneren.mexue.model.messsage.ChannelItem;
import com.belneren.mexue.model.messsage.ContactBean;
import com.belneren.mexue.model.messsage.ContactResult;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.model.messsage.CreateGroup;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.HorizontalListView;
import com.belneren.mexue.view.SideBar;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.ColumnHorizontalScrollView;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the title and retry buttons, item listener for the contact list and
 * listener for the side letter bar.
 */
public class ThSortSelectParentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
    /** 班级通讯录 */
    private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons.ordinal();

    /** 发布消息创建群组 */
    private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
    /** 添加群成员 */
    private static final int ContactAddMembers = ConstulInfo.ActionNet.ContactAddMembers.ordinal();

    /**
     * Converts names to pinyin so sortList can pick each contact's group letter.
     */
    private CharacterParser characterParser;

    /**
     * Strip of selected contacts; tapping an entry there deselects it.
     */
    private HorizontalListView mAddHorView;
    /** 聊天未登录提示语 */
    private String mChatNotLOgin;
    /**
     * Title button shown only while nothing is picked; mRightRel, the count button, replaces it
     * once a pick exists.
     */
    private View mOkBut;
    /**
     * Contacts from the last class-list response after filtering, sorting and teacher placement;
     * mSelcetAda is built on it.
     */
    List<ContactUser> mAllContact = new ArrayList<ContactUser>();
    /**
     * Selected contacts, newest first since picks are inserted at index 0; it is passed to
     * mHorAda, which is only refreshed afterwards.
     */
    List<ContactUser> mAddContact = new ArrayList<ContactUser>();
    /** 每个字母分组最后一项在列表中的位置 */
    List<Integer> lis = new ArrayList<Integer>();

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortSeleAdapter mSelcetAda;
    private TextView mSeleNum;
    /**
     * Orders contacts by their sort letters before sortTeacher moves teachers to the front.
     */
    private ParentComparator pinyinComparator;

    private HorContacAddAda mHorAda;
    private View mRightRel, mNetWork, mNetNames, mMerLin, mMerTit, mTitleExplan;
    /**
     * Read from the contWhich extra: 0 for chat or new group, nonzero for adding members to a
     * group.
     */
    private int mWhichPage;
    private UserInformation mUserIn;

    /** 班级id */
    private String mGroupId = "";
    /** 创建群组 */
    private CreateGroup createGroup;
    private RequestManager rmInstance;
    /** 网络请求开关 */
    private LoadControler mLoadControler = null;

    /** 选中用户名字字符串 */
    private String userNames = "";
    /** 选中用户id字符串 */
    private String userIds = "";

    /**
     * Id of the existing group that picks are added to; read only in mode 1.
     */
    private String mGroupIdAdd = "";

    /** 单双班通讯录 */
    LinearLayout mRadioGroup_content;
    /**
     * Tab titles for the top column bar, filled by initColumnData.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    /** 当前选中的栏目 */
    private int columnSelectIndex = 1;
    /** 左箭头 */
    public ImageView shade_left;
    /** 右箭头 */
    public ImageView shade_right;
    /** 屏幕宽度 */
    private int mScreenWidth = 0;
    /** 顶部切换class */
    RelativeLayout rl_column;
    LinearLayout ll_more_columns;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /** 添加群-联系人 */
    List<ContactUser> contactClone = new ArrayList<ContactUser>();
    /**
     * Current members of the group in mode 1, taken from the contact_sera extra.
     */
    List<ContactUser> contactGroup = new ArrayList<ContactUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_contact_grade_selec_th);

        // The request manager and user info must be set before initView, because initView builds
        // the tabs from mUserIn and every later request uses rmInstance.
        rmInstance = RequestManager.getInstance();
        mUserIn = TokUseriChSingle.getUserUtils(this);
        // Screen width is read before initView since initTabColumn passes it to the column scroll
        // view.
        mScreenWidth = getWindowsWidth(this);

        initView();
        initData();
    }

    private void initView() {
        mRightRel = findViewById(R.id.contact_num_lin);
        mSeleNum = (TextView)findViewById(R.id.contact_num);
        mOkBut = findViewById(R.id.title_send);

        mRightRel.setOnClickListener(this);
        findViewById(R.id.title_return).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_name)).setText(R.string.address_list);

        sideBar = (SideBar)findViewById(R.id.sidrbar);
        dialog = (TextView)findViewById(R.id.dialog);
        // The side bar shows the touched letter in this overlay view and reports touches to
        // onTouchingLetterChanged.
        sideBar.setTextView(dialog);
        sideBar.setmFlag(true);
        sideBar.setOnTouchingLetterChangedListener(this);

        sortListView = (ListView)findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(this);
        sortListView.setSelection(0);

        View view = findViewById(R.id.search_layout);
        // The search box is hidden when the layout has one.
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        mTitleExplan = findViewById(R.id.text_expan);
        mAddHorView = (HorizontalListView)findViewById(R.id.cont_add_mermor);
        mAddHorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object != null) {
                    ContactUser user = (ContactUser)object;
                    // Only a contact still picked is removed; its row flag is cleared too so the
                    // main list stops showing it as selected.
                    if (mAddContact.contains(user)) {
                        mAddContact.remove(user);
                        listHeaderView();
                        if (mSelcetAda != null) {
                            user.setSelect(false);
                            mSelcetAda.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Runs once with an empty selection so the header starts in its explanation state.
        listHeaderView();

        mChatNotLOgin = getString(R.string.chat_can_use);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ParentComparator();

        mColumnHorizontalScrollView = (ColumnHorizontalScrollView)findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout)findViewById(R.id.mRadioGroup_content);
        ll_more_columns = (LinearLayout)findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout)findViewById(R.id.rl_column);
        shade_left = (ImageView)findViewById(R.id.shade_left);
        shade_right = (ImageView)findViewById(R.id.shade_right);
        // Needs mUserIn, which onCreate sets before initView runs.
        setChangelView();

        mNetWork = findViewById(R.id.include_no_network);
        mNetNames = findViewById(R.id.add_memory_names);
        mMerLin = findViewById(R.id.add_memory_line);
        mMerTit = findViewById(R.id.add_memory_title);
        findViewById(R.id.btn_reload).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mWhichPage = intent.getIntExtra("contWhich", 0);

        // Only mode 1 reads the group members and group id; another nonzero mode still takes the
        // add-members path in onClick with mGroupIdAdd left empty.
        if (mWhichPage != 0) {
            if (mWhichPage == 1) {
                contactGroup = (List<ContactUser>)intent.getSerializableExtra("contact_sera");
                mGroupIdAdd = intent.getStringExtra("groupId");
            }
        }

        // The class list is fetched in every mode; the reload button calls this again after a
        // failure.
        volleyClassMeroy();
    }

    /** 动态改变listview头部的布局界面 */
    private void listHeaderView() {
        // With no picks the explanation text and the title button show; otherwise the strip and
        // the count button replace them.
        if (mAddContact.isEmpty()) {
            mTitleExplan.setVisibility(View.VISIBLE);
            mAddHorView.setVisibility(View.GONE);
            mRightRel.setVisibility(View.GONE);
            mOkBut.setVisibility(View.VISIBLE);
        } else {
            mTitleExplan.setVisibility(View.GONE);
            mAddHorView.setVisibility(View.VISIBLE);
            // The adapter is created on the first pick and later only refreshed.
            if (mHorAda == null) {
                mHorAda = new HorContacAddAda(this, mAddContact);
                mAddHorView.setAdapter(mHorAda);
            } else {
                mHorAda.notifyDataSetChanged();
            }
            // Scrolls the strip to its last entry, which is the oldest pick since new ones go to
            // the front.
            mAddHorView.setSelection(mAddContact.size() - 1);
            mRightRel.setVisibility(View.VISIBLE);
            mOkBut.setVisibility(View.GONE);
            mSeleNum.setText(mAddContact.size() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_return:
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        case R.id.contact_num_lin:
            // The count button is visible only with at least one pick. In mode 0 the chat login is
            // checked first; one pick opens a direct chat and two or more create a group.
            if (mWhichPage == 0) {
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    StaticClass.showToast2(this, mChatNotLOgin);
                } else {
                    if (mAddContact.size() == 1) {
                        startToChat();
                    } else {
                        // vollDiaShow must run before the request methods because it fills
                        // userNames and userIds, which both requests send.
                        vollDiaShow();
                        volleyCreatGroup();
                    }
                }
            } else {
                vollDiaShow();
                volleyAddMembers();
            }
            break;
        case R.id.btn_reload:
            volleyClassMeroy();
            break;
        default:
            break;
        }
    }

    /**volly请求对话框 */
    private void vollDiaShow() {
        ShowDialog.showDialog(this, "ContactParAllActivity");
        getSelectUsersId();
    }

    /** 进入聊天界面 */
    private void startToChat() {
        // Only reached with exactly one pick, so index 0 is that contact; its login name is sent
        // as the chat's user id.
        ContactUser user = mAddContact.get(0);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", user.getUserName());
        intent.putExtra("chatType", "1");
        intent.putExtra("whichPage", 1);
        intent.putExtra("nickName", user.getTrueName());
        intent.putExtra("imageUrl", user.getPhotoUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /** 点击item */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);
        if (object != null) {
            ContactUser user = (ContactUser)object;
            // Contacts flagged already, the existing group members in mode 1, ignore taps.
            boolean already = user.isAlready();
            if (!already) {
                boolean select = user.isSelect();
                select = select ? false : true;
                user.setSelect(select);
                mSelcetAda.notifyDataSetChanged();
                if (mAddContact.contains(user)) {
                    mAddContact.remove(user);
                } else {
                    // New picks go to the front, so the strip lists the most recent pick first.
                    mAddContact.add(0, user);
                }
                listHeaderView();
            }
        }
    }

    /** 触摸侧边字母时定位到对应分组 */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (mSelcetAda != null) {
            // 该字母首次出现的位置
            int position = mSelcetAda.getPositionForSection(s.charAt(0));
            // -1 means no row has that letter, so the list stays where it is.
            if (position != -1) {
                sortListView.setSelection(position);
            }
        }
    }

    /** 选择联系人初始化 */
    private void selectContact(List<ContactUser> contact, List<ContactUser> contactGroup) {
        // Drops fetched entries equal, by ContactUser.equals, to a current group member.
        contact.removeAll(contactGroup);
        // contactClone is a separate parse of the same response, so removing everything still in
        // contact leaves the group members found in the class list. Example: class A,B,C,D with
        // group B,D gives contact A,C and clone B,D, and the result is A,C then B,D flagged
        // already.
        contactClone.removeAll(contact);

        for (int x = 0; x < contactClone.size(); x++) {
            contactClone.get(x).setAlready(true);
        }
        // They are appended at the end, but the sorting in getClassesSuccess later moves them into
        // their letter groups.
        contact.addAll(contactClone);
    }

    /** 老师列表放置到顶部 */
    private void sortTeacher(List<ContactUser> contact) {
        // Teachers get this string as their sort letter so they form a single group on top.
        String tea = getString(R.string.chat_teacher);
        List<ContactUser> teacherList = new ArrayList<ContactUser>();
        for (int i = 0; i < contact.size(); i++) {
            ContactUser sortModel = contact.get(i);
            String type = sortModel.getType();
            if ("teacher".equals(type)) {
                sortModel.setSortLetters(tea);
                teacherList.add(sortModel);
                contact.remove(sortModel);
                // Removing shifts later items down, so i is stepped back to read the next item at
                // the same index.
                i--;
            }
        }
        // Teachers keep their sorted order among themselves and go before everyone else.
        contact.addAll(0, teacherList);
    }

    /** 根据姓名拼音首字母设置分组字母 */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {
        int count = contUsers.size();
        for (int x = 0; x < count; x++) {
            ContactUser contactUser = contUsers.get(x);
            String trueName = contactUser.getTrueName();
            if (trueName != null) {
                String pinyin = characterParser.getSelling(trueName);
                String sortString = "";
                if (!TextUtils.isEmpty(pinyin)) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
                // A name whose pinyin begins with "zhang" gets "Z"; a digit, symbol, empty pinyin
                // or null name gives "#".
                if (sortString.matches("[A-Z]")) {
                    contactUser.setSortLetters(sortString.toUpperCase());
                } else {
                    contactUser.setSortLetters("#");
                }
            } else {
                contactUser.setSortLetters("#");
            }
        }
    }

    /** 获取每个字母分组最后一项在列表中的位置 */
    private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
        // For each group after the first, records the index just before its first row, which is
        // the last row of the previous group. Example: letters A,A,B,# have first rows 0,2,3,
        // giving [1,2]; the final group's last row is not listed.
        List<Integer> li = new ArrayList<Integer>();
        int count = contact.size();
        for (int x = 0; x < count; x++) {
            int section = contact.get(x).getSortLetters().charAt(0);
            // Each getPositionForSection call scans from the start, so this loop is quadratic in
            // the contact count.
            if (x == getPositionForSection(section, contact)) {
                if (x > 0) {
                    int posi = x - 1;
                    li.add(posi);
                }
            }
        }
        return li;
    }

    /** 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置 */
    private int getPositionForSection(int section, List<ContactUser> contact) {
        // Compares the uppercased first character of each sort letter with the given code and
        // returns the first match, or -1 when none match.
        for (int i = 0; i < contact.size(); i++) {
            String sortStr = contact.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /** 班级家长通讯录 */
    private void volleyClassMeroy() {
        ShowDialog.showDialog(this, "ThSortSelectParentActivity");
        String termId = mUserIn.getTermId();
        try {
            // If the user has no child entry the lookup throws and is only logged, leaving
            // mGroupId at its previous value, initially empty.
            mGroupId = mUserIn.getChildList().get(0).getClassId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getPersonListAtClassId");
        params.put("termId", termId);
        params.put("classId", mGroupId);

        // The returned controller is kept so onBackPressed can cancel the request.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication",
                params, requestListener, false, 30000, 1, ContactClassRecons);
    }

    /** 班级通讯录获取成功 */
    private void getClassesSuccess(ContactBean schoolInformGroup) {
        // A parsed but unsuccessful response changes nothing on screen; only a null bean shows the
        // failure view.
        if (schoolInformGroup != null) {
            boolean success = schoolInformGroup.isSuccess();
            if (success) {
                mNetWork.setVisibility(View.GONE);
                mMerLin.setVisibility(View.VISIBLE);
                mMerTit.setVisibility(View.VISIBLE);
                mNetNames.setVisibility(View.VISIBLE);
                ContactResult selectListGroup = schoolInformGroup.getResult();
                // With an empty contact list no new adapter is set, so any earlier rows stay bound
                // to the old list.
                mAllContact = selectListGroup.getContact();

                // Group members must be pulled out and re-added as already before sorting, which
                // needs contactClone filled by dataChangeClone first.
                if (mWhichPage == 1) {
                    selectContact(mAllContact, contactGroup);
                }

                if (!mAllContact.isEmpty()) {
                    // Order matters: the user is removed, letters assigned, the list sorted,
                    // teachers moved up, and only then the group ends computed, since they index
                    // into the final order.
                    removeSelf(mAllContact);
                    sortList(mAllContact);
                    Collections.sort(mAllContact, pinyinComparator);
                    sortTeacher(mAllContact);
                    lis = getLetterLastLocation(mAllContact);

                    mSelcetAda = new SortSeleAdapter(this, mAllContact, lis);
                    sortListView.setAdapter(mSelcetAda);
                }
            }

        } else {
            getClassesFail();
        }
    }

    /** 保存一份完整的联系人副本 */
    private void dataChangeClone(String response) {
        // Parses the response a second time so contactClone holds objects separate from those in
        // the fetched list, and setting already on them leaves the non-member rows alone.
        Gson gson = new Gson();
        ContactBean schoolInformGroup = gson.fromJson(response, ContactBean.class);
        ContactResult selectListGroup = schoolInformGroup.getResult();
        if (selectListGroup != null) {
            contactClone = selectListGroup.getContact();
            removeSelf(contactClone);
        }
    }

    /** 去掉自己 */
    private void removeSelf(List<ContactUser> contacts) {
        if (contacts != null) {
            String id = mUserIn.getUserId();
            if (!TextUtils.isEmpty(id)) {
                int count = contacts.size();
                // Only the first match is removed; breaking right after the removal also keeps the
                // loop off indices past the shortened list's end.
                for (int i = 0; i < count; i++) {
                    ContactUser contactUser = contacts.get(i);
                    if (id.equals(contactUser.getId())) {
                        contacts.remove(contactUser);
                        break;
                    }
                }
            }
        }
    }

    /** 数据获取失败 */
    private void getClassesFail() {
        ShowDialog.dismissDialog();
        // Swaps the member header views for the no-network view, whose reload button retries the
        // fetch.
        mNetWork.setVisibility(View.VISIBLE);
        mMerLin.setVisibility(View.GONE);
        mMerTit.setVisibility(View.GONE);
        mNetNames.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels any request still running once the activity has started finishing.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    /** 创建群聊 */
    private void volleyCreatGroup() {
        String groupName = getSelectUsersName();
        // This local shadows the userIds field with the same comma-joined ids, while members uses
        // the userNames field filled by vollDiaShow; the creator is sent as the current user's
        // phone.
        String userIds = getSelectUserIds();
        String userName = mUserIn.getPhone();

        RequestMap params = new RequestMapChild(this);
        params.put("m", "create");
        params.put("members", userNames);
        params.put("userName", userName);
        params.put("groupName", groupName);
        params.put("userIds", userIds);

        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params,
                requestListener, false, 30000, 1, ContactCreatGroup);
    }

    /** 添加群成员 */
    private void volleyAddMembers() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "addMembers");
        // Both strings keep a trailing comma, as built by getSelectUsersId.
        params.put("userIds", userIds);
        params.put("members", userNames);
        params.put("groupId", mGroupIdAdd);

        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params,
                requestListener, false, 30000, 1, ContactAddMembers);
    }

    /** 获取所有选择的联系人的名字 */
    private String getSelectUsersName() {
        String userName = "";
        int nameCount = mAddContact.size();
        if (nameCount > 0) {
            StringBuilder sb = new StringBuilder();
            // Example: picks Ann, Bob, Carol, Dave join to "Ann,Bob,Carol,Dave", which is cut to
            // "Ann,Bob,Ca..."; at most the ten newest picks are joined.
            nameCount = nameCount > 10 ? 10 : nameCount;
            for (int i = 0; i < nameCount; i++) {
                sb.append(mAddContact.get(i).getTrueName()).append(",");
            }
            // Drops the trailing comma left by the loop.
            sb.deleteCharAt(sb.length() - 1);
            userName = sb.toString();
            if (userName.length() > 10) {
                userName = userName.substring(0, 10) + "...";
            }
            return userName;
        }
        return userName;
    }

    /** 获取所有选择的id */
    private String getSelectUserIds() {
        // Every id is followed by a comma, the last one included; with no picks the result is
        // empty.
        StringBuilder sbIds = new StringBuilder();
        int count = mAddContact.size();
        for (int i = 0; i < count; i++) {
            sbIds.append(mAddContact.get(i).getId()).append(",");
        }
        return sbIds.toString();
    }

    private void getSelectUsersId() {
        userNames = "";
        userIds = "";
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        int count = mAddContact.size();
        for (int i = 0; i < count; i++) {
            ContactUser user = mAddContact.get(i);
            // Login user names, not the true names used for the group title.
            sbName.append(user.getUserName()).append(",");
            sbId.append(user.getId()).append(",");
        }
        userNames = sbName.toString();
        userIds = sbId.toString();
    }

    /** 创建群组成功 */
    private void getGroupSuccess() {
        ShowDialog.dismissDialog();
        // A null createGroup, left by a failed parse, shows nothing.
        if (createGroup != null) {
            if (createGroup.isSuccess()) {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("groupId", createGroup.getGroupId());
                intent.putExtra("chatType", 2);
                intent.putExtra("isSelfGroup", true);
                intent.putExtra("isFromSeleSor", true);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                StaticClass.showToast2(this, createGroup.getMsg());
            }
        }
    }

    /** 添加群一员成功 */
    private void addMembersSuccess(GeneralMsg msgInfo) {
        ShowDialog.dismissDialog();
        if (msgInfo != null) {
            if (msgInfo.isSuccess()) {
                StaticClass.showToast2(this, msgInfo.getMsg());
                Intent inten = new Intent(this, GroupDetails.class);
                // The cast holds because mAddContact is the ArrayList created with the field,
                // which is serializable.
                inten.putExtra("contact_add", (Serializable)mAddContact);
                startActivity(inten);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else {
                StaticClass.showToast2(this, msgInfo.getMsg());
            }
        }
    }

    /** 请求监听 */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            // The dialog is dismissed for every response before its content is checked.
            ShowDialog.dismissDialog();
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                if (ReqUiifQu.isGradeUping(response, ThSortSelectParentActivity.this)) {
                    ShowDialog.dismissDialog();
                    return;
                }
                Gson gson = new Gson();
                // The reader is consumed by exactly one of the branches below.
                StringReader stringReader = new StringReader(response);
                JsonReader reader = new JsonReader(stringReader);

                /** 单双班通讯录 */
                if (actionId == ContactClassRecons) {
                    if (response != null) {
                        try {
                            ContactBean schoolInformGroup = gson.fromJson(reader, ContactBean.class);
                            // In mode 1 the clone must be filled before getClassesSuccess, which
                            // uses it in selectContact.
                            if (mWhichPage == 1) {
                                dataChangeClone(response);
                            }
                            getClassesSuccess(schoolInformGroup);
                        } catch (Exception e) {
                            // A parse or processing exception is only logged; the dialog is
                            // already gone and no failure view shows.
                            e.printStackTrace();
                        }
                    } else {
                        getClassesFail();
                    }

                /** 创建群组成功 */
                } else if (actionId == ContactCreatGroup) {
                    try {
                        createGroup = gson.fromJson(reader, CreateGroup.class);
                        getGroupSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        createGroup = null;
                    }

                /** 添加群成员 */
                } else if (actionId == ContactAddMembers) {
                    try {
                        GeneralMsg msgInfo = gson.fromJson(reader, GeneralMsg.class);
                        addMembersSuccess(msgInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A non-JSON reply shows the class-list failure view whichever request it
                // answered.
                getClassesFail();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // A class-list error shows the retry view; the group requests show a toast instead.
            if (actionId == ContactClassRecons) {
                getClassesFail();
            } else {
                ShowDialog.dismissDialog();
                StaticClass.showToast2(ThSortSelectParentActivity.this, "网络连接异常，请稍后重试");
            }
        }

        @Override
        public void onRequest() {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        sideBar.clearView();
        // Reports page start and resume to UMeng analytics under the class's simple name; onPause
        // sends the matching end events.
        UMengUtils.onPageStart(this.getClass().getSimpleName());
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd(this.getClass().getSimpleName());
        UMengUtils.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        ShowDialog.dismissDialog();
        super.onDestroy();
    }

    /** 初始化顶部栏目 */
    private void setChangelView() {
        // 初始化头部数据
        initColumnData();
        // 初始化HorizontalScrollView
        initTabColumn();
    }

    /** 初始化Column栏目数据 */
    private void initColumnData() {
        /** 班级分组 */
        ChannelItem channelItem = new ChannelItem();
        // The first tab is a fixed title; a second, the first child's class name, is added only
        // when the user has a child entry.
        channelItem.setName(getString(R.string.thconver_group_name));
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

    /** 初始化Column栏目 */
    private void initTabColumn() {
        // Clears old tabs so a rebuild does not duplicate them.
        mRadioGroup_content.removeAllViews();
        int count = userChannelList.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right,
                ll_more_columns, rl_column);

        Drawable selectedDra = getResources().getDrawable(R.drawable.line_selected_bg);
        Drawable normalDra = getResources().getDrawable(R.drawable.line_normal_bg);

        int i = getWindowsWidth(this) / 5;
        int width = (int)getResources().getDimension(R.dimen.mexue_62_dip);
        // setCompoundDrawables draws with the drawable's own bounds, so the selected underline is
        // given the dimension's width and a 5 px height.
        selectedDra.setBounds(0, 0, width, 5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 20;
        params.rightMargin = 20;
        TextView columnTextView = null;
        for (int i1 = 0; i1 < count; i1++) {
            columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setGravity(Gravity.CENTER);
            // Each tab's view id is its index in userChannelList.
            columnTextView.setId(i1);
            columnTextView.setText(userChannelList.get(i1).getName());
            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_scroll_text_color_first));
            // columnSelectIndex starts at 1, so the class tab is marked selected; with only the
            // fixed tab none is.
            if (columnSelectIndex == i1) {
                columnTextView.setSelected(true);
                columnTextView.setCompoundDrawables(null, null, null, selectedDra);
            } else {
                columnTextView.setCompoundDrawables(null, null, null, normalDra);
            }
            mRadioGroup_content.addView(columnTextView, i1, params);
        }
    }

    /** 获取屏幕宽度 */
    private int getWindowsWidth(Activity activity) {
        // Returns the default display's width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
