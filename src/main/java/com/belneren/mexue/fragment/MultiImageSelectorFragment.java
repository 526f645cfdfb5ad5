/*
 * Lets the user pick local images from a grid, up to a configured limit, or take a new photo.
 * onActivityCreated starts a loader whose callbacks fill the grid and the folder popup, and
 * choosing a folder swaps the grid's list. Selection is kept as image paths in selectedImages. It
 * changes through checkmark taps in toggleSelection and through results from the preview screen.
 * Each change is pushed to the adapter flags, the preview button label and the optional callback.
 * A camera result clears the selection and hands the photo file to the callback.
 */
package com.belneren.mexue.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.bean.Folder;
import com.belneren.mexue.bean.PicShowAddBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.activity.PicEditActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.popu.FolderPopu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorFragment extends BaseLoadFragment implements View.OnClickListener,
        PicShowAdapter2.OnCheckListener,
        ImageFolderLoader.ImageFolderCallback,
        FolderPopu.IListener {

    public interface ImageSelectorCallback {
        void onFinish();

        void onCameraCaptured(File imagePath);

        void onSelectionChanged(ArrayList<String> selectedItems, int maxPic);
    }

    @BindView(R.id.grid)
    GridView mGridView;
    @BindView(R.id.footer)
    RelativeLayout mPopupAnchorView;
    @BindView(R.id.category_btn)
    TextView mCategoryText;
    @BindView(R.id.preview)
    TextView mPreviewBtn;

    /**
     * Request codes that let onActivityResult tell a camera result from a preview result.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PREVIEW = 101;
    private MultiImageSelectorBean selectorBean;
    private FolderPopu folderPopu;
    private ImageSelectorCallback callback;
    private PicShowAdapter2 imageAdapter;
    /**
     * Paths of the chosen images; it is the source for the adapter's selected flags and for the
     * preview count.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Target file for the camera; it is saved with the instance state so a photo result can still
     * be matched after the fragment is recreated.
     */
    private File cameraFile;
    private boolean isFirstLoad = true;
    private ImageFolderLoader folderLoader;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_image;
    }

    @Override
    public void initView(View view) {
        mCategoryText.setText(R.string.folder_all);
        mPreviewBtn.setOnClickListener(this);
        mCategoryText.setOnClickListener(this);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        selectorBean = (MultiImageSelectorBean) getArguments().getSerializable("imageSelectorBean");
        if (selectorBean == null) { // 未传入时使用默认配置
            selectorBean = new MultiImageSelectorBean();
        }

        imageAdapter = new PicShowAdapter2(getActivity());
        imageAdapter.setOnItemCheckListener(this);

        // The list starts empty, so the preview button starts disabled with its plain label.
        if (selectedImages == null || selectedImages.size() <= 0) {
            mPreviewBtn.setText(R.string.preview);
            mPreviewBtn.setEnabled(false);
        }

        mGridView.setAdapter(imageAdapter);
        // Removes itself after the first layout pass; the two branches make the same removal under
        // the API 16 name and the older deprecated name.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageAdapter.getItem(position) instanceof PicShowAddBean) {
                    openCamera();
                } else {
                    // A first item with an empty path is taken as the add tile, and its presence
                    // shifts every image position by one.
                    boolean hasAdd = false; // 第一个位置是否有加号
                    if (!TextUtils.isEmpty(imageAdapter.getItem(0).getImgUrl())) {
                        hasAdd = false;
                    } else {
                        hasAdd = true;
                    }
                    // Example: with the add tile at 0, tapping grid position 3 opens preview index
                    // 2.
                    int curPosition = position;
                    StringBuffer sb = new StringBuffer();
                    // Each item with a path is written to a comma-joined string, with selected
                    // ones tagged; items a (selected) and b give "a&selected=true,b". The string
                    // goes to shared preferences, while the intent itself gets an empty list.
                    for (int i = 0; i < imageAdapter.getCount(); i++) {
                        if (!TextUtils.isEmpty(imageAdapter.getItem(i).getImgUrl())) {
                            sb.append(imageAdapter.getItem(i).getImgUrl());
                            if (imageAdapter.getItem(i).isSelected()) {
                                sb.append("&selected=" + true);
                            }
                            if (i != imageAdapter.getCount() - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    SharedPreferenceUtil.putString("native_pic_file_url", sb.toString());
                    // 预览
                    startActivityForResult(PicEditActivity.createIntent(getActivity(),
                            new ArrayList<PicShowBean>(),
                            hasAdd == true ? curPosition - 1 : curPosition,
                            selectorBean.getMaxSelectedCount(), true),
                            REQUEST_PREVIEW);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onActivityCreated can restore the camera target if the fragment is recreated
        // while the camera app is in front.
        if (cameraFile != null) {
            outState.putString("shot_image", cameraFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        folderPopu = new FolderPopu(getActivity());
        folderPopu.setFolderPopuIListener(this);

        folderLoader = new ImageFolderLoader(getActivity());
        folderLoader.setCallback(this);
        // Loader id 0 on the activity's LoaderManager; its results come back through
        // onImagesLoaded and onFoldersLoaded.
        getActivity().getLoaderManager().initLoader(0, null, folderLoader);

        // The saved path is restored only when no file is held, so one set in this instance is not
        // replaced.
        if (savedInstanceState != null && cameraFile == null) {
            Object savedFile = savedInstanceState.get("shot_image");
            if (savedFile instanceof String) {
                String tempFile = (String) savedFile;
                if (!TextUtils.isEmpty(tempFile)) {
                    cameraFile = new File(tempFile);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA: // 拍照
                    if (cameraFile != null) {
                        // The selection list is emptied before the photo is handed to the
                        // callback.
                        selectedImages.clear();
                        if (callback != null) {
                            callback.onCameraCaptured(cameraFile);
                        }
                    }
                    break;
                case REQUEST_PREVIEW: // 预览
                    boolean isFinish = data.getBooleanExtra("isFinish", false);
                    ArrayList<PicShowBean> str =
                            (ArrayList<PicShowBean>) data.getSerializableExtra("selectedPics");
                    // Merges the preview result: selected items are added once, unselected ones
                    // removed, and others keep their state; with [a,b] chosen and a returned off
                    // and c on, the list becomes [b,c].
                    for (int i = 0; i < str.size(); i++) {
                        if (str.get(i).isSelected()) {
                            if (!selectedImages.contains(str.get(i).getImgUrl())) {
                                selectedImages.add(str.get(i).getImgUrl());
                            }
                        } else {
                            if (selectedImages.contains(str.get(i).getImgUrl())) {
                                selectedImages.remove(str.get(i).getImgUrl());
                            }
                        }
                    }
                    // Every grid item's flag is then reset from the merged list, so the grid
                    // matches the preview.
                    for (int i = 0; i < imageAdapter.getCount(); i++) {
                        if (selectedImages.contains(imageAdapter.getItem(i).getImgUrl())) {
                            imageAdapter.getItem(i).setSelected(true);
                        } else {
                            imageAdapter.getItem(i).setSelected(false);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                    updatePreviewButton(selectedImages.size());
                    if (callback != null) {
                        callback.onSelectionChanged(selectedImages, selectorBean.getMaxSelectedCount());
                    }
                    // onFinish comes after onSelectionChanged, so the host already has the final
                    // list.
                    if (isFinish) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                    break;
            }
        } else {
            // A camera result that is not OK deletes the prepared file, so a cancelled shot leaves
            // no file behind.
            if (cameraFile != null && cameraFile.exists() && requestCode == REQUEST_CAMERA) {
                cameraFile.delete();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // One-shot listener that removes itself on the next layout pass after the configuration
        // change.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int hegiht = mGridView.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void loadData() {

    }

    private void openCamera() {
        PackageManager packageManager = getActivity().getPackageManager();
        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Both checks must pass, meaning some activity handles the capture intent and the device
        // reports a camera; otherwise a toast is shown and cameraFile is left as it was.
        if (openCamera.resolveActivity(getActivity().getPackageManager()) != null &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // A new target file is made for each shot and passed as EXTRA_OUTPUT, so the camera
            // writes there and onActivityResult finds it through cameraFile.
            cameraFile = FileHelper.getImageFile((Context) getActivity());
            openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(openCamera, REQUEST_CAMERA);
        } else {
            ToastUtil.showToast(R.string.msg_no_camera);
        }
    }

    private void toggleSelection(int position) {
        // Selection is decided by the path being in selectedImages, not by the item's own flag.
        if (selectedImages.contains(imageAdapter.getItem(position).getImgUrl())) { // 如果已经选中
            imageAdapter.getItem(position).setSelected(false);
            selectedImages.remove(imageAdapter.getItem(position).getImgUrl());
        } else { // 如果没有选中
            // At the limit, a toast shows the maximum and nothing changes; with a maximum of 9 and
            // 9 chosen, a tenth tap is rejected.
            if (selectorBean.getMaxSelectedCount() == selectedImages.size()) {
                ToastUtil.showToast(String.format(getResources().getString(R.string.select_pic_count_remind), selectorBean.getMaxSelectedCount()));
                return;
            }
            imageAdapter.getItem(position).setSelected(true);
            selectedImages.add(imageAdapter.getItem(position).getImgUrl());
            if (!selectedImages.contains(imageAdapter.getItem(position).getImgUrl()))

                selectedImages.add(imageAdapter.getItem(position).getImgUrl());
        }
        imageAdapter.notifyDataSetChanged();
        updatePreviewButton(selectedImages.size());
        if (callback != null) {
            callback.onSelectionChanged(selectedImages, selectorBean.getMaxSelectedCount());
        }
    }

    private void updatePreviewButton(int size) {
        // With 3 selected, the label becomes the preview text followed by "(3)" and the button is
        // enabled; at 0 it reverts to the plain text and is disabled.
        if (size > 0) {
            mPreviewBtn.setEnabled(true);
            StringBuffer sb = new StringBuffer();
            sb
                    .append(getResources().getString(R.string.preview))
                    .append("(")
                    .append(String.valueOf(size))
                    .append(")");
            mPreviewBtn.setText(sb.toString());
        } else {
            mPreviewBtn.setEnabled(false);
            mPreviewBtn.setText(getResources().getString(R.string.preview));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_btn:
                showFolderPopup();
                break;
            case R.id.preview:
                // Only the selected paths are sent, all flagged selected, opening at index 0, with
                // their count passed where the grid click passes the configured limit.
                ArrayList<PicShowBean> pics = new ArrayList<>();
                PicShowBean pic;
                for (int i = 0; i < selectedImages.size(); i++) {
                    pic = new PicShowBean();
                    pic.setImgUrl(selectedImages.get(i));
                    pic.setSelected(true);
                    pics.add(pic);
                }
                startActivityForResult(PicEditActivity.createIntent(getActivity(),
                        pics,
                        0,
                        pics.size(),
                        true), REQUEST_PREVIEW);
                break;
        }
    }

    /**
     * 弹出文件夹列表
     */
    private void showFolderPopup() {
        // Below Honeycomb the folder popup is never shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        if (folderPopu == null) {
            folderPopu = new FolderPopu(getActivity());
        }

        // Anchored on the category text, with the footer's current height passed along.
        folderPopu.show(mCategoryText, mPopupAnchorView.getHeight());
    }

    /**
     * 图片加载完成回调
     */
    @Override
    public void onImagesLoaded(List<PicShowBean> mImageList) {
        // The add tile is placed in front of the loaded images, which is why grid positions are
        // shifted by one when opening the preview.
        if (selectorBean.isShowCamera()) {
            mImageList.add(0, new PicShowAddBean());
        }

        imageAdapter.setList(mImageList);
    }

    /**
     * 文件夹加载完成回调
     */
    @Override
    public void onFoldersLoaded(List<Folder> folders) {
        folderPopu.setFolders(folders);
    }

    @Override
    public void onCheck(int position) {
        toggleSelection(position);
    }

    @Override
    public void onItemClicked(Folder folder) {
        if (folder != null) {
            // A null folder leaves the grid and title unchanged but still scrolls to the top.
            imageAdapter.setList(folder.getImages());
            mCategoryText.setText(folder.getName());
        }

        // Posted with a 100 ms delay on a Handler for the calling thread, so the scroll runs after
        // this method returns and the grid has had time to take the new list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mGridView.smoothScrollToPosition(0);
            }
        }, 100);
    }

    /**
     * Null is allowed; every use of the callback checks for it.
     */
    public void setCallback(ImageSelectorCallback callback) {
        this.callback = callback;
    }
}
