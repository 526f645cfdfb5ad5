/*
 * Horizontal tab bar backed by a RecyclerView. Items come from setList, but each title is
 * requested from the OnNavifationListener by position. A tap marks the item selected, rebinds
 * every row to move the highlight, scrolls to it, and reports the position to the listener. The
 * default selectPosition of -1 means no tab is highlighted.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public class NavigationBarView<T> extends LinearLayout {
    RecyclerView barNavigationList;
    LinearLayoutManager linearLayoutManager;
    NavigationBarAdapter mNavigationBarAdapter;
    private List<T> navigations = new ArrayList<>();
    int selectPosition = -1;
    OnNavifationListener onNavifationListener;

    public NavigationBarView(Context context) {
        super(context);
        init();
    }

    public NavigationBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * notifyDataSetChanged rebinds every row, since both the old and the new selection must change
     * style.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        mNavigationBarAdapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPosition(selectPosition);
    }

    public void setOnNavifationListener(OnNavifationListener onNavifationListener) {
        this.onNavifationListener = onNavifationListener;
    }

    private void init(){
        // The layout is inflated with attach set to true, so it becomes a child of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bar_navigation_view,this, true);
        barNavigationList = (RecyclerView) view.findViewById(R.id.bar_navigation_list);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        barNavigationList.setLayoutManager(linearLayoutManager);
        mNavigationBarAdapter = new NavigationBarAdapter(getContext());
        barNavigationList.setAdapter(mNavigationBarAdapter);
        mNavigationBarAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder baseViewHolder, int pos) {
                // The highlight is updated before the listener hears of the tap.
                setSelectPosition(pos);
                if (onNavifationListener != null) {
                    onNavifationListener.setCurrentItem(pos);
                }
            }
        });

    }

    public void setList(List<T> list){
        // The list is kept by reference, and the items themselves are never drawn; titles come
        // only from the listener.
        navigations = list;
        mNavigationBarAdapter.setList(navigations);
    }

    /**
     * getTitle supplies each tab's text; setCurrentItem receives tapped positions.
     */
    public interface OnNavifationListener {
        String getTitle(int position);
        void setCurrentItem(int position);

    }
    /**
     * Inner class, so binding reads the enclosing view's selectPosition and listener.
     */
    class NavigationBarAdapter extends BaseAdapter2<T> {
        public NavigationBarAdapter(Context context) {
            super(context);
        }
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.line)
            View line;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onInitView(BaseViewHolder baseHolder, T t, int position) {
            ViewHolder holder = (ViewHolder) baseHolder;
            // With no listener set, the title text is left as it is.
            if (onNavifationListener != null) {
                holder.tvTitle.setText(onNavifationListener.getTitle(position));
            }
            // The selected tab shows its line and the rgb4a90e2 color; the others hide the line
            // but keep its space, using rgb999999.
            if (selectPosition == position) {
                holder.line.setVisibility(VISIBLE);
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
            } else {
                holder.line.setVisibility(INVISIBLE);
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.rgb999999));
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_class, null);
            return new ViewHolder(view);
        }
    }
}
