/*
 * Binds each TraditionalBean.Result to a traditional_listview row, and shows a single
 * NoDataAndErrorPage row when the list is empty. getCount reports 1 for an empty list, so getView
 * is asked for exactly one view and returns the placeholder in no-data mode. For entries that have
 * evidence pictures, getView fills a nested MGridView through a new TraditionalGridAdapter;
 * entries without them hide that section. Row views are reused through the ViewHold kept in each
 * view's tag.
 */
package com.belneren.mexue.activity.drama.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.view.NoDataAndErrorPage;

public class TraditionalAdapter extends BaseAdapter<TraditionalBean.Result> {
    /**
     * Created once per adapter and starts out GONE; getView switches it to the no-data state
     * before returning it.
     */
    private NoDataAndErrorPage errorPage;

    public TraditionalAdapter(Context context) {
        super(context);
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 1 so the placeholder has a slot; a list of 3 entries
        // gives 3.
        return getList().size() > 0 ? getList().size() : 1;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        if (getList().size() == 0 && errorPage != null) {
            errorPage.setViewNoDataVisible(NoDataAndErrorPage.GROWUP_NODATA);
            return errorPage;
        } else {
            ViewHold h = null;
            // The placeholder view carries no tag, so reusing it would make the ViewHold cast
            // fail; dropping it forces a fresh inflate.
            if (convertView != null && convertView.getTag() == null)
                convertView = null;

            if (convertView == null) {
                h = new ViewHold();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.traditional_listview, arg2, false);

                h.tra_content = (TextView) convertView.findViewById(R.id.tra_content);
                h.tra_description = (TextView) convertView.findViewById(R.id.tra_description);
                h.tra_activityDescription = (TextView) convertView.findViewById(R.id.tra_activityDescription);
                h.tra_evidenceCreateTime = (TextView) convertView.findViewById(R.id.tra_evidenceCreateTime);
                h.tra_evidencePic = (MGridView) convertView.findViewById(R.id.tra_evidencePic);
                h.tra_visi = (LinearLayout) convertView.findViewById(R.id.tra_visi);

                convertView.setTag(h);
            } else
                h = (ViewHold) convertView.getTag();

            TraditionalBean.Result bean = getItem(position);

            // The activity description and creation time are set only in this branch, and tra_visi
            // hides them when evidencePic is null. A list that is empty but not null still shows
            // the block.
            if (bean.getEvidencePic()!=null){
                h.tra_visi.setVisibility(View.VISIBLE);
                h.tra_activityDescription.setText(bean.getActivityDescription());
                h.tra_evidenceCreateTime.setText(bean.getEvidenceCreateTime());
                // A new grid adapter is made on every bind, and the old one is detached with
                // setAdapter(null) before this entry's pictures are attached.
                TraditionalGridAdapter mAdapter = new TraditionalGridAdapter(mContext);
                h.tra_evidencePic.setAdapter(null);
                h.tra_evidencePic.setAdapter(mAdapter);
                mAdapter.setList(bean.getEvidencePic());
            }else {
                h.tra_visi.setVisibility(View.GONE);
            }
            // Content and description are set on every bind, whether or not the entry has
            // pictures.
            h.tra_content.setText(bean.getContent());
            h.tra_description.setText(bean.getDescription());
            return convertView;
        }
    }

    private static class ViewHold {
        private TextView tra_content;
        private TextView tra_description;
        private TextView tra_activityDescription;
        private TextView tra_evidenceCreateTime;
        private MGridView tra_evidencePic;
        private LinearLayout tra_visi;
    }
}
