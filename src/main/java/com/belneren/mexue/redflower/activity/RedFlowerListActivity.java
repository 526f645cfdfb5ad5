/*
 * Shows a paged, pull-to-refresh list of flower entries (type 1) or reminder entries (any other
 * type) for one term. onCreate reads the launch extras, sets the title and count header from the
 * selected tag in points or from the plain number, and builds the adapter. The presenter loads
 * pages through onRefresh and onLoadMore and reports back through showNewProcessList or
 * getNetFail. Row actions store the tapped row in position, which later callbacks such as
 * showFeedbackResult and onActivityResult read back. Choosing another tag in the title popup
 * updates quality and the header, then triggers a reload.
 */
package com.belneren.mexue.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.FlowerRemindBean;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.redflower.adapter.RedFlowerListAdapter;
import com.belneren.mexue.redflower.bean.FlowerRemindResponse;
import com.belneren.mexue.redflower.presenter.FlowerProcessPresenter;
import com.belneren.mexue.redflower.view.FlowerRemindView;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.popu.NormalTopPopu;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's loading listener, the adapter's row-action listener and the presenter's
 * view callback.
 */
public class RedFlowerListActivity extends BaseActivity implements XRecyclerView.LoadingListener,RedFlowerListAdapter.OnFlowerActionListener,FlowerRemindView{

    @BindView(R.id.recyclerView)
    XRecyclerView mRecycleView;

    @BindView(R.id.num_view)
    TextView numView;

    private NormalTopPopu popup;
    private FlowerProcessPresenter presenter;
    private RedFlowerListAdapter adapter;
    /**
     * Count passed by the caller, shown in the header only when no tags were given.
     */
    private int number;
    private int type;
    /**
     * Tag list from the launch Intent; when non-empty, the selected tag drives the title, the
     * count and quality.
     */
    private ArrayList<FlowerRemindBean> points;
    private String termId;
    /**
     * One-based page index: reset to 1 on refresh, raised before each load-more request and
     * lowered again when that page fails or comes back null.
     */
    private int pageNum = 1;
    /**
     * True only while a load-more request is pending, so getNetFail knows whether to undo the page
     * increment.
     */
    private boolean loadingMore;
    /**
     * Filter sent with each request; it keeps its default 0 when there are no tags.
     */
    private int quality;
    /**
     * Row of the last thank, share or feedback action, read back by later callbacks that get no
     * index of their own.
     */
    private int position;
    /**
     * Image URLs from the latest response, used to pick a share image.
     */
    private List<String> imageUrls;

    /**
     * A result Intent sets this extra to true to report that feedback was sent from the chat
     * screen.
     */
    public static final String feedbackExtra = "isFeedBack";
    /**
     * @param number : 花语或提醒的条数， type : 1=花语 其他=提醒  points:标签数据
     */
    public static Intent createIntent(Context context, String currentTermId, int number,
                                      ArrayList<FlowerRemindBean> points, int type){
        // These keys must match the ones read back in onCreate.
        Intent intent = new Intent(context, RedFlowerListActivity.class);
        intent.putExtra("currentTermId",currentTermId);
        intent.putExtra("number",number);
        intent.putExtra("points",points);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_flower_list);
        setVisibility(viewLine, View.VISIBLE);
        Intent intent = getIntent();
        number = intent.getIntExtra("number", 0);
        type = intent.getIntExtra("type", 0);
        termId = intent.getStringExtra("currentTermId");
        points = (ArrayList<FlowerRemindBean>) intent.getSerializableExtra("points");
        // The loop has no break, so if several tags are marked selected, the last one sets the
        // title, the count and the adapter.
        if (points != null && points.size() > 0){
            setTitleArrowVisibility(View.VISIBLE);
            for (int i = 0; i < points.size(); i++) {
                if (points.get(i).isSelect()) {
                    setTitle(points.get(i).getName());
                    if (type == 1) {
                        updateNumView(points.get(i).getRedFlowerCout());
                    }else {
                        updateNumView(points.get(i).getIssueCount());
                    }
                    quality = points.get(i).getQuality();
                    adapter = new RedFlowerListAdapter(this,type,quality);
                }
            }
        }else {
            // Without tags the title is generic, the header shows the caller's number, and the
            // arrow is hidden because there is nothing to pick.
            if (type == 1){
                setTitle(R.string.flower_list_title);
            }else {
                setTitle(R.string.remind_list_title);
            }
            updateNumView(number);
            setTitleArrowVisibility(View.GONE);
            adapter = new RedFlowerListAdapter(this,type,0);
        }
        adapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setPullRefreshEnabled(true);
        // Load more stays off until a page of at least 10 rows arrives.
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setLoadingMoreProgressStyle(7);//设置Loading More的样式

