/*
 * Lets the user invite a family member by phone number, name and relation, and shows which
 * relations are already taken. On resume or reload it asks UserInfoPresenter for the user's
 * parents. showParents then rebuilds the four-column relation grid from the relation string array,
 * marking relations already held by a parent as invited. Text watchers on both fields enable the
 * confirm button only for an 11-character phone and a non-blank name. Confirm reads the first
 * selected grid row and submits name, phone and relation through FormSubmitPresenter, and
 * showLoading then opens the invite-success dialog that closes the screen.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.adapter.ModifyRelationAdapter;
import com.belneren.mexue.mine.bean.ModifyRelationBean;
import com.belneren.mexue.mine.bean.ParentBean;
import com.belneren.mexue.mine.bean.UserInfoRes;
import com.belneren.mexue.mine.presenter.FormSubmitPresenter;
import com.belneren.mexue.mine.presenter.UserInfoPresenter;
import com.belneren.mexue.mine.view.LoadingView;
import com.belneren.mexue.mine.view.ParentInfoView;
import com.belneren.mexue.util.DialogUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

import java.util.ArrayList;
import java.util.List;

public class InviteParentsActivity extends BaseActivity implements LoadingView, ParentInfoView {
    @BindView(R.id.edit_be_inviter_phone)
    PhoneEditText editBeInviterPhone;
    @BindView(R.id.edit_be_inviter_name)
    EditText editBeInviterName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_invite_status)
    TextView tvInviteStatus;

    /**
     * Phone and name are re-read from the fields by each watcher and validation method, so they
     * hold the latest values when submitForm is called.
     */
    private String phone;
    private String name;
    /**
     * Holds the relation found selected. findSelectedRelation clears it when no row is selected.
     */
    private String selectedRelation;
    /**
     * Relation labels from the invite_parents_relation array, loaded once in onCreate; their order
     * is the order of the grid rows.
     */
    private String[] relations;
    private ModifyRelationAdapter adapter;
    private FormSubmitPresenter presenter;
    private UserInfoPresenter parentPresenter;
    /**
     * Parent types of the parents from the last showParents call; buildRelationList matches each
     * relation label against them.
     */
    private ArrayList<String> parentTypes = new ArrayList<>();
    /**
     * Parent list from the last showParents call, handed to InviteStatusActivity when the status
     * link is clicked.
     */
    private List<ParentBean> parentList = new ArrayList<>();
    /**
     * Grid rows given to the adapter; findSelectedRelation scans their selection flags on confirm.
     */
    private List<ModifyRelationBean.ResultBean> relationList = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, InviteParentsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_parents);
        setTitle(getResources().getString(R.string.invite_family));

        relations = this.getResources().getStringArray(R.array.invite_parents_relation);
        presenter = new FormSubmitPresenter(this);
        parentPresenter = new UserInfoPresenter(this);

        // Four relation cells per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ModifyRelationAdapter(this);
        recyclerView.setAdapter(adapter);

        bindPhoneNameWatchers();
        showDefaultView(true);
    }

    private void bindPhoneNameWatchers() {
        editBeInviterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both fields are re-read on every change, so the button reflects the pair. For
                // example, 11 phone characters with an empty or all-space name still leave it
                // disabled, and 10 or 12 characters disable it too.
                phone = PhoneEditText.getText(editBeInviterPhone.getText());
                name = editBeInviterName.getText().toString().trim();
                if (phone.length() == 11 && !TextUtils.isEmpty(name)) {
                    btnConfirm.setBackgroundResource(R.drawable.login_btn_light_shape);
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.login_btn_shape);
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editBeInviterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same check as the phone watcher, so typing the name after the phone also enables
                // the button.
                phone = PhoneEditText.getText(editBeInviterPhone.getText());
                name = editBeInviterName.getText().toString().trim();
                if (phone.length() == 11 && !TextUtils.isEmpty(name)) {
                    btnConfirm.setBackgroundResource(R.drawable.login_btn_light_shape);
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.login_btn_shape);
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Parents are reloaded on every resume, so coming back from InviteStatusActivity rebuilds
        // the grid from fresh data.
        showSmallDialog();
        parentPresenter.loadUserInfo();
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        parentPresenter.loadUserInfo();
    }

    /**
     * Creates one row per relation label, in array order, and marks a row invited when any
     * parent's type equals its label. For example, labels [A, B] with parent types [B] give A not
     * invited and B invited. Rows are appended to relationList, so showParents clears it before
     * calling this.
     */
    private void buildRelationList(String[] relations) {
        for (int i = 0; i < relations.length; i++) {
            ModifyRelationBean.ResultBean results = new ModifyRelationBean.ResultBean();
            results.setRelation(relations[i]);
            for (int j = 0; j < parentTypes.size(); j++) {
                if (relations[i].equals(parentTypes.get(j))) {
                    // "家人" is never marked as already invited
                    if (relations[i].equals("家人")) {
                        results.setInvite(false);
                    } else {
                        results.setInvite(true);
                    }
                    break;
                }
            }
            relationList.add(results);
        }
        // Hands the rebuilt rows to the adapter and redraws the whole grid.
        adapter.setList(relationList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes the first selected row. If no row is selected, selectedRelation is cleared.
     */
    private void findSelectedRelation() {
        selectedRelation = null;
        if (relationList != null) {
            for (int i = 0; i < relationList.size(); i++) {
                if (relationList.get(i).isSelect()) {
                    selectedRelation = relationList.get(i).getRelation();
                    break;
                }
            }
        }
    }

    /**
     * Runs the scan first, so selectedRelation is already set for submitForm when this returns
     * true.
     */
    private boolean hasSelectedRelation() {
        findSelectedRelation();
        return !TextUtils.isEmpty(selectedRelation);
    }

    /**
     * Checks only that both values are non-empty, with no length check, and refreshes phone and
     * name for the submit call.
     */
    private boolean isPhoneAndNameValid() {
        phone = PhoneEditText.getText(editBeInviterPhone.getText());
        name = editBeInviterName.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Refreshes name and reports whether it is non-blank after trimming.
     */
    private boolean isNameValid() {
        name = editBeInviterName.getText().toString().trim();
        return !TextUtils.isEmpty(name);
    }

    @OnClick({R.id.btn_confirm, R.id.tv_invite_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The relation check runs first so selectedRelation is filled in. The same toast
                // appears whether the relation or a field is missing.
                if (hasSelectedRelation() && isPhoneAndNameValid()){
                    showSmallDialog();
                    presenter.submitForm(name, phone, selectedRelation);
                }else {
                    ToastUtil.showToast("请选择身份");
                }
                break;
            case R.id.tv_invite_status:
                // Before the first load this passes the empty initial list.
                startActivity(InviteStatusActivity.createIntent(this, parentList));
                break;
        }
    }

    /**
     * Closes the progress dialog opened on submit and shows the invite-success dialog, whose
     * confirm action finishes this activity.
     */
    @Override
    public void showLoading() {
        dismissSmallDialog();
        DialogUtils.showConfirmDialog(InviteParentsActivity.this, getResources().getString(R.string.invite_success),
                getResources().getString(R.string.finish_invite_parent), "",
                getResources().getString(R.string.determine),
                () -> finishActivity());
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Required by ParentInfoView; this screen only uses the parent list, so user info is ignored.
     */
    @Override
    public void showUserInfo(UserInfoRes res) {

    }

    @Override
    public void showParents(List<ParentBean> parents) {
        // A null list closes the progress dialog and leaves the grid as it was.
        dismissSmallDialog();
        if (parents != null) {
            // Old rows are dropped before every rebuild, so a reload doesn't add a second copy of
            // every relation to the grid.
            if (parentList.size() != 0 || relationList.size() != 0) {
                parentList.clear();
                parentTypes.clear();
                relationList.clear();
            }
            // An empty result still builds the grid, with no relation marked as invited.
            if (parents != null) {
                // parentList now refers to the list passed in, and parentTypes is filled from it
                // before the grid is rebuilt.
                parentList = parents;
                for (ParentBean bean : parentList) {
                    parentTypes.add(bean.getParentType());
                }
                buildRelationList(relations);
            }
        }
    }
}
