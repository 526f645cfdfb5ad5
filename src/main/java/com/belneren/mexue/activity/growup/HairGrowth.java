/*
 * Runs the screen for composing and publishing a growth post: up to nine pictures, a text, one tag
 * group and a visibility scope. onCreate builds the views and shows the locally cached tag groups,
 * then asks the server for fresh ones. It prefills the draft from intent extras or saved state,
 * depending on activityType. The Verification, sendTask and volleyUploadFile overrides form the
 * publish path: check the draft, show progress, start a 90-second timeout and hand a GrowthData to
 * an ISendManager. MySendManagerListener then reports a failure or, on the text step, leaves the
 * screen. The picture paths in resultList, and tagIds, classIds, isPrivate and mMedalType, are
 * shared state that assembleGrowthData reads at send time.
 */
package com.belneren.mexue.activity.growup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.SendTaskActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.GrowInfoAdapter;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.adapter.growup.GrowLableAdapter;
import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.hairGrowthManager.HairGrowthBaseManager;
import com.belneren.mexue.hairGrowthManager.ShareCardToHairGrowthManager;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.FindGrowthInfo;
import com.belneren.mexue.model.growup.GrowthInfo;
import com.belneren.mexue.model.growup.HairGrowthObject;
import com.belneren.mexue.model.growup.ShareCardToHairGrowthObject;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.sendQueue.sendmanager.ISendManager;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.view.SelectLabelPopupWindow;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HairGrowth extends SendTaskActivity implements View.OnClickListener,
        ShowImage.PictCamerable, ShowImage.ImageClickListener, ShowImage.ImageDeleteListener {
    /**
     * Request code for the picture preview screen; its result replaces the picture list when the
     * user deleted pictures there.
     */
    public static final int DELECT_PICTURE = 100;
    public static final String VOICE = "voice";
    /**
     * Action id given to the tag-group request so growthRequestListener can match its reply.
     */
    private static final int DOWNGROWTH = 1;
    /**
     * Action id for the publish-scope query, taken from the enum ordinal so it matches the id the
     * request carries back to requestListener.
     */
    private static final int FindGrowthInfoForPublish = ConstulInfo.ActionNet.FindGrowthInfoForPublish.ordinal();
    /**
     * Request code for the multi-image selector started from takenPhone.
     */
    private final int SELECT_PICTRUE = 1001;
    private Dialog dialog;
    private SelectLabelPopupWindow menuWindow;
    private MGridView picGridView;
    private EditText send_content;
    private TsApplication tp;
    private String content = "";
    private String classIds = "";
    private String tagIds = "";
    /**
     * Tag groups from the latest server reply; dealIntentValue and the restore path search it by
     * section tag id, and it stays empty until the tag request succeeds or state is restored.
     */
    private List<TagGroupList> tagGraoups = new ArrayList<TagGroupList>();
    private List<UserInfoItem> userInfoItem;
    private ShowImage.Builder showImageBuilder;
    private ShowImage mShowImageAda;
    /**
     * s1 and s2 sum the horizontal and vertical drag distance in raw pixels across ACTION_MOVE
     * events; dispatchTouchEvent resets them only after it hides the keyboard.
     */
    private float s1;
    private float s2;
    private float startX;
    private float startY;
    private InputMethodManager imm;
    // 成长
    private MGridView lableGridView;
    private GrowLableAdapter growLableAdapter;
    private int mBlueColer;
    /**
     * Copy of the server tag groups that onSaveInstanceState stores under "labelList", so a
     * recreated screen can select a tag before a new reply arrives.
     */
    private List<TagGroupList> labelData = new ArrayList<TagGroupList>();
    private final String umengCountType = "成长";
    private String umengCountSender = "家长";
    /**
     * Index of the selected tag group, or -1 when none has been picked; it is saved and restored
     * with the instance state.
     */
    private int groupPosition = -1;
    /**
     * "1" marks the post private and "0" public; only the scope grid's click handler changes it.
     */
    private String isPrivate = "0";
    private ISendManager sendGrowthManager = null;
    /**
     * Name of the scope the user last picked in the scope grid; it stays null until one is
     * clicked, and releaseType treats null like any public scope.
     */
    private String name;    //存放成长之星的标识
    private String activityType;
    private String recordTagsId;    //艺术达标的id
    private String pointName;//艺术达标时选择的名字
    private String source;
    private String termId;
    private HairGrowthBaseManager manager;      //分享的manager
    /**
     * Bound to the main looper; it runs the 90-second send timeout and is passed to the send
     * manager for its callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: isArtistic must be read before initView, which uses it to decide
        // whether tags are clickable. initView must run before init, which uses send_content,
        // growLableAdapter and showImageBuilder.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hair_growth_aty);
        isArtistic = getIntent().getBooleanExtra("isArtistic", false);
        initView();
        showGrowItem();
        classInfo();
        volleyGrowthTag(HairGrowth.this);   //请求成长标签
        try {
            // Failures while prefilling from extras or saved state are only printed, so the screen
            // still opens with an empty draft.
            init(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", umengCountType);
        map.put("sender", umengCountSender);
    }

    /**
     * 班级
     *
     */

    private void classInfo() {
        // Takes the class id of the first child entry only; if the child list is null, classIds
        // stays empty and Verification later rejects the send.
        UserInformation userUtils = TokUseriChSingle.getUserUtils(HairGrowth.this);
        List<UserInfoItem> classList = userUtils.getChildList();
        if (classList != null) {
            UserInfoItem userInfoItem = classList.get(0);
            if (userInfoItem != null) {
                classIds = userInfoItem.getClassId();
            }
        }
    }

    /**
     * 成长分类标签
     */
    private void volleyGrowthTag(Context context) {

        // Posts m=getGrowthTag with the user's school id to the growth endpoint. The reply reaches
        // growthRequestListener, tagged with DOWNGROWTH.
        UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
        String schoolId = userUtils.getSchoolId();

        RequestMap params = new RequestMapChild(context);
        params.put("m", "getGrowthTag");
        params.put("schoolId", schoolId);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, growthRequestListener, false, 30 * 1000, 1, DOWNGROWTH);

    }

    private void init(Bundle savedInstanceState) throws Exception {
        Intent intent = getIntent();
        // resultList belongs to SendTaskActivity; it is cleared first so restored or prefilled
        // pictures are not appended to stale ones.
        resultList.clear();
        // With saved state, every value comes from the Bundle written by onSaveInstanceState. The
        // intent extras are only read again for the share manager.
        if (savedInstanceState != null) {
            ArrayList<String> savepicPaths = savedInstanceState.getStringArrayList("listPath");
            if (savepicPaths != null) {
                resultList.addAll(savepicPaths);
            }
            Serializable object = savedInstanceState.getSerializable("labelList");
            if (object instanceof List) {
                tagGraoups = (List<TagGroupList>) object;
            }
            groupPosition = savedInstanceState.getInt("groupPosition");
            // The saved index is applied only when it is within the restored tag list; for
            // example, index 2 with a two-group list is ignored.
            if (groupPosition != -1 && groupPosition < tagGraoups.size()) {
                growLableAdapter.setSelection(groupPosition);
                tagIds = tagGraoups.get(groupPosition).getSectionTagId();
            }
            content = savedInstanceState.getString("content");
            if (!TextUtils.isEmpty(content)) {
                send_content.setText(content);
                send_content.setSelection(content.length());
            }

            activityType = savedInstanceState.getString("activityType");
            if ("Artistic_Accomplishment".equals(activityType)) {
                recordTagsId = savedInstanceState.getString("recordTagsId");
                pointName = savedInstanceState.getString("pointName");
                source = savedInstanceState.getString("source");
                termId = savedInstanceState.getString("termId");
                if (!TextUtils.isEmpty(recordTagsId)) {
                    tagIds = recordTagsId;
                    dealIntentValue(null, tagIds);
                }
            }
            // In the share flows the manager restores its own data. No finish listener is given
            // here, so no content is prefilled from the intent. Each share type also swaps in its
            // own placeholder picture.
            if ("share_card".equals(activityType) || "share_flower".equals(activityType)
                    || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)) {
                manager = new ShareCardToHairGrowthManager(null);
                manager.getGataFromHandler(intent);
                if ("share_flower".equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.red_flower_default);
                } else if ("share_card".equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.select_default_card);
                } else if ("share_studentgrowth".equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.student_record_share);
                } else if (VOICE.equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.reading_playpage_default_m);
                }
            }
        } else {
            // On a fresh start the "type" extra picks the flow. Unknown or missing types leave the
            // default tag chosen in initView.
            activityType = intent.getStringExtra("type");
            if ("sun_sprot".equals(activityType)) {
                String content = intent.getStringExtra("release");
                // Puts the "release" text into the editor and picks the section tag "1002".
                dealIntentValue(content, "1002");
            } else if ("share_card".equals(activityType) || "share_flower".equals(activityType)
                    || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)) {
                // When the manager has its data, the share content and tag are applied. The shared
                // image goes first in the picture list, ahead of any pictures the user picks
                // later.
                manager = new ShareCardToHairGrowthManager(new HairGrowthBaseManager.GetDataFinishListener() {
                    @Override
                    public void onResult(HairGrowthObject result) {
                        ShareCardToHairGrowthObject obj = (ShareCardToHairGrowthObject) result;
                        dealIntentValue(obj.getContent(), obj.getTagId());
                        resultList.add(0, obj.getImageUrl());
                    }
                });
                manager.getGataFromHandler(intent);
                if ("share_flower".equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.red_flower_default);
                } else if ("share_card".equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.select_default_card);
                } else if ("share_studentgrowth".equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.student_record_share);
                } else if (VOICE.equals(activityType)) {
                    showImageBuilder.setAddedPictureId(R.drawable.reading_playpage_default_m);
                }
            } else if ("Artistic_Accomplishment".equals(activityType)) {
                // The incoming "tagsid" maps to a section tag id: "12" becomes "1003" and every
                // other value, null included, becomes "1000".
                Bundle bundle = intent.getBundleExtra("bundle");
                recordTagsId = bundle.getString("tagsid");
                if (TextUtils.equals(recordTagsId, "12")) {
                    recordTagsId = "1003";
                } else {
                    recordTagsId = "1000";
                }

                pointName = bundle.getString("pointName");
                source = bundle.getString("source");
                termId = bundle.getString("termId");
                if (!TextUtils.isEmpty(recordTagsId)) {
                    tagIds = recordTagsId;
                    dealIntentValue(null, tagIds);
                }
            }
        }
        // The picture adapter is built only after the share branches have set their placeholder id
        // on the builder; "grow_send_img_add" is the add-button image.
        mShowImageAda = showImageBuilder.build(this, R.drawable.grow_send_img_add);
        mShowImageAda.setDate(resultList);
        picGridView.setAdapter(mShowImageAda);

        // 班级
        UserInformation user = TokUseriChSingle.getUserUtils(HairGrowth.this);
        userInfoItem = user.getChildList();

    }

    /**
     * Looks for the tag group whose section tag id equals selected and highlights the first match.
     * tagIds is set even without a match, so an empty tag list still yields the right id. A null
     * content clears the editor, and the cursor moves to the end of the text.
     */
    private void dealIntentValue(String content, String selected) {
        for (int i = 0; i < tagGraoups.size(); i++) {
            TagGroupList tagGroupList = tagGraoups.get(i);
            if (TextUtils.equals(tagGroupList.getSectionTagId(), selected)) {
                groupPosition = i;
                growLableAdapter.setSelection(groupPosition);
                break;
            }
        }
        tagIds = selected;
        send_content.setText(content);
        send_content.setSelection(send_content.length());
    }

    // 初始化控件
    private void initView() {
        tp = TsApplication.getInstance();
        picGridView = (MGridView) findViewById(R.id.growth_send_pic);
        send_content = (EditText) findViewById(R.id.growth_send_content);

        //成长标签
        lableGridView = (MGridView) findViewById(R.id.lableGridView);
        TagList tagList = LabelData.getTagList(HairGrowth.this);
        // tagIds is still "" when this runs from onCreate, so the first cached tag group always
        // becomes the default tag and point name.
        if (TextUtils.isEmpty(tagIds)) {
            TagGroupList item = tagList.getResult().get(0);
            tagIds = item.getSectionTagId();
            pointName = item.getSectionTagName();
        }
        growLableAdapter = new GrowLableAdapter(this, tagList.getResult(), R.layout.grow_info_item);
        lableGridView.setAdapter(growLableAdapter);
        // In the artistic flow no click listener is attached, so the tag chosen from the bundle or
        // the server reply cannot be changed.
        if (!isArtistic) {
            lableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GrowLableAdapter growLableAdapter = (GrowLableAdapter) parent.getAdapter();
                    TagGroupList item = growLableAdapter.getItem(position);
                    tagIds = item.getSectionTagId();
                    pointName = item.getSectionTagName();
                    growLableAdapter.setSelection(position);
                    groupPosition = position;
                }
            });
        }

        findViewById(R.id.growth_return_finish).setOnClickListener(this);
        findViewById(R.id.growth_send).setOnClickListener(this);

        mBlueColer = getResources().getColor(R.color.title_bar_bottom_line);
        // Four-column picture grid capped at nine pictures. The activity itself handles the add
        // cell (takenPhone), picture taps (onClick) and deletions (onDeleted).
        showImageBuilder = new ShowImage.Builder().setColumn(4).setPicMaxCount(9).setPictCamerable(this).setDeleteListener(this).setClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    private List<GrowthInfo> mData;
    private String tagNames;

    private GridView gridView;
    private GrowInfoAdapter adapter;

    /**
     * Fills the scope grid with two local entries, "班级" (class) and "私密" (private).
     * requestListener may later replace them with the server's list.
     */
    private void showGrowItem() {
        gridView = (GridView) findViewById(R.id.gv_growth_info);
        adapter = new GrowInfoAdapter(HairGrowth.this);
        gridView.setAdapter(adapter);
        mData = new ArrayList<>();
        GrowthInfo g1 = new GrowthInfo();
        g1.setName("班级");
        mData.add(g1);
        GrowthInfo g2 = new GrowthInfo();
        g2.setName("私密");
        mData.add(g2);


        adapter.setList(mData);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // mData is read at click time, so the handler follows the list after
                // requestListener swaps its contents.
                GrowthInfo growthInfo = mData.get(position); //选中的元素

                String tempName = growthInfo.getName();
                // Only enabled entries can be selected; disabled "年级" and "校园" entries show a hint
                // toast and leave the current scope unchanged.
                if (growthInfo.isEnable()) {
                    name = tempName;
                    adapter.setSelection(position);
                    // Maps the scope to the upload fields. "班级" gives isPrivate "0" and no medal;
                    // "私密" gives "1" and no medal; "年级" gives "0" with medal type "1"; "校园" gives
                    // "0" with medal type "2".
                    if (name.equals("班级")) {
                        isPrivate = "0";
                        mMedalType = null;
                    } else if (name.equals("私密")) {
                        isPrivate = "1";
                        mMedalType = null;
                    } else if (name.equals("年级")) {  //专享成长之星
                        isPrivate = "0";
                        mMedalType = "1";
                    } else if (name.equals("校园")) { //专享成长之星
                        isPrivate = "0";
                        mMedalType = "2";
                    }
                } else {
                    if (tempName.equals("年级")) {
                        showToast2(HairGrowth.this,
                                "班级成长之星有特权发到“年级”", 300);
                    } else if (tempName.equals("校园")) {
                        showToast2(HairGrowth.this,
                                "年级成长之星有特权发到“校园”", 300);
                    }
                }
            }

        });


    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either button is handled.
        KeyBoardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.growth_return_finish:
                HiddenDelect();
                break;
            case R.id.growth_send:
                // Rapid repeat taps on send are ignored.
                if (Utils.isFastClick()) {
                    return;
                }
                // A scope query still in flight is cancelled before publishing starts.
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                send();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // New picks from the selector are added to the existing list; takenPhone limits how
            // many can be picked, so the total stays at nine or fewer.
            if (requestCode == SELECT_PICTRUE) {
                ArrayList<String> list = intent.getStringArrayListExtra("select_result");
                if (list != null) {
                    resultList.addAll(list);
                }
                if (mShowImageAda != null) {
                    mShowImageAda.setDate(resultList);
                }
                picGridView.setAdapter(mShowImageAda);
            } else if (requestCode == DELECT_PICTURE) {
                boolean isDelect = intent.getBooleanExtra("isDelect", false);
                if (isDelect && resultList != null) {
                    resultList.clear();
                    ArrayList<String> urls = intent.getStringArrayListExtra("urls");
                    resultList.addAll(urls);
                    if (mShowImageAda != null) {
                        mShowImageAda.setDate(resultList);
                    }
                }
            }
        }
    }

    // 监听手机物理键退出键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that a non-empty draft asks for confirmation instead of
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HiddenDelect();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void HiddenDelect() {
        // The draft counts as empty when the trimmed text is blank and no pictures are attached.
        // Only then does the screen close at once, with a slide-out animation.
        if (send_content.getText().toString().trim().equals("") && resultList.size() == 0) {
            KeyBoardUtils.hideKeyboard(this);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            CancelDialog();
        }
    }

    // 发布前的判断
    @Override
    protected boolean Verification() {

        // Checks in a fixed order and stops at the first failure: a tag must be set, then at least
        // one picture, then a class id. For example, with no tag and no pictures, only the tag
        // toast appears.
        content = send_content.getText().toString();
        if (tagIds.equals("")) {
            showToast2(this, getString(R.string.up_lable_select), 300);
            return false;
        }
        if (resultList != null && resultList.size() > 0) {


            if (!TextUtils.isEmpty(classIds)) {
                return true;
            } else {
                showToast2(this, getString(R.string.up_class_select), 300);
                return false;
            }
        } else {
            showToast2(this, getString(R.string.up_picture_select), 300);
            return false;
        }

    }

    /**
     * Confirmation dialog shown when leaving with a non-empty draft. Cancel keeps the user on the
     * screen, and confirm discards the draft and closes it.
     */
    private void CancelDialog() {
        View diaView = View.inflate(this, R.layout.
                notice_delect_dialog, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        dialog.show();
        TextView tv = (TextView) diaView.findViewById(R.id.dialog_text);
        tv.setText(getResources().getString(R.string.cancel_send));
        // 取消操作
        diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // 确认删除
        diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics uses the page name "pub.growth", paired with the end call in
        // onPause.
        UMengUtils.onPageStart("pub.growth");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("pub.growth");
        UMengUtils.onActivityPause(this);
    }

    private void releaseType() {
        // Stores the release type on the application object: 1 for the private scope and 4 for
        // every other scope or none.
        if ("私密".equals(name)) {
            tp.setReleaseType(1);
        } else {
            tp.setReleaseType(4);
        }
    }

    @Override
    public void onBackPressed() {
        // Any pending request is cancelled after the default back handling has run.
        super.onBackPressed();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("listPath", resultList);   //图片集合
        // labelData is an ArrayList, so the cast to Serializable holds when the tag groups are
        // saved.
        outState.putSerializable("labelList", (Serializable) labelData);   //标签
        outState.putInt("groupPosition", groupPosition);    //选中标签index
        String content = send_content.getText().toString();
        outState.putString("content", content);     //内容
        outState.putString("activityType", activityType);   //activityType
        if ("Artistic_Accomplishment".equals(activityType)) {
            outState.putString("recordTagsId", recordTagsId);
            outState.putString("pointName", pointName);
            outState.putString("source", source);
            outState.putString("termId", termId);
        }
        // The share flows must have a manager here; it saves its own data into the same Bundle for
        // the restore branch of init.
        if ("share_card".equals(activityType) || "share_flower".equals(activityType)
                || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)) {
            manager.onSaveDataFromInstanceState(outState);
        }
    }


    @Override
    public void takenPhone() {
        // The selector needs mounted external storage; without it a toast is shown and a
        // statistics record is sent with sendStatus 0.
        KeyBoardUtils.hideKeyboard(this);
        if (!FileUtils.isMounted()) {
            ToastUtil.showToast(HairGrowth.this, getString(R.string.Insufficient_storage_space));
            sendCustomStatstic("", "", 0, getString(R.string.Insufficient_storage_space), "");
        } else {
            if (resultList.size() < 9) {
                MultiImageSelectorBean bean = new MultiImageSelectorBean();
                // Only the remaining slots may be picked; with 3 pictures already attached, the
                // selector allows 9 - 3 = 6 more and marks the current ones as selected.
                bean.setMaxSelectedCount(9 - resultList.size());
                bean.setDefaultSelectedPics(resultList);
                startActivityForResult(MultiImageSelectorActivity.createIntent(HairGrowth.this, bean), SELECT_PICTRUE);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                showToast2(HairGrowth.this, getString(R.string.up_picture_max_nine), 300);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pending sends stop and the timeout runnable is removed, so it cannot call finish on a
        // destroyed screen.
        destroyBean();
        destroyAllDialog();
        if (sendGrowthManager != null) {
            sendGrowthManager.disSend();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }


    private void destroyBean() {
        // resultList is set to null here. The callbacks that may still arrive, such as
        // onActivityResult and onDeleted, test it for null first.
        if (resultList != null) {
            resultList.clear();
            resultList = null;
        }
        mShowImageAda = null;
        if (userInfoItem != null) {
            userInfoItem.clear();
            userInfoItem = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        menuWindow = null;
        if (listFile != null) {
            listFile.clear();
        }
        if (imm != null) {
            imm = null;
        }

        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is always passed on to super at the end, so the editor and grids still get
        // every event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = ev.getRawX();
                float newY = ev.getRawY();
                float dx = newX - startX;
                float dy = newY - startY;
                // Adds each move step to the running totals; for example, moves of 20 and then 15
                // pixels to the right make s1 equal 35.
                s1 += dx;
                s2 += dy;
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                Log.i("event", "startX  " + startX + "  startY " + startY + "  s1  " + s1 + "  s2 " + s2);
                // A gesture wider than 30 pixels or taller than 50 pixels tries to hide the
                // keyboard. The totals reset only when hideSoftInputFromWindow returns true;
                // otherwise they keep growing into the next gesture.
                if ((Math.abs(s1) > 30 || Math.abs(s2) > 50)) {
                    if (imm.hideSoftInputFromWindow(send_content.getWindowToken(), 0)) {
                        KeyBoardUtils.hideKeyboard(this);
                        s1 = 0;
                        s2 = 0;
                    }

                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Keeps a single selection across all groups of the label popup: the chosen child is marked,
     * every other selected child in every group is cleared, and the chosen row's tag id and name
     * become tagIds and tagNames.
     */
    public void tagClick(List<TagGroupList> parent, final int groupPosition, int
            childPosition) {
        this.groupPosition = groupPosition;
        final List<TagGroupList> tgList = parent;
        String tagId = "0";
        String tagName = "";
        List<TagChildList> tchList = null;
        tchList = tgList.get(groupPosition).getContentArray();
        tchList.get(childPosition).setSelection(false);
        // Each group is scanned, so a child selected earlier in another group is cleared as well.
        for (int m = 0; m < tgList.size(); m++) {
            boolean isSelect = false;
            List<TagChildList> tagChildList = null;
            tagChildList = tgList.get(m).getContentArray();
            if (m == groupPosition) {
                for (int i = 0; i < tagChildList.size(); i++) {
                    if (i == childPosition) {
                        tagChildList.get(i).setSelection(true);
                        tagId = tagChildList.get(i).getRowTagId();
                        tagName = tagChildList.get(i).getRowTagName();
                    } else {
                        isSelect = tagChildList.get(i).isSelection();
                        if (isSelect) {
                            tagChildList.get(i).setSelection(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < tagChildList.size(); i++) {
                    isSelect = tagChildList.get(i).isSelection();
                    if (isSelect) {
                        tagChildList.get(i).setSelection(false);
                    }
                }

            }

        }
        // The popup's list is refreshed before it is dismissed so the new marks are shown if it
        // opens again.
        if (menuWindow.labelAdapter != null) {
            menuWindow.labelAdapter.notifyDataSetChanged();
        }

        menuWindow.dismiss();
        tagIds = tagId;
        tagNames = tagName;
    }

    @Override
    protected void volleyUploadFile() {
        // The draft is assembled at upload time, so it reflects the latest text, pictures, tag and
        // scope.
        GrowthData growthData = assembleGrowthData();
        int sendManageType = SendManagerConfig.SEND_GROWTH_SYNC;
        mySendManagerListener = new MySendManagerListener();
        // Share flows use the share-card send type and all other flows use the sync growth type;
        // both get this screen's listener and main-thread handler.
        if ("share_card".equals(activityType) || "share_flower".equals(activityType)
                || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)) {
            sendManageType = SendManagerConfig.SEND_GROWTH_SHARECARD;
            sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType, this, growthData, mySendManagerListener, mHandler, GrowthData.class);
        } else {
            sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType, this, growthData, mySendManagerListener, mHandler, GrowthData.class);
        }
        // If no send manager could be created, the failure path runs with the default network
        // message.
        if (sendGrowthManager != null) {
            sendGrowthManager.send();
        } else {
            failturedProcess(null);
        }
    }

    /**
     * Receives the send manager's results. Any failure stops the send; success is acted on only
     * for the HairGrowText action, and success for other action types is ignored.
     */
    private class MySendManagerListener implements ISendManagerListener {

        @Override
        public void onListenerSendMangerResponse(boolean isSuccess, int actionType, String result, String requestJson, String errorMsg) {
            // On failure the 90-second timeout is removed, so the screen stays open for another
            // try, and the outcome is logged.
            if (!isSuccess) {
                failturedProcess(errorMsg);
                mHandler.removeCallbacks(runnable);
                sendCustomStatstic("", isSuccess + "", actionType, result, requestJson);
            } else if (actionType == SendConstants.HairGrowText) {
                disMissDialog();
                mobclickAgentAfterSend(isSuccess);
                releaseType();
                switchInterface();
                showRewardToast(result);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(HairGrowth.this) + "/mexue/cache");
                    }
                }).start();
            }
        }
    }

    private void mobclickAgentAfterSend(boolean result) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", umengCountType);
        map.put("sender", umengCountSender);
        map.put("result", result + "");
    }

    @Override
    public synchronized void sendCustomStatstic(String response, String status, int sendStatus, String errorType, String requestJson) {
        // The log entry names the step: HairGrowText is reported as text sending and every other
        // status as image sending. It is posted to the log URL with no listener.
        String function;
        if (sendStatus == SendConstants.HairGrowText) {
            function = "sendGrowthText";
        } else {
            function = "sendGrothImage";
        }
        RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(HairGrowth.this, response, status, sendStatus + "", errorType, function, requestJson);
        rmInstance.post(Constants.LOGURL, requestMap, null, false, 30 * 1000, 0, 16385);
    }

    public void showRewardToast(String response) {
        // The response is parsed as a ReleaseGetIntegral. A parse error is only printed; when the
        // reward flag is set, a toast such as "+5" built from the integral value shows for 3000
        // ms.
        if (!TextUtils.isEmpty(response)) {
            ReleaseGetIntegral object = null;
            try {
                object = (ReleaseGetIntegral) JsonParse.jsonToObject(response, ReleaseGetIntegral.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object != null) {
                boolean integralReward = object.isIntegralReward();
                if (integralReward) {
                    StaticClass.ShowIntegralToast(getApplicationContext(), object.getAction(), "+" + object.getIntegral(), 3 * 1000);
                }
            }
        }
    }

    @Override
    protected void MockLick() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", umengCountType);
        map.put("sender", umengCountSender);
        // The picture count is reported to the publish and growth counters as the value named
        // duration.
        int duration = resultList.size();
        MixpanelUtil.MixpanelPub(this, umengCountType, duration + "");
        MixpanelUtil.MixpanelGrowthIncrement(this, 1, duration);
    }

    @Override
    protected void sendTask() {
        // A send starts only when FileUtil reports free space; otherwise the failure path shows
        // the storage message and the attempt is logged.
        if (!FileUtil.isSpaceLeft(this)) {
            failturedProcess(getResources().getString(R.string.Insufficient_storage_space));
            sendCustomStatstic("", "", 0, "before sendTask space no left", "");
        } else {
            // Clearing the cache folder is best effort. The finally block starts the upload even
            // when the deletion throws.
            try {
                FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                showDialog(this);
                // The screen closes after 90 seconds unless the failure path or onDestroy removes
                // this runnable first.
                mHandler.postDelayed(runnable, 90 * 1000);
                volleyUploadFile();
            }
        }
    }

    /**
     * Timeout action armed in sendTask; it only finishes the screen.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private void switchInterface() {
        // Posts from the "sun_sprot" flow open MainActivity on its growth page. All other flows
        // return RESULT_OK to the caller and close.
        if (activityType != null && activityType.equals("sun_sprot")) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.putExtra("type", "growth");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            HairGrowth.this.setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    GrowthData growthData;

    /**
     * 封装上传数据
     */
    private GrowthData assembleGrowthData() {
        // Share flows start from the manager's prefilled GrowthData, which keeps the shared
        // content it holds; other flows start from an empty one.
        if ("share_card".equals(activityType) || "share_flower".equals(activityType) || "share_studentgrowth".equals(activityType) || VOICE.equals(activityType)) {
            growthData = manager.getGrowthData();
        } else {
            growthData = new GrowthData();
        }
        growthData.setListSrcPicPath(resultList);
        // A trailing comma is removed from classIds before it is stored.
        classIds = StringOperation.cutOutLastComma(classIds);
        if (activityType != null) {
            // Maps the flow to a share channel: "share_flower" to "flower", "share_card" to
            // "goods" and "Artistic_Accomplishment" to "evaluate". Other types set no channel
            // here.
            switch (activityType) {
                case "share_flower":
                    growthData.setShareChannel("flower");
                    break;
                case "share_card":
                    growthData.setShareChannel("goods");
                    break;
                case "Artistic_Accomplishment":
                    growthData.setShareChannel("evaluate");
                    break;
            }
        }
        growthData.setClassIds(classIds);
        growthData.setContent(content);
        growthData.setIsPrivate(isPrivate);
        growthData.setTagIds(tagIds);
        growthData.setMedalType(mMedalType);
        growthData.setImgSrcNumnber(resultList.size());
        // Source, point name and term id are added only when an artistic tag id was recorded.
        if (!TextUtils.isEmpty(recordTagsId)) {
            growthData.setSource(source); //设置Source
            growthData.setPointName(pointName); //设置pointAname
            growthData.setTermId(termId);
        }
        return growthData;
    }


    /**************
     * 网络请求
     ****************/

    /**
     * 发布成长前查询可发布的范围
     */

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        // Handles the publish-scope query. Replies that are not JSON, or for which
        // ReqUiifQu.isGradeUping returns true, are skipped.
        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int actionType) {
            Log.v("http result", result);
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(result);
            if (isJson && !ReqUiifQu.isGradeUping(result, HairGrowth.this)) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(result));
                if (actionType == FindGrowthInfoForPublish) {
                    try {
                        FindGrowthInfo findGrowthInfo = gson.fromJson(reader,
                                FindGrowthInfo.class);
                        if (findGrowthInfo.isSuccess()) {
                            List<GrowthInfo> result1 = findGrowthInfo.getResult();
                            // Entries whose display flag is false are removed before the list is
                            // shown.
                            for (Iterator<GrowthInfo> it = result1.iterator(); it.hasNext(); ) {
                                if (!it.next().isDisplay()) {
                                    it.remove();
                                }
                            }
                            // mData is refilled in place because the scope grid's click handler
                            // and adapter use this same list.
                            mData.clear();
                            mData.addAll(result1);
                            adapter.notifyDataSetChanged();
                            showToast2(HairGrowth.this, findGrowthInfo.getFirstPublishTips(), 300);
                        } else {
                            showToast2(HairGrowth.this, findGrowthInfo.getMsg(), 300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(String error, String url, int actionType) {
            // On a network error the progress dialog is dismissed and a fixed retry message is
            // shown.
            disMissDialog();
            showToast2(HairGrowth.this,
                    "网络连接异常，请稍后重试", 300);
        }
    };
    /**
     * Posts m=findGrowthInfoForPublish to the growth endpoint. The controller is kept in
     * mLoadControler so a send click or back press can cancel the query.
     */
    private void volleyFindGrowthInfoForPublish() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findGrowthInfoForPublish");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth", params,
                requestListener, false, 30 * 1000, 1, FindGrowthInfoForPublish);
    }

    @Override
    public void failturedProcess(String errorMsg) {
        // mSendFlag is set back to true and progress is dismissed. An empty or null message falls
        // back to the generic network message.
        mSendFlag = true;
        disMissDialog();
        String show = errorMsg;
        if (TextUtils.isEmpty(errorMsg)) {
            show = "网络连接异常，请稍后重试";
        }
        showToast2(this.getApplicationContext(), show, 300);
    }

    /**
     * Dismisses the shared dialog field if it is showing, then clears the reference.
     */
    private void destroyAllDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }

    @Override
    public void onDeleted(int position) {
        // Out-of-range positions are ignored. The share manager is told about every deletion, so
        // it can keep its own list in step with the pictures.
        if (resultList != null && resultList.size() > position) {
            resultList.remove(position);
        }
        if (manager != null) {
            manager.onDeleted(position);
        }
    }

    @Override
    public void onClick(View view, int position) {
        // Opens the preview on the tapped picture with the full list. Deletions made there come
        // back through the DELECT_PICTURE result.
        Intent intent = new Intent();
        intent.setClass(HairGrowth.this, PreviewPicture.class);
        intent.putStringArrayListExtra("urls", resultList);
        intent.putExtra("position", position);
        intent.putExtra("from", "growth");
        startActivityForResult(intent, DELECT_PICTURE);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private MySendManagerListener mySendManagerListener = null;
    /**
     * Handles the tag-group reply. When it lists at least one group, it replaces the tag grid,
     * tagGraoups and the saved copy, and picks a default tag.
     */
    protected RequestManager.RequestListener growthRequestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();


        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int actionType) {
            // The progress dialog from ShowDialog is dismissed before the reply is parsed.
            ShowDialog.dismissDialog();
            if (result != null) {
                try {
                    JsonValidator jsonValidator = new JsonValidator();
                    boolean isJson = jsonValidator.validate(result);
                    if (isJson) {
                        JsonReader reader = new JsonReader(new StringReader(result));
                        // Only replies tagged DOWNGROWTH are used; other action ids fall through
                        // with no change.
                        if (actionType == DOWNGROWTH) {
                            TagList tagList = gson.fromJson(reader,
                                    TagList.class);
                            boolean success = tagList.isSuccess();
                            if (success) {
                                List<TagGroupList> data = tagList.getResult();
                                if (data != null && data.size() > 0) {
                                    // A new adapter is created, so an earlier selection made on
                                    // the cached tag list is not carried over.
                                    growLableAdapter = new GrowLableAdapter(HairGrowth.this, data, R.layout.grow_info_item);
                                    lableGridView.setAdapter(growLableAdapter);
                                    // labelData gets its own copy so that onSaveInstanceState
                                    // saves the groups of this reply.
                                    tagGraoups = data;
                                    labelData = new ArrayList<>();
                                    labelData.addAll(tagGraoups);
                                    // Without the artistic flag the first group becomes the
                                    // default tag. In the artistic flow the group at index 3 is
                                    // both selected and used, so the reply must hold at least four
                                    // groups.
                                    if (!isArtistic) {
                                        tagIds = growLableAdapter.getItem(0).getSectionTagId();
                                    } else {
                                        tagIds = growLableAdapter.getItem(3).getSectionTagId();//默认的艺术达标
                                        growLableAdapter.setSelection(3);
                                    }
                                }

                            }
                        }
                    }

                } catch (JsonIOException e) {
                    // Only JsonIOException is caught here; other parse exceptions are not caught.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String error, String url, int actionType) {
            // A failed tag request dismisses progress and shows the retry toast. The cached tags
            // from initView stay in place.
            ShowDialog.dismissDialog(HairGrowth.this);
            StaticClass.showToast2(HairGrowth.this, "网络连接异常，请稍后重试");
        }
    };
    /**
     * Set from the "isArtistic" intent extra in onCreate. It locks tag clicks and makes the fourth
     * server group the default.
     */
    private boolean isArtistic;
    /**
     * Medal type sent with the post: null for the class and private scopes, "1" for "年级" and "2"
     * for "校园".
     */
    private String mMedalType;

}
