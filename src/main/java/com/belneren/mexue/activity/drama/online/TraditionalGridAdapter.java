/*
 * Shows one entry's evidence pictures as a grid of thumbnails and opens a full-screen pager when a
 * thumbnail is tapped. getView loads each thumbnail from pic. The click handler turns the whole
 * list into PhotoUrl objects through getImages, which uses pic100q, and then starts MviewPager
 * with those URLs and the tapped position. An empty list gives a single placeholder cell, as in
 * TraditionalAdapter.
 */
package com.belneren.mexue.activity.drama.online;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.home.MviewPager;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class TraditionalGridAdapter extends BaseAdapter<TraditionalBean.Result.EvidencePic> {
    private NoDataAndErrorPage errorPage;

    public TraditionalGridAdapter(Context context) {
        super(context);
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // With no pictures the count is 1 so that the placeholder cell is requested; with 4
        // pictures it is 4.
        return getList().size() > 0 ? getList().size() : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        // The placeholder keeps the GONE visibility set in the constructor, so an empty grid shows
        // an invisible cell.
        if (getList().size() == 0 && errorPage != null)
            return errorPage;
        else {
            ViewHold h = null;
            // The placeholder has no ViewHold tag, so a recycled placeholder is discarded instead
            // of being cast.
            if (convertView != null && convertView.getTag() == null)
                convertView = null;

            if (convertView == null) {
                h = new ViewHold();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.traditional_gridview, arg2, false);

                h.grid_img = (ImageView)convertView.findViewById(R.id.grid_img);

                convertView.setTag(h);
            } else
                h = (ViewHold) convertView.getTag();

            PicassoHelp.loadFImage2(mContext,getItem(position).getPic(), h.grid_img);
            // The listener is set again on every bind because a recycled cell must open its new
            // position, which the handler captures.
            h.grid_img.setOnClickListener(new View.OnClickListener() {//查看大图

                @Override
                public void onClick(View v) {
                    // The list is built from all pictures rather than only the tapped one, so the
                    // pager can swipe through every picture and uses position to choose where it
                    // starts.
                    List<PhotoUrl> images = getImages(getList());
                    if (images != null && images.size() > 0) {
                        Intent min = new Intent();
                        min.setClass(mContext, MviewPager.class);
                        min.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) images);
                        min.putExtra("position", position);
                        mContext.startActivity(min);
                    }
                }
            });

            return convertView;
        }
    }
    /**
     * Maps each picture to a PhotoUrl holding its completed pic100q URL, an id and its list index;
     * a null or empty input gives an empty list, and the click then does nothing.
     */
    private List<PhotoUrl> getImages(List<TraditionalBean.Result.EvidencePic> imageList) {
        List<PhotoUrl> urlss = new ArrayList<PhotoUrl>();
        if (imageList != null && imageList.size() > 0){
            for (int n = 0; n < imageList.size(); n++) {
                String fileUrl = UrlUtil.getCompleteUrl(imageList.get(n).getPic100q());
                PhotoUrl photoUrl = new PhotoUrl();
                photoUrl.setPhotoUrl(fileUrl);// 大图地址
                // The id is the last 24 characters of the completed URL: a 60-character URL gives
                // characters 36 through 59.
                String imgid = (String) fileUrl.subSequence(
                        fileUrl.length() - 24, fileUrl.length());
                photoUrl.setImgId(imgid);
                photoUrl.setIndex(n);
                urlss.add(photoUrl);
            }
            return urlss;
        }else{
            return urlss;
        }
    }

    private static class ViewHold {
        private ImageView grid_img;
    }
}
