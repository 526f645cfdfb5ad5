/*
 * Shows the signed-in user's chat groups in a list, leaves out class groups, and opens a group
 * chat when a row is tapped. Loading starts from whichever of setUserVisibleHint or onCreateView
 * first finds the page visible with an activity attached. The flag mFirst keeps this to one load
 * until a failure or destroy resets it. The POST result flows through requestListener into
 * getClassSuccess or getClassFail, which switch between the list, the empty-state text with its
 * start-chat entry, and the no-network view. When the host activity is forwarding a message, a tap
 * first shows a confirmation dialog, and the chat opens only after that dialog returns RESULT_OK.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.messsage.GroupKind;
import com.belneren.mexue.model.messsage.GroupKindJson;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 联系人分组
 */
public class ThContactSelfGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener ,View.OnClickListener{

    private static final int TH_CONTACT_SELF_GROUP = 1;

    /**
     * Host activity, cast from getActivity(). It supplies the forwarding state (ismIsFromChat,
     * getForward_msg_id), which is read on visibility and on each tap.
     */
    private ThContactParActivity mActivity;

    private ListView mContGroup;

    /** 没有网络提示 */
    private View mNetWork;

    private RequestManager rmInstance;

    /**
     * Handle of the latest request, kept so destroyBean can cancel it.
     */
    private LoadControler mLoadControler = null;
    
    /**保存数据的容器*/
    private List<GroupKind> mConatctGroup = new ArrayList<GroupKind>();

    private GroupAllAda mContctAda;
    
    private View mStartToChat;
    /**有否群组信息*/
    private TextView mNoData;
    
    
    private View mParentView;

    /**
     * Last parsed response. It is null when parsing threw, and getClassSuccess treats that as a
     * failure.
     */
    private GroupKindJson group;
    
    /**
     * Group chosen by the latest tap, kept across the forwarding dialog so onActivityResult can
     * open the same chat.
     */
    private GroupKind mGroupInfo;
    
    private boolean mIsFromChat;
    
    private String forward_msg_id;
    
    /**
     * True once a load has started. getClassFail and destroyBean clear it, so the next time the
     * page becomes visible the load runs again.
     */
    private boolean mFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the host is ThContactParActivity; any other host throws
        // ClassCastException here.
        mActivity = (ThContactParActivity) getActivity();

        rmInstance = RequestManager.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        initActi();

        // The inflated view is cached across view recreation, so initView runs once and the list
        // state survives switching pages.
        if (mParentView == null) {

            mParentView = inflater.inflate(R.layout.contact_group_aty_th, container, false);

            initView();

        }else{
            // 复用已有的视图，先从旧的父布局中移除
            ViewGroup oldParent = (ViewGroup) mParentView.getParent();
            // A View can have only one parent. If the cached view were returned while still
            // attached to its old container, the framework would throw when adding it again.
            if (oldParent != null) {
                oldParent.removeView(mParentView);
            }
        }

        // A page marked visible before it was attached loads here.
        if (getUserVisibleHint() && !mFirst && mActivity != null) {
            volleySelfGroup();
            mFirst = true;
        }

