/*
 * Lists received notices page by page in an XRecyclerView with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. onRefresh and onLoadMore set pageIndex and ask the
 * presenter for that page. The presenter answers through onInformLoaded or getNetFail. Both end
 * the loading indicators, then replace the list for page 1 or append later pages, and step
 * pageIndex back when a later page is empty or fails. Before display, each item's file list is
 * split so document-type entries move to its download list. onCreate sends no request itself;
 * onReloadDate shows a small dialog and then calls onRefresh.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.adapter.NoticeListAdapter;
import com.belneren.mexue.main.presenter.ReceiveInformPresenter;
import com.belneren.mexue.main.bean.TeaInform;
import com.belneren.mexue.main.bean.TeaInformItem;
import com.belneren.mexue.main.view.TeaInformView;
import com.belneren.mexue.messages.activity.NoticeInfoActivity;

import java.io.Serializable;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements XRecyclerView.LoadingListener, TeaInformView {
    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;

    private NoticeListAdapter adapter;
    private ReceiveInformPresenter presenter;

    /**
     * One-based number of the last page requested. It is raised before a load-more request and
     * lowered when that page is empty or fails, so the next load-more asks for the same page
     * again.
     */
    private int pageIndex = 1;
    private String title;

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, NoticeListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historical_notice_parent_aty);
        setTitle(R.string.notification);
        presenter = new ReceiveInformPresenter(this);

        adapter = new NoticeListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setLoadingMoreProgressStyle(7);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setFootViewText("拼命加载中","");

        // The tapped item is sent as the "pushBean" extra. The cast requires the adapter's item to
        // implement Serializable.
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pushBean", (Serializable) adapter.getItem(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        showDefaultView(true);
    }

    /**
     * Moves document-type files from each item's picture list into its download list. Every entry
     * visited also gets viewImgId copied from vUrl and imgId from fileId. A null or empty mList
     * returns at once, but each item's getFiles and getFileDown must be non-null. After a removal,
     * j and picSize both drop by one, so the element that slid into slot j is checked next. For
     * [a.jpg, b.pdf, c.png], b.pdf is removed at j=1, j goes back to 0 and then up to 1, picSize
     * becomes 2, and c.png is checked.
     */
    private void splitDocumentFiles(List<TeaInformItem> mList) {
        if (mList == null || mList.size() <= 0)
            return;
        int mListSize = mList.size();
        for (int i = 0; i < mListSize; i++) {
            TeaInformItem teaInformItem = mList.get(i);
            List<PicShowBean> picShows = teaInformItem.getFiles();
            List<PicShowBean> documents = teaInformItem.getFileDown();

            int picSize = picShows.size();
            for (int j = 0; j < picSize; j++) {
                PicShowBean picShowBean = picShows.get(j);
                picShowBean.setViewImgId(picShowBean.getVUrl());
                picShowBean.setImgId(picShowBean.getFileId());
                if (isDocumentType(picShowBean.getFileType())) {
                    picShows.remove(picShowBean);
                    documents.add(picShowBean);
                    j--;
                    picSize--;
                }
            }
        }

    }

    /**
     * Uses a case-sensitive substring test. docx, xlsx and pptx already match through doc, xls and
     * ppt. A value such as "application/pdf" matches, but "PDF" does not. Null or empty input
     * gives false.
     */
    private boolean isDocumentType(String fileType) {
        boolean type = false;
        if (!TextUtils.isEmpty(fileType)) {
            type = fileType.contains("doc")
                    || fileType.contains("docx")
                    || fileType.contains("xls")
                    || fileType.contains("xlsx")
                    || fileType.contains("ppt")
                    || fileType.contains("pptx")
                    || fileType.contains("pdf")
                    || fileType.contains("txt");
        }
        return type;
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the superclass is destroyed, pairing with its creation
        // in onCreate.
        presenter.dispose();
        super.onDestroy();
    }

    // pull to refresh: reload the first page
    @Override
    public void onRefresh() {
        // Resetting to 1 makes onInformLoaded replace the adapter's list instead of appending to
        // it.
        pageIndex = 1;
        presenter.loadReceiveInform(pageIndex);
    }

    // load the next page
    @Override
    public void onLoadMore() {
        // Raised before the request. For example, with pages 1 and 2 loaded, a request for page 3
        // that comes back empty or fails sets pageIndex back to 2.
        pageIndex++;
        presenter.loadReceiveInform(pageIndex);
    }

    @Override
    public void onInformLoaded(TeaInform inform) {
        // Both indicators are ended, because this callback cannot tell whether it answers a
        // refresh or a load-more.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        dismissSmallDialog();
        if (inform != null) {
            // Splitting happens before the list reaches the adapter, so rows only see the
            // separated picture and document lists.
            splitDocumentFiles(inform.getInformItemList());
            // Page 1 replaces the whole list. An empty first page shows the empty-state view and
            // stops load-more.
            if (pageIndex == 1){
                if (inform.getInformItemList() != null && inform.getInformItemList().size() > 0) {
                    mRecycleView.setVisibility(View.VISIBLE);
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                    adapter.setList(inform.getInformItemList());
                    // Turns load-more back on after an earlier empty result had set no-more.
                    mRecycleView.setNoMore(false);
                } else {
                    mRecycleView.setNoMore(true);
                    mRecycleView.setVisibility(View.GONE);
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
                }
            }else {
                if (inform.getInformItemList() != null && inform.getInformItemList().size() > 0) {
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                    // Later pages are appended to the list already shown.
                    adapter.addAll(inform.getInformItemList());
                }else{
                    mRecycleView.setNoMore(true);
                    // An empty later page rolls the counter back to the last page that had items.
                    pageIndex--;
                }
            }
        }
    }

    @Override
    public void getNetFail() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        dismissSmallDialog();
        // A failed first page shows the default view and stops load-more. A failed later page
        // rolls pageIndex back one step instead.
        if (pageIndex == 1){
            showDefaultView(true);
            mRecycleView.setNoMore(true);
        }else {
            mRecycleView.setNoMore(true);
            pageIndex--;
        }
    }

    @Override
    public void onReloadDate() {
        // The small dialog shown here is dismissed by whichever of onInformLoaded or getNetFail
        // answers the refresh.
        showSmallDialog();
        onRefresh();
    }
}
