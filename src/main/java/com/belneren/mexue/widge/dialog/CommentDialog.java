/*
 * Comment entry dialog: it shows a text field with a send button and forces the soft keyboard up
 * when the view is built. On send, the trimmed text goes to a volleyComment call, either on the
 * CommonAdapter passed in or on the ShowGrowthDetails activity. Type "0" sends a plain comment
 * with empty reply fields, and type "1" adds the comment id, the current user's id and the reply
 * target. A draft map from the application keeps unsent text across pause and resume under one
 * fixed key. The bundle field is set in onSaveInstanceState and cleared in onResume, and it
 * decides whether back closes the dialog.
 */
package com.belneren.mexue.widge.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ShowGrowthDetails;
import com.belneren.mexue.activity.myclass.CommonAdapter;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ToolCallPop;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义评论框
 */
@SuppressLint("ValidFragment")
public class CommentDialog extends DialogFragment {

    private Button comm_bt;
    private EditText comm_et;
    private View mLayout;
    private String hint;
    /**
     * Defaults to "" so the equals checks in the send handler never meet null; with "" neither
     * branch sends anything, but the dialog still dismisses.
     */
    private String commnetType = "";
    private String recordId;
    /**
     * Set only by the first two constructors; the send handler checks it before dramaActivitysBean
     * to choose the volleyComment overload without a position.
     */
    private DynamicItem dynamicItem2;
    private String commentId;
    private String replyUserId;
    private Context mContext;
    /**
     * Set only by the positional constructor, which selects the volleyComment overload that also
     * takes position.
     */
    private DynamicItem dramaActivitysBean;
    private UserInformation user;
    private CommonAdapter growthAdapter;
    private int position;

    public interface DismissListener {
        void onDismissComplete(boolean isEdit);
    }

    //保存评论草稿
    private Map<String, String> mCommentDraft = TsApplication.applicationContext.getmCommentDraft();

    /**
     * Single key for the draft, so every dialog reading this map sees the same saved text.
     */
    private String comment = "comment";

    /**
     * Leaves hint, targets and user unset; callers then supply their own send action through
     * setOnClickListener.
     */
    public CommentDialog() {
    }

    /**
     * growthAdapter stays null here, so sending goes to the activity's volleyComment.
     */
    public CommentDialog(ShowGrowthDetails context, String hint1, String eventId, DynamicItem item, String commtype, String coId, String recUserId) {
        hint = hint1;
        commnetType = commtype;
        recordId = eventId;
        this.dynamicItem2 = item;
        commentId = coId;
        replyUserId = recUserId;
        mContext = context;
        user = TokUseriChSingle.getUserUtils(context);
    }

    public CommentDialog(CommonAdapter adapter, Context growthDetailsActivity, String hint1, String eventId, DynamicItem item, String commtype, String coId, String recUserId) {
        hint = hint1;
        growthAdapter = adapter;
        commnetType = commtype;
        recordId = eventId;
        this.dynamicItem2 = item;
        commentId = coId;
        replyUserId = recUserId;
        mContext = growthDetailsActivity;
        user = TokUseriChSingle.getUserUtils(growthDetailsActivity);
    }

