/*
 * Backs an expandable contact picker in which each group holds contacts shown as checkable child
 * rows. Tapping a child flips that contact's select flag, adds it to or removes it from the
 * adapter's own selected list, shows the host activity's start-chat button only while that list is
 * non-empty, then refreshes the rows. Group headers show an expand arrow and a separator wherever
 * the group type changes. In "contact" mode they also show a group-chat button that, once the chat
 * SDK is logged in, opens that group's chat and closes the host. getSelectedList hands the
 * selection to the caller.
 */
package com.belneren.mexue.adapter.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.message.ContactActivity;
import com.belneren.mexue.model.messsage.SelectContactGroupList;
import com.belneren.mexue.model.messsage.SelectContactUser;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SmallAvatarImageLoader;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseExpandableListAdapter {
    private List<SelectContactGroupList> groupList;
    /**
     * Contacts picked by tapping in this adapter. It starts empty even when models already have
     * their select flag set, and the contains checks keep each contact in it at most once.
     */
    private List<SelectContactUser> childCheckBoxList;
    private ContactActivity context;
    private String mTeacher;
    /**
     * Toast text shown when the group-chat button is tapped before the chat SDK has logged in.
     */
    private String mChatNotLOgin;
    /**
     * Mode string. Only "contact" enables the group-chat button, and it is compared with
     * type.equals, so a null passed to the constructor throws on the first group bind.
     */
    private String type = "";
    private com.belneren.mexue.view.SmallAvatarImageLoader imageLoader;

    public ContactAdapter(ContactActivity context, List<SelectContactGroupList> groupList, String type) {
        super();
        this.context = context;
        this.groupList = groupList;
        childCheckBoxList = new ArrayList<SelectContactUser>();
        this.type = type;
        mTeacher = context.getString(R.string.message_teacher);
        mChatNotLOgin = context.getString(R.string.chat_can_use);
        imageLoader = SmallAvatarImageLoader.getInstance_2();

        //图片加载缓存使用，今往保存至本地操作
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.grow_up_default_avatar)
                .showImageOnFail(R.drawable.grow_up_default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // LIFO order loads the most recently requested avatars first, which are the rows most
        // recently scrolled into view. Decoded images kept in memory are capped at 480x800, and
        // only one size per URI is cached.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .defaultDisplayImageOptions(options)
                .memoryCacheExtraOptions(480, 800)
                .build();
        // Initialises the same shared instance that the imageLoader field holds, and does so each
        // time an adapter is built.
        SmallAvatarImageLoader.getInstance_2().init(config);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getContact().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder childViewHolder;
        // Holder pattern: lookups run once per inflated row and are reused through the view tag
        // when the row is recycled.
        if(convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_child_item, null);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_child_item_checkbox);
            childViewHolder.user_name = (TextView) convertView.findViewById(R.id.contact_child_item_username);
            childViewHolder.avatar = (ImageView) convertView.findViewById(R.id.contact_child_item_userhead);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        String newName = groupList.get(groupPosition).getContact().get(childPosition).getTrueName();
        childViewHolder.user_name.setText(newName);
        // Snapshot taken at bind time. The click listener branches on this value, not on the live
        // flag, which stays correct only because each click ends with notifyDataSetChanged, and
        // that rebinds the row and installs a fresh listener.
        final boolean isSelect = groupList.get(groupPosition).getContact().get(childPosition).isSelect();
        // Both branches set the checkbox and the colour, grey when unselected and blue when
        // selected, because a recycled row otherwise keeps the previous contact's state.
        if(!isSelect) {
            childViewHolder.checkBox.setChecked(false);
            childViewHolder.user_name.setTextColor(Color.argb(255, 149, 149, 149));
        } else {
            childViewHolder.checkBox.setChecked(true);
            childViewHolder.user_name.setTextColor(Color.argb(255, 97, 203, 245));
        }
        // The model's photo path is appended straight to the fixed host with no separator added,
        // so the path itself must supply any leading slash.
        String avatarUrl = "http://www.school-app.example" + groupList.get(groupPosition).getContact().get(childPosition).getPhotoUrl();
        imageLoader.AvatardisplayImage(avatarUrl, childViewHolder.avatar);
        final ChildViewHolder holder = childViewHolder;
        // The listener covers the whole row and is replaced on every bind, so it always refers to
        // the current group and child positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(!isSelect) {
                    boolean isSelect = true;
                    groupList.get(groupPosition).getContact().get(childPosition).setSelect(isSelect);
                    holder.checkBox.setChecked(true);
                    holder.user_name.setTextColor(Color.argb(255, 97, 203, 245));
                    SelectContactUser allMyFriend = groupList.get(groupPosition).getContact().get(childPosition);
                    // contains and remove use SelectContactUser's equals to decide whether this
                    // contact is already in the selected list.
                    if(!childCheckBoxList.contains(allMyFriend)) {
                        childCheckBoxList.add(allMyFriend);
                    }
                } else {
                    boolean isSelect = false;
                    groupList.get(groupPosition).getContact().get(childPosition).setSelect(isSelect);
                    holder.checkBox.setChecked(false);
                    holder.user_name.setTextColor(Color.argb(255, 149, 149, 149));
                    SelectContactUser allMyFriend = groupList.get(groupPosition).getContact().get(childPosition);
                    if(childCheckBoxList.contains(allMyFriend)) {
                        childCheckBoxList.remove(allMyFriend);
                    }
                }
                // For example, selecting two contacts and then deselecting one leaves a size of 1,
                // so the button stays visible. Deselecting the last one hides it.
                if(childCheckBoxList.size() != 0) {
                    context.getBtnStartChat().setVisibility(View.VISIBLE);
                } else {
                    context.getBtnStartChat().setVisibility(View.GONE);
                }
                // Rebinds every row so the captured isSelect snapshots match the models again.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getContact().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // Adds no behaviour and only calls the base class.
        super.notifyDataSetChanged();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        if(convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_group_item, null);
            groupViewHolder.arrow = (ImageView) convertView.findViewById(R.id.contact_group_item_arrow);
            groupViewHolder.group_name = (TextView) convertView.findViewById(R.id.contact_group_item_title);
            groupViewHolder.view = convertView.findViewById(R.id.contact_group_item_view);
            groupViewHolder.groupchat = (TextView) convertView.findViewById(R.id.contact_group_item_groupchat);
            // Hidden when the row is inflated. Every bind below sets its visibility again from the
            // mode.
            groupViewHolder.groupchat.setVisibility(View.GONE);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.group_name.setText(groupList.get(groupPosition).getName());
        if(isExpanded) {
            groupViewHolder.arrow.setBackgroundResource(R.drawable.arrow_bottom);
        } else {
            groupViewHolder.arrow.setBackgroundResource(R.drawable.arrow_right);
        }
        // Reset to hidden first, so position 0, which skips the check below, never keeps a
        // separator from a recycled row.
        groupViewHolder.view.setVisibility(View.GONE);
        // The separator appears when a group's type differs from the previous group's, from
        // position 1 on. For types [a, b, b, c], positions 1 and 3 show it.
        if(groupPosition > 0) {
            String type = groupList.get(groupPosition).getType();
            String type2 = groupList.get(groupPosition-1).getType();
            // type.equals throws if this group's type is null. For example, with type "class"
            // after type "group", the separator shows.
            if(!type.equals(type2)){
                groupViewHolder.view.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.view.setVisibility(View.GONE);
            }
        }

        // Group type captured for the click handler, where it decides the isSelfGroup extra.
        final String isGroup = groupList.get(groupPosition).getType();
        if(type.equals("contact")){
            groupViewHolder.groupchat.setVisibility(View.VISIBLE);
            groupViewHolder.groupchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // If not logged in, only the toast appears and the picker stays open.
                    if(!DemoHXSDKHelper.getInstance().isLogined()){
                        StaticClass.showToast2(context,mChatNotLOgin);
                    }else {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // Sends the group id and a chatType of 2. isSelfGroup is added only when
                        // the group's type is exactly "group".
                        intent.putExtra("groupId", groupList.get(groupPosition).getId());
                        intent.putExtra("chatType", 2);
                        if("group".equals(isGroup)){
                            intent.putExtra("isSelfGroup",true);
                        }
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        // Finishes the picker after starting the chat, so going back skips it.
                        context.finish();
                    }
                }
            });
        }else {
            groupViewHolder.groupchat.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public List<SelectContactUser> getSelectedList() {
        // Both branches yield the same list, and it is never null because the constructor creates
        // it. Callers get the live list, not a copy, so changing it changes the adapter's
        // selection.
        return childCheckBoxList != null ? childCheckBoxList : null;
    }

    /**
     * Cached header views. view is the type-change separator and groupchat is the group-chat
     * button.
     */
    private class GroupViewHolder {
        private ImageView arrow;
        private TextView group_name;
        private View view;
        private TextView groupchat;
    }

    /**
     * Cached child-row views: the selection checkbox, the contact name and the avatar.
     */
    private class ChildViewHolder {
        private CheckBox checkBox;
        private TextView user_name;
        private ImageView avatar;
    }
}
