/*
 * Shows one picture described by the PicShowBean passed in the "picShowBean" argument. Filter
 * style 0 loads the image URL through GlideImageUtils with a placeholder, and any other style
 * shows the bitmap that FilterHelper produces for that style. The fragment also stores a filter
 * index that callers set and read and exposes its ImageView. OnFilterListener declares callbacks
 * for selecting, changing and resetting a filter.
 */
package com.belneren.mexue.main.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.util.FilterHelper;
import com.belneren.mexue.util.GlideImageUtils;

public class PicFilterFragment extends BaseLoadFragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    private PicShowBean picShowBean;
    private int filterIndex;

    @Override
    public void initView(View v) {
        Bundle bundle = getArguments();
        // Callers must supply the bean in the arguments, because the lines after this block read
        // picShowBean without a check.
        if (bundle != null) {
            picShowBean = ((PicShowBean) bundle.getSerializable("picShowBean"));
        }
        if (picShowBean.getFilterStyleType() == 0) {
            GlideImageUtils.loadWithPlaceholder(picShowBean.getImgUrl(), imageView,R.drawable.soededed);
        } else {
            // The image is cleared first, then replaced with the filtered bitmap, which is fetched
            // in this same call.
            imageView.setImageBitmap(null);
            Bitmap bitmap = FilterHelper.loadFilteredBitmap(getActivity(), picShowBean.getImgUrl(), picShowBean.getFilterStyleType());
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_filter;
    }

    public interface OnFilterListener {
        void onFilterSelected(int filterIndex);
        void onFilterChanged(int filterIndex,boolean isRefine);
        void onReset();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    /**
     * The index is only stored here; initView picks the filter from the bean's style, not from
     * this value.
     */
    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }
}
