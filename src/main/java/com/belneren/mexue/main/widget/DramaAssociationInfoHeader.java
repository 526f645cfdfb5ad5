/*
 * Header view for an association profile. setData caches seven values and shows them, and the edit
 * button opens a DramaActivitysEditDialog prefilled from that cache. The dialog reports back
 * through onSubmit, which forwards the edit to the registered OnDramaAssociationInfoListener.
 * setState switches the content block and the edit button between visibility states independently.
 * Because the dialog reads the cached fields, setData has to run before the edit button is used,
 * or the dialog is filled with nulls.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.DramaActivitysEditDialog;
import com.belneren.mexue.util.GlideImageUtils;

public class DramaAssociationInfoHeader extends LinearLayout implements DramaActivitysEditDialog.SubmitListener {
    private Context context;
    private View rootView;
    private LinearLayout contentContainer;
    private ImageView logoView;
    private TextView associationNameView;
    private TextView moreBtn;
    private TextView moreBriefView;
    private TextView sloganView;
    private TextView instructorView;
    private TextView expertView;
    private TextView editBtn;

    private DramaActivitysEditDialog editDialog;

    /**
     * Values last given to setData. They feed the edit dialog and, in the case of the brief, the
     * listener callback.
     */
    private String logoUrl;
    private String associationName;
    private String memberCount;
    private String slogan;
    private String instructorName;
    private String expertName;
    private String briefText;

    private OnDramaAssociationInfoListener listener;

    public DramaAssociationInfoHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_association_info, this);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.content_container);
        logoView = (ImageView) rootView.findViewById(R.id.logo);
        associationNameView = (TextView) rootView.findViewById(R.id.association_name);
        moreBtn = (TextView) rootView.findViewById(R.id.more_btn);
        moreBriefView = (TextView) rootView.findViewById(R.id.more_brief);
        sloganView = (TextView) rootView.findViewById(R.id.slogan);
        instructorView = (TextView) rootView.findViewById(R.id.instructor);
        expertView = (TextView) rootView.findViewById(R.id.expert);
        editBtn = (TextView) rootView.findViewById(R.id.edit_btn);

        editBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to FragmentActivity to reach its support fragment manager,
                // so this header must be created with a FragmentActivity context or a click throws
                // ClassCastException.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The dialog is created once and reused. fillFields runs after show on every
                // click, so each opening shows the latest setData values.
                if (editDialog == null) {
                    editDialog = new DramaActivitysEditDialog(context);
                    editDialog.setEditListener(DramaAssociationInfoHeader.this);
                }
                editDialog.show(fragmentTransaction, "editDialog");
                editDialog.fillFields(logoUrl, associationName, slogan, instructorName, expertName, memberCount, briefText);
            }
        });
    }

    /**
     * Both arguments are View visibility constants such as VISIBLE or GONE, applied to the content
     * container and the edit button separately.
     */
    public void setState(int headerState, int editBtnState) {
        contentContainer.setVisibility(headerState);
        editBtn.setVisibility(editBtnState);
    }

    public void setData(String logoUrl, String associationName, String memberCount, String slogan, String instructorName, String expertName, String brief) {
        this.logoUrl = logoUrl;
        this.associationName = associationName;
        this.memberCount = memberCount;
        this.slogan = slogan;
        this.instructorName = instructorName;
        this.expertName = expertName;
        this.briefText = brief;

        GlideImageUtils.loadCircle(logoUrl, logoView, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
        associationNameView.setText(associationName);
        // The member count is placed between two string resources: a count of 12 shows as the
        // R.string.public_numbers text, then 12, then the R.string.numbers text.
        moreBtn.setText(context.getString(R.string.public_numbers) + memberCount + context.getString(R.string.numbers));
        sloganView.setText(slogan);
        instructorView.setText(instructorName);
        expertView.setText(expertName);
        moreBriefView.setText(brief);
    }

    @Override
    public void onSubmit(String logoUrl, String associationName, String slogan, String instructorName, String expertName, String memberCount) {
        if (listener != null)
            listener.onInfoEdited(logoUrl, associationName, slogan, instructorName, expertName, memberCount, briefText);
    }

    public void setOnDramaAssociationInfoListener(OnDramaAssociationInfoListener listener) {
        this.listener = listener;
    }

    public interface OnDramaAssociationInfoListener {
        void onInfoEdited(String logoUrl, String associationName, String slogan, String instructorName, String expertName, String memberCount, String briefText);
    }


}
