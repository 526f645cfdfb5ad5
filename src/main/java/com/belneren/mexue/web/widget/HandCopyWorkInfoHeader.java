/*
 * Shows and edits a hand-copy newspaper work: its title, logo image and work type. setData loads a
 * UserWorkInfo, and setStatus, driven by the editable and editing flags, switches between the
 * editing and read-only views. Clicks preview or pick the logo, delete it, or open the work-type
 * popup. After each change, setEnableState reports to OnWorkInfoListener whether title, logo and
 * type are all filled in. The local values opusImage and opusSubject override the saved info in
 * the getters until resetWorkInfo restores the saved state.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.activity.PicEditActivity;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.KeyboardUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.web.bean.UserInfoWorkTypeBean;
import com.belneren.mexue.web.bean.UserWorkInfo;
import com.belneren.mexue.widget.popu.HandCopyWorkTypePopu;

import java.util.ArrayList;
import java.util.List;

/**
 * 手抄报作品信息布局
 */
public class HandCopyWorkInfoHeader extends BaseView implements TextWatcher, View.OnClickListener {

    /**
     * Shown only while the title can be edited.
     */
    @BindView(R.id.entry_works_desc)
    TextView worksDescContainer;

    @BindView(R.id.works_title_container)
    LinearLayout worksTitleContainer;   //作品名称
    @BindView(R.id.works_title_edit)
    EditText nameEdit;
    @BindView(R.id.works_title_show)
    TextView nameShow;

    @BindView(R.id.works_type_container)
    LinearLayout worksTypeContainer;
    @BindView(R.id.works_type)
    TextView workTypeView;

    @BindView(R.id.logo)
    ImageView workLogoView;

    @BindView(R.id.delete_btn)
    ImageView deleteBtn;

    /**
     * Created on the first type click and reused afterwards.
     */
    private HandCopyWorkTypePopu workTypePopup;

    private OnWorkInfoListener listener;
    private String workTypeName;
    /**
     * Logo path of the current edit: set from setData or updateLogo, and emptied by delete.
     */
    private String opusImage;
    /**
     * Type chosen here; an empty value makes getOpusSubject fall back to the saved one.
     */
    private String opusSubject;
    private UserWorkInfo workInfo;
    /**
     * Whether this page allows editing at all, as given to setData.
     */
    private boolean editable;
    /**
     * Whether edit mode is currently on, as given to setEditState.
     */
    private boolean editing;

    //在编辑页面选择logo时要用
    private ArrayList<String> selectedPics = new ArrayList<>();

    public HandCopyWorkInfoHeader(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
    }

    public void setData(UserWorkInfo info, boolean isEditable) {
        // The info is stored before the null check, but editable is set only after it, so a null
        // info keeps the previous editable flag.
        this.workInfo = info;
        if (info == null) {
            return;
        }
        this.editable = isEditable;
        opusImage = info.getOpusImg();

        // Status 0 shows the add-image placeholder, and every other status shows the default
        // image.
        if (info.getStatus() != 0) {
            setImage(mContext, info.getOpusImg(), R.drawable.select_default_image);
        } else {
            setImage(mContext, info.getOpusImg(), R.drawable.grow_send_img_add);
        }

        setWorksTitle(info.getWorkTitle());
        // Only the first work type is shown at first, and it also becomes the local subject.
        if (info.getWorkTypes() != null && info.getWorkTypes().size() > 0) {
            opusSubject = info.getWorkTypes().get(0).getType();
            workTypeName = info.getWorkTypes().get(0).getTypeName();
            workTypeView.setText(workTypeName);
        }

        setStatus(info.getStatus());
    }

    /**
     * 设置编辑状态
     *
     * @param editing 是否处于编辑状态
     */
    public void setEditState(boolean editing) {
        this.editing = editing;
        if (workInfo != null) {
            // Visibility is reapplied for the saved status, since it depends on editing.
            setStatus(workInfo.getStatus());
        }
    }

