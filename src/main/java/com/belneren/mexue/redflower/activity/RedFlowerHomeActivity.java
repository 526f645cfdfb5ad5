/*
 * Shows a term's red flower and issue summary for the current child. onReloadDate loads the terms,
 * onTermLoaded picks the current one and requests its list, and showRedFlower fills the header
 * totals and the per-row adapter. A term bar with a popup switches terms; the write button opens
 * EvaluationPerformanceActivity for a result and reloads on success. Taps on the header or a row
 * open RedFlowerListActivity with the term id, a count and a type of -1 for issues or 1 for red
 * flowers.
 */
package com.belneren.mexue.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.TermBean;
import com.belneren.mexue.bean.TermResponse;
import com.belneren.mexue.main.presenter.TermPresenter;
import com.belneren.mexue.main.bean.RedFlowerResult;
import com.belneren.mexue.main.view.TermView;
import com.belneren.mexue.redflower.adapter.RedFlowerHomeAdapter;
import com.belneren.mexue.redflower.bean.RedFlowerResponse;
import com.belneren.mexue.redflower.presenter.ParentProcessPresenter;
import com.belneren.mexue.redflower.view.RedFlowerView;
import com.belneren.mexue.redflower.widget.RedFlowerHeader;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.widget.popu.NormalTopPopu;

import java.util.ArrayList;
import java.util.List;

public class RedFlowerHomeActivity extends BaseActivity implements TermView, RedFlowerHomeAdapter.OnItemActionListener, RedFlowerView, RedFlowerHeader.OnRedFlowerHeaderListener {

    @BindView(R.id.term_container)
    LinearLayout termContainer;

    @BindView(R.id.term_name)
    TextView termName;

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    //对孩子过程评价
    @BindView(R.id.write_evaluate_view)
    TextView writeEvaluateView;

    private RedFlowerHomeAdapter adapter;

    /**
     * Terms from the last load; replaced wholesale in onTermLoaded.
     */
    private List<TermBean> terms = new ArrayList<>();
    private NormalTopPopu termPopup;

    private ParentProcessPresenter presenter;
    private TermPresenter mRemindPresenter;

    /**
     * Term whose list is shown; null until onTermLoaded finds a term flagged current or the user
     * picks one.
     */
    private TermBean currentTerm;

    /**
     * Latest result from showRedFlower; onSelect and onItemAction read its totals and rows.
     */
    private RedFlowerResult redFlowerResult;

    private RedFlowerHeader header;

    public static Intent createIntent(Context context) {
        return new Intent(context, RedFlowerHomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_flower);
        setTitle(R.string.setting_user_all_evaluate);
        header = new RedFlowerHeader(this);
        header.setOnRedFlowerHeaderListener(this);
        mRecyclerView.addHeaderView(header);
        adapter = new RedFlowerHomeAdapter(this);
        adapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRemindPresenter = new TermPresenter(this);
        presenter = new ParentProcessPresenter(this);
        showDefaultView(true);
    }


