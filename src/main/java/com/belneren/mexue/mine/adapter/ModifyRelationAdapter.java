/*
 * Shows relation choices as buttons in a RecyclerView and lets clicks keep at most one of them
 * selected. Items come from the BaseAdapter2 list as ModifyRelationBean.ResultBean; onInitView
 * casts each one and bindItem styles its button as selected, invited or plain. A click on an item
 * that is not invited toggles its select flag, first clearing every item when selecting, then
 * redraws all rows. The selection lives in the beans themselves, so the caller reads the choice
 * back from the same list.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.bean.ModifyRelationBean;

import java.util.List;

public class ModifyRelationAdapter extends BaseAdapter2 {

    public ModifyRelationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        // The cast assumes every list entry is a ResultBean; any other type throws
        // ClassCastException.
        bindItem(viewHolder, (ModifyRelationBean.ResultBean) data, position);
    }

    public void bindItem(BaseViewHolder baseViewHolder, final ModifyRelationBean.ResultBean relationBean, int position) {
        if (baseViewHolder != null && baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            String retaion = relationBean.getRelation();
            holder.relation.setText(retaion);
            // Selected is checked first, so an item flagged both selected and invited is drawn as
            // selected.
            if (relationBean.isSelect()) {
                holder.relation.setBackgroundResource(R.drawable.button_corners_shape);
                holder.relation.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (relationBean.isInvite()) {
                holder.relation.setBackgroundResource(R.drawable.sosteaeaeara50);
                holder.relation.setTextColor(mContext.getResources().getColor(R.color.rgb333333));
            } else {
                holder.relation.setBackgroundResource(R.drawable.button_stroke_shape);
                holder.relation.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
            }
            // A fresh listener is set on every bind so that a recycled holder acts on the bean it
            // now shows.
            holder.relation.setOnClickListener(v -> onRelationClicked(relationBean, v));
        }
    }

    private void onRelationClicked(ModifyRelationBean.ResultBean relationBean, View v) {
        // Invited items ignore clicks, so their state cannot change through this adapter.
        if (!relationBean.isInvite()) {
            if (relationBean.isSelect()) {
                relationBean.setSelect(false);
            } else {
                // Clearing first keeps a single selection: with A selected and B clicked, A ends
                // up false and B true.
                clearSelection(getList());
                relationBean.setSelect(true);
            }
            // The whole list is redrawn because clearing may have changed any row, not just the
            // one clicked.
            notifyDataSetChanged();
            showSelectHint(mContext, getList());
        }
    }

    // Looks up the selected relation text (or the default hint); the results are not used.
    private void showSelectHint(Context mContext, List<ModifyRelationBean.ResultBean> relationList) {
        int selectedSize = relationList.size();
        for (int i = 0; i < selectedSize; i++) {
            if (relationList.get(i).isSelect()) {
                relationList.get(i).getRelation();
                break;
            }
            mContext.getResources().getString(R.string.select_relation);
        }
    }

    private void clearSelection(List<ModifyRelationBean.ResultBean> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).setSelect(false);
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int itemViewType) {
        // attachToRoot is false because RecyclerView attaches the item view to the parent itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_modify_relation, parent, false));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_father)
        Button relation;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
