/*
 * Renders one section-header row in a vlayout DelegateAdapter list, with a title on the left and
 * an optional tappable text on the right. The constructor stores the title, a target string and an
 * optional right-hand label. onBindViewHolder hides the title block when the title is empty. When
 * the target is non-empty, it shows the right text and attaches a click that opens the course
 * list, a web page, or nothing. The bound row view is kept so getHeight can report its measured
 * height later.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.course.CourseListActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;

public class HomeTitleAndAllAdapter extends DelegateAdapter.Adapter<HomeTitleAndAllAdapter.HomeTitleAndMoreHolder> {
    private String mTitle;
    private String mUrl;
    private String mRightTitle;
    /**
     * Assigned on each bind and null before the first one, so getHeight returns 0 until the row
     * has been bound.
     */
    private View itemView;

    public HomeTitleAndAllAdapter(String title, String url) {
       // Passing null as the right title means tv_right is never given text, so it keeps whatever
       // text the inflated layout declares.
       this(title,url,null);
    }
    public HomeTitleAndAllAdapter(String title, String url,String rightTitle) {
        mTitle = title;
        mUrl = url;
        mRightTitle = rightTitle;
    }
    public int getHeight(){
        if(itemView != null){
            return itemView.getHeight();
        }
        return 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public HomeTitleAndMoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_title_all, parent, false);
        HomeTitleAndMoreHolder holder = new HomeTitleAndMoreHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeTitleAndMoreHolder holder, int position) {
        itemView = holder.itemView;
        if (!TextUtils.isEmpty(mTitle)) {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.tv_title.setText(mTitle);

        }else{
            // An empty or null title removes the whole title container, not just its text, so the
            // header takes no space for it.
            holder.titleContainer.setVisibility(View.GONE);
        }
        // With an empty target neither visibility nor a listener is set on tv_right, so it keeps
        // the visibility declared in the layout.
        if (!TextUtils.isEmpty(mUrl)) {
            final TextView tv_right = holder.tv_right;
            tv_right.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mRightTitle)){
                tv_right.setText(mRightTitle);
            }
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target doubles as a keyword. "course" opens CourseListActivity,
                    // "wonderfulMore" shows the right text but does nothing when tapped, and any
                    // other value is loaded as a URL in the common web view.
                    if (TextUtils.equals(mUrl,"course")){
                        Intent intent = new Intent(v.getContext(), CourseListActivity.class);
                        v.getContext().startActivity(intent);
                    }else{
                        if (!TextUtils.equals(mUrl,"wonderfulMore")) {
                            WebViewLauncher.of(v.getContext())
                                    .setUrl(mUrl)
                                    .startCommonActivity();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one header row per adapter, matching the SingleLayoutHelper.
        return 1;
    }

    static class HomeTitleAndMoreHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_right;
        private LinearLayout titleContainer;

        public HomeTitleAndMoreHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_right = (TextView) view.findViewById(R.id.tv_right);
            titleContainer = (LinearLayout) view.findViewById(R.id.title_container);
        }
    }
}