        presenter = new FlowerProcessPresenter(this);
        showDefaultView(true);
    }
    @Override
    public void onRefresh() {
        pageNum = 1;
        // An empty but non-null tag list still takes this branch and sends quality, which is then
        // 0, the same as the "0" branch.
        if (points != null ){
            presenter.loadNewProcessList(type,String.valueOf(quality),termId,pageNum);
        }else {
            presenter.loadNewProcessList(type,"0",termId,pageNum);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; getNetFail and a null result both undo it, so the
        // same page is asked for again next time.
        pageNum = pageNum + 1;
        loadingMore = true;
        if (points != null ){
            presenter.loadNewProcessList(type,String.valueOf(quality),termId,pageNum);
        }else {
            presenter.loadNewProcessList(type,"0",termId,pageNum);
        }
    }

    @Override
    public void showNewProcessList(FlowerRemindResponse data) {
        // Both completion calls are made so that whichever spinner is showing stops.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        loadingMore = false;
        dismissSmallDialog();
        if (data.getResult() != null) {
            // The first page replaces the list; an empty first page is shown as a single
            // placeholder bean of type 1.
            if (pageNum == 1) {
                if (data.getResult().size() > 0){
                    adapter.setList(data.getResult());
                }else {
                    adapter.clear();
                    FlowerRemindBean bean = new FlowerRemindBean();
                    bean.setType(1);
                    adapter.add(bean);
                }
            } else {
                adapter.addAll(data.getResult());
            }
            // a full page of 10 means more may follow
            if (data.getResult().size() >= 10){
                mRecycleView.setLoadingMoreEnabled(true);
            }else {
                mRecycleView.setLoadingMoreEnabled(false);
            }
        } else {
            // A null result on a later page undoes the increment; on the first page it shows the
            // placeholder instead.
            if(pageNum > 1) {
                pageNum--;
            } else {
                adapter.clear();
                FlowerRemindBean bean = new FlowerRemindBean();
                bean.setType(1);
                adapter.add(bean);
            }
        }
        // Replaced on every response, including later pages and null values.
        imageUrls = data.getPicBig();
    }

    @Override
    public void showFeedbackResult(Response<EmptyBean> result) {
        dismissSmallDialog();
        ToastUtil.showToast(result.getMsg());
        // position here is the row stored by onFeedbackClick, since sendFeedback is only called
        // from onActivityResult.
        adapter.getItem(position).setIfFirstThanks(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuickSendResult(Response<EmptyBean> result) {
        dismissSmallDialog();
    }

    @Override
    public void getNetFail(String msg) {
        super.getNetFail(msg);
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // The page is rolled back only when the failed request was a load more; a failed refresh
        // keeps page 1.
        if (loadingMore && pageNum > 1) {
            pageNum--;
        }
        loadingMore = false;
        // If nothing has been loaded yet, the placeholder row keeps the list from staying blank.
        if (adapter.getItemCount() == 0) {
            FlowerRemindBean bean = new FlowerRemindBean();
            bean.setType(1);
            adapter.add(bean);
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // Shows the progress dialog and restarts loading from page 1.
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {}

    @Override
    public void onThankClick(int position) {
        // Kept so that the result of the thank request can be tied to this row.
        this.position = position;
        showSmallDialog();
        presenter.quickSendIntegral(adapter.getItem(position).getId(),adapter.getItem(position).getTeacherId()
                ,"4",termId);
    }

    @Override
    public void onShareClick(int position) {
        this.position = position;
        ShareParameter mShareParameter = new ShareParameter();
        mShareParameter.setTitle(R.string.default_share_title);
        if (!TextUtils.isEmpty(adapter.getItem(position).getContent())){
            mShareParameter.setContent(adapter.getItem(position).getContent());
        }else {
            mShareParameter.setContent(R.string.default_share_content);
        }
        mShareParameter.setUrl(adapter.getItem(position).getShareUrl());
        mShareParameter.setChannel("flower");
        if (imageUrls != null){
            // Truncating random()*10 gives 0 to 9. Index 0 to 2 picks URL 2 if there are at least
            // three URLs, 3 to 6 picks URL 1 if there are at least two, and every other case falls
            // back to URL 0. For example, index 5 with one URL uses URL 0, and an empty list sets
            // no image at all.
            int index = (int)(Math.random()*10); // 0-9
            if (index >= 0 && index < 3 && imageUrls.size() > 2){
                mShareParameter.setImageId(imageUrls.get(2));
            }else if (3 <= index && index < 7 && imageUrls.size() > 1){
                mShareParameter.setImageId(imageUrls.get(1));
            }else if (imageUrls.size() > 0){
                mShareParameter.setImageId(imageUrls.get(0));
            }
        }
        mShareParameter.setTagId("1005");

        new ShareConfigDialog(this).setPlatforms(ShareHelper.getPlatforms(this)).setShareParameter(mShareParameter).show();
    }

    @Override
    public void onFeedbackClick(int position) {
        this.position = position;
        FlowerRemindBean bean = adapter.getItem(position);
        // Chat opens only for rows with a chat id that have no feedback yet; the answer comes back
        // in onActivityResult with request code 0.
        if (!TextUtils.isEmpty(bean.getEasemobId()) && !bean.isFeedback()){
            Intent intent = ChatActivity.createFeedbackIntent(this,bean.getEasemobId(),bean.getTeacherName()
                    ,bean.getTeacherPhotoUrl(),bean.getDate(),bean.getContent());
            startActivityForResult(intent,0);
        }
    }

    /**
     * Formats the header text for the current type and for whether tags exist, then colours and
     * sizes just the count digits. The tag strings put the number at character 13 and the plain
     * ones at character 9. For example, a count of 25 with tags spans characters 13 to 15 in
     * colour at 15dp. If the formatted string is shorter than start plus the digit count, setSpan
     * throws.
     */
    public void updateNumView(int unreadFlowerCout) {
        String amount = null;
        int start =0;
        if (1 == type){
            if (points != null && points.size() > 0 ) {
                start = 13;
                amount = String.format(getResources().getString(R.string.flower_list_tag_num),unreadFlowerCout );
            }else {
                start = 9;
                amount = String.format(getResources().getString(R.string.flower_list_num),unreadFlowerCout );
            }
        }else {
            if (points != null && points.size() > 0 ) {
                start = 13;
                amount = String.format(getResources().getString(R.string.remind_list_tag_num),unreadFlowerCout );
            }else {
                start = 9;
                amount = String.format(getResources().getString(R.string.remind_list_num),unreadFlowerCout );
            }
        }

        SpannableString messageView = new SpannableString(amount);
        messageView.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb151515)),
                start, String.valueOf(unreadFlowerCout).length()+start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setSpan(new AbsoluteSizeSpan(15,true),
                start, String.valueOf(unreadFlowerCout).length()+start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        numView.setText(messageView);
    }

    @Override
    protected void onClickTitleView(View v) {
        super.onClickTitleView(v);
        // Without tags there is nothing to choose, so no popup is shown.
        if (points == null || points.size() == 0){
            return;
        }
        // The popup is built once, on the first tap, and reused; its listener writes back into
        // this activity's fields.
        if (null == popup) {
            popup = new NormalTopPopu(this, points, new NormalTopPopu.IListener() {
                @Override
                public void onItemClicked(Object selectData, int position) {
                    applySelection((FlowerRemindBean) selectData, position);
                }

                @Override
                public void onDismiss() {
                    titleArrow.setBackgroundResource(R.drawable.growth_detail_header_drop_down);
                }

                public void applySelection(FlowerRemindBean data, int position) {
                    titleArrow.setBackgroundResource(R.drawable.growth_detail_header_drop_down);
                    // Picking the tag that is already selected only resets the arrow and does not
                    // reload.
                    if (!data.isSelect()){
                        titleView.setText(data.getName());
                        if (type == 1) {
                            updateNumView(data.getRedFlowerCout());
                        }else {
                            updateNumView(data.getIssueCount());
                        }
                        quality = data.getQuality();
                        // The reload button is clicked from code, so the list is fetched again
                        // with the new quality.
                        reloadContainer.performClick();
                    }
                }
            });
        }

        // The popup is dropped just below the status bar, the title bar and the count header.
        popup.show(ScreenUtils.getStatusBarHeight(this)
                + titleViewContainer.getHeight() + numView.getHeight());
        titleArrow.setBackgroundResource(R.drawable.growth_detail_header_drop_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means the chat screen returned no result, so there is nothing to update.
        if (data == null ){
            return;
        }
        if (data.getBooleanExtra(feedbackExtra,false)){
            // The guard keeps a repeated result from sending feedback twice for the same row.
            if (!adapter.getItem(position).isFeedback() ){
                adapter.getItem(position).setFeedback(true);
                adapter.notifyDataSetChanged();
                presenter.sendFeedback(termId,adapter.getItem(position).getId());
            }
        }
    }
}
