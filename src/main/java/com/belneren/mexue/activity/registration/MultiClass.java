/*
 * Walks the user through the subjects selected earlier, one subject per view, letting them tick
 * classes in a grade list and recording the chosen class IDs and names for each subject. onResume
 * resets all progress and shows the first subject. Each confirm tap reads the ticked classes from
 * the shared grade data and stores them. It then either re-inflates the view for the next subject
 * or, after the last one, builds two JSON arrays and opens RegisterConfirm with them. The
 * per-subject lists grow in step with index, and the JSON builders rely on their order matching
 * the subject list.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.registration.MultiGradeName;
import com.belneren.mexue.login.bean.ClassName;
import com.belneren.mexue.login.bean.GradeName;
import com.belneren.mexue.login.bean.Subject;
import com.belneren.mexue.util.StaticClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择同学科多班级
 */
public class MultiClass extends BaseActivity implements View.OnClickListener{
    public static MultiClass instance;
    private TextView title_name;
    private ImageButton back;
    private Button submit;
    private ListView list;
    private TextView subject_name;

    private MultiGradeName multiGradeName;
    /** 数据源 **/
    private List<GradeName> gradeList;

    private String subjectName;
    private String subjectId;

    /**
     * Position in the subject list of the subject currently shown; it advances only after an
     * accepted confirm.
     */
    private int index = 0;
    /**
     * JSON strings passed to RegisterConfirm; they stay empty until the last subject is confirmed
     * and are reset in onResume.
     */
    private String workInfo = "", workInfoName = "";

    private List<Map<String, Object>> subject_class;
    /**
     * One inner list of class IDs per confirmed subject, in subject order; getJson indexes it in
     * parallel with subject.
     */
    private List<List<String>> classIDs;
    private List<List<String>> classNames;
    private List<Map<String, Object>> subject_className;

