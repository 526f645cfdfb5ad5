/*
 * Builds a header view for showing or editing a work's cover image, title and type. setData loads
 * a UserWorkInfo and setStatus picks which widgets are visible from the work status, the owner
 * flag and the edit flag. Title edits, type picks from a popup and logo changes all call
 * setEnableState, which tells the listener whether title, image and type are all filled in. The
 * getters return local edits and fall back to the stored UserWorkInfo values when an edit is
 * empty. revert puts the stored values back and leaves edit mode. setData must run first, because
 * most methods do nothing or read status from userInfo.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.web.bean.UserInfoWorkTypeBean;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.StringUtils;
import com.belneren.sdk.view.HandCopyWorkTypePopu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户完善作品信息界面
 */

public class HandCopyWorkInfoHeader extends LinearLayout implements View.OnClickListener, TextWatcher {
    private EditText nameEdit;
    private ImageView workLogoView;
    private ImageView deleteBtn;
    private TextView worksDescContainer;
    private LinearLayout worksTitleContainer, worksTypeContainer;
    private TextView workTypeView, nameShow;
    /**
     * Told whether the form is complete. Callers register it through setOnWorkInfoListener.
     */
    private OnWorkInfoListener listener;
    private UserWorkInfo userInfo;
    private View view;
    /**
     * Type code chosen in the popup or matched in setData. When it is empty, getOpusSubject falls
     * back to the stored subject.
     */
    private String workType;
    private String workTypeName;
    /**
     * Current image path or URL. The delete button sets it to an empty string, and getLogoPath
     * then falls back to the stored image.
     */
    private String logoPath;
    private HandCopyWorkTypePopu workTypePopu;
    /**
     * When false, setStatus hides every editing widget, and a tap on the logo can only preview the
     * image.
     */
    private boolean isMySelf;
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Set by setEditState and cleared by revert. For statuses 1 to 3 it decides between editable
     * and read-only views. Status 0 is always editable.
     */
    private boolean canEditInfo;
    private Context context;

    /**
     * Only the Context constructor exists, so this view is built in code rather than from XML.
     */
    public HandCopyWorkInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public interface OnWorkInfoListener {
        void onWorkInfo(boolean enable);
    }


