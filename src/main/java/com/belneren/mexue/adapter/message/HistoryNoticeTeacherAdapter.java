package com.belneren.mexue.adapter.message;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.TeaInformItem;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.DateUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * Rows of notices sent by a teacher. Each row can expand its unread names, list its classes, show
 * attached images, and delete the notice on the server after a confirmation dialog.
 */
public class HistoryNoticeTeacherAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<TeaInformItem> teaInformItem;
    private LayoutInflater inflater;
    private GeneralMsg info;
    private int screenWidth;//屏幕宽度
    private Dialog dialog;
    private String informId;
    private RequestManager rmInstance;
    private int infoPosition;
    /**
     * The enum ordinal routes server responses back to the delete handling in requestListener.
     */
    private static final int HistoryNotionTeacherDelete = ConstulInfo.ActionNet.HistoryNotionTeacherDelete.ordinal();
    private AllClass_Adapter allClass_Adapter;
    private ListShowImage imageAdpapter;
    private List<FileModel> fileDate;
    /**
     * These static fields are shared by all instances. They hold the names of the expanded row
     * bound most recently.
     */
    public static String readName = "";
    public static String unReadName = "";
    public HistoryNoticeTeacherAdapter(FragmentActivity context, List<TeaInformItem> teaInformItem) {
        this.teaInformItem = teaInformItem;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The screen width in pixels is read once here. It is not updated if the width changes
        // later.
        screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        rmInstance = RequestManager.getInstance();
    }

    @Override
    public int getCount() {
        return teaInformItem.size();
    }

    @Override
    public Object getItem(int position) {
        return teaInformItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.history_notice_item, null);

            viewHold.notice_title = (TextView) convertView.findViewById(R.id.history_notice_item_title);
            viewHold.notice_content = (TextView) convertView.findViewById(R.id.history_notice_item_content);
            viewHold.notice_class = (TextView) convertView.findViewById(R.id.history_notice_item_className);
            viewHold.read_unread = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_num);
            viewHold.all_user = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_all_user);
            viewHold.history_notice_item_unread_user = (TextView) convertView.findViewById(R.id.history_notice_item_unread_user);
            viewHold.history_notice_item_unread_users = (TextView) convertView.findViewById(R.id.history_notice_item_unread_users);
            viewHold.history_notice_item_unread_user2 = (TextView) convertView.findViewById(R.id.history_notice_item_unread_user2);
            viewHold.open_triangle = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_open_triangle);
            viewHold.notice_delect = (TextView) convertView.findViewById(R.id.history_notice_item_delect);
            viewHold.notice_time = (TextView) convertView.findViewById(R.id.history_notice_item_time);
            viewHold.unReadCount = (TextView) convertView.findViewById(R.id.history_notice_item_unread_num);
            viewHold.mGridView = (MGridView) convertView.findViewById(R.id.history_notice_item_pic);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.notice_title.setText(teaInformItem.get(position).getTitle());
        String content = teaInformItem.get(position).getContent();
        // Content must be non-null. The literal text "null" is treated like empty and hides the
        // view.
        if (content.equals("") || content.equals("null")) {
            viewHold.notice_content.setVisibility(View.GONE);
        } else {
            viewHold.notice_content.setVisibility(View.VISIBLE);
            viewHold.notice_content.setText(content);
        }

        final List<String> className = teaInformItem.get(position).getClassNames();

        String time = DateUtil.friendlyTime(teaInformItem.get(position).getCreateTime());
        viewHold.notice_time.setText(time);
        viewHold.unReadCount.setText("" + teaInformItem.get(position).getUnreadCount() + "未阅");
        // Up to 3 class names are joined with commas. For example, ["A","B"] becomes "A,B". Any
        // more are replaced by a placeholder that opens a dialog listing all of them.
        if (className.size() <= 3) {
            String newClassName = "";
            for (int i = 0; i < className.size(); i++) {
                newClassName = newClassName + className.get(i) + ",";
            }
            // The length check keeps an empty class list from calling substring(0, -1).
            if (newClassName.length() > 0) {
                newClassName = newClassName.substring(0, newClassName.length() - 1);
            }

            viewHold.notice_class.setText(newClassName);
            // A recycled row may still carry the class-list listener of another notice
            viewHold.notice_class.setOnClickListener(null);
        } else {
            viewHold.notice_class.setText("多个班级");
            viewHold.notice_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View diaView = View.inflate(context, R.layout.show_class_list, null);
                    // Each click replaces the shared dialog field, and the cancel button dismisses
                    // whichever dialog is stored there at that moment.
                    dialog = new Dialog(context, R.style.dialog);
                    dialog.setContentView(diaView);
                    dialog.show();
                    ListView listView = (ListView) diaView.findViewById(R.id.show_class_listview);
                    allClass_Adapter = new AllClass_Adapter(context, className);
                    listView.setAdapter(allClass_Adapter);
                    diaView.findViewById(R.id.show_class_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        // The expanded state is stored as the text "true" or "false" and must be non-null. The
        // listener below uses this bind-time value.
        final String bool = teaInformItem.get(position).getBool();
        if (bool.equals("true")) {
             readName = teaInformItem.get(position).getReadNames();
             unReadName = teaInformItem.get(position).getUnreadNames();
            viewHold.all_user.setVisibility(View.VISIBLE);
            viewHold.open_triangle.setVisibility(View.VISIBLE);
            // Text size in pixels stands in for one character's width. The row width leaves room
            // for four wider characters. For example, width 1080 with both sizes 40 gives (1080 -
            // 160) / 40 = 23 characters on the first line, and the rest moves to the second line.
            int textWidth2 = (int) viewHold.history_notice_item_unread_users.getTextSize();//有 :的宽度
            int textWidth = (int) viewHold.history_notice_item_unread_user.getTextSize();//没有:的宽度
            viewHold.history_notice_item_unread_user.getLineHeight();//行高
            float rowWidth = screenWidth - textWidth2 * 4;//一行的宽度
            int count = (int) (rowWidth / textWidth) * 1;
            // Hidden first so a recycled row does not keep a second line from another notice.
            viewHold.history_notice_item_unread_user2.setVisibility(View.GONE);//不显示的控件隐藏
            if (unReadName.length() > count) {
                viewHold.history_notice_item_unread_user.setText(unReadName.substring(0, count));
                viewHold.history_notice_item_unread_user2.setVisibility(View.VISIBLE);
                viewHold.history_notice_item_unread_user2.setText(unReadName.substring(count, unReadName.length()));
            } else {
                viewHold.history_notice_item_unread_user.setText(unReadName.substring(0, unReadName.length()));
            }
        } else {
            viewHold.all_user.setVisibility(View.GONE);
            viewHold.open_triangle.setVisibility(View.GONE);
        }

        // Any stored value other than "false" becomes "false". The rebind picks up the new state.
        viewHold.read_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool.equals("false")) {
                    teaInformItem.get(position).setBool("true");
                } else {
                    teaInformItem.get(position).setBool("false");
                }
                notifyDataSetChanged();
            }
        });

        viewHold.notice_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View diaView = View.inflate(context, R.layout.notice_delect_dialog, null);
                dialog = new Dialog(context, R.style.dialog);
                dialog.setContentView(diaView);
                dialog.show();
                diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Position and id are kept in fields for the request. The response
                        // handler finds the confirmed row again when its reply arrives.
                        infoPosition = position;
                        informId = teaInformItem.get(position).getId();
                        volleyRemoveInfo();
                    }
                });
            }
        });

        // The grid gets a new image adapter on every bind. The fileDate field holds the files of
        // the row bound most recently.
        fileDate = teaInformItem.get(position).getFiles();
        if (null == fileDate || fileDate.size() == 0) {
            viewHold.mGridView.setVisibility(View.GONE);
        } else {
            viewHold.mGridView.setVisibility(View.VISIBLE);
            imageAdpapter = new ListShowImage(context, fileDate);
            viewHold.mGridView.setAdapter(imageAdpapter);
        }
        return convertView;
    }

    private void volleyRemoveInfo() {
        String tokensp = ConstulTokenUserid.getToken(context);
        String userIdsp = ConstulTokenUserid.getUserId(context);

        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "removeInform");
        params.put("informId", informId);
        // The action id is passed so the shared listener can tell this response apart.
        final TeaInformItem target = teaInformItem.get(infoPosition);
        rmInstance.post("https://www.school-app.example/mobile/api/inform", params, new RequestManager.RequestListener() {
            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                infoPosition = teaInformItem.indexOf(target);
                requestListener.onSuccess(response, headers, url, actionId);
            }

            @Override
            public void onRequest() {
                requestListener.onRequest();
            }

            @Override
            public void onError(String errorMsg, String url, int actionId) {
                requestListener.onError(errorMsg, url, actionId);
            }
        }, false, 30 * 1000, 2, HistoryNotionTeacherDelete);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

            JsonValidator jsonValidator = new JsonValidator();
            // A body that is not valid JSON is reported as a network failure.
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == HistoryNotionTeacherDelete) {
                    if(response != null) {
                        info = gson.fromJson(reader, GeneralMsg.class);
                        deleGrowSuccess();
                    } else {
                        messageFail();
                    }

                }
            } else {
                messageFail();
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Errors for other action ids are ignored.
            if (actionId == HistoryNotionTeacherDelete) {
                messageFail();
            }
        }
    };

    private void deleGrowSuccess() {
        if (info != null) {
            // Success is the text "true". The confirmed row, if still listed, is then removed and
            // the list is refreshed. In both cases the server's message is shown.
            if (info.getSuccess().equals("true")) {
                if (infoPosition >= 0) {
                    teaInformItem.remove(infoPosition);
                }
                MixpanelUtil.MixpanelNoticeIncrement(context, -1, 0);
                StaticClass.showToast2(context, info.getMsg());
                notifyDataSetChanged();
            } else {
                StaticClass.showToast2(context, info.getMsg());
            }
        } else {
            messageFail();
        }
    }

    private void messageFail() {
        StaticClass.showToast2(context, "网络连接异常，请稍后重试");
    }

    private class ViewHold {
        private TextView notice_title;
        private TextView notice_content;
        private TextView history_notice_item_unread_user;
        private TextView history_notice_item_unread_user2;
        private TextView history_notice_item_unread_users;
        private TextView notice_class;
        private RelativeLayout read_unread;
        private RelativeLayout all_user;
        private RelativeLayout open_triangle;
        private TextView notice_delect;
        private TextView notice_time;
        private TextView unReadCount;
        private MGridView mGridView;
    }
}
