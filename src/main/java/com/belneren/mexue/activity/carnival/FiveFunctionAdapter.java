/*
 * Supplies the entry-icon row of the carnival header's GridView: each cell shows an item's image
 * and title at one fifth of the screen width, and a tap opens that item's entry URL in the common
 * web view. The header passes its list through adapter(), which redraws the grid.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.FunctionItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FiveFunctionAdapter extends BaseAdapter {

    private List<FunctionItem> mFunctionItems;
    private int mItemWidth = 0;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public FiveFunctionAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Fixed when the adapter is created: on a 1080-pixel-wide screen each cell is 216 pixels
        // wide, and integer division drops any remainder.
        mItemWidth = width / 5;
    }

    /**
     * Keeps a reference to the given list and redraws the grid.
     */
    public void adapter(List<FunctionItem> functionItems) {
        mFunctionItems = functionItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mFunctionItems != null) {
            count = mFunctionItems.size();
        }
        // Caps the grid at five cells: 7 items show 5, 3 show 3, and a null list shows none, so
        // getItem is not reached while the list is null.
        return Math.min(5, count);
    }

    @Override
    public FunctionItem getItem(int position){
        return mFunctionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new cell is inflated on each call, and its layout params fix its width to the computed
        // fifth of the screen.
        view = mLayoutInflater.inflate(R.layout.item_function, parent, false);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                mItemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        
        final ImageView mImageView = (ImageView) view.findViewById(R.id.icon);
        TextView mTextView = (TextView) view.findViewById(R.id.name);
        final FunctionItem item = getItem(position);
        if(item != null){
            // With no image URL the icon keeps whatever the item layout defines.
            if(item.getEntryImgUrl() != null){
                Picasso.with(mContext).load(item.getEntryImgUrl())
                    .placeholder(R.drawable.carnival_default_column_btn)
                    .error(R.drawable.carnival_default_column_btn).into(mImageView);
            }
            mTextView.setText(item.getEntryTitle());
        }
        // The listener captures this position's item, so each cell opens its own entry URL.
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                WebViewLauncher.of(mContext).setUrl(item.getEntryUrl()).startCommonActivity();
            }
        });
        return view;
    }
    
}
