/*
 * Lists the child's hand-copy works for one activity and opens HandCopyInfoActivity for a tapped
 * entry. onReloadDate and onNewIntent ask OpusListPresenter for the list. onHandCopyList then
 * rebuilds the adapter rows from the response, adding a leading add row and a trailing row while
 * there are fewer works than maxOpus.
 */
package com.belneren.mexue.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.web.bean.HandCopyList;
import com.belneren.mexue.web.bean.HandCopyListAdapter;
import com.belneren.mexue.web.bean.UserWorkInfo;
import com.belneren.mexue.web.view.HandCopyListView;
import com.belneren.mexue.web.growth.OpusListPresenter;

import java.util.List;

public class HandCopyListActivity extends BaseActivity implements AdapterView.OnItemClickListener, HandCopyListView {

    @BindView(R.id.listview)
    ListView mListView;

    private static final int REQUEST_CODE = 1;
    private HandCopyListAdapter adapter;
    private String activityId;
    private OpusListPresenter presenter;

    public static Intent newIntent(Context context, String activityId) {
        Intent i = new Intent(context, HandCopyListActivity.class);
        i.putExtra("activityId", activityId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_copy_list);
        setTitle(R.string.hand_copu_list_title);
        mListView.setOnItemClickListener(this);
        adapter = new HandCopyListAdapter(this);
        mListView.setAdapter(adapter);
        activityId = getIntent().getStringExtra("activityId");
        presenter = new OpusListPresenter(this);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadOpusList(activityId);
    }

    /**
     * Types 0 and 1 both open the detail screen in list mode for the current child, with the row's
     * opusId; type 2 and any other type do nothing. The add row is a fresh UserWorkInfo whose
     * opusId onHandCopyList never sets.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int itemType = adapter.getItem(position).getDataType();
        switch (itemType) {
            case 0:
                //新增
                Intent addIntent = HandCopyInfoActivity.newIntent(this, UserInformation.getInstance().getChildId(), activityId, adapter.getItem(position).getOpusId(),true);
                startActivity(addIntent);
                break;
            case 1:
                Intent itemIntent = HandCopyInfoActivity.newIntent(this, UserInformation.getInstance().getChildId(), activityId, adapter.getItem(position).getOpusId(),true);
                startActivity(itemIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads with the stored activityId; the extras of the new intent are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.loadOpusList(activityId);
    }

    @Override
    public void onHandCopyList(final Response<HandCopyList> response) {
        List<UserWorkInfo> userWorkInfoList=response.getData().getOpusList();
        int size=0;
        if(null!=userWorkInfoList) {
            size = response.getData().getOpusList().size();
        }
        adapter.getData().clear();
        UserWorkInfo info = null;
        if (size< response.getData().getMaxOpus()) {
            //显示新增
            info = new UserWorkInfo();
            info.setDataType(0);
            adapter.getData().add(info);
        }
        for (int i = 0; i < size; i++) {
            info = response.getData().getOpusList().get(i);
            info.setDataType(1);
            // Every work is marked type 1, but only the first maxOpus works are added as rows.
            if(response.getData().getMaxOpus()>i) {
                adapter.getData().add(info);
            }

        }
        if (size < response.getData().getMaxOpus()) {
            info = new UserWorkInfo();
            info.setDataType(2);
            adapter.getData().add(info);
        }
        adapter.notifyDataSetChanged();
        dismissSmallDialog();
    }
}