    /**
     * Stores the item in dramaActivitysBean instead of dynamicItem2, which routes sends through
     * the overload carrying pos.
     */
    public CommentDialog(CommonAdapter adapter, Context growthDetailsActivity, String hint1, String eventId, DynamicItem item, String commtype, String coId, String recUserId, int pos) {
        hint = hint1;
        position = pos;
        growthAdapter = adapter;
        commnetType = commtype;
        recordId = eventId;
        this.dramaActivitysBean = item;
        commentId = coId;
        replyUserId = recUserId;
        mContext = growthDetailsActivity;
        user = TokUseriChSingle.getUserUtils(growthDetailsActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar;
        setStyle(style, theme);
    }

    /**
     * toggleSoftInput flips the keyboard state, so it shows the keyboard only if it is hidden at
     * this point.
     */
    private void autoFocus() { // 强制自动显示键盘  
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.comment_dialog, container);
        comm_bt = (Button) mLayout.findViewById(R.id.comm_bt);
        comm_et = (EditText) mLayout.findViewById(R.id.comm_et);
        comm_et.setHint(hint);
        // Alpha 0 makes the window background fully transparent, so only the layout's own views
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        comm_et.requestFocus();
        autoFocus();
        comm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input trims to "" and is ignored, leaving the dialog open.
                String conteString = comm_et.getText().toString().trim();
                if (!conteString.equals("")) {
                    if (commnetType.equals("0")) {
                        // The adapter takes priority over the activity; if both items are null,
                        // nothing is sent but the dialog still closes below.
                        if(growthAdapter != null) {
                            if(dynamicItem2 != null) {
                                growthAdapter.volleyComment(conteString, recordId, dynamicItem2, commnetType, "", "", "");
                            }else if(dramaActivitysBean != null){
                                growthAdapter.volleyComment(conteString, recordId, dramaActivitysBean, commnetType, "", "", "",position);
                            }
                        }else {
                            if (mContext != null && mContext instanceof ShowGrowthDetails)
                                ((ShowGrowthDetails) mContext).volleyComment(conteString, recordId, commnetType, "", "", "");
                        }
                    }else if(commnetType.equals("1")){
                        // For a reply, the sender id comes from the stored user information read
                        // in the constructor.
                        String userId = user.getUserId();
                        if(growthAdapter != null) {
                            if(dynamicItem2 != null) {
                                growthAdapter.volleyComment(conteString, recordId, dynamicItem2, commnetType, commentId, userId,replyUserId);
                            }else if(dramaActivitysBean != null){
                                growthAdapter.volleyComment(conteString, recordId, dramaActivitysBean, commnetType, commentId, userId,replyUserId,position);
                            }
                        }else {
                            if (mContext != null && mContext instanceof ShowGrowthDetails)
                                ((ShowGrowthDetails) mContext).volleyComment(conteString, recordId, commnetType, commentId, userId, replyUserId);
                        }
                    }
                    dismiss();
                    // Clearing the field before the fragment pauses makes onPause find it empty
                    // and remove the saved draft.
                    comm_et.setText("");
                }
            }
        });
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in mLayout's coordinates. For example, with sl_comm_bot's top at
                // 900 px, lifting a finger at y=400 closes the dialog and at y=950 it stays; every
                // touch is consumed.
                int height = mLayout.findViewById(R.id.sl_comm_bot).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        comm_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean f = false;
                // Back is always consumed. From a state save until the next onResume, bundle is
                // set, so back then closes only while the activity is finishing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    f = true;
                    if (getActivity().isFinishing() || bundle == null) {
                        dismiss();
                    }
                }
                return f;
            }
        });
        return mLayout;
    }

    /**
     * Works as a flag: non-null only between onSaveInstanceState and the next onResume.
     */
    private Bundle bundle = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            bundle = outState;
        }
    }

    /**
     * Each tab, CR or LF becomes one space, so "a\r\nb" gives "a  b" with two spaces; null gives
     * "".
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll(" ");
        }
        return dest;
    }

    /**
     * 设置输入框提示文字
     */
    public void showKey(String hintement1) {
        // comm_et exists only after onCreateView, so this and the two getters below need the view
        // to be created first.
        comm_et.setHint(hintement1);
    }

    /**
     * 获得发送按钮
     */
    public Button getSendBtn() {
        return comm_bt;
    }

    /**
     * 获得输入内容
     */
    public EditText getContentEdt() {
        return comm_et;
    }

    /**
     * 给发送按钮添加点击事件
     */
    public void setOnClickListener(final ToolCallPop tool) {
        // Replaces the send handler installed in onCreateView: the text then goes to
        // ToolCallPop.contentString and not to volleyComment, and this only works after
        // onCreateView.
        comm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String aaString = comm_et.getText().toString().trim();

                if (aaString != null) {
                    if (!aaString.equals("")) {
                        // Unlike the built-in handler, this hides the keyboard before dismissing.
                        InputMethodManager imm = (InputMethodManager) comm_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(comm_et.getWindowToken(), 0); //强制隐藏键盘
                        tool.contentString(aaString);
                        dismiss();
                        comm_et.setText("");
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets the back key dismiss again.
        bundle = null;
        if (mCommentDraft != null) {
            String str = mCommentDraft.get(comment);
            // Restores a saved draft and puts the cursor after its last character.
            if (!TextUtils.isEmpty(str)) {
                comm_et.setText(str);
                comm_et.setSelection(str.length());
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCommentDraft != null) {
            // Empty or whitespace-only text removes the draft so old text does not come back;
            // otherwise the trimmed text is stored.
            if(TextUtils.isEmpty(comm_et.getText().toString().trim())){
                mCommentDraft.remove(comment);
            }else{
                mCommentDraft.put(comment, comm_et.getText().toString().trim());
            }
        }
    }
}
