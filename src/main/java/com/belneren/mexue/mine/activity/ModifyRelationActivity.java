/*
 * Lets the user change their own relation to the child, using the same relation grid as the invite
 * screen. onReloadDate asks UserInfoPresenter for the parents, and showParents rebuilds the grid
 * from the relation array, marking relations already held as invited. A click on the desc view
 * saves the first selected relation through ParentTypePresenter. On success onRelationEmptyResult
 * stores it on the cached child info, returns it to the caller under the "relation" extra with
 * RESULT_RELATION_CODE, and closes.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.mine.adapter.ModifyRelationAdapter;
import com.belneren.mexue.mine.bean.ModifyRelationBean;
import com.belneren.mexue.mine.bean.ParentBean;
import com.belneren.mexue.mine.bean.UserInfoRes;
import com.belneren.mexue.mine.presenter.FormSubmitPresenter;
import com.belneren.mexue.mine.presenter.ParentTypePresenter;
import com.belneren.mexue.mine.presenter.UserInfoPresenter;
import com.belneren.mexue.mine.view.ParentInfoView;
import com.belneren.mexue.mine.view.RelationView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改身份
 */
public class ModifyRelationActivity extends BaseActivity implements RelationView, ParentInfoView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Result code passed to setResult after a successful save.
     */
    public static final int RESULT_RELATION_CODE = 200;
    private ModifyRelationAdapter listAdapter;
    /**
     * Grid rows given to relationAdapter; findSelectedRelation scans their selection flags.
     */
    private List<ModifyRelationBean.ResultBean> relationResultList;
    private List<ModifyRelationBean.ResultBean> relationResults = new ArrayList<>();
    private ParentTypePresenter modifyRelationPresenter;

    private String[] relations;
    private ModifyRelationAdapter relationAdapter;

    private UserInfoPresenter parentListPresenter;
    private ArrayList<String> parentTypes = new ArrayList<>();
    private List<ParentBean> parents = new ArrayList<>();

    private FormSubmitPresenter inviteParentsPresenter;

    /**
     * Relation found by the last scan; it is the value saved and returned on success.
     */
    private String selectedRelation;
    private String phone;
    private String name;

    public static Intent createIntent(Context context) {
        return new Intent(context, ModifyRelationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_relation);
        setTitle(getResources().getString(R.string.modify_relation));
        setDescText(getResources().getString(R.string.complete));
        relationResultList = new ArrayList<>();
        modifyRelationPresenter = new ParentTypePresenter(this);
        parentListPresenter = new UserInfoPresenter(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        relationAdapter = new ModifyRelationAdapter(this);
        recyclerView.setAdapter(relationAdapter);
        relations = this.getResources().getStringArray(R.array.invite_parents_relation);

        showDefaultView(true);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // The scan runs inside this check, so selectedRelation is set before the save call. With
        // no row selected, a toast asks for a selection and nothing is sent.
        if (hasSelectedRelation()) {
            showSmallDialog();
            modifyRelationPresenter.saveParentType("update", "relation", selectedRelation);
        } else {
            ToastUtil.showToast(getResources().getString(R.string.select_relation));
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        parentListPresenter.loadUserInfo();
    }

    @Override
    public void onRelationResult(Response<ModifyRelationBean> response) {
        if (null != response) {
            if (response.isSuccess()) {
                relationResults = response.getData().getResult();
                listAdapter.addAll(relationResults);
            } else {
                ToastUtil.showToast(response.getMsg());
            }
        }
    }

    @Override
    public void onRelationEmptyResult(Response<EmptyBean> result) {
        // The response message is shown for success and failure alike; only success stores the
        // relation and closes.
        dismissSmallDialog();
        if (result != null) {
            ToastUtil.showToast(result.getMsg());
            if (result.isSuccess()) {
                //选中位置的返回值放在信息单例中
                UserInformation.getInstance().getChildInfo().setParentType(selectedRelation);
                Intent relationIntent = new Intent();
                relationIntent.putExtra("relation", selectedRelation);
                // The caller reads the new relation from the "relation" extra when the result code
                // is 200.
                setResult(RESULT_RELATION_CODE, relationIntent);
                finish();
            }
        }
    }

    private boolean hasSelectedRelation() {
        findSelectedRelation();
        return !TextUtils.isEmpty(selectedRelation);
    }

    @Override
    public void showUserInfo(UserInfoRes res) {

    }

    @Override
    public void showParents(List<ParentBean> parentList) {
        // A null list closes the progress dialog and leaves the grid as it was. Old rows are
        // cleared first so a reload does not duplicate them.
        dismissSmallDialog();
        if (parentList != null) {
            // Old rows are dropped before every rebuild, so a reload doesn't duplicate the grid.
            // An empty result still builds the grid, with no relation marked as invited.
            if (parents.size() != 0 || relationResultList.size() != 0) {
                parents.clear();
                parentTypes.clear();
                relationResultList.clear();
            }
            if (parentList != null) {
                parents = parentList;
                for (ParentBean bean : parents) {
                    parentTypes.add(bean.getParentType());
                }
                buildRelationList(relations);
            }
        }
    }

    /**
     * Uses the same matching as the invite screen. For example, labels [A, B] with parent types
     * [B] give A not invited and B invited, while 家人 is never marked invited. Rows are appended,
     * so this relies on showParents clearing the list first.
     */
    private void buildRelationList(String[] relations) {
        for (int i = 0; i < relations.length; i++) {
            ModifyRelationBean.ResultBean results = new ModifyRelationBean.ResultBean();
            results.setRelation(relations[i]);
            for (int j = 0; j < parentTypes.size(); j++) {
                if (relations[i].equals(parentTypes.get(j))) {
                    if (relations[i].equals("家人")) {
                        results.setInvite(false);
                    } else {
                        results.setInvite(true);
                    }
                    break;
                }
            }
            relationResultList.add(results);
        }
        // Hands the rebuilt rows to the adapter and redraws the whole grid.
        relationAdapter.setList(relationResultList);
        relationAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the first selected row. If none is selected, selectedRelation is cleared.
     */
    private void findSelectedRelation() {
        selectedRelation = null;
        if (relationResultList != null) {
            for (int i = 0; i < relationResultList.size(); i++) {
                if (relationResultList.get(i).isSelect()) {
                    selectedRelation = relationResultList.get(i).getRelation();
                    break;
                }
            }
        }
    }
}