    public void setStatus(int status) {
        if (workInfo == null) {
            return;
        }
        // Example: editable with status 2 and editing off shows the plain title and hides the edit
        // field and delete button. Status 0 always shows the edit field, and statuses outside 0 to
        // 3 leave the views as they are.
        if (editable) {
            worksTitleContainer.setVisibility(View.VISIBLE);
            switch (status) {
                case 1:
                    setViewVisible(editing);
                    break;
                case 2:
                    setViewVisible(editing);
                    break;
                case 0:
                    nameEdit.setVisibility(View.VISIBLE);
                    nameShow.setVisibility(View.GONE);

                    worksDescContainer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    setViewVisible(editing);
                    break;
                default:
                    break;
            }
        } else {
            // On a read-only page the title and type rows are hidden whatever the status is.
            worksDescContainer.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
            worksTitleContainer.setVisibility(GONE);
            worksTypeContainer.setVisibility(GONE);
        }
    }

    private void setViewVisible(boolean isVisible) {
        if (isVisible) {
            worksDescContainer.setVisibility(View.VISIBLE);
            nameEdit.setVisibility(View.VISIBLE);
            nameShow.setVisibility(View.GONE);

            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            worksDescContainer.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
            nameShow.setVisibility(View.VISIBLE);

            deleteBtn.setVisibility(View.GONE);

        }
    }
    public void updateLogo(String url){
        // The new url becomes the local logo, so getLogoPath returns it and the delete button is
        // offered.
        setImage(mContext, url, R.drawable.select_default_image);
        opusImage = url;
        deleteBtn.setVisibility(View.VISIBLE);
        setEnableState();
    }
    @Override
    @OnClick({R.id.logo, R.id.delete_btn, R.id.works_type})
    public void onClick(View view) {
        // The keyboard is hidden first, even when there is no work info.
        KeyboardUtils.hideKeyboard(mContext, nameEdit);
        if (workInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.logo:
                // Preview when the page is read-only or a logo already exists; otherwise pick one.
                // For example, editable with an empty or null opusImage opens the picker.
                if (!editable || !TextUtils.isEmpty(opusImage)) {
                    previewLogo();
                } else {
                    pickLogoImage();
                }
                break;
            case R.id.delete_btn:
                //删除logo的时候，让删除按钮隐藏
                deleteBtn.setVisibility(GONE);
                workLogoView.setImageResource(R.drawable.grow_send_img_add);
                // The listener is told false directly, since no logo remains.
                opusImage = "";
                if (listener != null)
                    listener.onEnableChanged(false);
                break;
            case R.id.works_type:
                showWorkTypePopup(mContext, workInfo.getWorkTypes());
                break;
            default:
                break;
        }
    }