    @OnClick({R.id.term_container, R.id.write_evaluate_view})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.term_container:
                // The popup is built lazily from the terms list of that moment and reused;
                // onTermLoaded clears it so the next tap builds one over the new list.
                if (termPopup == null) {
                    termPopup = new NormalTopPopu<TermBean>(this, terms, new NormalTopPopu.IListener<TermBean>() {
                        @Override
                        public void onItemClicked(TermBean item, int position) {
                            // Picking the term already selected sends no request.
                            if (!item.isSelect()) {
                                currentTerm = item;
                                termName.setText(String.format(getResources().getString(R.string.current_term), item.getTermYear()));
                                presenter.loadParentProcessList(item.getId());
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                // Offset is the title bar plus term bar height, placing the popup below both.
                termPopup.show(titleContainer.getHeight() + termContainer.getHeight());
                break;
            case R.id.write_evaluate_view:
                // The result comes back in onActivityResult under this request code.
                startActivityForResult(EvaluationPerformanceActivity.createIntent(this), EvaluationPerformanceActivity.REQUEST_CODE);
                StatUtils.logConfiguredEvent("smallRedFlower_evaChildren");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; EvaluationPerformanceActivity sets it after a submit reply.
        if(resultCode != RESULT_OK){
            return;
        }else {
            switch (requestCode){
                case EvaluationPerformanceActivity.REQUEST_CODE:
                    // Reloads the term being shown so the new evaluation appears.
                    presenter.loadParentProcessList(currentTerm.getId());
                    break;
            }
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        mRemindPresenter.loadHistoryTerms();
    }

    @Override
    public void onTermLoaded(TermResponse response) {
        // The popup is reset here because it was built over the previous list.
        terms = response.getTerms();
        termPopup = null;

        // The term bar is shown only when there is more than one term to choose from.
        if (terms.size() > 1) {
            termContainer.setVisibility(View.VISIBLE);
        } else {
            termContainer.setVisibility(View.GONE);
        }
        // The loop does not stop at the first match: each term flagged current starts a load and
        // currentTerm ends as the last one; with none flagged, no list is requested.
        for(int i=0;i<terms.size(); i++){
            if(terms.get(i).getCurrent()){
                currentTerm = terms.get(i);
                termName.setText(String.format(getResources().getString(R.string.current_term), currentTerm.getTermYear()));
                presenter.loadParentProcessList(terms.get(i).getId());
            }
        }
    }

    @Override
    public void showRedFlower(RedFlowerResponse response) {
        dismissSmallDialog();
        RedFlowerResponse mRedFlowerResponse = response;
        // The write button shows only for the active term, when the response reports the feature
        // open and a class id is stored.
        if (currentTerm.getCurrent() && mRedFlowerResponse.isOpenReadFlower() && !TextUtils.isEmpty(UserInformation.getInstance().getClassId()))
            writeEvaluateView.setVisibility(View.VISIBLE);
        else
            writeEvaluateView.setVisibility(View.GONE);
        if(mRedFlowerResponse.getResult() != null) {
            redFlowerResult = mRedFlowerResponse.getResult();
            if (redFlowerResult != null) {
                header.setData(redFlowerResult.getAllRedFlowerCout(), redFlowerResult.getAllIssueCout());
                // A null data list leaves the adapter's earlier rows in place.
                if (redFlowerResult.getData() != null) {
                    adapter.setList(redFlowerResult.getData());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are disposed before the activity is torn down.
        presenter.dispose();
        mRemindPresenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onSelect(int type) {
        // Header taps are ignored until both a term and a result exist; a type other than -1 or 1
        // passes a count of 0.
        if(currentTerm != null && redFlowerResult != null) {
            int num = 0;
            switch (type) {
                case -1: // issues
                    num = redFlowerResult.getAllIssueCout();
                    break;
                case 1: // red flowers
                    num = redFlowerResult.getAllRedFlowerCout();
                    break;
            }
            startActivity(RedFlowerListActivity.createIntent(this, currentTerm.getId(), num, null, type));
        }
    }

    @Override
    public void onItemAction(int type, int position) {
        // Row taps need loaded rows and a chosen term.
        if(redFlowerResult.getData() != null && currentTerm != null) {
            int num = 0;
            // Marks the tapped row selected and clears the rest in the shared data list, so the
            // list handed on records which row was tapped.
            for (int i = 0; i < redFlowerResult.getData().size(); i++) {
                if (i == position) {
                    redFlowerResult.getData().get(i).setSelect(true);
                }else{
                    redFlowerResult.getData().get(i).setSelect(false);
                }
            }
            switch (type) {
                case -1: // issues
                    num = adapter.getItem(position).getIssueCount();
                    break;
                case 1: // red flowers
                    num = adapter.getItem(position).getRedFlowerCout();
                    break;
            }
            // Passes the whole row list along with the tapped row's count for the chosen type.
            startActivity(RedFlowerListActivity.createIntent(this, currentTerm.getId(), num, redFlowerResult.getData(), type));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this running activity reloads everything, starting from the terms.
        onReloadDate();
    }

}
