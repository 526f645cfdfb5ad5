/*
 * Renders ReaderBackBean items as tappable text views in an inflated container and keeps a
 * single-choice selection among them. Tapping an unselected item selects it, clears the rest and
 * hands its bean to the listener. Views are matched to beans by the id in each view's tag and by
 * child position. setItemEnabled toggles all items together.
 */
package com.belneren.mexue.languagesumming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.ReaderBackBean;

import java.util.ArrayList;
import java.util.List;

public class ReaderBackAudioView extends LinearLayout {

    private View rootView;

    private Context context;

    private LinearLayout container;

    private ReaderBackAudioItemClickListener itemClickListener;

    public ReaderBackAudioView(Context context) {
        super(context);
        init(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_back_audio_view, this);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        final List<ReaderBackBean> items = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            TextView itemTV = (TextView) LayoutInflater.from(context).inflate(R.layout.reader_back_audio_item, null);
            itemTV.setText(items.get(i).getText());
            // The tag must hold an Integer, because the click handler unboxes it with (int); that
            // throws ClassCastException for another type and NullPointerException for null.
            itemTV.setTag(items.get(i).getId());
            itemTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item that is already selected returns early, so the listener is
                    // not called again for the same choice.
                    if (v.isSelected()){
                        return;
                    }
                    int id = (int) v.getTag();
                    ReaderBackBean item = null;
                    // Selects the child whose tag equals the tapped id and clears the rest.
                    // items.get(j) relies on child j having been built from item j. If no id
                    // matches, item stays null and the listener receives null.
                    for (int j = 0; j < container.getChildCount(); j++) {
                        if (id == (int) container.getChildAt(j).getTag()) {
                            container.getChildAt(j).setSelected(true);
                            item = items.get(j);
                        } else {
                            container.getChildAt(j).setSelected(false);
                        }
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            container.addView(itemTV);
            itemTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                // The first item starts selected without any listener call.
                itemTV.setSelected(true);
            }
        }
    }

    /**
     *
     * 设置播放项开关
     *
     */
    public void setItemEnabled(boolean enabled){
        // Disabled children keep their selection state but stop delivering clicks.
        if (container != null){
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setEnabled(enabled);
            }
        }
    }


    /**
     * 返回音频底部播放项点击事件
     */
    public interface ReaderBackAudioItemClickListener {
        void onItemClick(ReaderBackBean readerBackBean);
    }

    public void setOnReaderBackAudioItemClickListener(ReaderBackAudioItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
