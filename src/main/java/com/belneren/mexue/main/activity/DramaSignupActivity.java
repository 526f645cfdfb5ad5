/*
 * Shows the sign-up form for one activity. It loads the applicant details for the activityId
 * extra, fills the read-only fields and a three-column grid of article types, checks the parent's
 * input when next is pressed, and submits it through the presenter. The presenter answers through
 * the OperaApplyView callbacks. After a successful submit, one of three upload screens opens,
 * chosen from the text-or-image container state and uploadType. When any upload screen returns
 * RESULT_OK, this screen closes with RESULT_OK too.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.ArticleType;
import com.belneren.mexue.main.bean.GetOperaApplyInfo;
import com.belneren.mexue.main.bean.GetOperaApplyInfoResult;
import com.belneren.mexue.main.bean.SubmitOperaApplyInfo;
import com.belneren.mexue.main.presenter.OperaApplyRequest;
import com.belneren.mexue.main.view.OperaApplyView;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtils;

/**
 * 活动报名页面
 */
public class DramaSignupActivity extends BaseActivity implements OperaApplyView {
    /**
     * Request code given to every upload screen started after a submit. onActivityResult does not
     * compare against it.
     */
    public static final int uploadRequestCode = 4103;
    @BindView(R.id.my_children_avatar) ImageView myChildrenAvatar;
    @BindView(R.id.my_children_name) TextView myChildrenName;
    @BindView(R.id.tv_mychild_sex) TextView tvMychildSex;
    @BindView(R.id.tv_mychild_age) TextView tvMychildAge;
    @BindView(R.id.tv_mychild_province) TextView tvMychildProvince;
    @BindView(R.id.tv_mychild_city) TextView tvMychildCity;
    @BindView(R.id.tv_mychild_school) TextView tvMychildSchool;
    @BindView(R.id.tv_mychild_grade) TextView tvMychildGrade;
    @BindView(R.id.tv_mychild_classes) TextView tvMychildClasses;
    @BindView(R.id.tv_head_teacher) TextView tvHeadTeacher;
    @BindView(R.id.et_parent_name) EditText etParentName;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_guide_teacher) EditText etGuideTeacher;
    @BindView(R.id.rl_guide_teacher) RelativeLayout rlGuideTeacher;
    @BindView(R.id.line) View line;
    @BindView(R.id.et_address) EditText etAddress;
    @BindView(R.id.gv_article_type)
    RecyclerView gvArticleType;
    @BindView(R.id.text_up_container)
    LinearLayout textUpContainer;
    @BindView(R.id.image_up_container)
    LinearLayout imageUpContainer;
    @BindView(R.id.rb_upload_one) RadioButton rbUploadOne;
    @BindView(R.id.rb_upload_two) RadioButton rbUploadTwo;
    @BindView(R.id.rg_upload_type) RadioGroup rgUploadType;
    @BindView(R.id.up_type_container)
    LinearLayout upTypeContainer;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.rl_content) LinearLayout rlContent;
    @BindView(R.id.imageView1) ImageView imageView1;
    @BindView(R.id.textView1) TextView textView1;
    @BindView(R.id.btn_reload) Button btnReload;
    private LinearLayout contentContainer;
    private View emptyView;
    /**
     * Article type picked in the grid. It stays null until a row is tapped, and next refuses to
     * submit while it is null.
     */
    private ArticleType selectedArticleType;

    private OperaApplyRequest presenter;
    private String activityId;
    /**
     * Holds 0 or 1 from the radio group. It is sent as a string with the submit, and after success
     * it picks between the phone and PC upload screens.
     */
    private int uploadType; // 上传类型
    /**
     * Set from the loaded info. When true, the guide-teacher row is shown and its field is
     * required on submit.
     */
    private boolean hasGuideTeacher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_sign_up);
        // activityId is reused for both the info load and the submit. If the extra is missing, it
        // is null and is passed on unchanged.
        activityId = getIntent().getStringExtra("activityId");
        presenter = new OperaApplyRequest();
        initViews();
        // The loading dialog opened here is dismissed in onOperaApplyInfoLoaded.
        showSmallDialog();
        presenter.loadOperaApplyInfo(activityId,this);
    }

    private void initViews() {
        setTitle("报名页");

        rgUploadType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_upload_two, including rb_upload_one, gives
                // uploadType 0.
                switch (checkedId) {
                    case R.id.rb_upload_two:
                        uploadType = 1;
                        break;

                    default:
                        uploadType = 0;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.bt_next,R.id.btn_reload, R.id.text_up_container, R.id.image_up_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Checks run in a fixed order, and the first failure shows a toast and stops:
                // parent name, phone present, phone matching PHONE_PATTERN, guide teacher when
                // required, article type, then upload method. The address is never required.
                String parentName = etParentName.getText().toString().trim();
                if (TextUtils.isEmpty(parentName)) {
                    Toast.makeText(this, "请输入家长姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!phone.matches(ToastUtils.PHONE_PATTERN)) {
                    Toast.makeText(this, "请输入正确格式的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays null, and is submitted as null, when no guide teacher is required.
                String guideTeacher = null;
                if (hasGuideTeacher) {
                    guideTeacher = etGuideTeacher.getText().toString().trim();
                    if (TextUtils.isEmpty(guideTeacher)) {
                        Toast.makeText(this, "请输入指导老师姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (selectedArticleType == null) {
                    Toast.makeText(this, "请选择文章类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Neither container is selected until the user taps one, so an untouched form
                // stops here.
                if (!textUpContainer.isSelected() && !imageUpContainer.isSelected()) {
                    Toast.makeText(this, "请选择上传方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 文字上传为 "0"，图片上传为 "1"
                if(upTypeContainer.getVisibility() == View.VISIBLE){
                    submitApply(parentName,phone,etAddress.getText().toString().trim(),guideTeacher,selectedArticleType.getType(),"0");
                }else{
                    submitApply(parentName,phone,etAddress.getText().toString().trim(),guideTeacher,selectedArticleType.getType(),"1");
                }

                break;

            case R.id.btn_reload:
                // Reload calls the presenter without showing the dialog. The loaded callback still
                // dismisses it.
                presenter.loadOperaApplyInfo(activityId,this);
                break;

            case R.id.text_up_container:
                // Text upload shows the radio group for choosing the upload target. It selects
                // this container and deselects the image one.
                upTypeContainer.setVisibility(View.VISIBLE);
                textUpContainer.setSelected(true);
                imageUpContainer.setSelected(false);
                break;

            case R.id.image_up_container:
                // Image upload hides the radio group. uploadType keeps its last value and is still
                // sent with the submit.
                upTypeContainer.setVisibility(View.GONE);
                imageUpContainer.setSelected(true);
                textUpContainer.setSelected(false);
                break;
        }
    }

    private void submitApply(String parentName, String phone, String address,String guideTeacher,int articleTypeId,String uploadMode){
        // The dialog is dismissed in onSubmitOperaApplySuccess. The presenter takes uploadMode
        // before guideTeacher, unlike this method's parameter order.
        showSmallDialog();
        presenter.submitOperaApply(parentName,phone,address,uploadMode,guideTeacher,String.valueOf(articleTypeId),String.valueOf(uploadType),activityId,this);
    }
    protected void showApplyInfo(GetOperaApplyInfo info) {
        GetOperaApplyInfoResult result = info.getResult();

        // Returns early if the views were cleared by unbind (myChildrenAvatar set to null) or the
        // response has no result, so nothing is drawn into cleared views.
        if (myChildrenAvatar == null || result == null) {
            return;
        }
        // Only the value 1 turns the guide teacher on. Any other value leaves the row as laid out
        // and moves the phone field's forward focus straight to the address.
        hasGuideTeacher = result.getHasGuideTeacher()==1;
        if(hasGuideTeacher){
            rlGuideTeacher.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else{
            etPhone.setNextFocusForwardId(R.id.et_address);
        }
        // An empty photo URL skips loading, so the avatar keeps what the layout gives it.
        if(!"".equals(result.getPhotoUrl())){
            GlideImageUtils.loadCircle(result.getPhotoUrl(), myChildrenAvatar,
                    R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        }
        myChildrenName.setText(result.getName());
        tvMychildSex.setText(result.getSex());
        // Age gets the 岁 suffix, so 8 is shown as 8岁.
        tvMychildAge.setText(result.getAge()+"岁");
        tvMychildProvince.setText(result.getProvince());
        tvMychildCity.setText(result.getCity());
        tvMychildSchool.setText(result.getSchoolName());
        tvMychildGrade.setText(result.getGradeName());
        tvMychildClasses.setText(result.getClassName());
        tvHeadTeacher.setText(result.getHeadTeacher());
        // Uses three columns, so seven article types fill three rows with one item in the last
        // row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        gvArticleType.setLayoutManager(manager);
        // A new adapter is built on every load, starting with no row selected.
        final TypeAdapter adapter = new TypeAdapter(this);
        gvArticleType.setAdapter(adapter);
        adapter.setList(result.getArticleType());
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
                // Marks the tapped row so only its checkbox is checked, then keeps that item for
                // the submit.
                adapter.setSelectedPosition(position);
                selectedArticleType = (ArticleType) adapter.getItem(position);
            }
        });
    }

    @Override
    public void onSubmitOperaApplySuccess(SubmitOperaApplyInfo info) {
        dismissSmallDialog();
        Intent intent = new Intent();
        // Text upload opens the phone or PC screen depending on uploadType, and image upload opens
        // DramaUpLoadImageActivity. All three get the code from the submit result and are started
        // for a result.
        if(upTypeContainer.getVisibility() == View.VISIBLE){
            if(uploadType ==0){
                intent.setClass(this,PhoneUploadActivity.class);
                intent.putExtra("code",info.getResult().getCode());
                intent.putExtra("title","报名页");
                startActivityForResult(intent,uploadRequestCode);
            }else{
                intent.setClass(this,UploadPcActivity.class);
                intent.putExtra("code",info.getResult().getCode());
                intent.putExtra("url",info.getResult().getUrl());
                startActivityForResult(intent,uploadRequestCode);
            }
        }else{
            Intent intentAdia = DramaUpLoadImageActivity.createIntent(DramaSignupActivity.this,"",info.getResult().getCode(),"报名页");
            startActivityForResult(intentAdia,uploadRequestCode);
        }
    }

    @Override
    public void onOperaApplyInfoLoaded(GetOperaApplyInfo getOperaApplyInfo) {
        dismissSmallDialog();

        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }

        // 显示
        showApplyInfo(getOperaApplyInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here. When a started screen returns RESULT_OK, the same result
        // goes to this screen's caller and the screen closes; other results leave the form open.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    // 适配器
    static class TypeAdapter extends BaseAdapter2 {
        /**
         * -1 means no row is selected. Otherwise it is the position whose checkbox is drawn
         * checked.
         */
        private int selectedPosition = -1;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }

        @Override
        public void onInitView(BaseViewHolder baseViewHolder, Object o, int i) {
            bindItem(baseViewHolder, (ArticleType) o, i);
        }

        public TypeAdapter(Context context) {
            super(context);
        }

        public void bindItem(BaseViewHolder baseHolder, ArticleType articleType, int position) {
            ViewHolder holder = (ViewHolder) baseHolder;
            // Every bind compares against selectedPosition, so a recycled row cannot keep a stale
            // checked state.
            holder.cb.setChecked(selectedPosition == position);
            holder.cb.setText(articleType.getTypeName());
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_article_type, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        public void setSelectedPosition(int selectedPosition) {
            // Redraws the list only when the position changes. For example, moving from 2 to 0
            // unchecks row 2 and checks row 0, while tapping 2 again does nothing.
            if (this.selectedPosition != selectedPosition) {
                this.selectedPosition = selectedPosition;
                notifyDataSetChanged();
            }
        }

        /**
         * Its cb field is filled and cleared by
         * DramaSignupActivity$TypeAdapter$ViewHolder_ViewBinding.
         */
        static class ViewHolder extends BaseViewHolder {
            @BindView(R.id.cb)
            CheckBox cb;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