    public void setOnWorkInfoListener(OnWorkInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected int getContentView() {
        return R.layout.header_hand_copy_works_info;
    }

    /**
     * 为作品类型的popUpWindow展示数据
     */
    private void showWorkTypePopup(Context mContext, List<UserInfoWorkTypeBean> dataList) {
        // The type list is set only when the popup is first built; later calls show that same
        // popup with its first list.
        if (workTypePopup == null) {
            workTypePopup = new HandCopyWorkTypePopu(mContext, new HandCopyWorkTypePopu.OnItemTypeClickListener() {
                @Override
                public void onItemClicked(int position, UserInfoWorkTypeBean bean) {
                    // A chosen type replaces the local subject and name, then submission is
                    // re-checked.
                    if (bean != null) {
                        opusSubject = bean.getType();
                        workTypeName = bean.getTypeName();
                        workTypeView.setText(workTypeName);
                        setEnableState();
                    }
                }
            });
            workTypePopup.setData(dataList);
        }
        workTypePopup.show();
    }

    public void setImage(Context context, String photoId, int imgRes) {
        if (StringUtils.isHttpUrl(photoId))
            GlideImageUtils.loadWithPlaceholder(photoId, workLogoView, imgRes);
        else
            GlideImageUtils.loadWithPlaceholder(photoId, workLogoView, imgRes);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every title edit re-checks whether the work can be submitted.
        setEnableState();
    }

    /**
     * 监听作品中任何的信息发生改变都会回调此方法
     */
    public void setEnableState() {
        // Nothing is reported without a listener or work info.
        if (listener == null || workInfo == null) {
            return;
        }
        // True only when the trimmed title, the logo path and the shown type are all non-empty; a
        // title of only spaces gives false.
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim()) && !TextUtils.isEmpty(getLogoPath()) && !TextUtils.isEmpty(workTypeView.getText().toString().trim())) {
            listener.onEnableChanged(true);
        } else {
            listener.onEnableChanged(false);
        }
    }

    public String getWorksTitle() {
        // The trimmed edited title wins, then the saved title, then "" when there is no info.
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            return nameEdit.getText().toString().trim();
        } else {
            return workInfo != null ? workInfo.getWorkTitle() : "";
        }
    }

    public void setWorksTitle(String title) {
        // An empty title keeps the edit field's text and copies it to the plain view.
        if (!TextUtils.isEmpty(title)) {
            nameEdit.setText(title);
            nameShow.setText(title);
        } else {
            nameShow.setText(nameEdit.getText().toString().trim());
        }
    }

    /**
     * A null local value means nothing was changed here, so the saved image is used.
     */
    public String getLogoPath() {
        // An empty string, as left by delete, is returned as it is.
        if (opusImage != null) {
            return opusImage;
        }
        return workInfo != null ? workInfo.getOpusImg() : "";
    }

    public String getOpusSubject() {
        if (!TextUtils.isEmpty(opusSubject)) {
            return opusSubject;
        }
        // An empty local subject falls back to the saved one.
        return workInfo != null ? workInfo.getOpusSubject() : "";
    }

    private void pickLogoImage() {
        ((BaseActivity) mContext).requestCameraPerssion(new PermissionDeniedDialog((BaseActivity) mContext) {
            @Override
            public void onPermissionGranted() {
                MultiImageSelectorBean bean = new MultiImageSelectorBean();
                bean.setDefaultSelectedPics(selectedPics);
                bean.setMaxSelectedCount(1);
                ((BaseActivity) HandCopyWorkInfoHeader.this.mContext).startActivityForResult(MultiImageSelectorActivity.createIntent(HandCopyWorkInfoHeader.this.mContext, bean), 1);
            }
        });
    }

    /**
     * 预览作品logo时用
     */
    private void previewLogo() {
        // selectedPics is reset to the current logo, which the picker later pre-selects; an empty
        // path opens the preview with an empty list.
        selectedPics.clear();
        selectedPics.add(getLogoPath());
        ArrayList<PicShowBean> picShowBeanList = new ArrayList<PicShowBean>();
        if (!TextUtils.isEmpty(selectedPics.get(0))) {
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(selectedPics.get(0));
            picShowBeanList.add(bean);
        }
        mContext.startActivity(PicEditActivity.createIntent(mContext, picShowBeanList, 0, 1, false));
    }

    public void resetWorkInfo() {
        // Edit mode is left, and the saved image, title and type selection are restored.
        editing = false;
        if (workInfo != null) {
            if (workInfo.getStatus() != 0) {
                setImage(mContext, workInfo.getOpusImg(), R.drawable.soefefefra25);
            } else {
                setImage(mContext, workInfo.getOpusImg(), R.drawable.soefefefra25);
            }
            nameEdit.setText(workInfo.getWorkTitle());
            nameShow.setText(workInfo.getWorkTitle());
            if (workInfo.getWorkTypes() != null && workInfo.getWorkTypes().size() > 0) {
                // Type marks are rebuilt only when the local subject differs from the saved one.
                // For example, saved "A" and local "B" select the bean of type "A" and show its
                // name.
                if (!opusSubject.equals(workInfo.getOpusSubject())) {
                    for (int i = 0; i < workInfo.getWorkTypes().size(); i++) {
                        UserInfoWorkTypeBean bean = workInfo.getWorkTypes().get(i);
                        if (bean.getType().equals(workInfo.getOpusSubject())) {
                            workTypeView.setText(bean.getTypeName());
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                    }
                }
            }
            // The local logo is set back to the saved image.
            opusImage = workInfo.getOpusImg();
        }
        setEditState(editing);
        // Cleared after setEditState, so getOpusSubject falls back to the saved subject until a
        // new type is chosen.
        opusSubject = "";
        workTypeName = "";
    }

    /**
     * Receives true when title, logo and type are all present, and false otherwise.
     */
    public interface OnWorkInfoListener {
        void onEnableChanged(boolean enable);
    }
}
