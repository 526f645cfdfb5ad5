/*
 * Shows a horizontal strip of filter styles, each previewed on the same source image. Rows come
 * from BaseAdapter2 through onInitView, which casts the data to FilterStyleBean and hands it to
 * ViewHolder.bind. bind marks the selected style, stores the row position as the container's tag,
 * and shows the trailing spacer only on the last item. Tapping an unselected style passes its
 * position to the OnStyleSelectListener, while this adapter itself never changes the selection
 * flags.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.FilterStyleBean;
import com.belneren.mexue.util.GlideImageUtils;

public class PicFilterThumbnailAdapter extends BaseAdapter2{

    private OnStyleSelectListener listener;
    /**
     * One image URL is shared by every thumbnail. Setting it does not trigger a refresh, so rows
     * change only when they are next bound.
     */
    private String imageUrl;

    public PicFilterThumbnailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onInitView(BaseViewHolder holder,Object data, int position) {
        // The data must be a FilterStyleBean, or the cast throws.
        bindViewHolder(holder, (FilterStyleBean) data, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent ,viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new PicFilterThumbnailAdapter.ViewHolder(mInflater.inflate(R.layout.item_pic_filter_thumbnail,parent,false));
    }

    public void bindViewHolder(BaseViewHolder holder, FilterStyleBean bean, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(bean,position);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_container) LinearLayout itemContainer;
        @BindView(R.id.thumbnail) ImageView thumbnailView;
        @BindView(R.id.type_name) TextView typeName;
        @BindView(R.id.left_view)View leftView;
        @BindView(R.id.right_view)View rightView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(FilterStyleBean bean, int position) {
            // The selected state is read from the adapter's item at this position, not from the
            // bean argument.
            itemContainer.setSelected(((FilterStyleBean)getItem(position)).isSelect());
            GlideImageUtils.loadWithPlaceholder(imageUrl,thumbnailView, R.drawable.sof5f8f9ra6);
            typeName.setText(bean.getStyleName());
            // onClick reads this tag to learn which style was tapped.
            itemContainer.setTag(position);
            // Only the last item shows the right spacer, so with 5 items only position 4 shows it.
            if(position != getItemCount() -1){
                rightView.setVisibility(View.GONE);
            }else{
                rightView.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.item_container)
        public void onClick(View v) {
            int tag = (int)v.getTag();
            switch(v.getId()) {
                case R.id.item_container:
                    // Tapping the style that is already selected does nothing, and the listener
                    // must be set before an unselected style is tapped.
                    if(!((FilterStyleBean)getItem(tag)).isSelect()){
                        listener.onStyleSelect(tag);
                    }
                    break;
            }
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOnStyleSelectListener(PicFilterThumbnailAdapter.OnStyleSelectListener listener){
        this.listener = listener;
    }

    public interface OnStyleSelectListener {
        void onStyleSelect(int position);
    }
}
