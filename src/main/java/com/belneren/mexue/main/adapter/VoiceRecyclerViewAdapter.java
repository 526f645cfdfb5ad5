/*
 * Lists voice clips from MediaUrlsBean items; each row shows a parsed duration followed by a
 * string-resource suffix, and every bind resets the playing and loading indicators to idle. Taps
 * on a row and on its delete button go to callbacks that the caller sets, and the delete button is
 * shown only when a DeleteListener was set before the row was bound. playingPosition is stored and
 * returned for callers, but the binding code here never reads it.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.MediaUrlsBean;

public class VoiceRecyclerViewAdapter extends BaseAdapter2 {

    /**
     * -1 stands for no clip playing; only setPlayingPosition changes it.
     */
    private int playingPosition = -1;
    VoiceClickListener voiceClickListener;
    DeleteListener deleteListener;
    /**
     * Read in a field initializer, which runs after the superclass constructor, so it relies on
     * mContext having been set there.
     */
    String secondSymbol = mContext.getString(R.string.sencond_symbol);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        MediaUrlsBean bean = (MediaUrlsBean) item;
        bindView(holder, bean, position);
    }

    public VoiceRecyclerViewAdapter(Context context) {
        super(context);
    }


    public void setVoiceClickListener(VoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void bindView(BaseViewHolder holder, MediaUrlsBean data, int position) {
        // A null item leaves the row's views as they were, which may still show a recycled item's
        // values.
        if (data == null) return;
        if (holder instanceof ViewHolder) {
            setupItem((ViewHolder) holder, data, position);
        }
    }

    private void setupItem(final ViewHolder holder, final MediaUrlsBean data, final int position) {
        // getDuration must be non-null, since contains is called on it directly.
        String durationStr = data.getDuration();
        int duration = 0;
        // Uses the part after ':' or '.' when present, otherwise the whole value
        if (durationStr.contains(":")) {
            try {
                // Only the text after the first ':' counts, so "1:05" parses "05" and shows 5, and
                // "2:30" shows 30.
                duration = Integer.parseInt(durationStr.substring(durationStr.indexOf(":") + 1, durationStr.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (durationStr.contains(".")) {
            try {
                // For example, "3.20" parses "20" and shows 20.
                duration = Integer.parseInt(durationStr.substring(durationStr.indexOf(".") + 1, durationStr.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A parse failure in any branch is only logged and duration stays 0, so an
                // unreadable value such as "abc" shows as 0 followed by the suffix.
                duration = Integer.parseInt(durationStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.mediaView.setText(duration + secondSymbol);
        // Every bind resets the row to idle: play image shown, loading hidden, and both animations
        // stopped. Both drawables must be AnimationDrawable or the casts below throw
        // ClassCastException.
        holder.mediaImage.setVisibility(View.VISIBLE);
        holder.loading.setVisibility(View.GONE);
        ((AnimationDrawable) holder.mediaImage.getDrawable()).stop();
        ((AnimationDrawable) holder.loading.getDrawable()).stop();
        // The parsed value is copied into a final local so the click lambda can capture it.
        final int finalDuration = duration;
        // The callback receives the holder itself, so it can start the play or loading animation
        // on this exact row.
        holder.voiceLayout.setOnClickListener(v -> onVoiceItemClick(holder, data, finalDuration, position, v));
        // Visibility of the delete button is decided at bind time; setting the listener later only
        // affects rows bound afterwards.
        if (deleteListener != null) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setOnClickListener(v -> onDeleteItemClick(position, v));
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
    }

    private void onVoiceItemClick(ViewHolder holder, MediaUrlsBean data, int duration, int position, View v) {
        if (voiceClickListener != null)
            voiceClickListener.onVoiceClick(holder, data, duration, position);
    }

    private void onDeleteItemClick(int position, View v) {
        // Reached only when deleteListener was non-null at bind, and it reports the position
        // captured when the row was bound.
        deleteListener.onDeleteClick(position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.voice_recyclerview_items, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.voice_layout)
        RelativeLayout voiceLayout;
        @BindView(R.id.media_view)
        public TextView mediaView;
        @BindView(R.id.media_image)
        public ImageView mediaImage;
        @BindView(R.id.media_loading)
        public ImageView loading;
        @BindView(R.id.media_delete_btn)
        ImageView deleteBtn;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface VoiceClickListener {
        void onVoiceClick(ViewHolder holder, MediaUrlsBean bean, int duration, int position);
    }

    public interface DeleteListener {
        void onDeleteClick(int position);
    }
}
