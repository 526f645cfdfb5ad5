/*
 * Supplies growth labels in two ways: a list built from three parallel resource arrays, and a
 * TagList parsed from JSON cached in preferences under "groeth_tag". Both results are kept in
 * static fields. getLabelDate always rebuilds its list, while getTagList replaces the cached
 * TagList only when something is stored.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.Label;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.sdk.utils.PrefUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: LabelData
 * @Package com.belneren.mexue.util
 * @Description: 成长列表
 */
public class LabelData {
    private static List<Label> data;
    private static TagList tags = new TagList();
    /**
     * 标签分组
     */
    public static List<Label> getLabelDate(Activity context){
        String[] name1 = context.getResources().getStringArray(R.array.label_list_name1);
        String[] name2=context.getResources().getStringArray(R.array.label_list_name2);
        int[] level= context.getResources().getIntArray(R.array.label_list_tagId);
        Label labe=null;
        // A new list is made on each call, so lists handed out earlier are not changed by later
        // calls.
        data=new ArrayList<>();
        // All three arrays are read at the same index. label_list_name2 and label_list_tagId must
        // be at least as long as label_list_name1, or this throws ArrayIndexOutOfBoundsException.
        // Every label starts unselected.
        for (int i=0;i<name1.length;i++){
            labe=new Label();
            labe.setLabelKEY(name1[i]);
            labe.setLabelName(name2[i]);
            labe.setLableLevel(level[i]);
            labe.setSelect(false);
            data.add(labe);
        }
        return data;
    }

    /**
     * 获取缓存的标签中数据
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static TagList getTagList(Context context){
        String str= PrefUtil.getStringPref(context,"groeth_tag");
        // With an empty preference, the TagList from the last successful parse is returned, or the
        // initial empty TagList if none has been parsed yet.
        if(!str.isEmpty()){
            Gson gson= new Gson();
            JsonReader reader = new JsonReader(new StringReader(str));
            tags= gson.fromJson(reader,TagList.class);
        }
        return tags;
    }
}
