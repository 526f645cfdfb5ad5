/*
 * Shows a RecyclerView list of TraditionalBean.Result items as three row kinds, chosen by each
 * item's own getType value: type 1 gets a header text row, type -1 an empty-list notice, and any
 * other type a content row. onCreateViewHolder and onInitView, called through BaseAdapter2,
 * delegate to createHolder and bindView, which branch on the same type. A content row whose item
 * has evidence pictures nests a TraditionalGridAdapter in a three-column grid. setHeaderText
 * supplies the text that the header row shows.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.widget.NoRecyclerView;

import java.util.List;

public class TraditionalAdapter extends BaseAdapter2 {

    private String headerText;
    private final int headerViewType = 1;
    /**
     * Holds the most recently bound header holder; it is only written in bindView.
     */
    HeaderViewHolder headerHolder;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        TraditionalBean.Result bean = (TraditionalBean.Result) item;
        bindView(holder, bean, position);
    }

    public TraditionalAdapter(Context context) {
        super(context);
    }

    public void bindView(BaseViewHolder holder, TraditionalBean.Result item, int position) {

        if (getItemViewType(position) == headerViewType) {
            headerHolder = (HeaderViewHolder) holder;
            // The text is only pushed when it is non-empty, so a null or empty headerText leaves
            // whatever the header layout already displays.
            if (!StringUtils.isEmpty(headerText)) {
                headerHolder.traTextview.setText(headerText);
            }
        } else if (getItemViewType(position) == -1) {
            ((EmptyHolder) holder).descView.setText(R.string.empty_remind);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null picture list hides the whole tra_visi block, including the activity
            // description and time. An empty but non-null list still shows the block, with an
            // empty grid.
            if (item.getEvidencePic() != null) {
                viewHolder.traVisi.setVisibility(View.VISIBLE);
                viewHolder.traActivityDescription.setText(item.getActivityDescription());
                viewHolder.traEvidenceCreateTime.setText(item.getEvidenceCreateTime());

                // A new grid adapter and layout manager are built on every bind, so a recycled row
                // never keeps the previous item's pictures; seven pictures, for example, lay out
                // as rows of 3, 3 and 1.
                TraditionalGridAdapter adapter = new TraditionalGridAdapter(mContext);
                GridLayoutManager gl = new GridLayoutManager(mContext, 3);
                gl.setOrientation(GridLayoutManager.VERTICAL);
                viewHolder.traEvidencePic.setLayoutManager(gl);
                viewHolder.traEvidencePic.setAdapter(adapter);

                List<TraditionalBean.Result.EvidencePic> list = item.getEvidencePic();

                adapter.setList(list);
            } else {
                viewHolder.traVisi.setVisibility(View.GONE);
            }
            // Content and description are set for every content row, whether or not it has
            // pictures.
            viewHolder.traContent.setText(item.getContent());
            viewHolder.traDescription.setText(item.getDescription());
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        // The holder class returned for each type must match the one bindView casts to for that
        // type, or the cast there fails.
        if (viewType == headerViewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.traditiontextview, parent, false);

            holder = new HeaderViewHolder(view);
        } else if (viewType == -1){
            return new EmptyHolder(mInflater.inflate(R.layout.item_empty, parent, false));
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.traditional_listview, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data, not from the position. Every list element must be a
        // TraditionalBean.Result or this cast throws, and an item of type 1 renders as a header
        // wherever it sits in the list.
        return ((TraditionalBean.Result) getList().get(position)).getType();
    }

    static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.tra_textview)
        TextView traTextview;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tradition_listitem)
        RelativeLayout traditionListitem;
        @BindView(R.id.tra_activityDescription)
        TextView traActivityDescription;
        @BindView(R.id.tra_evidencePic)
        NoRecyclerView traEvidencePic;
        @BindView(R.id.tra_evidenceCreateTime)
        TextView traEvidenceCreateTime;
        @BindView(R.id.tra_visi)
        LinearLayout traVisi;
        @BindView(R.id.tra_content)
        TextView traContent;
        @BindView(R.id.tra_description)
        TextView traDescription;

        public ViewHolder(View view) {
            super(view);
        }
    }
    class EmptyHolder extends BaseViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.desc_view)
        TextView descView;

        public EmptyHolder(View view) {
            super(view);
        }
    }

    /**
     * Takes effect only when the header row is next bound; no refresh is requested here.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
