/*
 * Shows a teacher page: a header photo, motto and head-teacher name above a non-scrolling grid of
 * teacher avatars. setDate fills the views, copies the given teachers into this view's own list
 * and tells the hosting PagingActivity whether the page counts as complete. Tapping an avatar
 * stores its index in selectedPosition and opens a photo popup, whose add action launches the
 * photo album for a result. uploadSelectedImage then uploads the first chosen file, and
 * onAvatarUploaded saves the returned photo id under that teacher's subject and shows the returned
 * URL. selectedPosition therefore has to stay unchanged from the tap until the upload result
 * arrives.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.adapter.TeacherViewAdapter;
import com.belneren.mexue.web.bean.TeacherBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GrowthTeacherView extends GrowthBaseView implements UploadCallback {

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TeacherViewAdapter adapter;
    /**
     * This view's own copy of the teachers from setDate; the adapter is handed this same list, so
     * edits to it show after a notify.
     */
    List<TeacherBean> teacherList = new ArrayList<>();
    private ImageView logoView;
    private TextView nameView;
    private TextView mottoView;

    private ImageUploadManager presenter;

    public GrowthTeacherView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_teacher_view_page;
    }

    /**
     * Grid column count: 3, or 4 once more than 6 teachers have been set.
     */
    int spanCount;

    @Override
    public void initViews() {
        // This view is the upload callback target; the manager exists only after initViews, so
        // uploads must not start before it.
        presenter = new ImageUploadManager(this);
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.recyclerView);
        logoView = (ImageView) layoutView.findViewById(R.id.logo_view);
        mottoView = (TextView) layoutView.findViewById(R.id.motto_view);
        nameView = (TextView) layoutView.findViewById(R.id.name_view);
        spanCount = 3;
        adapter = new TeacherViewAdapter(mContext);
        // Vertical scrolling is turned off, so the grid never scrolls by itself.
        layoutManager = new GridLayoutManager(mContext, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnAvatarClickListener((position, data) -> onTeacherClicked(position, data));
    }


    private void onTeacherClicked(int position, TeacherBean bean) {
        // Out-of-range positions are ignored; otherwise the bean is flagged as edited and its
        // index is kept for the upload that may follow.
        if (teacherList != null && teacherList.size() > position) {
            teacherList.get(position).setEdit(true);
            selectedPosition = position;
            showPhotoPopup();
        }
    }

    public void setDate(String headerUrl, String motto, String name, List<TeacherBean> teacherList) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        // The logo keeps a 566:306 ratio at full content width: contentWidth 566 gives height 306,
        // and 1000 gives 1000*306/566 = 540 after integer division.
        params.width = contentWidth;
        params.height = contentWidth * 306 / 566;
        logoView.setLayoutParams(params);
        GlideImageUtils.loadWithPlaceholder(headerUrl, logoView, R.drawable.def_teacher);
        mottoView.setText(motto);
        nameView.setText(name + "/班主任");
        if (teacherList != null) {
            // The page is reported complete only with a non-empty header URL and at least two
            // teachers, so a URL with one teacher reports incomplete. A null list skips this and
            // all the list updates below.
            if (!TextUtils.isEmpty(headerUrl) && teacherList.size() >= 2) {
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, false);
            } else {
                ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, false, false);
            }
            if (this.teacherList != null){
                this.teacherList.clear();
            }
            this.teacherList.addAll(teacherList);
            // Example: 7 teachers give 4 columns in two rows, while 6 give 3 columns in two rows.
            if (this.teacherList.size() > 6){
                spanCount = 4;
            } else {
                spanCount = 3;
            }
            layoutManager.setSpanCount(spanCount);
            adapter.setList(this.teacherList);
        }
    }

    /**
     * -1 means no teacher is selected; every use also checks the index against the list size.
     */
    int selectedPosition = -1;

    public void updateTeacherUrl(String url) {
        // Empty URLs are ignored, and on success the whole adapter is refreshed, not only the
        // changed item.
        if (TextUtils.isEmpty(url))
            return;
        if (selectedPosition != -1 && teacherList != null && teacherList.size() > selectedPosition) {
            teacherList.get(selectedPosition).setTeacherUrl(url);
            adapter.notifyDataSetChanged();
        }
    }

    private void showPhotoPopup() {
        // The popup is anchored to the bottom of this page and only its add action is enabled.
        new PhotoEditPopup.PhotoEditBuilder(((Activity) mContext))
                .setAddVisible(true)
                .setAddListener(v -> openPhotoAlbum(v))
                .build()
                .showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }


    private void openPhotoAlbum(View v) {
        // Before launch, the activity is told which view and which teacher subject the album
        // result with request code 20001 belongs to.
        if (selectedPosition != -1 && teacherList != null && teacherList.size() > selectedPosition) {
            ((PagingActivity) mContext).setCurrentViewWithTag(this, teacherList.get(selectedPosition).getSubject());
            ((BaseActivity) mContext).startActivityForResult(GrowthPhotoAlbum.newIntent(mContext, "growth", termId, 1, 1, true), 20001);
        }
    }

    public void uploadSelectedImage(ArrayList<String> mSelectPath) {
        // The compress directory is emptied first; mSelectPath must hold at least one path, and
        // only the first one is uploaded.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        int index = 0;
        String imgPath = mSelectPath.get(index);
        presenter.uploadFeedback("uploadImg", imgPath);
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {
        // The dialog is dismissed first, even when no teacher is selected.
        dismissSmallDialog();
        if (selectedPosition != -1 && teacherList != null && teacherList.size() > selectedPosition) {
            // The photo id is saved against the selected teacher's subject, then the URL is shown
            // through updateTeacherUrl.
            String id = response.getData().getPhotoId();
            String url = response.getData().getPhotoUrl();
            ((PagingActivity) mContext).saveTextItem(id, teacherList.get(selectedPosition).getSubject());
            updateTeacherUrl(url);
        }
        // Compressed files are removed again once the upload result has arrived.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    @Override
    public void onUploadProgress(int position, int totals) {

    }

    @Override
    public void onUploadStateChanged(boolean flag) {

    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> fileList, boolean isCompress) {

    }
}
