/*
 * Shows the contact list of one class: the first time the page becomes visible it posts a request
 * for the class members, then gives each contact an index letter from the pinyin of its name,
 * sorts the list, moves teachers to the front and hands it to an indexed list with a side letter
 * bar. Tapping a row opens a one-to-one chat, or first a forward confirmation when the host
 * activity says it came from a chat. Tapping the header row opens the class group chat, and a long
 * press shows a phone dialog. Typing in the search box swaps in a filtered search adapter, and
 * clearing it restores the sorted one. mFirst gates the load; it is reset on failure and on
 * destroy so a later visit retries.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.contarecons.AvatarOnClickListener;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.adapter.message.contarecons.ThSearchAdapter;
import com.belneren.mexue.adapter.message.contarecons.ThSortAdapter;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.messsage.ClassGroupTh;
import com.belneren.mexue.model.messsage.ContactBean;
import com.belneren.mexue.model.messsage.ContactResult;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SideBar;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.ContacPhoneDia;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThContactGradeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        SideBar.OnTouchingLetterChangedListener, ISearchContact {
    /**
     * Request codes for startActivityForResult; onActivityResult compares against the literals 2
     * and 1, which must stay equal to these.
     */
    private static final int TH_CONTACT_GRADE = 2;
    private static final int TH_CONTACT_GRADE_NAME = 1;
    /**
     * Action id passed to every post and checked in the listener, so only this request's callbacks
     * reach the success and failure handlers.
     */
    private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons.ordinal();
    /**
     * Rows shown by the sorted adapter and scanned by search; replaced by the response's list on
     * each successful load.
     */
    List<ContactUser> contact = new ArrayList<ContactUser>();
    private SideBar sideBar;
    private TextView dialog;
    private ThSortAdapter adapter;
    private ListView sortListView;
    /**
     * Index of the last row before each new letter group, passed to the sort adapter with the
     * rows.
     */
    List<Integer> lis = new ArrayList<Integer>();
    private ParentComparator pinyinComparator;
    private CharacterParser characterParser;
    private RequestManager rmInstance;
    private boolean mIsFromChat;
    private View mNetWork;
    private TextView mNoClassMember;
    private Resources mResources;
    private String mChatNotLOgin;
    private ThContactParActivity mActivity;
    private String forward_msg_id;
    private ContactUser mSelectUser;
    private UserInformation mUserIn;
    private String mClassName; // Grade name
    private String mClassId;
    private View mParentView;
    /**
     * True once a load has been started; cleared by getClassesFail and onDestroy so the next
     * visible moment loads again.
     */
    private boolean mFirst;
    private LoadControler mLoadControler = null;
    private UserInformation userInfo;
    private View noticeView;
    private TextView mGradeName;
    /**
     * Group chat id taken from the response; empty until a load returns a class group, which makes
     * the header tap show a toast.
     */
    private String mClassGroupId;
    private EditText searchView;
    private ThSearchAdapter searchAdapter;
    private View searchLayout;
    
    /**
     * The host must be a ThContactParActivity, otherwise the cast throws ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (ThContactParActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rmInstance = RequestManager.getInstance();
        mResources = mActivity.getResources();
        // Reads the class id before any view exists, because volleyClassMeroy sends it as a
        // request parameter.
        classInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeats the onAttach and onCreate setup for the case where those fields are still null.
        initActi();
        // The inflated view is kept across onCreateView calls; a kept view still attached to an
        // old parent is detached first, since a view with a parent cannot be added again.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.activity_contact_listselect, container, false);
            initView();
        } else if (mParentView.getParent() != null) {
            ((ViewGroup) mParentView.getParent()).removeView(mParentView);
        }
        // The search box lives in the kept view, so the watcher is added only once.
        if (searchView == null) {
        searchView = (EditText) mParentView.findViewById(R.id.search);
        searchView.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query filters the list; clearing the box restores the full sorted
                // list.
                if (!TextUtils.isEmpty(s)) {
                    search(s.toString());
                } else {
                    revert();
                }
            }
        });
        }
        // setUserVisibleHint may have run before the view existed and skipped the load; calling it
        // again now lets the first load start.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return mParentView;
    }

    private void initActi() {
        if (mActivity == null) {
            mActivity = (ThContactParActivity) getActivity();
        }
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
    }

    private void initView() {
        String[] sideNames = getResources().getStringArray(R.array.contact_side_name_th);
        sideBar = (SideBar) mParentView.findViewById(R.id.sidrbar);
        dialog = (TextView) mParentView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setB(sideNames);
        sortListView = (ListView) mParentView.findViewById(R.id.country_lvcountry);
        mNoClassMember = (TextView) mParentView.findViewById(R.id.no_class_member);
        // Header row with the class name; it sits at list position 0, and since it is added
        // without data, getItemAtPosition returns null for it, which the click handlers skip.
        noticeView = LayoutInflater.from(mActivity).inflate(R.layout.frag_contact_grade_name_th, null);
        userInfo = TokUseriChSingle.getUserUtils(getActivity());
        // Accounts from public registration get no class row in the header.
        if (userInfo.isPublicRegister()) {
            noticeView.findViewById(R.id.grade_container).setVisibility(View.GONE);
        } else {
            noticeView.findViewById(R.id.grade_container).setVisibility(View.VISIBLE);
        }
        mGradeName = (TextView) noticeView.findViewById(R.id.grade_name);
        noticeView.findViewById(R.id.relate_grade).setOnClickListener(this);
        // The divider stays hidden until a load succeeds.
        noticeView.findViewById(R.id.linea_grade).setVisibility(View.INVISIBLE);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        sortListView.addHeaderView(noticeView);
        searchLayout = mParentView.findViewById(R.id.search_layout);
        // Search stays hidden until a non-empty member list has loaded.
        searchLayout.setVisibility(View.GONE);
        adapter = new ThSortAdapter(mActivity, contact);
        adapter.setAvatarOnClickListener(avatarOnClickListener);
        sortListView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(this);
        sortListView.setOnItemClickListener(this);
        sortListView.setOnItemLongClickListener(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ParentComparator();
        mChatNotLOgin = mResources.getString(R.string.chat_can_use);
        mNetWork = mParentView.findViewById(R.id.include_no_network);
        mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);
    }

    /**
     * Only the first child entry is used; with a null or empty list, mClassName and mClassId stay
     * null.
     */
    private void classInfo() {
        mUserIn = TokUseriChSingle.getUserUtils(getActivity());
        List<UserInfoItem> classList = mUserIn.getChildList();
        if (classList != null && !classList.isEmpty()) {
            UserInfoItem userInfoItem = classList.get(0);
            if (userInfoItem != null) {
                mClassName = userInfoItem.getClassName();
                mClassId = userInfoItem.getClassId();
            }
        }
    }

    /**
     * Moves every teacher entry to the front, keeping their relative order, and labels them with
     * the teacher string so they form one index group. Example: [A, T1, B, T2] gives teacherList
     * [T1, T2], contact [A, B], then [T1, T2, A, B].
     */
    private void sortTeacher(List<ContactUser> contact) {
        String tea = mResources.getString(R.string.chat_teacher);
        List<ContactUser> teacherList = new ArrayList<>();
        for (int i = 0; i < contact.size(); i++) {
            ContactUser sortModel = contact.get(i);
            String type = sortModel.getType();
            if ("teacher".equals(type)) {
                sortModel.setSortLetters(tea);
                teacherList.add(sortModel);
                // Removing shifts the next item into slot i, so i is stepped back to avoid
                // skipping it.
                contact.remove(sortModel);
                i -= 1;
            }
        }
        contact.addAll(0, teacherList);
    }

    /**
     * Sets each contact's index letter to the uppercased first letter of its pinyin, or "#" when
     * the name is null or that character is not A to Z. Example: pinyin "wang" gives "W"; pinyin
     * starting with a digit gives "#".
     */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {
        int count = contUsers.size();
        for (int x = 0; x < count; x++) {
            ContactUser contactUser = contUsers.get(x);
            String trueName = contactUser.getTrueName();
            if (trueName != null) {
                String pinyin = this.characterParser.getSelling(trueName);
                String sortString = "";
                if (!TextUtils.isEmpty(pinyin)) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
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

    /**
     * Records the row just before each letter group's first row, which the adapter uses as a group
     * boundary. Example: letters [T, T, A, B, B] have group starts 0, 2 and 3, so the result is
     * [1, 2]; the group at 0 has no row before it.
     */
    private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
        List<Integer> li = new ArrayList<Integer>();
        int count = contact.size();
        for (int x = 0; x < count; x++) {
            int section = contact.get(x).getSortLetters().charAt(0);
            // A row starts a group when the first row with its letter is the row itself.
            if (x == getPositionForSection(section, contact)) {
                if (x > 0) {
                    int posi = x - 1;
                    li.add(posi);
                }
            }
        }
        return li;
    }

    /**
     * Returns the first index whose uppercased first sort character equals section, or -1 when no
     * row has it.
     */
    @SuppressLint("DefaultLocale")
    private int getPositionForSection(int section, List<ContactUser> contact) {
        int i;
        for (i = 0; i < contact.size(); i++) {
            String sortStr = contact.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (TextUtils.isEmpty(s)) {
            sortListView.setSelection(0);
        } else {
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        }
    }


    /**
     * Returning true consumes the long press so a normal click does not also fire; the header row
     * yields null and is ignored.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition != null) {
            ContactUser user = (ContactUser) itemAtPosition;
            callPhone(user);
        }
        return true;
    }

    private void callPhone(ContactUser user) {
        // The user name field is used as the phone number here and as the chat id in startToChat.
        String phone = user.getUserName();
        ContacPhoneDia phoneDia = new ContacPhoneDia(mActivity, phone);
        phoneDia.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The forward flag and message id are read fresh from the activity on each tap, before
        // deciding between forward confirmation and direct chat.
        if (Communal.isCanChat(getActivity(), null)) {
            Object itemAtPosition = parent.getItemAtPosition(position);
            if (itemAtPosition != null) {
                mSelectUser = (ContactUser) itemAtPosition;
                mIsFromChat = mActivity.ismIsFromChat();
                forward_msg_id = mActivity.getForward_msg_id();
                // Missing ids show the exception toast; the user's own row shows a toast that they
                // cannot chat with themselves.
                if (mSelectUser.getId() != null && mUserIn.getUserId() != null) {
                    if (!mSelectUser.getId().equals(mUserIn.getUserId())) {
                        if (mIsFromChat) {
                            // Forward confirmation; the result comes back in onActivityResult
                            // under TH_CONTACT_GRADE and then opens the chat.
                            Intent intent = new Intent(mActivity, ForwarAlertDialog.class);
                            intent.putExtra("msg", mSelectUser.getTrueName());
                            startActivityForResult(intent, TH_CONTACT_GRADE);
                        } else {// Jump to the chat page
                            startToChat();
                        }
                    } else {
                        StaticClass.showToast2(mActivity, mResources.getString(R.string.Cant_chat_with_yourself));
                    }
                } else {
                    StaticClass.showToast2(mActivity, mResources.getString(R.string.chat_liao_excep));
                }
            }
        }
    }

    /**
     * The header row leads to group chat or a forward confirmation; mIsFromChat here is whatever
     * value was last stored, by setUserVisibleHint or an earlier row tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relate_grade:
                if (Communal.isCanChat(getActivity(), null)) {
                    if (mIsFromChat) {
                        Intent intent = new Intent(mActivity, ForwarAlertDialog.class);
                        intent.putExtra("msg", mClassName);
                        startActivityForResult(intent, TH_CONTACT_GRADE_NAME);
                    } else {
                        startGradeToChat();
                    }
                }
                break;
            case R.id.btn_reload:
                // Reload button on the network error view retries the same request.
                volleyClassMeroy();
                break;
        }
    }

    /**
     * Opens the class group chat with chatType 2, passing the forward id when forwarding.
     */
    private void startGradeToChat() {
        if (TextUtils.isEmpty(mClassGroupId)) {
            StaticClass.showToast2(mActivity, mResources.getString(R.string.chat_can_use));
        } else {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            intent.putExtra("groupId", mClassGroupId);
            intent.putExtra("chatType", 2);
            if (mIsFromChat) {
                intent.putExtra("forward_msg_id", forward_msg_id);
            }
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Opens a one-to-one chat with chatType 1, using the contact's user name as the chat id; an
     * empty user name shows the not-available toast instead.
     */
    private void startToChat() {
        if (TextUtils.isEmpty(mSelectUser.getUserName())) {
            StaticClass.showToast2(mActivity, mChatNotLOgin);
        } else {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            intent.putExtra("userId", mSelectUser.getUserName());
            intent.putExtra("chatType", 1);
            intent.putExtra("whichPage", 1);
            intent.putExtra("nickName", mSelectUser.getTrueName());
            intent.putExtra("imageUrl", UrlUtil.getCompleteUrl(mSelectUser.getPhotoUrl()));
            if (mIsFromChat) {
                intent.putExtra("forward_msg_id", forward_msg_id);
            }
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a confirmed forward, any open ChatActivity is finished first; any exception, such
        // as a missing instance, is swallowed so the new chat still opens.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            try {
    			ChatActivity.activityInstance.finish();
    		} catch (Exception e) {
    		}
    		
            startToChat();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
    			ChatActivity.activityInstance.finish();
    		} catch (Exception e) {
    		}
    		
            startGradeToChat();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs the activity, user data from onCreate and the view; before these exist nothing
        // happens, and onCreateView calls this again.
        if (isVisibleToUser && mActivity != null && mUserIn != null && mParentView != null) {
            if (!mFirst) {
                volleyClassMeroy();
                mFirst = true;
            }
            mIsFromChat = mActivity.ismIsFromChat();
            forward_msg_id = mActivity.getForward_msg_id();
            if (searchView != null) {
                // Clearing the text fires afterTextChanged, which reverts to the full list each
                // time the page is shown.
                searchView.setText("");
            }
        }
    }

    /**
     * Shows a loading dialog and posts the class and term ids; the reply goes to requestListener,
     * and the controller is kept so onDestroy can cancel it.
     */
    private void volleyClassMeroy() {
        ShowDialog.showDialog(mActivity, "ThContactGradeFragment");
        String termId = mUserIn.getTermId();
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "getPersonListAtClassId");
        params.put("termId", termId);
        params.put("classId", mClassId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false, 30000, 1, ContactClassRecons);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        public void onRequest() {
        }

        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == ContactClassRecons) {
                getClassesFail();
            }
        }

        // Non-JSON replies are treated as failures. A grade-upgrade reply only closes the dialog
        // and shows no error view. A parse error leaves the bean null, which getClassesSuccess
        // turns into a failure.
        @SuppressWarnings("deprecation")
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            ContactBean schoolInformGroup;
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                boolean gradeUping = ReqUiifQu.isGradeUping(response, mActivity);
                if (gradeUping) {
                    ShowDialog.dismissDialog();
                } else {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(response));
                    if (actionId == ContactClassRecons) {
                        if (response != null) {
                            schoolInformGroup = null;
                            try {
                                schoolInformGroup = (ContactBean) gson.fromJson(reader, ContactBean.class);
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            getClassesSuccess(schoolInformGroup);
                        } else {
                            getClassesFail();
                        }
                    }
                }
            } else {
                getClassesFail();
            }
        }
    };

    /**
     * A reply with success false only closes the dialog and hides the error view; the list, header
     * and search keep their previous state.
     */
    private void getClassesSuccess(ContactBean schoolInformGroup) {
        ShowDialog.dismissDialog();
        if (schoolInformGroup != null) {
            mNetWork.setVisibility(View.GONE);
            boolean success = schoolInformGroup.isSuccess();
            if (success) {
                ContactResult selectListGroup = schoolInformGroup.getResult();
                contact = selectListGroup.getContact();
                // Order matters: letters must exist before sorting, teachers are moved after the
                // sort so they stay in front, and the group boundaries are computed on the final
                // order.
                if (!contact.isEmpty()) {
                    sortList(contact);
                    Collections.sort(contact, pinyinComparator);
                    sortTeacher(contact);
                    lis = getLetterLastLocation(contact);
                }
                adapter.updateListView(contact, lis);
                noticeView.findViewById(R.id.linea_grade).setVisibility(View.VISIBLE);
                // The class group from the reply supplies the group chat id and overrides the
                // class name read in classInfo.
                ClassGroupTh classGroup = selectListGroup.getClassGroup();
                if (classGroup != null) {
                    mClassGroupId = classGroup.getEaseNo();
                    mClassName = classGroup.getName();
                }
                mGradeName.setText(mClassName);
                // An empty class hides the header and search and shows the no-members text.
                if (contact.isEmpty()) {
                    mNoClassMember.setVisibility(View.VISIBLE);
                    noticeView.setVisibility(View.INVISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    mNoClassMember.setVisibility(View.INVISIBLE);
                    noticeView.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            getClassesFail();
        }
    }

    /**
     * Shows the network error view and clears mFirst so the next time the page becomes visible it
     * loads again.
     */
    private void getClassesFail() {
        ShowDialog.dismissDialog();
        mNetWork.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        mFirst = false;
    }

    /**
     * Logs an analytics event, then opens the growth page for the tapped contact with its id,
     * photo and name.
     */
    private AvatarOnClickListener avatarOnClickListener = new AvatarOnClickListener() {

        @Override
        public void onAvatarClickListener(ContactUser contactUser) {
            Map<String, String> uMengAttribute = new HashMap<String, String>();
            uMengAttribute.put("headsculpture", "沟通");
            UMengUtils.onEvent(mActivity, "click_headsculpture_34", uMengAttribute);
            Intent intent = new Intent();
            intent.setClass(mActivity, ChildrenGrowUp.class);
            intent.putExtra("userId", contactUser.getId());
            intent.putExtra("photoUrl", contactUser.getPhotoUrl());
            intent.putExtra("publisher", contactUser.getTrueName());
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    };

    /**
     * Page analytics start here and end in onPause under the same page name.
     */
    public void onResume() {
        super.onResume();
        sideBar.clearView();
        UMengUtils.onPageStart("chat.contact.class");
    };

    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("chat.contact.class");
    };

    /**
     * Closes any loading dialog so it does not stay open after the page stops.
     */
    @Override
    public void onStop() {
        ShowDialog.dismissDialog();
        super.onStop();
    }

    /**
     * Cancels an in-flight request so no callback touches this fragment after destroy, and resets
     * the forward state and load flag.
     */
    @Override
    public void onDestroy() {
        forward_msg_id = null;
        mIsFromChat = false;
        mSelectUser = null;
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
        mFirst = false;
        super.onDestroy();
    }

    /**
     * Ignored while hidden, while the error view shows, or with no contacts. Matches by substring
     * of the class sub name; when nothing matches, matchingList stays null and is passed to the
     * adapter as is. The header and side bar are removed while searching.
     */
    @Override
    public void search(String key) {
        if (!isVisible() || mNetWork.isShown() || contact.isEmpty()) {
            return;
        }
        List<ContactUser> matchingList = null;
        for (ContactUser item : contact) {
            if (item.getClassSubName().contains(key)) {
                if (matchingList == null) {
                    matchingList = new ArrayList<ContactUser>();
                }
                matchingList.add(item);
            }
        }
        sideBar.setVisibility(View.GONE);
        sortListView.removeHeaderView(noticeView);
        // The search adapter is created once and reused, updated with each new match list.
        if (searchAdapter == null) {
            searchAdapter = new ThSearchAdapter(mActivity, matchingList);
            searchAdapter.setAvatarOnClickListener(avatarOnClickListener);
            sortListView.setAdapter(searchAdapter);
        } else {
            sortListView.setAdapter(searchAdapter);
            searchAdapter.updateListView(matchingList);
        }
    }

    /**
     * Restores the sorted list under the same guards as search.
     */
    @Override
    public void revert() {
        if (!isVisible() || mNetWork.isShown() || contact.isEmpty()) {
            return;
        }
        sideBar.setVisibility(View.VISIBLE);
        // The adapter is cleared before the header is re-added, because older ListView versions
        // reject addHeaderView while an adapter is set.
        sortListView.setAdapter(null);
        if (sortListView.getHeaderViewsCount() == 0) {
            sortListView.addHeaderView(noticeView);
        }
        if (adapter == null) {
            adapter = new ThSortAdapter(mActivity, contact);
            sortListView.setAdapter(adapter);
        } else {
            sortListView.setAdapter(adapter);
            // This update passes only the rows, without the group boundary list.
            adapter.updateListView(contact);
        }
    }

    @Override
    public void softInputChanged(int inputStatus, boolean searchStatus) {
        // The side bar shows only while the keyboard is open and the search box is empty; any
        // other state hides it.
        if (sideBar != null) {
            // 1 means the soft keyboard is open
            if (inputStatus == 1 && TextUtils.isEmpty(searchView.getText())) {
                sideBar.setVisibility(View.VISIBLE);
            } else {
                sideBar.setVisibility(View.GONE);
            }
        }
    }
}
