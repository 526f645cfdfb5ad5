/*
 * Hosts an image-selection fragment. Once the selection is confirmed or a photo is taken, it
 * either returns the chosen paths to the caller or opens the publish screen with them. Setup waits
 * for permission: requestGranted reads the MultiImageSelectorBean from the extras, puts the
 * fragment into the image grid and shows the completion counter. The fragment reports back through
 * the ImageSelectorCallback methods, which keep selectedPaths current. The confirm button, the
 * fragment's finish and a camera capture all end in the same isGoBack choice, followed by finish.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.fragment.MultiImageSelectorFragment;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.growth.bean.PublishGrowthBean;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends
        BaseActivity implements MultiImageSelectorFragment.ImageSelectorCallback {


    /**
     * Replaced by the fragment's list on each selection change. A camera capture clears it and
     * stores only the new photo's path.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private MultiImageSelectorBean selectorBean;
    private MultiImageSelectorFragment fragment;


    public static Intent createIntent(Context context, MultiImageSelectorBean bean) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable extra, and the whole extras bundle is later handed to
        // the fragment as its arguments.
        bundle.putSerializable("imageSelectorBean", bean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setTitle(R.string.camera_roll);

        // The fragment is created only in requestGranted, after this permission request succeeds.
        permissionsVideo(this);


    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // With nothing selected the tap does nothing and the screen stays open.
        if (selectedPaths == null || selectedPaths.size() == 0) {
            return;
        }
        if (selectorBean.isGoBack()) {
            returnResult(null);
        } else {
            publishGrowth();
        }
        finish();
    }

    @Override
    public void onCameraCaptured(File photoFile) {
        selectedPaths.clear();
        selectedPaths.add(photoFile.getAbsolutePath());
        if (selectorBean.isGoBack()) {
            // Passing the file adds its path as select_result_for_header, alongside the one-item
            // select_result list.
            returnResult(photoFile);
        } else {
            publishGrowth();
        }
        finish();
    }

    @Override
    public void onSelectionChanged(ArrayList<String> selectedPaths, int selectedCount) {
        this.selectedPaths = selectedPaths;
        setDescText(getResources().getString(R.string.complete) + "(" +
                selectedPaths.size() + "/" +
                selectedCount + ")");
    }

    @Override
    public void onFinish() {
        onClickDescView();
    }

    /**
     * Builds a PublishGrowthBean with growth type 0, the selected paths and the selector bean's
     * topic title, then starts the publish screen. No result is set for the caller on this path.
     */
    private void publishGrowth() {
        PublishGrowthBean bean = new PublishGrowthBean();
        bean.setGrowthType(0);
        bean.setFilePaths(selectedPaths);
        bean.setTopicTitle(selectorBean.getTopicTitle());
        startActivity(PublishGrowthActivity.newIntent(this, bean));
    }

    private void returnResult(File photo) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", selectedPaths);
        if (photo != null) {
            data.putExtra("select_result_for_header", photo.getAbsolutePath());
        }
        setResult(RESULT_OK, data);
    }

    @Override
    public void requestGranted() {
        super.requestGranted();
        Bundle bundle = getIntent().getExtras();
        selectorBean = (MultiImageSelectorBean) bundle.getSerializable("imageSelectorBean");
        // A missing bean falls back to a default one, so the later isGoBack and maximum-count
        // reads have an object to use.
        if (selectorBean == null) {
            selectorBean = new MultiImageSelectorBean();
        }

        fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.replace(R.id.image_grid, fragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, but the change is then not kept on restore.
        transaction.commitAllowingStateLoss();
        setDescText(getResources().getString(R.string.complete) + "(" +
                selectedPaths.size() + "/" +
                selectorBean.getMaxSelectedCount() + ")");
    }

}
