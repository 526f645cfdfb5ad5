/*
 * RecyclerView holder that looks child views up by id, caches them, and offers setters that cast
 * the cached view to the needed widget and apply one change. Every setter returns this holder, so
 * calls chain while binding a row. from and inflate2 build it, and the constructor binds any
 * ButterKnife-annotated fields of a subclass.
 */
package com.belneren.mexue.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * description: 通用adapter的ViewHolder
 */

public class CommonViewHolder extends RecyclerView.ViewHolder{

    private View itemView;
    /**
     * Cache of child views keyed by view id; the SparseArray maps int keys without boxing them.
     */
    @SuppressWarnings("unchecked")
    private SparseArray<View> views;
    
    private Context context;

    public CommonViewHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views = new SparseArray<View>();
        ButterKnife.bind(this,itemView);
    }

    public static CommonViewHolder from(Context context, View itemView) {
        return new CommonViewHolder(context,itemView);
    }
    
    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int layoutId) {
    	// attachToRoot is false: the parent supplies layout params, but RecyclerView adds the view
    	// to it later itself.
    	View itemView = LayoutInflater.from(context).inflate(layoutId, parent,false);
        return new CommonViewHolder(context,itemView);
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <V extends View> V findView(int viewId) {
        // Each id is searched in the row only on a cache miss; later calls for the same id reuse
        // the stored view.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A failed lookup stores null, so the same id is searched again on the next call.
            views.put(viewId, view);
        }

        // Unchecked cast to whatever type the caller expects; a wrong type shows up as
        // ClassCastException at the call site.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 设置TextView的文本
     *
     * @param viewId
     * @param text   要设置的文本
     */
    public CommonViewHolder setText2(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        // Returning this lets setters chain, e.g. holder.setText2(a, s).setVisible(b, false).
        return this;
    }

    /**
     * 设置ImageView的图片
     *
     * @param viewId
     * @param drawableId 图片资源id
     * @return
     */
    public CommonViewHolder setImageResource2(int viewId, int drawableId) {
        ((ImageView) findView(viewId)).setImageResource(drawableId);
        return this;
    }

    /**
     * 设置ImageView的图片
     *
     * @param viewId
     * @param bitmap 图片Bitmap
     * @return
     */
    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ImageView的图片
     *
     * @param viewId
     * @param drawable 图片drawable
     * @return
     */
    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public CommonViewHolder setBackgroundColor2(int viewId, int color) {
        // Works on any View, since no cast is needed for a background colour.
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景图片
     *
     * @param viewId
     * @param resid
     * @return
     */
    public CommonViewHolder setBackgroundResource2(int viewId, int resid) {
        findView(viewId).setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId
     * @param textColor
     * @return
     */
    public CommonViewHolder setTextColor2(int viewId, int textColor) {
        ((TextView) findView(viewId)).setTextColor(textColor);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId
     * @param textColorResId
     * @return
     */
    public CommonViewHolder setTextColorRes(int viewId, int textColorResId) {
        ((TextView) findView(viewId)).setTextColor(context.getResources().getColor(textColorResId));
        // Resolves the colour resource through this holder's context, unlike setTextColor2, which
        // takes a colour value directly.
        return this;
    }

    /**
     * 设置View的透明度，API11以下用动画实现
     *
     * @param viewId
     * @param value  透明度
     * @return
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int viewId, float value) {
        // Below API 11 View.setAlpha does not exist, so a zero-length animation from value to
        // value with fillAfter holds the view at that alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 设置View的Visibility
     *
     * @param viewId
     * @param visible
     * @return
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * 为TextView设置字体(连接)样式
     *
     * @param viewId 设置TextView的Id
     * @return 当前ViewHolder
     */
    public CommonViewHolder linkify(int viewId) {
        Linkify.addLinks((TextView) findView(viewId), Linkify.ALL);
        return this;
    }

    /**
     * 为TextView设置字体(普通样式)样式
     *
     * @param typeface 字形
     * @param viewIds  设置TextView的Id
     * @return
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface to each listed id; with no ids nothing changes.
        for (int viewId : viewIds) {
            TextView view = (TextView) findView(viewId);
            view.setTypeface(typeface);
            // The flag is ORed in, so the other paint flags stay set.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置ProgressBar的Progress
     *
     * @param viewId
     * @param progress
     * @return
     */
    public CommonViewHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    /**
     * 设置ProgressBar的Progress和Max
     *
     * @param viewId
     * @param progress
     * @param max
     * @return
     */
    public CommonViewHolder setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) findView(viewId);
        // Max is set before progress so the value is checked against the new range: with old max
        // 100, progress 150 and max 200, the reverse order would clamp to 100 first and keep 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置ProgressBar的Max
     * @param viewId
     * @param max
     * @return
     */
    public CommonViewHolder setMax2(int viewId, int max) {
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    /**
     * 设置RatingBar的Rating值
     *
     * @param viewId
     * @param rating
     * @return
     */
    public CommonViewHolder setRating2(int viewId, float rating) {
        ((RatingBar) findView(viewId)).setRating(rating);
        return this;
    }

    /**
     * 设置RatingBar的Rating值和Max值
     *
     * @param viewId
     * @param rating 当前的值
     * @param max    最大值
     * @return
     */
    public CommonViewHolder setRatingMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) findView(viewId);
        // Same order as setProgressMax, so a rating above the old max is not cut down before the
        // new max applies.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置Tag
     *
     * @param viewId
     * @param tag
     * @return
     */
    public CommonViewHolder setTag2(int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    /**
     * 设置带key的Tag
     *
     * @param viewId
     * @param key
     * @param tag
     * @return
     */
    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        // View.setTag(int, Object) needs key to be a resource id; any other int makes it throw
        // IllegalArgumentException.
        findView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * 设置CheckBox,ToggleButton的选择状态
     *
     * @param viewId
     * @param checked
     * @return
     */
    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        ((Checkable) findView(viewId)).setChecked(checked);
        // Accepts any view that implements Checkable, such as CheckBox or ToggleButton.
        return this;
    }

    /**
     * 设置View的点击事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置View的触屏事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置View的长按事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommonViewHolder setOnLongClickListener2(int viewId,
                                                         View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

}
