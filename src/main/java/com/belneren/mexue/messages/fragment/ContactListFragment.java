/*
 * Shows the user's contacts in a RecyclerView with section headers, a side bar for jumping by
 * letter, and a search box. loadData asks AddressListPresenter for the list by the user's phone.
 * showAddressList then gives each contact a sort letter, orders the contacts by SideBar.A_Z, and
 * in choice modes 0 and 1 puts a class group entry first before handing sortedContacts to the
 * adapter. What a tap does depends on the host activity's choice mode: 0 opens a chat, 1 forwards
 * words or a message, and any other value toggles a check mark. The search action filters by true
 * name and hides the headers and side bar until the box is cleared again.
 */
package com.belneren.mexue.messages.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.dialog.ForwarWordDialog;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.messages.adapter.ContactItemAdapter;
import com.belneren.mexue.messages.bean.AddressListBean;
import com.belneren.mexue.messages.bean.ContactBean;
import com.belneren.mexue.messages.remote.AddressListPresenter;
import com.belneren.mexue.messages.view.AddressListView;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.KeyboardUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.SideBar;
import com.belneren.mexue.widget.SideBarView;
import com.belneren.mexue.widget.itemDecoration.NormalDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends BaseLoadFragment implements TextWatcher, TextView.OnEditorActionListener, AddressListView {

    /**
     * Intent extra key under which onActivityResult passes the forwarded words to ChatActivity as
     * JSON.
     */
    public static final String TRADITIONAL_EXT = "tradionalExt";
    /**
     * Request code for ForwarWordDialog; onActivityResult acts only on this code.
     */
    private static final int REQUEST_FORWARD = 1;

    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;

    AddressListPresenter presenter;

    ContactItemAdapter adapter;

    /**
     * Contacts from the last load, in server order and without the class group entry.
     * filterContacts searches this list, not sortedContacts.
     */
    List<ContactBean> contacts;

    /**
     * Null until the first successful load. The header decoration and createHeaderView both index
     * into it by adapter position, so it must be the list the adapter shows whenever the
     * decoration is attached.
     */
    private List<ContactBean> sortedContacts;

    AddressListActivity activity;

    String phone;

    /**
     * False while search results are shown. afterTextChanged checks it so that the full list is
     * restored only once.
     */
    private boolean showHeaders = true;

    Unbinder unbinder;

    /**
     * Added after the first load, removed by filterContacts and added back by afterTextChanged.
     */
    NormalDecoration decoration;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_group;
    }

    @Override
    public void initView(View view) {
        // The cast requires the host to be AddressListActivity, which supplies the choice mode,
        // the words and the message id to forward.
        activity = (AddressListActivity) getActivity();
        phone = UserInformation.getInstance().getPhone();
        presenter = new AddressListPresenter();
        contacts = new ArrayList<>();
        // Header names read sortedContacts, which is why the decoration is attached only in
        // showAddressList, after that list exists.
        decoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return sortedContacts.get(pos).getSrot();
            }
        };
        decoration.setOnDecorationHeadDraw(pos -> createHeaderView(pos));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContacts.setLayoutManager(layoutManager);
        // The choice mode is passed to the adapter once here, but each click reads it again from
        // the activity.
        adapter = new ContactItemAdapter(getActivity(), activity.getChoiceMode());
        adapter.setList(contacts);
        rvContacts.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder viewHolder, int position) {
                // Mode 0 opens a chat. Entries with an empty user name cannot chat, and the user's
                // own chat id is refused.
                if (activity.getChoiceMode() == 0) {
                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtil.showToast(getString(R.string.no_support_for_chat));
                    } else if (adapter.getItem(position).getUserName().equals(UserInformation.getInstance().getHxUserId())) {
                        ToastUtil.showToast(R.string.Cant_chat_with_yourself);
                    } else {
                        // The entry with sort value "班" is the class group added in
                        // showAddressList, so it opens a group chat instead of a one-to-one chat.
                        if (adapter.getItem(position).getSrot().equals("班")) {
                            startActivity(ChatActivity.createGroupChatIntent(getContext(),
                                    adapter.getItem(position).getUserName(),
                                    2,
                                    adapter.getItem(position).getTrueName(), false));
                        } else {
                            startActivity(ChatActivity.createChatIntent(getContext(),
                                    adapter.getItem(position).getUserName(),
                                    adapter.getItem(position).getTrueName(),
                                    adapter.getItem(position).getPhotoUrl(),
                                    adapter.getItem(position).getType()));
                        }
                    }
                } else if (activity.getChoiceMode() == 1) {//转发
                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtil.showToast(getString(R.string.no_support_for_chat));
                    } else if (adapter.getItem(position).getUserName().equals(UserInformation.getInstance().getHxUserId())) {
                        ToastUtil.showToast(R.string.Cant_chat_with_yourself);
                    } else {
                        // When there are words to forward, the user confirms in ForwarWordDialog
                        // first. The tap position goes into the intent so onActivityResult can
                        // find the contact again. Without words, the chat opens with the message
                        // id to forward.
                        if (activity.getWords() != null) {
                            Intent intent = new Intent(getContext(), ForwarWordDialog.class);
                            intent.putExtra("name", adapter.getList().get(position).getTrueName());
                            intent.putExtra("head", adapter.getList().get(position).getPhotoUrl());
                            intent.putExtra("position", position);
                            intent.putExtra("isGroup", false);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("words", activity.getWords());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_FORWARD);
                        } else {
                            Intent intent = ChatActivity.createChatIntent(getContext(),
                                    adapter.getItem(position).getUserName(),
                                    adapter.getItem(position).getTrueName(),
                                    adapter.getItem(position).getPhotoUrl(),
                                    adapter.getItem(position).getType());
                            intent.putExtra("forward_msg_id", activity.getForwardMsgId());
                            startActivity(intent);
                        }
                    }
                } else {
                    // Any other mode is multi-select: a tap flips the row's check flag and redraws
                    // only that row. Empty user names and the user's own id are refused.
                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtil.showToast(getString(R.string.no_support_for_chat));
                    } else if (!adapter.getItem(position).getUserName().equals(UserInformation.getInstance().getHxUserId())) {
                        boolean check = adapter.getItem(position).isCheck();
                        adapter.getItem(position).setCheck(!check);
                        adapter.notifyItemChanged(position);
                    } else {
                        ToastUtil.showToast(R.string.Cant_chat_with_yourself);
                    }
                }
            }
        });
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        // Touching the side bar shows the letter in the overlay and scrolls to the first row with
        // that sort letter, and lifting the finger hides the overlay. A letter that no row has
        // leaves the list where it is.
        sidebar.setOnSelectListener(new SideBarView.OnSelectListener() {
            @Override
            public void onSelect(String letter) {
                dialog.setText(letter);
                dialog.setVisibility(View.VISIBLE);
                if (findPositionOf(letter) != -1) {
                    layoutManager.scrollToPosition(findPositionOf(letter));
                }
            }

            @Override
            public void onMoveUp(String letter) {
                dialog.setVisibility(View.INVISIBLE);
                if (findPositionOf(letter) != -1) {
                    layoutManager.scrollToPosition(findPositionOf(letter));
                }
            }
        });

    }

    /**
     * Builds the header drawn above each section: full screen width and 30 dp high. Sort value "师"
     * shows R.string.teacher with a teacher icon, "班" shows R.string.class_bar with a group icon,
     * and any other value shows the value itself. The header is GONE while showHeaders is false.
     */
    private View createHeaderView(int pos) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_address_header, null);
        TextView tvHeader = (TextView) headerView.findViewById(R.id.tv_header);
        ViewGroup.LayoutParams lp = tvHeader.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth((Context) getActivity());
        lp.height = ScreenUtils.dpToPx(getContext(), 30);
        tvHeader.setLayoutParams(lp);
        if (sortedContacts.get(pos).getSrot().equals("师")) {
            tvHeader.setText(R.string.teacher);
            tvHeader.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.news_icon_teacher), null, null, null);
            tvHeader.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 8));
        } else if (sortedContacts.get(pos).getSrot().equals("班")) {
            tvHeader.setText(R.string.class_bar);
            tvHeader.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group_icon), null, null, null);
            tvHeader.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 8));
        } else {
            tvHeader.setText(sortedContacts.get(pos).getSrot());
        }
        if (showHeaders) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        return headerView;
    }

    /**
     * Scans the adapter's current list for the first row whose sort value equals letter. It
     * returns -1 for an empty or null letter or when nothing matches. Example: for rows with sort
     * values [班, A, A, B], "B" returns 3 and "C" returns -1.
     */
    private int findPositionOf(String letter) {
        adapter.getList().size();
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (!TextUtils.isEmpty(letter)) {
                    if (letter.equals(adapter.getList().get(i).getSrot())) {
                        return i;
                    }
            }
        }
        return -1;
    }

    /**
     * Handles a finished load. A null or empty result only shows the no-data view, leaving the
     * list already on screen in place.
     */
    @Override
    public void showAddressList(AddressListBean bean) {
        dismissLoadingDialog();
        if (bean != null && bean.getResult() != null && bean.getResult().getContact() != null && bean.getResult().getContact().size() > 0) {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
            contacts.clear();
            contacts.addAll(bean.getResult().getContact());
            for (int i = 0; i < contacts.size(); i++) {
                // Each contact must get its sort letter before the ordering loop below compares
                // them.
                contacts.get(i).setSrot(StringUtils.getSortLetter(contacts.get(i)));
            }
            sortedContacts = new ArrayList<>();
            // Orders contacts by where their sort letter falls in SideBar.A_Z, keeping server
            // order within one letter. A contact whose letter matches no A_Z entry is left out of
            // sortedContacts.
            for (int i = 0; i < SideBar.A_Z.length; i++) {
                for (int j = 0; j < contacts.size(); j++) {
                    if (contacts.get(j).getSrot().equals(SideBar.A_Z[i])) {
                        sortedContacts.add(contacts.get(j));
                    }
                }
            }
            // Only modes 0 and 1 get the class group row at index 0, so multi-select mode never
            // offers it.
            if (activity.getChoiceMode() == 0 || activity.getChoiceMode() == 1) {
                //在第一个位置添加班群
                ContactBean groupBean = new ContactBean();
                groupBean.setSrot("班");
                groupBean.setUserName(bean.getResult().getClassGroup().getEaseNo());
                groupBean.setTrueName(bean.getResult().getClassGroup().getName());
                groupBean.setId(bean.getResult().getClassGroup().getClassId());
                groupBean.setType("班");
                sortedContacts.add(0, groupBean);
            }
            // Attaches the decoration only when none is present, so reloads do not stack duplicate
            // headers.
            if (rvContacts.getItemDecorationCount() == 0) {
                rvContacts.addItemDecoration(decoration);
            }
            // Reset here because an empty search reloads through this method after filterContacts
            // has set it to false.
            showHeaders = true;

            adapter.setList(sortedContacts);
        } else {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading dialog, which showAddressList dismisses, and loads by the phone read in
     * initView.
     */
    @Override
    protected void loadData() {
        showLoadingDialog();
        presenter.loadPersonList(phone, this);
    }

    /**
     * After the forward dialog returns RESULT_OK, the host's result carries the words' type. The
     * chat then opens with the words as JSON under TRADITIONAL_EXT, and the host finishes. The
     * position comes back from the dialog and indexes the adapter's current list, so that list
     * must not change while the dialog is open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FORWARD && resultCode == getActivity().RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("work_game_share_type", activity.getWords().getType());
            getActivity().setResult(getActivity().RESULT_OK, intent);
            int position = data.getIntExtra("position", -1);
            Intent intent1 = ChatActivity.createChatIntent(getContext(),
                    adapter.getItem(position).getUserName(),
                    adapter.getItem(position).getTrueName(),
                    adapter.getItem(position).getPhotoUrl(),
                    adapter.getItem(position).getType());
            intent1.putExtra(TRADITIONAL_EXT, new Gson().toJson(activity.getWords()));
            startActivity(intent1);
            getActivity().finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box restores the sorted list, headers and side bar, but only while search
        // results are shown and a list has been loaded. Typing by itself never filters; that waits
        // for the search action.
        if (s.toString().trim().length() == 0 && !showHeaders && sortedContacts != null) {
            rvContacts.addItemDecoration(decoration);
            showHeaders = true;
            adapter.setList(sortedContacts);
            sidebar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view the base class inflates. initView uses those
        // fields, and onDestroyView unbinds them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For the search key only, non-empty text filters locally and empty text reloads from the
        // server. Returning true tells the editor the action was consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                filterContacts(etSearch.getText().toString().trim());
            } else {
                String phone = UserInformation.getInstance().getPhone();
                presenter.loadPersonList(phone, this);
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the contacts whose true name contains keyWord, as a case-sensitive match in server
     * order, without the class group row. For example, "an" matches "Dan" but not "AN". It then
     * hides the headers, decoration and side bar and closes the keyboard.
     */
    private void filterContacts(String keyWord) {
        List<ContactBean> list = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            ContactBean bean = contacts.get(i);
            if (bean != null) {
                if (bean.getTrueName().contains(keyWord)) {
                    list.add(bean);
                }
            }
        }
        showHeaders = false;
        rvContacts.removeItemDecoration(decoration);
        adapter.setList(list);
        sidebar.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getActivity(), etSearch);
    }
}
