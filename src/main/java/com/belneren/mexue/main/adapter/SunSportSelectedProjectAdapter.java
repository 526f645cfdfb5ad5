/*
 * Shows a list of sport projects, each with an icon, a name, an editable minutes field and a
 * delete button, and reports deletions and edited minutes to listeners by row position.
 * BaseAdapter2 calls onInitView for each row, which routes through bindProject to bindHolder;
 * onCreateViewHolder inflates the row layout. The editable flag is fixed at construction and
 * decides whether the delete button shows and whether the minutes field takes focus. Listeners may
 * be set at any time and are read only when an event fires, so events are dropped while a listener
 * is null.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.SunSportsProject;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;

public class SunSportSelectedProjectAdapter extends BaseAdapter2 {
    boolean editable = true;
    // Suppresses text-change callbacks while the holder is being bound
    private boolean textWatcherEnabled = false;
    DeleteListener deleteListener;
    TextChangeListener textChangeListener;

    public SunSportSelectedProjectAdapter(Context context, boolean editable) {
        super(context);
        this.editable = editable;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object item, int position) {
        bindProject(viewHolder, (SunSportsProject) item, position);

    }

    /**
     * Skips null projects and holders of any other class, so such rows keep whatever their views
     * last showed.
     */
    public void bindProject(BaseViewHolder baseHolder, final SunSportsProject project, final int position) {
        if (project == null) {
            return;
        }
        if (baseHolder instanceof ViewHolder) {
            bindHolder((ViewHolder) baseHolder, project, position);
        }
    }

    private void bindHolder(final ViewHolder holder, SunSportsProject project, final int position) {
        // Every row shares this flag. Switching it off keeps the setText calls below from reaching
        // the listener through the watcher still attached to this recycled holder, which is only
        // replaced further down.
        textWatcherEnabled = false;
        holder.proejctName.setText(project.getProjectName() + "");
        holder.timeText.setText(project.getActivityTime() + "");
        textWatcherEnabled = true;
        GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(project.getProjectIcon()),
                holder.projectImg, R.drawable.project_default);
        // The lambda captures this bind's position, so a click reports the index the row had when
        // it was last bound.
        holder.deleteBtn.setOnClickListener(view -> onDeleteClicked(position, view));
        if (editable) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.timeText.setFocusable(true);
            // In editable mode only the first row asks for focus, which puts the cursor into its
            // minutes field.
            if (position == 0) {
                holder.timeText.setFocusableInTouchMode(true);
                holder.timeText.setFocusable(true);
                holder.timeText.requestFocus();
                holder.timeText.requestFocusFromTouch();
            }
        } else {
            holder.deleteBtn.setVisibility(View.INVISIBLE);
            holder.timeText.setFocusable(false);
        }
        // Removing the previous watcher before adding a new one keeps exactly one watcher per
        // holder. Without it, a recycled row would report each edit once for every past bind,
        // under stale positions.
        if (holder.timeWatcher != null) {
            holder.timeText.removeTextChangedListener(holder.timeWatcher);
        }
        holder.timeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!textWatcherEnabled) {
                    return;
                }
                if (textChangeListener != null) {
                    textChangeListener.onItemTextChanged(position, editable + "");
                    // After the listener runs, the cursor is placed after the last character
                    // whenever any text remains.
                    if (!TextUtils.isEmpty(holder.timeText.getText().toString())) {
                        holder.timeText.setSelection(holder.timeText.getText().length());
                    }
                }
            }
        };
        holder.timeText.addTextChangedListener(holder.timeWatcher);
    }


    private void onDeleteClicked(int position, View view) {
        if (deleteListener != null) {
            deleteListener.onDeleteClick(position);
        }
    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.sun_sport_selected_project_items, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_pie_photo)
        ImageView projectImg;
        @BindView(R.id.btn_addsport_delete)
        Button deleteBtn;
        @BindView(R.id.edit_addsport_minute)
        public EditText timeText;
        @BindView(R.id.tv_project_name)
        TextView proejctName;
        /**
         * Holds the watcher added by the last bind so that the next bind can detach it.
         */
        TextWatcher timeWatcher;


        public ViewHolder(View view) {
            super(view);

        }
    }

    public interface DeleteListener {
        void onDeleteClick(int position);
    }

    public interface TextChangeListener {
        void onItemTextChanged(int position, String text);
    }
}
