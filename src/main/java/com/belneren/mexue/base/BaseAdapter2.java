/*
 * Generic RecyclerView adapter that keeps its rows in an in-memory list and hands each bound row
 * to the subclass through onInitView. It can also forward taps on a row to an optional listener.
 * Every mutator changes the list and then calls notifyDataSetChanged, so each change redraws all
 * rows rather than animating single items. BaseViewHolder binds ButterKnife-annotated fields
 * against the row view, so holder fields resolve as soon as it is built.
 */
package com.belneren.mexue.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 基于列表数据的RecyclerView通用adapter
 */

public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<BaseAdapter2.BaseViewHolder> {

    /**
     * Starts as an empty ArrayList; setList keeps the caller's own list object, so later outside
     * changes to it show up here but still need a notify call to redraw.
     */
    protected List<T>       mList;
    protected Context       mContext;
    public LayoutInflater   mInflater;
    private OnItemClickListener  mOnItemClickListener;

    public BaseAdapter2(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<T>();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private View convertView;

        public BaseViewHolder(View view) {
            super(view);
            convertView = view;
            // Binds any ButterKnife-annotated fields declared on this holder or a subclass to
            // views inside the row.
            ButterKnife.bind(this, convertView);
        }
        
        public View getView() {
            return convertView;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(BaseViewHolder holder, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public T getItem(int position) {
        return mList.get(position);
    }
    
    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder,final int position) {
        // The subclass fills the row first; the click handler, if any, is then put on the whole
        // row view.
        onInitView(holder, getItem(position), position);
        // The handler is attached only when a listener was set before this row was bound.
        if(null!=mOnItemClickListener){
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound, captured in the
                    // closure.
                    mOnItemClickListener.onItemClick(holder,position);
                }
            });
        }
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list){
        mList = list;
        notifyDataSetChanged();
    }
    
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }
    
    public void remove(int position){
        // Out-of-range positions, negatives included, are ignored instead of throwing.
        if(position >= 0 && mList.size() > position){
            mList.remove(position);
            notifyDataSetChanged();
        }
    }
    
    public void add(T t){
    	// Null items are dropped without notice, here and in the other add methods, so they never
    	// put a null into the list.
    	if(t!=null) {
    		mList.add(t);
            notifyDataSetChanged();
    	}
        
    }

    public void add(int position,T item){
    	if(item!=null) {
    		// position must lie in 0..size; otherwise List.add throws IndexOutOfBoundsException.
    		mList.add(position,item);
            notifyDataSetChanged();
    	}
        
    }
    
    public void addLast(T t){
    	if(t!=null) {
    		mList.add(t);
            notifyDataSetChanged();
    	}
        
    }
    
    public void addHead(T item){
    	if(item!=null) {
    		mList.add(0,item);
            notifyDataSetChanged();
    	}
        
    }
    
    /**
     * A null list is ignored; an empty one still triggers a full refresh.
     */
    public void addAll(List<T> list) {
    	if(list!=null) {
    		mList.addAll(list);
            notifyDataSetChanged();
    	}
        
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public abstract void onInitView(BaseViewHolder holder ,T item, int position);
}