        return mParentView;
    }
    
    
    /**
     * Fills mActivity and rmInstance lazily, because setUserVisibleHint can run before onCreate,
     * when getActivity() may still be null.
     */
    private void initActi(){
        if (mActivity == null) {
            mActivity = (ThContactParActivity) getActivity();
        }
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
    }


    private void initView() {

        mContGroup = (ListView) mParentView.findViewById(R.id.contact_group_list);
        
        mNoData = (TextView) mParentView.findViewById(R.id.self_group_show);
        
        mStartToChat = mParentView.findViewById(R.id.start_to_chat);
        mStartToChat.setOnClickListener(this);

        /** 没有网络提示 */
        mNetWork = mParentView.findViewById(R.id.include_no_network);
        // The reload button sits inside the no-network include, so it can only be reached after
        // getClassFail has shown that view.
        mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);

    }
    
    
    /**
     * Action id passed with the request and compared in the listener callbacks to recognise this
     * fragment's request.
     */
    private static final int SelectClassNew = ConstulInfo.ActionNet.SelectClassNew.ordinal();
    
    private static final String GET_GROUPS_BY_USER_ID = "getGroupsByUserId";
    
    
    /**
     * Shows the progress dialog, then posts m=getGroupsByUserId to the communication endpoint with
     * the logged-in user's phone number as userName. The result handlers dismiss the dialog.
     */
    private void volleySelfGroup() {

        ShowDialog.showDialog(mActivity, "ThContactSelfGroupFragment");

        UserInformation userIn = TokUseriChSingle.getUserUtils(mActivity);

        // 登陆用户
        String userName = userIn.getPhone();
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", GET_GROUPS_BY_USER_ID);
        params.put("userName", userName);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params,
                requestListener, false, 30000, 1, SelectClassNew);

    }
    
    
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String reponse, Map<String, String> headers, String url, int actionid) {

            // validate the reponse
            JsonValidator jsonVal = new JsonValidator();
            // A body that is not JSON goes straight to getClassFail without parsing.
            boolean isJson = jsonVal.validate(reponse);
            if (isJson) {//json is ok 
                // When isGradeUping reports the response as handled, only the dialog is closed and
                // the list is left unchanged.
                if(ReqUiifQu.isGradeUping(reponse,mActivity)){
                    ShowDialog.dismissDialog();
                    return ;
                }
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(reponse));

                if (actionid == SelectClassNew) {

                    if (reponse != null) {

                        // A parse exception leaves group null, so getClassSuccess below routes to
                        // getClassFail and the no-network view shows.
                        try {
                            group = gson.fromJson(reader, GroupKindJson.class);

                        } catch (JsonIOException e) {
                            e.printStackTrace();

                            group = null;

                            ShowDialog.dismissDialog();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();

                            group = null;

                            ShowDialog.dismissDialog();
                        }

                        getClassSuccess();

                    } else {
                        getClassFail();
                    }

                }
            }else {
                getClassFail();
                return;
            }

        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String error, String url, int actionid) {

            // A transport error for this request shows the no-network view with its reload button.
            if (actionid == SelectClassNew) {
                getClassFail();
            }
        }

    };

    /**
     * Chooses the visible state from the parsed response. A list that is still non-empty after
     * class groups are removed is shown. An empty list, before or after removal, shows the empty
     * text and the start-chat entry. A response with success false only toasts its message and
     * leaves the list and empty-state views as they were.
     */
    private void getClassSuccess() {

        ShowDialog.dismissDialog();

        if (group == null) {
            getClassFail();
            return;
        }
        
        // Hidden before the success check, so a success-false response also clears an earlier
        // no-network state.
        mNetWork.setVisibility(View.GONE);
        
        if (group.isSuccess()) {
            
            if (group.getGroupList().size() > 0) {
                //显示群组列表
                mContGroup.setVisibility(View.VISIBLE);
                //有否群组信息的文字要隐藏
                mNoData.setVisibility(View.GONE);
                //发起聊天的入口要隐藏
                mStartToChat.setVisibility(View.GONE);
                
                mConatctGroup = group.getGroupList();
                removeGrade();
                // Checked again because removeGrade can empty a non-empty list, for example a
                // response holding only group_class entries.
                if (!mConatctGroup.isEmpty()) {
                    // Each successful load creates a new adapter and hands it the same list object
                    // this fragment holds.
                    mContctAda = new GroupAllAda(mActivity);

                    mContGroup.setAdapter(mContctAda);

                    mContctAda.setList(mConatctGroup);

                    mContGroup.setOnItemClickListener(this);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mStartToChat.setVisibility(View.VISIBLE);
                    mContGroup.setVisibility(View.GONE);
                }
            }else{
                mNoData.setVisibility(View.VISIBLE);
                mStartToChat.setVisibility(View.VISIBLE);
                mContGroup.setVisibility(View.GONE);
            }

        }else{
            
            StaticClass.showToast2(mActivity, group.getMsg());
        }

    }

    /** 去除班级群 */
    private void removeGrade() {

        if (mConatctGroup != null) {
            // Removes, in place, every entry whose kind is "group_class". After a removal the
            // index steps back so the shifted next element is checked. For [class A, class B, C],
            // i=0 removes A; i becomes -1, then 0 again, and B is removed, leaving [C]. Without
            // i-- B would be skipped.
            for (int i = 0; i < mConatctGroup.size(); i++) {
                GroupKind groupInfo = mConatctGroup.get(i);
                String kind = groupInfo.getKind();
                if ("group_class".equals(kind)) {
                    mConatctGroup.remove(i);// 去除班级群
                    i--;
                }
            }
        }

    }

    /**
     * Resetting mFirst lets the next visibility change retry the load.
     */
    private void getClassFail() {

        ShowDialog.dismissDialog();
        mNetWork.setVisibility(View.VISIBLE);
        
        mFirst = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing when Communal.isCanChat refuses; the same check guards the start-chat entry
        // in onClick.
        if (!Communal.isCanChat(getActivity(),null)) {
            return;
        }
        Object obje = parent.getItemAtPosition(position);
        if (obje == null) {
            return;
        }
        mGroupInfo = (GroupKind) obje;
        
        // Forwarding state is read again on each tap, since the host activity may have changed it
        // after the page became visible.
        mIsFromChat = mActivity.ismIsFromChat();
        forward_msg_id = mActivity.getForward_msg_id();
        
        if (mIsFromChat) {
            Intent intent = new Intent(mActivity, ForwarAlertDialog.class);
            intent.putExtra("msg", mGroupInfo.getName());
            // Request code 1 is the value onActivityResult matches before opening the chat.
            startActivityForResult(intent, 1);
        } else {
            startToChat();
        }

    }

    /**
     * Opens ChatActivity for mGroupInfo as chat type 2. The forwarded message id is passed only in
     * forwarding mode.
     */
    private void startToChat() {
        String groupId = mGroupInfo.getId();
        String kind = mGroupInfo.getKind();

        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatType", 2);
        
        intent.putExtra("isFromSeleSor", true);
        
        // isSelfGroup is set only when the kind is present and is not "group_class"; a null or
        // empty kind sends no flag.
        if (!TextUtils.isEmpty(kind)) {
            if (!kind.equals("group_class")) {
                intent.putExtra("isSelfGroup", true);
            }

        }
        if (mIsFromChat) {
            intent.putExtra("forward_msg_id", forward_msg_id);
        }
        startActivity(intent);
        
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed forwarding dialog proceeds; any other result leaves the user on this
        // page.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try{
                // Finishes the chat screen that started the forward before opening the target
                // chat. Any exception, such as a null instance, is swallowed so the new chat still
                // opens.
                ChatActivity.activityInstance.finish();
             }catch (Exception e) {
            }
            startToChat();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        
        ShowDialog.dismissDialog();
        //清除缓存
        destroyBean();
        
        super.onDestroy();
    }
    
    /**
     * Cancels the pending request and drops cached data and forwarding state. Clearing
     * mConatctGroup also empties the list object the adapter was given.
     */
    private void destroyBean(){

        group = null;
        
        if(mConatctGroup != null){
            mConatctGroup.clear();
            mConatctGroup = null;
        }
        forward_msg_id = null;
        mIsFromChat = false;
        mGroupInfo = null;
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
        
        mFirst = false;
        
    }
    
    
    
    
    /**
     * List adapter for the group rows. It uses the same group_class check as removeGrade to pick
     * the icon.
     */
    class GroupAllAda extends BaseAdapter<GroupKind> {

        public GroupAllAda(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder stored in the view's tag, so findViewById
            // runs only when a new row is inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_kind_self,null);
                viewHolder.mIndex = (TextView) convertView.findViewById(R.id.group_list_name);
                viewHolder.mGroupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
                //长灰线
                viewHolder.mLineBo = convertView.findViewById(R.id.line_dark_long);
                //短灰线
                viewHolder.mLineShort = convertView.findViewById(R.id.line_dark_short);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            GroupKind groupInfo = (GroupKind) getItem(position);
            
            String kind = groupInfo.getKind();
            
            if ("group_class".equals(kind)) {
                viewHolder.mGroupIcon.setImageResource(R.drawable.group_icon);
            }else{
                viewHolder.mGroupIcon.setImageResource(R.drawable.mess_self_group);
            }
            
            String trueName =  groupInfo.getName();
            
            viewHolder.mIndex.setText(trueName);
            
            // Only the last row gets the long divider. With 3 items, position 2 shows the long
            // line and positions 0 and 1 the short one. Both visibilities are set every time
            // because a recycled row may carry the other state.
            if(position == getCount() - 1){
                viewHolder.mLineBo.setVisibility(View.VISIBLE);
                viewHolder.mLineShort.setVisibility(View.GONE);
            }else{
                viewHolder.mLineBo.setVisibility(View.GONE);
                viewHolder.mLineShort.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView mGroupIcon;
            TextView mIndex;
            View mLineBo;
            View mLineShort;
        }

    }
     
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        // Each time the page becomes visible, the forwarding state is copied from the host; the
        // load itself runs only while mFirst is false.
        if (isVisibleToUser) {
            
            initActi();
            // Before attach there is no activity yet; onCreateView starts the load then.
            if (mActivity == null) {
                return;
            }
            
            // mFirst prevents a reload on every swipe back to this page.
            if (!mFirst) {
                volleySelfGroup();
                mFirst = true;
            }
            
            mIsFromChat = mActivity.ismIsFromChat();
            forward_msg_id = mActivity.getForward_msg_id();
        }
        
    }
    
    /**
     * Reports page start and end to the analytics helper under the key "chat.contact.groups".
     */
    @Override
      public void onResume() {
          super.onResume();
          UMengUtils.onPageStart("chat.contact.groups");
      }
      
      @Override
      public void onPause() {
          super.onPause();
          UMengUtils.onPageEnd("chat.contact.groups");
          // Closing the dialog on pause keeps a loading indicator from staying up after the page
          // is left.
          ShowDialog.dismissDialog();
      }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_to_chat:
            if (Communal.isCanChat(getActivity(),null)) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ThSortSelectParentActivity.class);
                startActivity(intent);
                
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            break;
        case R.id.btn_reload:
            //重新加载网络
            volleySelfGroup();
            break;

        default:
            break;
        }

    }


}
