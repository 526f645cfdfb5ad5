/*
 * Bottom-anchored popup that lists image folders so the user can pick one. setFolders hands the
 * list to the adapter. show sets the content's bottom margin and attaches the popup to the
 * activity's decor view, retrying once after a delay if the window is not yet active. Picking a
 * row closes the popup, reports the folder to the listener, then marks only that row as selected
 * and refreshes the list. A tap on the root view closes the popup too.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.Folder;

import java.util.List;

public class FolderPopu extends BasePopuWindow {
    
    private IListener listener;
    
    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener{
        public void onItemClicked(Folder folder);
    }
    
    private View layoutContent;
    private ListView listview;
    private FolderPopuAdapter mAdapter;
    
    public FolderPopu(Context context) {
        super(context, R.layout.folder_popu);
        this.listener = listener;
        listview = (ListView) view.findViewById(R.id.listview);
        layoutContent = view.findViewById(R.id.layout_content);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without reporting a choice.
                superDismiss();
            }
        });
        mAdapter = new FolderPopuAdapter(context);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                superDismiss();
                // A listener must be set before any row is tapped, because it is called without a
                // null check.
                listener.onItemClicked(mAdapter.getItem(position));
                // Selection is exclusive: only the tapped index keeps the flag and every other
                // item is cleared, so the adapter draws a single check mark.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (position == i) {
                        mAdapter.getItem(i).setSeceted(true);
                    } else {
                        mAdapter.getItem(i).setSeceted(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void show(View v, int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
        layoutParams.bottomMargin = margin;
        layoutContent.setLayoutParams(layoutParams);

        // If the activity window is inactive, showing is retried once after DELAYMIKKIS; if the
        // window is still inactive then, the popup is not shown.
        if (((Activity) mContext).getWindow().isActive()) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (((Activity) mContext).getWindow().isActive()) {
                        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM,
                                0, 0);
                    }
                }
            }, DELAYMIKKIS);
        }
    }

    public void setFolderPopuIListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the base dismiss directly.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public FolderPopuAdapter getAdapter() {
        return mAdapter;
    }
    
    private List<Folder> folders;
    
    public List<Folder> getFolders() {
        return folders;
    }

    /**
     * Keeps the list for getFolders and passes it to the adapter, which renders each folder as one
     * row.
     */
    public void setFolders(List<Folder> folders) {
        this.folders = folders;
        mAdapter.setList(folders);
    }

}
