/*
 * Shows a teacher's paged feed of growth records, filtered by class and by label, loaded from a
 * remote growth endpoint. Setup goes through onActivityCreated or refreshFirst into getinitView,
 * which binds the views, resets the label filter or restores it from the application object, and
 * sends the first request through volleyMessage. Each request is built from the shared fields
 * pageNum, tagId and classIds; the title tabs, class popup, label popup and pull gestures change
 * these fields and then call volleyMessage. The response listener checks the JSON and any updating
 * notice, then growTeacherSuccess merges pages into the list, while failures step pageNum back.
 */
package com.belneren.mexue.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.ClassListAdapter;
import com.belneren.mexue.adapter.growup.GrowUpOfParantAdapter;
import com.belneren.mexue.model.Updata;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.Label;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.Resolution;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SelectLabelPopupWindow;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 老师端成长记录
 */
public class GrowUpOfTeacher extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Page name passed to UMengUtils when the page starts in onResume and ends in onPause.
     */
    private static final String UMENGACTIVITY = "growth1";//成长记录页面
    private FragmentActivity growUpOfTea;
    private XListView dynamicList;
    private RelativeLayout title_left, title_right;
    private View title_line_left, title_line_right, llyPopView;
    private TextView title_tv_left, title_tv_right, label_name;
    private ListView class_list;
    private PopupWindow mPopupwinow = null;
    private GrowUpOfParantAdapter growUpApater; //成长记录适应器
    private ClassListAdapter classList;

    private Dynamic dynamic;
    /**
     * dynamicItem holds only the latest page from the server; dynamicItemAll accumulates every
     * page and backs the adapter, and a page-1 response replaces its contents.
     */
    private List<DynamicItem> dynamicItem, dynamicItemAll;
    private RequestManager rmInstance;
    private UserInformation user;
    private List<UserInfoItem> userInfoItem;
    /**
     * One-based page index sent with each request; it is raised before a load-more and lowered
     * again on any failure so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Comma-joined with a trailing comma when it covers all classes (classes 3 and 7 give "3,7,"),
     * or a single id with no comma when one class is picked in the popup.
     */
    private String classIds = "";// 所有班级的班级id
    /**
     * Zero means no label filter; setup and clearLabel both reset it to zero.
     */
    private int tagId = 0;//选择标签的Id
    private String tagName = "";// 选择的标签名字
    /**
     * "created" when set from onActivityCreated and "refresh" when set from refreshFirst; it
     * decides whether the header view is inflated and whether the label filter is restored from
     * the application object.
     */
    private String Identification = "";//标识是首次创建还是刷新
    private MainActivity mActivity;

    private RelativeLayout select_label;
    private List<Label> data;

    private SelectLabelPopupWindow menuWindow;
    private TsApplication app;

    private ImageView no_growup;

    private View select_label_view;

    private int pop_width;

    /**
     * num is the label index last tapped, and position is copied from it only after a successful
     * response, so a failed label request can reselect the label that was last committed.
     */
    private int position = 0;
    private int num = 0;

    /**
     * Each flag is set false when its gesture sends a request and set true again on success, error
     * or an updating notice, so repeated pulls send no extra requests while one is pending.
     */
    private boolean isRefresh = true;//控制刷新一次
    private boolean isLoad = true;//控制加载更多一次

    /**
     * Action code sent with every request and compared in the listener to pick which responses
     * this page handles.
     */
    private static final int GrowTeacher = ConstulInfo.ActionNet.GrowTeacher.ordinal();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.grow_up_tea_aty, container,
                false);
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before getinitView runs, because getinitView and initView both branch on it.
        Identification = "created";
        growUpOfTea = this.getActivity();
        //调用Mixpanel切入成长记录页面
        MixpanelUtil.MixpanelGrowth(growUpOfTea);
        mActivity = (MainActivity) this.getActivity();
        getinitView();
    }

    /**
     * Shared setup for first creation and later refreshes; it binds views before reading the class
     * list, then fixes the label filter and always starts again from page 1.
     */
    private void getinitView() {
        data = LabelData.getLabelDate(growUpOfTea);
        user = UserInformation.getInstance();
        MainActivity.instance.getPuls().setVisibility(View.VISIBLE);

        rmInstance = RequestManager.getInstance();
        app = (TsApplication) growUpOfTea.getApplication();
        initView();
        userInfoItem = user.getChildList();
        // Must follow the assignment above because getAllClassId reads the field; a null class
        // list yields an empty id string.
        classIds = getAllClassId();
        // A fresh list on every setup, so a refresh never shows items from an earlier load.
        dynamicItemAll = new ArrayList<DynamicItem>();
        ShowDialog.showDialog(growUpOfTea, "growUpOfTea");
        // A refresh keeps the label filter that the last successful response saved in the
        // application object; first creation resets it to no filter and saves that.
        if (Identification.equals("refresh")) {
            tagId = app.getIdentyTagId();
            tagName = app.getIdentyTagName();
        } else {
            tagId = 0;
            tagName = growUpOfTea.getResources().getString(R.string.label_browse);
            app.setIdentyTagId(tagId);
            app.setIdentyTagName(tagName);
        }

        pageNum = 1;
        volleyMessage();
        if (growUpApater != null) {
            growUpApater.notifyDataSetChanged();
        }
        // Load-more stays off until a response shows a full page of 10 items.
        dynamicList.setPullLoadEnable(false);
        dynamicList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (isRefresh) {
                    pageNum = 1;
                    volleyMessage();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; if the request fails, the failure handlers lower pageNum
                // back to the page already shown.
                if (isLoad) {
                    pageNum = pageNum + 1;
                    volleyMessage();
                    isLoad = false;
                }
            }
        });
    }

    /**
     * Views are looked up through the host activity rather than through this fragment's own root
     * view.
     */
    private void initView() {
        dynamicList = (XListView) growUpOfTea.findViewById(R.id.grow_up_tea_list);
        title_left = (RelativeLayout) growUpOfTea.findViewById(R.id.grow_up_title_left);
        title_right = (RelativeLayout) growUpOfTea.findViewById(R.id.grow_up_title_right);

        title_line_left = growUpOfTea.findViewById(R.id.grow_up_parant_title_line_left);
        title_line_right = growUpOfTea.findViewById(R.id.grow_up_parant_title_line_right);

        title_tv_left = (TextView) growUpOfTea.findViewById(R.id.grow_up_parant_title_left);
        title_tv_right = (TextView) growUpOfTea.findViewById(R.id.grow_up_parant_title_right);

        // 构造弹出框布局
        llyPopView = LayoutInflater.from(growUpOfTea).inflate(R.layout.popup_view, null);
        class_list = (ListView) llyPopView.findViewById(R.id.pop_class_list);

        no_growup = (ImageView) growUpOfTea.findViewById(R.id.grow_up_teacher_no_growup);


        dynamicList.setVisibility(View.VISIBLE);
        no_growup.setVisibility(View.GONE);

        title_line_right.setVisibility(View.VISIBLE);
        // The right tab's underline is made transparent rather than hidden, so it keeps its space
        // and can still anchor the class popup.
        title_line_right.setBackgroundColor(Color.argb(0, 255, 255, 255));

        // The label header is added to the list only on first creation and kept in the application
        // object; a refresh reuses it instead of adding a second header.
        if (Identification.equals("created")) {
            select_label_view = ((LayoutInflater) growUpOfTea
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.grow_up_select_label, null);
            dynamicList.addHeaderView(select_label_view);
            app.setSelect_label_view(select_label_view);
        } else {
            select_label_view = app.getSelect_label_view();
        }
        select_label = (RelativeLayout) select_label_view.findViewById(R.id.grow_up_select_label);
        label_name = (TextView) select_label_view.findViewById(R.id.grow_up_select_label_name);


        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

        class_list.setOnItemClickListener(this);

        select_label.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart(UMENGACTIVITY);
        if (growUpApater != null) {
            growUpApater.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd(UMENGACTIVITY);
        // Leaving the page clears every class's selected flag.
        for (int i = 0; i < userInfoItem.size(); i++) {
            userInfoItem.get(i).setSelect(false);
        }
    }

    /**
     * 停止xListView的功能
     */
    private void onStopLoadXListView() {
        dynamicList.stopRefresh();
        dynamicList.stopLoadMore();
        dynamicList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Label popup callback: marks only the tapped label as selected, records its index in num, and
     * takes tagId from the label's level value. The values saved in the application object change
     * only once the server answers with success.
     */
    private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            menuWindow.dismiss();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(false);
            }
            data.get(position).setSelect(true);

            // 标记点击的是哪个
            num = position;

            // 根据点击的选择条件来求出其ID
            tagId = data.get(position).getLableLevel();
            tagName = data.get(position).getLabelName();
            if (menuWindow != null) {
                if (menuWindow.labelAdapter != null) {
                    menuWindow.labelAdapter.notifyDataSetChanged();
                }
            }
            pageNum = 1;
            ShowDialog.showDialog(growUpOfTea, "growUpActivity");
            volleyMessage();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grow_up_select_label:
                // The popup is rebuilt on each tap from the current label list so its selected
                // flags are shown.
                menuWindow = new SelectLabelPopupWindow(growUpOfTea, itemsOnClick, data, -1);
                if (menuWindow != null) {
                    if (menuWindow.labelAdapter != null) {
                        menuWindow.labelAdapter.notifyDataSetChanged();
                    }
                }
                menuWindow.showAtLocation((View) growUpOfTea.findViewById(R.id.personal_layout),
                        Gravity.RIGHT | Gravity.TOP, 0, 0);
                break;
            case R.id.grow_up_title_left:
                // Left tab means all classes: it clears the label filter, restores the full id
                // list, clears class selections and reloads page 1.
                clearLabel();
                title_tv_left.setTextColor(Color.argb(255, 97, 203, 245));    // 设置该控件的字体字色
                title_tv_right.setTextColor(Color.argb(255, 102, 102, 102));// 设置该控件的字体字色
                title_line_left.setVisibility(View.VISIBLE);
                title_line_right
                        .setBackgroundColor(Color.argb(0, 255, 255, 255));
                classIds = getAllClassId();
                for (int i = 0; i < userInfoItem.size(); i++) {
                    userInfoItem.get(i).setSelect(false);
                }
                pageNum = 1;
                ShowDialog.showDialog(growUpOfTea, "growUpOfTea");
                volleyMessage();
                break;
            case R.id.grow_up_title_right:
                title_tv_left.setTextColor(Color.argb(255, 102, 102, 102));
                title_tv_right.setTextColor(Color.argb(255, 97, 203, 245));
                title_line_left.setVisibility(View.INVISIBLE);
                title_line_right
                        .setBackgroundColor(Color.argb(255, 97, 203, 245));
                // The popup width follows the right tab's text width; that width is 0 before
                // layout, so 100 is used instead, and the popup gets 50 more (a width of 80 gives
                // 130).
                pop_width = title_tv_right.getWidth();
                if (pop_width == 0) {
                    pop_width = 100;
                }
                // 为自定义PopupWindow 设置数据源
                classList = new ClassListAdapter(growUpOfTea, userInfoItem);
                class_list.setAdapter(classList);
                showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the class list in order and appends each id plus a comma.
     */
    private String getAllClassId() {
        String classIds = "";
        if (userInfoItem != null) {
            for (int i = 0; i < userInfoItem.size(); i++) {
                classIds = classIds + userInfoItem.get(i).getClassId() + ",";
            }
        }
        return classIds;
    }

    /**
     * 显示具体的班级选择框
     */
    private void showPopWindow() {
        // With fewer than 3 classes the popup wraps its content; otherwise it gets a quarter of
        // the screen height (1920 gives 480). The window is built only once, so later opens reuse
        // the size from the first.
        if (userInfoItem.size() < 3) {
            if (mPopupwinow == null) {
                mPopupwinow = new PopupWindow(llyPopView, pop_width + 50,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
        } else {
            int height = Resolution.getHeight(growUpOfTea);
            if (mPopupwinow == null) {
                mPopupwinow = new PopupWindow(llyPopView, pop_width + 50,
                        height / 4, true);
            }
        }
        mPopupwinow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255,
                255, 255)));
        // Opens below the right tab's underline, moved 25 pixels to the left.
        mPopupwinow.showAsDropDown(title_line_right, -25, 0);
    }

    /**
     * Class popup callback: it clears the label filter, narrows classIds to the tapped class
     * alone, marks only that class selected and reloads page 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        clearLabel();
        pageNum = 1;
        for (int i = 0; i < userInfoItem.size(); i++) {
            userInfoItem.get(i).setSelect(false);
        }
        ShowDialog.showDialog(growUpOfTea, "growUpOfTea");
        classIds = userInfoItem.get(position).getClassId();
        userInfoItem.get(position).setSelect(true);
        mPopupwinow.dismiss();
        volleyMessage();
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String result, Map<String, String> headers,
                              String sessionId, int CallingAction) {

            Log.v("http result", result);

            Gson gson = new Gson();
            JsonValidator validator = new JsonValidator();
            // Text that fails the JSON check goes straight to messageFail.
            boolean isValid = validator.validate(result);
            if (isValid) {
                // An updating notice is fully handled inside isUpdating, including resetting the
                // gesture flags, so it returns early.
                if (isUpdating(result, gson))
                    return;
                if (CallingAction == GrowTeacher) {
                    if (result != null) {
                        JsonReader jsonReader = new JsonReader(
                                new StringReader(result));
                        dynamic = gson.fromJson(jsonReader, Dynamic.class);
                        growTeacherSuccess();
                    } else {
                        messageFail();
                    }
                }
            } else {
                messageFail();
            }
            // Reached for every other outcome, including unmatched action codes, so gestures work
            // again.
            isRefresh = true;
            isLoad = true;
        }

        @Override
        public void onError(String errorMsg, String sessionId, int CallingAction) {
            if (CallingAction == GrowTeacher) {
                messageFail();
            }
            isRefresh = true;
            isLoad = true;
        }

    };


    //二次刷新
    public void refreshFirst(FragmentActivity activity) {
        Identification = "refresh";
        growUpOfTea = activity;
        mActivity = (MainActivity) this.getActivity();
        if ((mActivity == null) && (growUpOfTea != null))
            mActivity = (MainActivity) growUpOfTea;
        getinitView();
    }

    /**
     * Posts the token, user id, method name, label id, page number, class ids and a page size of
     * 10, along with 30000 and 2 as RequestManager arguments. The page size of 10 matches the
     * load-more limits in growTeacherSuccess.
     */
    public void volleyMessage() {
        String tokensp = ConstulTokenUserid.getToken(mActivity);
        String userIdsp = ConstulTokenUserid.getUserId(mActivity);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "pageByClassIds");
        params.put("tagId", tagId + "");
        params.put("pageNum", pageNum + "");
        params.put("classIds", classIds);
        params.put("pageSize", "10");
        rmInstance.post("https://www.school-app.example/mobile/api/growth", params,
                requestListener, false, 30000, 2,
                GrowTeacher);

    }

    /**
     * Parses the reply as Updata; if it is marked as updating, this shows its message, closes the
     * dialog, rolls back the page, stops the list animations and resets the gesture flags.
     */
    private boolean isUpdating(String result, Gson gson) {
        if (!TextUtils.isEmpty(result)) {
            Updata updata = gson.fromJson(result, Updata.class);
            if (updata != null && updata.isUpdating()) {
                StaticClass.showToast2(mActivity, "" + updata.getMsg());
                ShowDialog.dismissDialog();
                if (pageNum > 1) pageNum--;
                onStopLoadXListView();
                isRefresh = true;
                isLoad = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the dialog and stops the pull animations first, then applies a successful page or
     * restores the filter on a server failure.
     */
    private void growTeacherSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();

        if (dynamic != null) {
            if (dynamic.getSuccess().equals("true")) {
                // The tapped label becomes the committed one, and the filter is saved so
                // refreshFirst can restore it.
                position = num;
                app.setIdentyTagId(tagId);
                app.setIdentyTagName(tagName);

                if (!tagName.equals("")) {
                    label_name.setText(tagName);
                } else {
                    label_name.setText(growUpOfTea
                            .getResources().getString(R.string.label_browse));
                }
                label_name.invalidate();
                if (dynamicItem != null) {
                    dynamicItem.clear();
                }
                dynamicItem = dynamic.getDynamicItem();
                // An empty first page swaps the list for the placeholder image; an empty later
                // page keeps the list and only shows a toast.
                if (pageNum == 1 && dynamicItem.size() == 0) {
                    dynamicList.setVisibility(View.GONE);
                    no_growup.setVisibility(View.VISIBLE);
                } else {
                    dynamicList.setVisibility(View.VISIBLE);
                    no_growup.setVisibility(View.GONE);
                    if (pageNum == 1) {
                        dynamicItemAll.clear();
                        dynamicItemAll.addAll(dynamicItem);
                    } else {
                        dynamicItemAll.addAll(dynamicItem);
                    }

                    // A new adapter is built over the accumulated list on each response.
                    growUpApater = new GrowUpOfParantAdapter(null, growUpOfTea, dynamicItemAll, "", user.getUserId());
                    dynamicList.setAdapter(growUpApater);
                    growUpApater.notifyDataSetChanged();
                    // On later pages, jumps to the first new item, for example to index 10 after a
                    // second page of 10 brings the total to 20.
                    if (pageNum != 1) {
                        dynamicList.setSelection(dynamicItemAll.size()
                                - dynamicItem.size());
                    }
                    // A full page turns load-more on and a total under 10 turns it off. If page 2
                    // returns 4 items, the total is 14 and load-more stays on, so the next pull
                    // gets an empty page and the toast below.
                    if (dynamicItem.size() >= 10) {
                        dynamicList.setPullLoadEnable(true);
                    }

                    if (dynamicItemAll.size() < 10) {
                        dynamicList.setPullLoadEnable(false);
                    }

                    if (dynamicItem.size() == 0) {
                        StaticClass.showToast2(growUpOfTea, "已无更多内容");
                    }
                }

            } else {
                // On a server failure, the page is rolled back and the label filter returns to the
                // last values saved in the application object.
                if (pageNum > 1) pageNum--;
                tagId = app.getIdentyTagId();
                tagName = app.getIdentyTagName();

                StaticClass.showToast2(growUpOfTea, dynamic.getMsg());
                // For this specific message, the label selection flags are re-synced to the
                // committed index, or all cleared if the header still shows the default browse
                // text, and the header text is restored.
                if (dynamic.getMsg().equals("选择的标签下没有成长记录")) {
                    if (!label_name.getText().toString().trim().equals("按标签浏览")) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(position).setSelect(true);
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                    }

                    if (!tagName.equals("")) {
                        label_name.setText(tagName);
                    } else {
                        label_name.setText(growUpOfTea.getResources().getString(R.string.label_browse));
                    }
                }

            }
        } else {
            // A reply that parsed to null is treated like a network failure.
            if (pageNum > 1) pageNum--;
            StaticClass.showToast2(growUpOfTea, "网络连接异常，请稍后重试");
        }
    }

    /**
     * Shared failure path for bad JSON, a null reply and request errors: it rolls back the page,
     * closes the dialog, stops the animations and shows a toast.
     */
    private void messageFail() {
        if (pageNum > 1) pageNum--;
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        StaticClass.showToast2(growUpOfTea, "网络连接异常，请稍后重试");

    }

    /**
     * Resets only the fields and the selection flags; the header text and the values saved in the
     * application object change after the next successful response.
     */
    private void clearLabel() {
        tagId = 0;
        tagName = growUpOfTea.getResources().getString(R.string.label_browse);
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
    }

}
