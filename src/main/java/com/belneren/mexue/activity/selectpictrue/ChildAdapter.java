/*
 * Backs a photo-picker grid in which each path in the list becomes a thumbnail cell with a check
 * mark, or, for an empty path, a camera tile. Selection state lives in the static Bimp.mHashMap
 * keyed by path, so getView reads it to redraw recycled cells, and each thumbnail click adds or
 * removes the path there. The number of selections allowed is 9 minus Bimp.drr.size(). After every
 * click, the ListCallback receives the clicked path plus a one-shot list, and the TextCallback, if
 * set, receives the current selection count.
 */
package com.belneren.mexue.activity.selectpictrue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.selectpictrue.tool.LocalImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class ChildAdapter extends BaseAdapter {

    /**
     * Holds the last size reported by any cell's LocalImageView measure listener; every cell
     * writes into this same Point.
     */
    private Point mPoint = new Point(0, 0);
    protected LayoutInflater mInflater;
    private GridView mGridView;
    /**
     * Scratch list that holds at most the clicked path during one click and is cleared right after
     * the ListCallback returns.
     */
    private List<String> mPathList;
    private HashMap<String, Boolean> mStateHashMap;
    private TextCallback textcallback = null;
    private ListCallback mListCallback = null;
    /**
     * Data source that getCount, getItem and getView index into; setList swaps it without
     * notifying the grid.
     */
    private LinkedList<String> list;
    private Context context;

    public LinkedList<String> getList() {
        return list;
    }

    public void setList(LinkedList<String> list) {
        this.list = list;
    }

    public ChildAdapter(Context context, LinkedList<String> list, GridView mGridView) {
        super();
        this.list = list;
        this.mGridView = mGridView;
        this.context = context;

        mInflater = LayoutInflater.from(context);
        mPathList = new ArrayList<String>();
        mStateHashMap = new HashMap<String, Boolean>();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One counter for every cell, not per image, and only the first branch of the click handler
     * raises it. A click on an already chosen image always removes it.
     */
    private int intCount = 1;

    @SuppressLint("NewApi")
    public static class ViewHolder {
        public LocalImageView mImageView;
        public ImageView mCheckBox,mOneImageView;
        private View view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String path = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid_child_item, null);
            holder.mOneImageView = (ImageView) convertView.findViewById(R.id.imageview_item_one);
            holder.mImageView = (LocalImageView) convertView.findViewById(R.id.child_image);
            holder.mCheckBox = (ImageView) convertView.findViewById(R.id.child_checkbox);
            holder.view = convertView.findViewById(R.id.view_ImageView_up);
            
            holder.mImageView.setOnMeasureListener(new LocalImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty path marks the camera tile; any other string is loaded as a local image path.
        if(!"".equals(path)){
        	holder.mOneImageView.setVisibility(View.GONE);
        	holder.mImageView.setVisibility(View.VISIBLE);
        	holder.mCheckBox.setVisibility(View.VISIBLE);
        	// Selection is redrawn from the shared map rather than kept on the view, because a
        	// reused cell may have shown a different path before.
        	if (Bimp.mHashMap.containsKey(path)) {
                holder.mCheckBox.setImageResource(R.drawable.select_pic_focused);
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckBox.setImageResource(R.drawable.select_pic_nomal);
                holder.view.setVisibility(View.GONE);
            }
        	
        	final ViewHolder itemHolder = holder;
        	holder.mImageView.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {

        			// Example with Bimp.drr holding 3 items: the limit is 6, so with six paths
        			// already in the map a click on a seventh shows the limit toast and leaves it
        			// unchecked, while a click on any checked cell removes its path.
        			if (intCount % 2 != 0 && !Bimp.mHashMap.containsKey(path))// 单数次 选择
        			{
        			    if(Bimp.mHashMap.size() == 9-Bimp.drr.size()){
        					Toast.makeText(context, "您最多只能选择"+(9-Bimp.drr.size())+"张", Toast.LENGTH_SHORT).show();
        					itemHolder.mCheckBox.setImageResource(R.drawable.select_pic_nomal);
        					itemHolder.view.setVisibility(View.GONE);
        				}else{
        					intCount++;
            				Bimp.mHashMap.put(path, true);
            				itemHolder.mCheckBox.setImageResource(R.drawable.select_pic_focused);
            				itemHolder.view.setVisibility(View.VISIBLE);
            				mPathList.add(path);
        				}
        			}else 
        				if (Bimp.mHashMap.containsKey(path))// 已选中 取消
        				{
        					Bimp.mHashMap.remove(path);
        					itemHolder.mCheckBox.setImageResource(R.drawable.select_pic_nomal);
        					itemHolder.view.setVisibility(View.GONE);
        					mPathList.remove(path);
        				}else{
        					if(Bimp.mHashMap.size() == 9-Bimp.drr.size()){
        						Toast.makeText(context, "您最多只能选择"+(9-Bimp.drr.size())+"张", Toast.LENGTH_SHORT).show();
        						itemHolder.mCheckBox.setImageResource(R.drawable.select_pic_nomal);
                                itemHolder.view.setVisibility(View.GONE);
        					}else{
        						Bimp.mHashMap.put(path, true);
        	                    itemHolder.mCheckBox.setImageResource(R.drawable.select_pic_focused);
        	                    itemHolder.view.setVisibility(View.VISIBLE);
        	                    mPathList.add(path);
        					}
        				}
        			// mPathList holds the path only if this click added it; it is empty after a
        			// removal or a refused add. The list is cleared once the callback returns, so
        			// a listener that keeps it must copy it.
        			mListCallback.onListener(mPathList,path);
        			mPathList.clear();
        			
        			
        			// Both branches report the total number of paths in Bimp.mHashMap after this
        			// click.
        			if((9-Bimp.drr.size()) > 0){
        				if(textcallback != null){
        					textcallback.onListen(Bimp.mHashMap.size());
        				}
        			}else{
        				if(textcallback != null){
        					textcallback.onListen(Bimp.mHashMap.size());
        				}
        			}
        		}
        	});
        	
        	// Loads the thumbnail for this path into the cell, passing select_default_image as the
        	// fallback drawable.
        	ImageDownLoader.showLocationImage(path, holder.mImageView, R.drawable.select_default_image, context);
        }else{
        	// Camera tile: only the single image view is shown, and no click listener is attached
        	// to it in this method.
        	holder.mOneImageView.setVisibility(View.VISIBLE);
        	holder.mImageView.setVisibility(View.GONE);
        	holder.mCheckBox.setVisibility(View.GONE);
        	holder.mOneImageView.setImageResource(R.drawable.select_camera);
        }
        
        return convertView;
    }
    
    /**
     * Optional; while it is null, clicks skip the count update.
     */
    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    // 创建回调对象
    public interface TextCallback {
        public void onListen(int count);
    }

    /**
     * Must be set before the first thumbnail click, since the click handler calls this listener
     * without a null check.
     */
    public void setListCallback(ListCallback callback) {
        mListCallback = callback;
    }

    public interface ListCallback {
        public void onListener(List<String> pathList,String path);
    }

}
