/*
 * Drives the editable list of outside-school sport entries. Each row binds an OutsideList's name,
 * icon and minutes and writes edited minutes back into that entry. The delete button drops the
 * entry and passes the collected record ids and the shortened list to OutsideSchoolFragment. The
 * isAdd and isShow flags are read in getView, so changes made through setAddView, setShow and
 * setHidden show on the next redraw.
 */
package com.belneren.mexue.adapter.setting.sports;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.sports.OutsideSchoolFragment;
import com.belneren.mexue.model.settiing.sports.OutsideList;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;

public class OutsideListAdapter extends BaseAdapter {

    private boolean isAdd;
    private boolean isShow;
    private LayoutInflater inflate;
    private ArrayList<OutsideList> listData = new ArrayList<OutsideList>();
    private FragmentActivity context2;
    private RequestManager rmInstance;
    private LoadControler mLoadControler = null;
    private String time;
    private OutsideSchoolFragment outFragment;
    /**
     * Grows by the record id plus a comma for each deleted row that has one, for example "7," and
     * then "7,9,", and is passed whole to the fragment each time.
     */
    private StringBuffer removeIds = new StringBuffer();

    public OutsideListAdapter(FragmentActivity context,
                              ArrayList<OutsideList> data, String time, OutsideSchoolFragment outFragment) {
        inflate = LayoutInflater.from(context);
        listData = data;
        this.context2 = context;
        rmInstance = RequestManager.getInstance();
        this.time = time;
        this.outFragment = outFragment;
    }

    public void setData(ArrayList<OutsideList> data) {
        listData = data;
        notifyDataSetChanged();
    }

    //返回当前所有View的数据
    public ArrayList<OutsideList> getData() {
        // Returns the live list rather than a copy, so it already contains minutes typed into
        // rows, because the watchers write into these same entries.
        return listData;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (listData != null && !(listData.isEmpty())) {
            count = listData.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is inflated anew on every call instead of reusing convertView, so no watcher or
        // state from another position is carried over.
        View layout = inflate.inflate(R.layout.list_item_outsidef, null);
        ImageView photoIv = (ImageView) layout.findViewById(R.id.iv_pie_photo);
        TextView projectIv = (TextView) layout.findViewById(R.id.tv_project_name);
        EditText minuteEdit = (EditText) layout .findViewById(R.id.edit_addsport_minute);
        Button deleteBtn = (Button) layout .findViewById(R.id.btn_addsport_delete);
        TextView minuteTv = (TextView) layout .findViewById(R.id.tv_minute);

        OutsideList outsideList = listData.get(position);

        projectIv.setText("" + outsideList.getName());
        // Set before the watcher is added, so filling the field does not write back into the
        // entry.
        minuteEdit.setText("" + outsideList.getTime());

        if(position == 0){
            minuteEdit.setFocusableInTouchMode(true);
            minuteEdit.setFocusable(true);
            minuteEdit.requestFocus();
            minuteEdit.requestFocusFromTouch();
        }

        String projectIcon = UrlUtil.getCompleteUrl(outsideList
                .getProjectIcon());
        PicassoHelp.loadImage(context2, projectIcon, photoIv);

        // Visibility changes only when isAdd is set. Then row 0 is hidden unless isShow is also
        // true, and the other rows are shown: with isAdd set and isShow clear, row 0 is invisible
        // and rows 1 and up are visible.
        if (isAdd) {
            hiddenView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
            if (position == 0) {
                hiddenView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
                if (isShow) {
                    showView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
                }
            } else {
                showView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
            }
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (listData != null) {
                    if (listData.size() > 0
                            && position < listData.size()) {
                        String recordId = listData.get(position).getRecordId();
                        // An entry without a record id is dropped from the list but adds nothing
                        // to the id buffer.
                        if (!TextUtils.isEmpty(recordId)) {
                            removeIds.append(recordId + ",");
                            outFragment.getRemoveIds(removeIds);
                        }
                        listData.remove(position);
                    }
                    outFragment.rem(listData);
                    // Redrawing rebinds all rows, so each listener's captured position lines up
                    // with the shortened list.
                    notifyDataSetChanged();
                }
            }
        });

        minuteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable time) {
                // Typing "30" stores "30" as the time of the entry at this position.
                listData.get(position).setTime(time + "");
            }

        });

        return layout;
    }

    private void showView(ImageView photoIv, TextView projectIv, EditText minuteEdit, Button deleteBtn, TextView minuteTv) {
        photoIv.setVisibility(View.VISIBLE);
        projectIv.setVisibility(View.VISIBLE);
        minuteEdit.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.VISIBLE);
        minuteTv.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏图片、项目名、输入框、删除按钮及文本item
     */
    private void hiddenView(ImageView photoIv, TextView projectIv, EditText minuteEdit, Button deleteBtn, TextView minuteTv) {
        photoIv.setVisibility(View.INVISIBLE);
        projectIv.setVisibility(View.INVISIBLE);
        minuteEdit.setVisibility(View.INVISIBLE);
        deleteBtn.setVisibility(View.INVISIBLE);
        minuteTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Same effect as setData: swaps the list and redraws.
     */
    public void changData(ArrayList<OutsideList> listD) {
        this.listData = listD;
        notifyDataSetChanged();
    }

    /**
     * 显示view
     */
    public void setShow() {
        this.isShow = true;
    }

    public void setAddView() {
        this.isAdd = true;
    }

    /**
     * 隐藏view
     */
    public void setHidden() {
        this.isShow = false;
        this.isAdd = false;
    }
}
