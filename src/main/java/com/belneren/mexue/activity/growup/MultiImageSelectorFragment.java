package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.os.Bundle;

import com.belneren.mexue.growth.bean.MultiImageSelectorBean;

import java.io.File;
import java.util.ArrayList;

/**
 * The local image grid of GrowthPhotoAlbum. It takes the album's arguments ("max_select_count",
 * "select_count_mode", "show_camera") and reports each pick to a host that implements Callback.
 */
public class MultiImageSelectorFragment extends com.belneren.mexue.fragment.MultiImageSelectorFragment {

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private Callback hostCallback;
    private int mode = GrowthPhotoAlbum.MODE_MULTI;
    /**
     * The selection last reported, to tell which paths were added or removed since.
     */
    private ArrayList<String> reported = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            hostCallback = (Callback) context;
        }
        setCallback(new ImageSelectorCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCameraCaptured(File imagePath) {
                reported.clear();
                if (hostCallback != null) {
                    hostCallback.onCameraShot(imagePath);
                }
            }

            @Override
            public void onSelectionChanged(ArrayList<String> selectedItems, int maxPic) {
                ArrayList<String> before = reported;
                reported = new ArrayList<>(selectedItems);
                if (hostCallback == null) {
                    return;
                }
                for (String path : before) {
                    if (!selectedItems.contains(path)) {
                        hostCallback.onImageUnselected(path);
                    }
                }
                for (String path : selectedItems) {
                    if (!before.contains(path)) {
                        if (mode == GrowthPhotoAlbum.MODE_SINGLE) {
                            hostCallback.onSingleImageSelected(path);
                        } else {
                            hostCallback.onImageSelected(path);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mode = args.getInt(GrowthPhotoAlbum.EXTRA_SELECT_MODE, GrowthPhotoAlbum.MODE_MULTI);
        MultiImageSelectorBean selectorBean = new MultiImageSelectorBean();
        selectorBean.setMaxSelectedCount(mode == GrowthPhotoAlbum.MODE_SINGLE
                ? 1 : args.getInt(GrowthPhotoAlbum.EXTRA_SELECT_COUNT, selectorBean.getMaxSelectedCount()));
        selectorBean.setShowCamera(args.getBoolean(GrowthPhotoAlbum.EXTRA_SHOW_CAMERA, true));
        args.putSerializable("imageSelectorBean", selectorBean);
    }
}
