/*
 * Looks up the homework submit screen's views under a root view, stores them in the activity's
 * fields and hooks four clickable views to the activity's single onClick handler. The constructor
 * must run after the activity's layout is in place, because every lookup is required. unbind
 * undoes the work in reverse: it clears the fields, detaches the listeners and then lets the base
 * binding release its own fields.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.CustomerScrollView;

public class HomeWorkSubmitActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields; it is set to null on unbind, which is how a
     * second unbind call is detected.
     */
    private HomeWorkSubmitActivity target;
    /**
     * Each of these four fields keeps a clicked view so unbind can detach its listener after the
     * activity's own fields are already null.
     */
    private View bottomCheckView;
    private View addPictureView;
    private View recordView;
    private View closeDetailView;

    @UiThread
    public HomeWorkSubmitActivity_ViewBinding(HomeWorkSubmitActivity target) {
        // Searches from the window's decor view, so setContentView must have been called before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeWorkSubmitActivity_ViewBinding(HomeWorkSubmitActivity target, View source) {
        // The base binding binds its own fields before this class looks up the submit screen's
        // views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class; the
        // quoted text only names the field in that error message.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.publish_scrollview, "field 'scrollView'", CustomerScrollView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomLayout'", LinearLayout.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.label_elementView, "field 'tvLabel'", TextView.class);
        View view;
        // For a view that is both stored and clickable, the View is looked up once, then cast for
        // the field and also kept untyped for the listener.
        view = Utils.findRequiredView(source, R.id.bottom_check_layout, "field 'bottomCheckLayout' and method 'onClick'");
        target.bottomCheckLayout = Utils.castView(view, R.id.bottom_check_layout, "field 'bottomCheckLayout'", RelativeLayout.class);
        bottomCheckView = view;
        // DebouncingOnClickListener turns rapid repeated taps into one call, so a double tap does
        // not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onClick, so the activity must tell the clicks
                // apart by the view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phml_add_picture_btn, "field 'addPictureBtn' and method 'onClick'");
        target.addPictureBtn = Utils.castView(view, R.id.phml_add_picture_btn, "field 'addPictureBtn'", ImageView.class);
        addPictureView = view;
        addPictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hpml_record_btn, "field 'recordBtn' and method 'onClick'");
        target.recordBtn = Utils.castView(view, R.id.hpml_record_btn, "field 'recordBtn'", ImageView.class);
        recordView = view;
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inputEdit = Utils.findRequiredViewAsType(source, R.id.phml_input_content, "field 'inputEdit'", EditText.class);
        target.inputVoiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.phml_voice_recyclerview, "field 'inputVoiceRecyclerView'", RecyclerView.class);
        target.inputPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.phml_pic_recyclerview, "field 'inputPicRecyclerView'", RecyclerView.class);
        target.detailkTitle = Utils.findRequiredViewAsType(source, R.id.phbsl_project_name, "field 'detailkTitle'", TextView.class);
        target.detailContent = Utils.findRequiredViewAsType(source, R.id.phbsl_content, "field 'detailContent'", TextView.class);
        target.detailVoiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.phbsl_media_recyclerview, "field 'detailVoiceRecyclerView'", RecyclerView.class);
        target.detailPictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.phbsl_picture_recyclerView, "field 'detailPictureRecyclerView'", RecyclerView.class);
        target.detailFileLayout = Utils.findRequiredViewAsType(source, R.id.phbsl_background, "field 'detailFileLayout'", LinearLayout.class);
        target.detailFileTitle = Utils.findRequiredViewAsType(source, R.id.phbsl_account_num, "field 'detailFileTitle'", TextView.class);
        target.detailFileRecyclerView = Utils.findRequiredViewAsType(source, R.id.phbsl_file_recyclerview, "field 'detailFileRecyclerView'", RecyclerView.class);
        // This view has a click handler but no field in the activity, so closeDetailView is the
        // only reference that lets unbind detach it.
        view = Utils.findRequiredView(source, R.id.close_check_detail, "method 'onClick'");
        closeDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkSubmitActivity target = this.target;
        // A second unbind fails fast here instead of dereferencing fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.bottomLayout = null;
        target.tvLabel = null;
        target.bottomCheckLayout = null;
        target.addPictureBtn = null;
        target.recordBtn = null;
        target.inputEdit = null;
        target.inputVoiceRecyclerView = null;
        target.inputPicRecyclerView = null;
        target.detailkTitle = null;
        target.detailContent = null;
        target.detailVoiceRecyclerView = null;
        target.detailPictureRecyclerView = null;
        target.detailFileLayout = null;
        target.detailFileTitle = null;
        target.detailFileRecyclerView = null;

        // Removing the listeners drops the anonymous objects that capture target, so the views no
        // longer reach the activity.
        bottomCheckView.setOnClickListener(null);
        bottomCheckView = null;
        addPictureView.setOnClickListener(null);
        addPictureView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        closeDetailView.setOnClickListener(null);
        closeDetailView = null;

        // The base class is unbound last, after this class has cleared everything it set up.
        super.unbind();
    }
}