    private void init() {
        // Inflates with this view as the root, so the layout's views become children of this
        // LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.header_hand_copy_works_info, this);
        worksDescContainer = (TextView) view.findViewById(R.id.entry_works_desc);
        worksTitleContainer = (LinearLayout) view.findViewById(R.id.works_title_container);
        worksTypeContainer = (LinearLayout) view.findViewById(R.id.works_type_container);
        nameShow = (TextView) view.findViewById(R.id.works_title_show);
        nameEdit = (EditText) view.findViewById(R.id.works_title_edit);
        workLogoView = (ImageView) view.findViewById(R.id.logo);
        deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);
        workTypeView = (TextView) view.findViewById(R.id.works_type);
        workLogoView.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        workTypeView.setOnClickListener(this);
        // Each title change reaches afterTextChanged, so completion is checked again on every
        // keystroke.
        nameEdit.addTextChangedListener(this);
    }


    /**
     * 初始化界面
     *
     * @param userWorkInfo 用uerWork信息
     * @param isMySelf     是否显示编辑状态
     */
    public void setData(UserWorkInfo userWorkInfo, boolean isMySelf) {
        userInfo = userWorkInfo;
        if (userInfo != null) {
            this.isMySelf = isMySelf;
            logoPath = userWorkInfo.getOpusImg();
            // Status 0 shows the "add image" placeholder. Any other status shows the default image
            // placeholder.
            if (userWorkInfo.getStatus() != 0) {
                setImage(context, userWorkInfo.getOpusImg(), R.drawable.select_default_image);
            } else {
                setImage(context, userWorkInfo.getOpusImg(), R.drawable.grow_send_img_add);
            }
            setWorksTitle(userWorkInfo.getWorkTitle());

            // Marks as selected each type whose code equals the stored subject and clears the
            // rest, so the popup opens with the current subject ticked. A matching type also sets
            // the label and workType.
            if (userWorkInfo.getWorkTypes() != null && userWorkInfo.getWorkTypes().size() > 0) {
                for (int i = 0; i < userWorkInfo.getWorkTypes().size(); i++) {
                    UserInfoWorkTypeBean typeBean = userWorkInfo.getWorkTypes().get(i);
                    if (typeBean.getType().equals(userWorkInfo.getOpusSubject())) {
                        workTypeView.setText(typeBean.getTypeName());
                        workType = typeBean.getType();
                        typeBean.setSelect(true);
                    } else {
                        typeBean.setSelect(false);
                    }
                }
            }
            setStatus(userInfo.getStatus());
        }
    }

    /**
     * Reads status from userInfo, so setData must have been called with non-null info first.
     */
    public void setEditState(boolean canEdit) {
        canEditInfo = canEdit;
        setStatus(userInfo.getStatus());
    }


    /**
     * status 0 always shows the title editor. Statuses 1 to 3 defer to canEditInfo. Any other
     * value only makes the title container visible. Non-owners get the description, editor, title
     * and type containers hidden whatever the status.
     */
    public void setStatus(int status) {
        if (userInfo != null) {
            if (isMySelf) {
                worksTitleContainer.setVisibility(View.VISIBLE);
                switch (status) {
                    case 0:
                        nameEdit.setVisibility(VISIBLE);
                        nameShow.setVisibility(GONE);
                        worksDescContainer.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setViewVisible(canEditInfo);
                        break;
                    case 2:
                        setViewVisible(canEditInfo);
                        break;
                    case 3:
                        setViewVisible(canEditInfo);
                        break;
                }
            } else {
                worksDescContainer.setVisibility(GONE);
                nameEdit.setVisibility(GONE);
                worksTitleContainer.setVisibility(GONE);
                worksTypeContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Switches between editing (editor, description and delete button shown) and read-only (plain
     * title text shown instead).
     */
    private void setViewVisible(boolean b) {
        if (b) {
            worksDescContainer.setVisibility(VISIBLE);
            nameEdit.setVisibility(VISIBLE);
            nameShow.setVisibility(GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            worksDescContainer.setVisibility(GONE);
            nameEdit.setVisibility(GONE);
            nameShow.setVisibility(VISIBLE);
            deleteBtn.setVisibility(GONE);
        }
    }

    /**
     * Shows the new image, keeps its path and reveals the delete button. It then checks completion
     * again, since the image is one of the three required fields.
     */
    public void updateLogo(String path) {
        setImage(context, path, R.drawable.select_default_image);
        logoPath = path;
        deleteBtn.setVisibility(View.VISIBLE);
        setEnableState();
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard first so that the popup, picker or preview is not covered by it.
        EditTextUtils.hideSoftInput(context, nameEdit);
        if (userInfo != null) {
            switch (view.getId()) {
                case R.id.logo:
                    // An owner with no image yet opens the album picker. Otherwise, including for
                    // non-owners, the current image is previewed.
                    if (isMySelf && TextUtils.isEmpty(logoPath)) {
                        selectPicture();
                    } else {
                        previewPicture();
                    }
                    break;
                case R.id.works_type:
                    if (isMySelf) {
                        // The type popup opens only for the owner, and only while editing or when
                        // the work is still at status 0.
                        if (canEditInfo || userInfo.getStatus() == 0) {
                            showWorkTypePopu(context, userInfo.getWorkTypes());
                        }
                    }
                    break;
                // Resets to the "add" image and reports incomplete straight to the listener
                // without going through setEnableState.
                case R.id.delete_btn:
                    deleteBtn.setVisibility(GONE);
                    workLogoView.setImageResource(R.drawable.grow_send_img_add);
                    logoPath = "";
                    if (listener != null) {
                        listener.onWorkInfo(false);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the trimmed edit text. If that is blank, for example "   ", it returns the stored
     * title, or "" when there is no info.
     */
    public String getWorksTitle() {
        return TextUtils.isEmpty(nameEdit.getText().toString().trim()) ? (userInfo != null ? userInfo.getWorkTitle() : "") : nameEdit.getText().toString().trim();
    }

    /**
     * An empty title leaves the editor text unchanged and copies it into the read-only label, so
     * both views stay in step.
     */
    public void setWorksTitle(String workTitle) {
        if (!TextUtils.isEmpty(workTitle)) {
            nameEdit.setText(workTitle);
            nameShow.setText(workTitle);
        } else {
            nameShow.setText(nameEdit.getText().toString().trim());
        }
    }

    public String getLogoPath() {
        return TextUtils.isEmpty(logoPath) ? (userInfo != null ? userInfo.getOpusImg() : "") : logoPath;
    }

    public String getOpusSubject() {
        return TextUtils.isEmpty(workType) ? (userInfo != null ? userInfo.getOpusSubject() : "") : workType;
    }


    /**
     * Goes back to the stored values and leaves edit mode. Setting the editor text also fires
     * afterTextChanged, so the listener is updated.
     */
    public void revert() {
        canEditInfo = false;
        if (userInfo != null) {
            if (userInfo.getStatus() != 0) {
                // Uses a different pair of placeholders from setData, again chosen by whether
                // status is 0.
                setImage(context, userInfo.getOpusImg(), R.drawable.sf_list_default);
            } else {
                setImage(context, userInfo.getOpusImg(), R.drawable.sf_upload);
            }

            nameEdit.setText(userInfo.getWorkTitle());
            nameShow.setText(userInfo.getWorkTitle());
            if (userInfo.getWorkTypes() != null && userInfo.getWorkTypes().size() > 0) {
                // The type selections are rebuilt only when the local pick differs from the stored
                // subject.
                if (!TextUtils.equals(workType, userInfo.getOpusSubject())) {
                    for (int i = 0; i < userInfo.getWorkTypes().size(); i++) {
                        UserInfoWorkTypeBean typeBean = userInfo.getWorkTypes().get(i);
                        if (typeBean.getType().equals(userInfo.getOpusSubject())) {
                            workTypeView.setText(typeBean.getTypeName());
                            typeBean.setSelect(true);
                        } else {
                            typeBean.setSelect(false);
                        }
                    }
                }
            }
            logoPath = userInfo.getOpusImg();
        }
        // Applies the visibility for read-only mode. Clearing workType and workTypeName afterwards
        // makes getOpusSubject fall back to the stored subject again.
        setEditState(canEditInfo);
        workType = "";
        workTypeName = "";
    }

    public void setOnWorkInfoListener(OnWorkInfoListener l) {
        listener = l;
    }

    /**
     * The popup is built once. The type list is handed to it only at that moment, and later calls
     * just show the same instance.
     */
    private void showWorkTypePopu(final Context context, List<UserInfoWorkTypeBean> workTypes) {
        if (workTypePopu == null) {
            workTypePopu = new HandCopyWorkTypePopu(context, new HandCopyWorkTypePopu.OnItemTypeClickListener() {
                @Override
                public void onItemClicked(int position, UserInfoWorkTypeBean userInfoWorkTypeBean) {
                    if (userInfoWorkTypeBean != null) {
                        // Saves both the code and the label of the picked type, then checks
                        // completion again.
                        workType = userInfoWorkTypeBean.getType();
                        workTypeName = userInfoWorkTypeBean.getTypeName();
                        workTypeView.setText(workTypeName);
                        setEnableState();
                    }
                }
            });
            workTypePopu.setData(workTypes);
        }
        workTypePopu.show();
    }

    public void setImage(Context context, String url, int placeHolder) {
        RequestCreator requestCreator;
        // A value that passes the URL check is loaded from the network. Anything else is treated
        // as a local file path.
        if (StringUtils.isUrl(url)) {
            requestCreator = Picasso.with(context).load(url);
        } else {
            requestCreator = Picasso.with(context).load(new File(url));
        }
        // Both load and error show the same placeholder. The image is cropped to a 100dp square
        // with 6dp rounded corners.
        requestCreator
                .transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0))
                .resize(ConvertUtils.dp2px(context, 100), ConvertUtils.dp2px(context, 100))
                .centerCrop()
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(workLogoView);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setEnableState();
    }


    /**
     * 设置完成状态
     */
    public void setEnableState() {
        if (listener != null && userInfo != null) {
            if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())
                    && !TextUtils.isEmpty(getLogoPath())
                    && !TextUtils.isEmpty(workTypeView.getText().toString().trim())) {
                listener.onWorkInfo(true);
            } else {
                listener.onWorkInfo(false);
            }
        }
    }

    /**
     * Opens the album with an empty preselection list. The context must be a BaseActivity because
     * of the cast.
     */
    private void selectPicture() {
        ArrayList<String> paths = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_selection_list", paths);
        PublisherLanuchUtils.lanuchPhotoAlbum(bundle, (BaseActivity) context, 1);
    }

    /**
     * 预览图片
     */
    private void previewPicture() {
        // Reuses the field list, cleared each time, so the preview always gets exactly one image
        // at position 0.
        urls.clear();
        urls.add(getLogoPath());
        Intent intent = new Intent();
        intent.setClass(context, PreviewPicture.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", 0);
        intent.putExtra("from", HandCopyInfoActivity.TAG);
        context.startActivity(intent);
    }
}
