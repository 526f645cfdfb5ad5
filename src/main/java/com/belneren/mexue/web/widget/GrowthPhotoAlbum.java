/*
 * Activity for picking photos, either from server albums (class, growth or school) loaded page by
 * page through UploadPhotosPresenter into a RecyclerView, or from the device through
 * MultiImageSelectorFragment. onCreate reads the limits and album type from the intent, builds the
 * list and the selector fragment, and requests page 1; onPhotoAlbum then replaces or appends the
 * list, depending on the refreshing flag. selectedBeans is shared by the list's selection
 * listener, the selector callbacks and the camera callback, and is cleared whenever the source
 * changes. The complete button, the fragment's onFinish and a camera capture all return the picks
 * with RESULT_OK and an "albumstate" extra.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.fragment.MultiImageSelectorFragment;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.adapter.GrowthAlbumAdapter;
import com.belneren.mexue.web.bean.GrowthPhotoAlbumBean;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.mexue.web.bean.PhotoAlbum;
import com.belneren.mexue.web.growth.UploadPhotosPresenter;
import com.belneren.mexue.web.view.GrowthPhotoAlbumView;
import com.belneren.mexue.widget.popu.GrowthPhotoAlbumPopu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrowthPhotoAlbum extends BaseActivity implements MultiImageSelectorFragment.ImageSelectorCallback, GrowthPhotoAlbumView {

    // 结果数据
    public static final String EXTRA_BEAN = "bean";
    /**
     * Under EXTRA_MORE_BEAN the whole selection list is returned, while EXTRA_BEAN carries only
     * its first item.
     */
    public static final String EXTRA_MORE_BEAN = "moreBean";
    // 配置数据
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    // 已选中的图片
    public static final String EXTRA_SELECT_RESULT = "select_result";
    public static final String EXTRA_SELECT_RESULT_FOR_HEADER = "select_result_for_header";
    // 默认选择
    public static final String EXTRA_DEFAULT_LIST = "default_list";

    public static final int MODE_SINGLE = 0;// 单选
    public static final int MODE_MULTI = 1;// 多选

    Context context;
    UploadPhotosPresenter presenter;
    GrowthAlbumAdapter adapter;
    @BindView(R.id.image_grid)
    FrameLayout frameLayout;
    MultiImageSelectorFragment selectorFragment;
    FragmentManager fragmentManager;
    @BindView(R.id.photo_album_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    RelativeLayout noData;
    @BindView(R.id.growth_photo_title)
    TextView photoTitleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    /**
     * 0 while a server album is shown, 1 after switching to the local selector; it is returned to
     * the caller as "albumstate".
     */
    private int albumState = 0;

    List<PhotoAlbum> albums = new ArrayList<>();
    private String requestType;
    private String termId;
    //选中的图片
    private List<ListBean> selectedBeans = new ArrayList<>();
    // 默认可选图片数
    private int maxSelectCount = 1;
    // 是否多选
    private int selectCountMode = MODE_SINGLE;
    /**
     * True means the next response is page 1 and replaces the list; false means it is a load-more
     * page to append. It also decides whether finishRefresh or finishLoadMore ends the spinner,
     * and whether a failure rolls pageNum back.
     */
    private boolean refreshing =true;

    int pageSize =10;
    /**
     * 1-based page sent to the presenter: it is reset to 1 on refresh or album switch, raised on
     * load-more and lowered again when a load-more fails.
     */
    int pageNum =1;


    /**
     * The keys written here are the ones onCreate reads; photoAlbum is stored under
     * EXTRA_SHOW_CAMERA and becomes the selector's showCamera flag.
     */
    public static Intent newIntent(Context context, String type, String termId, int maxCount, int selectCountMode, boolean photoAlbum) {
        Intent intent = new Intent(context, GrowthPhotoAlbum.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("requestType", type);
        intent.putExtra("termId", termId);
        intent.putExtra(EXTRA_SELECT_COUNT_MODE, selectCountMode);
        intent.putExtra(EXTRA_SHOW_CAMERA, photoAlbum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_photo_album);
        context = this;
        presenter = new UploadPhotosPresenter(this);
        // Without the extra, only one photo may be picked; the same limit goes to both the adapter
        // and the selector fragment.
        maxSelectCount = getIntent().getIntExtra("maxCount", 1);
        requestType = getIntent().getStringExtra("requestType");
        // A missing or empty type falls back to the growth album.
        if (TextUtils.isEmpty(requestType)) {
            requestType = "growth";
        }
        termId = getIntent().getStringExtra("termId");
        initRefreshLayout();
        initRecyclerView();
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // The selector fragment is built now but only attached when the user picks local photos
        // from the popup.
        MultiImageSelectorBean selectorBean = new MultiImageSelectorBean();
        selectorBean.setMaxSelectedCount(maxSelectCount);
        selectorBean.setShowCamera(showCamera);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageSelectorBean", selectorBean);
        fragmentManager = getSupportFragmentManager();
        selectorFragment = new MultiImageSelectorFragment();
        selectorFragment.setArguments(bundle);
        selectorFragment.setCallback(this);
        // The screen starts on the server list with the grid and empty view hidden; the loading
        // dialog stays up until onPhotoAlbum dismisses it.
        refreshLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        showSmallDialog();
        presenter.uploadPhotos(requestType, termId,pageSize,pageNum);
    }

    private void initRefreshLayout() {
        setTitle(R.string.add_photo);
        setDescText(R.string.complete);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Load-more stays off until a successful response turns it on in onPhotoAlbum.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and marks the response as a replacement.
                refreshing =true;
                pageNum=1;
                presenter.uploadPhotos(requestType, termId,pageSize,pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page and marks the response to be appended.
                refreshing =false;
                pageNum++;
                presenter.uploadPhotos(requestType, termId,pageSize,pageNum);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setFocusableInTouchMode(false);
        adapter = new GrowthAlbumAdapter(context, maxSelectCount);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Keeps selectedBeans in step with the adapter's checks; removal happens only if the bean
        // is found, using ListBean's equals.
        adapter.setOnItemSelectListener(new GrowthAlbumAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int oldPosition, int newPosition, boolean selected, ListBean photoBean) {
                if (selected) {
                    selectedBeans.add(photoBean);
                } else {
                    if (selectedBeans.contains(photoBean)) {
                        selectedBeans.remove(photoBean);
                    }
                }
            }
        });
        // The adapter is handed the same albums list that onPhotoAlbum later fills and passes
        // back.
        adapter.setList(albums);

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // The "complete" text in the title bar submits the current selection.
        submitSelection();
    }

    /**
     * Tapping the title area opens a popup to choose the photo source; any choice first drops the
     * current selection.
     */
    @OnClick(R.id.top_layout)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.top_layout) {
            new GrowthPhotoAlbumPopu(this, new GrowthPhotoAlbumPopu.IListener() {
                @Override
                public void onItemClicked(View v) {
                    selectedBeans.clear();
                    switch (v.getId()) {
                        case R.id.class_btn:
                            photoTitleView.setText(R.string.class_album);
                            switchAlbum("classes");
                            break;
                        case R.id.growth_btn:
                            photoTitleView.setText(R.string.growth_album);
                            switchAlbum("growth");
                            break;
                        case R.id.school_btn:
                            photoTitleView.setText(R.string.school_album);
                            switchAlbum("school");
                            break;
                        case R.id.native_btn:
                            // Local photos need the storage permission and then the camera
                            // permission. Only when both are granted and an SD card is present is
                            // the selector swapped in and albumState set to 1.
                            requestReadAndWritePerssion(new PermissionDeniedDialog(GrowthPhotoAlbum.this) {
                                @Override
                                public void onPermissionGranted() {
                                    requestCameraPerssion(new PermissionDeniedDialog(GrowthPhotoAlbum.this) {
                                        @Override
                                        public void onPermissionGranted() {
                                            if (ScreenUtils.hasSdCard()) {
                                                // ImageUtil's compress directory is emptied before
                                                // local selection starts.
                                                ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
                                                if (selectorFragment != null && fragmentManager != null) {
                                                    // replace puts the same fragment instance into
                                                    // image_grid each time local photos are chosen.
                                                    fragmentManager.beginTransaction().replace(R.id.image_grid, selectorFragment).commit();
                                                }
                                                albumState = 1;
                                                photoTitleView.setText(R.string.dl_msg_local_upload);
                                                refreshLayout.setVisibility(View.GONE);
                                                frameLayout.setVisibility(View.VISIBLE);
                                                noData.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            });

                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * Shows the server list for the given album again and reloads it from page 1 as a replacement,
     * with albumState back at 0.
     */
    private void switchAlbum(String classRequestType) {
        requestType = classRequestType;
        albumState = 0;
        refreshLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        pageNum = 1;
        refreshing =true;
        presenter.uploadPhotos(requestType, termId,pageSize,pageNum);
    }

    /**
     * At least one photo must be picked; otherwise a toast is shown and the screen stays open. The
     * list is cast to Serializable to go into the intent.
     */
    private void submitSelection() {
        if (selectedBeans != null && selectedBeans.size() > 0) {
            Intent data = new Intent();
            data.putExtra(EXTRA_BEAN, selectedBeans.get(0));
            data.putExtra("albumstate", albumState);
            data.putExtra(EXTRA_MORE_BEAN, (Serializable) selectedBeans);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.showToast(R.string.no_select_picture);
        }
    }

    @Override
    public void onPhotoAlbum(Response<GrowthPhotoAlbumBean> response) {
        dismissSmallDialog();
        if (response.isSuccess()){
            if (refreshing){
                albums.clear();
                selectedBeans.clear();
                // Load-more is switched back on after each refresh, and the checks below may turn
                // it off again.
                refreshLayout.setEnableLoadMore(true);
                adapter.setSelectedCount(0);
                refreshLayout.finishRefresh();
            }else{
                refreshLayout.finishLoadMore();
            }
            // setEnableLoadMore(false) follows a null page or one shorter than pageSize, e.g. 7 items when
            // pageSize is 10. The school album gets the same call on every response.
            if (response.getData().getList()==null || response.getData().getList().size()<pageSize){
                refreshLayout.setEnableLoadMore(false);
            }
            if ("school".equals(requestType)){
                refreshLayout.setEnableLoadMore(false);
            }
            // A null page adds nothing, but the list and the empty view are still refreshed.
            if (response.getData().getList() != null) {
                albums.addAll(response.getData().getList());
            }
            adapter.setList(albums);
            updateEmptyView();
        } else {
            // Only a failed load-more rolls the page back: if fetching page 3 fails, pageNum
            // returns to 2, so the next load-more asks for 3 again.
            if (refreshing) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                pageNum--;
            }
            updateEmptyView();
        }
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // A failed load-more asks for the same page next time.
        if (!refreshing) {
            pageNum--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * With no albums, the empty view takes the refresh layout's place; otherwise the list is
     * shown.
     */
    private void updateEmptyView() {
        if (albums == null || albums.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraCaptured(File imageFile) {
        if (imageFile != null) {
            selectedBeans.clear();
            ListBean photoBean = new ListBean();
            photoBean.setImgUrl(imageFile.getAbsolutePath());
            selectedBeans.add(photoBean);
            Intent data = new Intent();
            data.putExtra(EXTRA_BEAN, photoBean);
            data.putExtra("albumstate", albumState);
            data.putExtra(EXTRA_MORE_BEAN, (Serializable) selectedBeans);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<String> path, int selectSize) {
        selectedBeans.clear();
        for (int i = 0; i < path.size(); i++) {
            ListBean bean = new ListBean();
            bean.setImgUrl(path.get(i));
            selectedBeans.add(bean);
        }
    }

    @Override
    public void onFinish() {
        onClickDescView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the activity is torn down.
        presenter.dispose();
        super.onDestroy();
    }
}