    private List<ClassName> className;
    /**
     * class特征码
     **/
    private List<String> classIds, classname;
    private TsApplication app;
    private List<Subject> subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; onResume calls getView, which inflates it for the current
        // subject.
        instance = this;
        TsApplication.getAppInstance().getMfStacks().push(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_multi_class_confirm:
                getClassId();
                // With nothing ticked on any subject but the last, the entry getClassId just
                // appended is removed so classIDs keeps one entry per accepted subject, and index
                // does not move. On the last subject an empty selection passes and is recorded as
                // an empty list.
                if (classIds.size() == 0 && index + 1 < subject.size()) {
                    classIDs.remove(classIDs.size() - 1);
                    StaticClass.showToast2(this, "请选择班级");
                    break;
                }
                // The maps keep references to the current classIds and classname lists, which
                // getView replaces with fresh lists, so entries for earlier subjects are not
                // changed afterwards.
                getSunjectId();
                getSunjectName();
                getClassName();
                index++;
                if (index < subject.size()) {
                    if (classIds.size() == 0) {
                        StaticClass.showToast2(this, "请选择班级");
                    } else {
                        subjectName = subject.get(index).getSubjectName();
                        subjectId = subject.get(index).getSubjectId();
                        getView();
                    }
                } else {
                    // Built once per pass; onResume empties both strings, so returning to this
                    // screen rebuilds them from the new selections.
                    if(workInfo.equals("")&&workInfoName.equals(""))
                    {
                        workInfo = getJson().toString();
                        workInfoName = getJsonClassName().toString();
                    }
                    // 跳转
                    Intent intent = new Intent(this, RegisterConfirm.class);
                    intent.putExtra("type", "multiClass");
                    intent.putExtra("workInfo", workInfo);
                    intent.putExtra("workInfoName", workInfoName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                }
                break;
            case R.id.vice_title_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次停留时重置环境数据
        index = 0;
        workInfo = "";
        workInfoName = "";

        subject_class = new ArrayList<Map<String, Object>>();
        classIDs = new ArrayList<List<String>>();

        subject_className = new ArrayList<Map<String, Object>>();
        classNames = new ArrayList<List<String>>();
        app = (TsApplication) getApplication();
        // Requires at least one selected subject, since subject.get(index) with index 0 throws on
        // an empty list.
        subject = app.getSchoolInfo().getSelectSubjects();
        subjectName = subject.get(index).getSubjectName();
        subjectId = subject.get(index).getSubjectId();
        getView();
    }

    private void getView() {

        // The layout is inflated again for each subject, so initView must run after it to rebind
        // the views and listeners.
        setContentView(R.layout.multi_class_aty);
        initView();// 初始化界面
        // Fresh lists for each subject, because the previous ones are already stored by reference
        // in classIDs, classNames and the subject maps.
        classIds = new ArrayList<String>();
        classname = new ArrayList<String>();

        // The selection flags live on ClassName objects reached through the application's school
        // info, and getClassId reads them, so the loop below clears them to keep one subject's
        // picks out of the next.
        gradeList = app.getSchoolInfo().getGrades();
        multiGradeName = new MultiGradeName(this, gradeList);
        list.setAdapter(multiGradeName);
        subject_name.setText(subjectName);

        // 清空所有班级的选中状态
        for (int i = 0; i < gradeList.size(); i++) {
            className = gradeList.get(i).getClasses();
            for (int j = 0; j < className.size(); j++) {
                className.get(j).setIsSelect("false");
            }
        }
    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.vice_title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("注册");
        back = (ImageButton) findViewById(R.id.vice_title_back);
        back.setVisibility(View.VISIBLE);
        list = (ListView) findViewById(R.id.select_multi_class_list);
        submit = (Button) findViewById(R.id.select_multi_class_confirm);
        subject_name = (TextView) findViewById(R.id.select_multi_class_subjectname);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 获取用户选择的班级的classid
     */
    private void getClassId() {
        // Scans every grade's classes in grade then class order and collects the IDs whose
        // isSelect string is "true". The current list is appended to classIDs even when empty, and
        // onClick relies on that append when it removes the last entry.
        for (int i = 0; i < gradeList.size(); i++) {
            for (int j = 0; j < gradeList.get(i).getClasses().size(); j++) {
                if (gradeList.get(i).getClasses().get(j).getIsSelect()
                        .equals("true")) {
                    String classId = gradeList.get(i).getClasses().get(j)
                            .getClassId();
                    classIds.add(classId);
                }
            }
        }
        classIDs.add(classIds);
    }

    /**
     * 获取用户选择的班级名字classname
     */
    private void getClassName() {
        // Same scan as getClassId but for names; classNames gains one entry per call, matching
        // classIDs.
        for (int i = 0; i < gradeList.size(); i++) {
            for (int j = 0; j < gradeList.get(i).getClasses().size(); j++) {
                if (gradeList.get(i).getClasses().get(j).getIsSelect()
                        .equals("true")) {
                    String className = gradeList.get(i).getClasses().get(j)
                            .getClassName();
                    classname.add(className);
                }
            }
        }
        classNames.add(classname);
    }

    /**
     * 获取选的科目id
     */
    private void getSunjectId() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("subjectId", subjectId);
        map.put("classIds", classIds);
        subject_class.add(map);
    }

    /**
     * 获取选的科目名字
     */
    private void getSunjectName() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("subjectName", subjectName);
        map.put("classname", classname);
        subject_className.add(map);
    }

    /**
     * 把list组成json数组
     */
    private JSONArray getJson() {

        // Produces one object per recorded subject, taking the ID from subject at the same index.
        // For example, with classes A and B ticked for the first subject and C for the second, the
        // result is [{"subjectId":first id,"classIds":["A","B"]},{"subjectId":second
        // id,"classIds":["C"]}].
        JSONArray arr = new JSONArray();
        for (int i = 0; i < subject_class.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("subjectId", subject.get(i).getSubjectId());
                JSONArray arr2 = new JSONArray();
                for (int j = 0; j < classIDs.get(i).size(); j++) {
                    arr2.put(classIDs.get(i).get(j));
                }
                json.put("classIds", arr2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(json);
        }
        return arr;
    }

    /**
     * 把list组成json数组
     */
    private JSONArray getJsonClassName() {

        // Mirrors getJson with subject names under the key "className", reading classNames; its
        // length also follows subject_class.
        JSONArray arr = new JSONArray();
        for (int i = 0; i < subject_class.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("subjectName", subject.get(i).getSubjectName());
                JSONArray arr2 = new JSONArray();
                for (int j = 0; j < classNames.get(i).size(); j++) {
                    arr2.put(classNames.get(i).get(j));
                }
                json.put("className", arr2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(json);
        }
        return arr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if no newer screen has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
