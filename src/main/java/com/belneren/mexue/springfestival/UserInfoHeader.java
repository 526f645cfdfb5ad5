/*
 * Profile header that shows a contestant's photo, name, school, number, vote count, rank and
 * declaration, and lets the owner open an editor for the declaration. setData fills the views and
 * shows the edit entry only when canEditInfo is true. A click on that entry starts
 * UpdateDeclarationActivity on the hosting UserInfoActivity with the current text, and the edited
 * text comes back through setDeclarationContent. getDeclarationContent is read when the entry is
 * saved.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;

public class UserInfoHeader extends LinearLayout implements View.OnClickListener {
    private View view;
    private Context context;
    private ImageView userLogoView;
    private TextView userNameView;
    private TextView userSchoolView;
    private TextView numberView;
    private TextView ticketView;
    private TextView rankView;
    private TextView declarationTitleView;
    private LinearLayout declarationUpdateContainer;
    private TextView declarationContentView;
    private boolean canEditInfo;
    private OnSpecialIntroductionListener listener;

    /**
     * The context must be a UserInfoActivity, because onClick casts it to start the editor.
     */
    public UserInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly to it, so
        // findViewById on this and on view finds the same views.
        view = LayoutInflater.from(context).inflate(R.layout.header_user_info, this);
        userLogoView = (ImageView) findViewById(R.id.avatar_image);
        userNameView = (TextView) view.findViewById(R.id.name);
        userSchoolView = (TextView) view.findViewById(R.id.school);
        numberView = (TextView) view.findViewById(R.id.number);
        ticketView = (TextView) view.findViewById(R.id.ticket);
        rankView = (TextView) view.findViewById(R.id.rank);
        declarationTitleView = (TextView) view.findViewById(R.id.entry_declaration_title);
        declarationUpdateContainer = (LinearLayout) view.findViewById(R.id.declaration_update_container);
        declarationContentView = (TextView) view.findViewById(R.id.entry_declaration_content);
        declarationUpdateContainer.setOnClickListener(this);
    }

    /**
     * With a null userInfo no view changes, but canEditInfo is still recorded.
     */
    public void setData(UserInfo userInfo, boolean canEditInfo) {
        this.canEditInfo = canEditInfo;
        if (userInfo != null) {
            PicassoHelp.loadImage(context, userInfo.getStudentPhoto(), userLogoView);
            userNameView.setText(userInfo.getStudentName());
            userSchoolView.setText(userInfo.getSchoolName());
            numberView.setText(userInfo.getCode());
            ticketView.setText(userInfo.getBallot());
            rankView.setText(userInfo.getRank());
            declarationContentView.setText(userInfo.getEnounce());
            if (canEditInfo) {
                declarationUpdateContainer.setVisibility(VISIBLE);
            } else {
                declarationUpdateContainer.setVisibility(GONE);
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The trimmed current text is handed to the editor, and the result comes back under
            // DECLARTIONINTENT to UserInfoActivity.onActivityResult.
            case R.id.declaration_update_container:
                ((UserInfoActivity) context).startActivityForResult(UpdateDeclarationActivity.getIntent(context, declarationContentView.getText().toString().trim()), UserInfoActivity.DECLARTIONINTENT);
                break;
        }
    }

    /**
     * Trimmed, so a declaration of only spaces is read as an empty string.
     */
    public String getDeclarationContent(){
        return declarationContentView.getText().toString().trim();
    }

    public void setDeclarationContent(String content){
        declarationContentView.setText(content);
    }

    public void setOnSpecialIntroductionListener(OnSpecialIntroductionListener listener) {
        this.listener = listener;
    }

    public interface OnSpecialIntroductionListener {
        void onSpecialIntroduction();
    }
}
