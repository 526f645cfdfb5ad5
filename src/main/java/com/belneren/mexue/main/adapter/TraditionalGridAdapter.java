/*
 * Shows the evidence pictures of one TraditionalBean.Result as rounded-corner thumbnails, one grid
 * cell per picture, and opens PicShowActivity when a cell is tapped. onCreateViewHolder and
 * onInitView forward to createHolder and bindView. The click handler converts the whole list into
 * PicShowBean entries, so the viewer receives every picture and starts at the tapped one.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TraditionalGridAdapter extends BaseAdapter2 {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        TraditionalBean.Result.EvidencePic bean = (TraditionalBean.Result.EvidencePic) item;
        bindView(holder, bean, position);
    }

    public TraditionalGridAdapter(Context context) {
        super(context);
    }

    /**
     * One rounded-corners transformation instance is shared by every cell this adapter loads.
     */
    GlideImageUtils.RoundedCornersTransformation imageOptions = new GlideImageUtils.RoundedCornersTransformation();

    public void bindView(BaseViewHolder holder, TraditionalBean.Result.EvidencePic item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The grid loads getPic as given, while the viewer receives getPic100q expanded through
        // IApiConfig.getCompleteUrl.
        GlideImageUtils.loadRounded(((TraditionalBean.Result.EvidencePic) getItem(position)).getPic(), viewHolder.gridImg, 0, imageOptions);
        viewHolder.gridImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The list is converted at tap time, so it reflects the adapter's list when
                // clicked. The position is the one captured at bind, so a tap on the third cell
                // opens the viewer at index 2.
                List<PicShowBean> list = toPicShowList(getList());
                if (list != null && list.size() > 0) {
                    Intent intent = PicShowActivity.createIntent(mContext, (ArrayList<PicShowBean>) list, position, "", "");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the root of the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.traditional_gridview, null);
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.grid_img)
        ImageView gridImg;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Keeps order and count: entry i of the result holds the full URL of picture i, which is what
     * lets the position passed to PicShowActivity select the right picture.
     */
    private List<PicShowBean> toPicShowList(List<TraditionalBean.Result.EvidencePic> list) {
        List<PicShowBean> picShowlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String completeUrl = IApiConfig.getCompleteUrl(list.get(i).getPic100q());
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(completeUrl);
            picShowlist.add(bean);
        }
        return picShowlist;
    }
}
