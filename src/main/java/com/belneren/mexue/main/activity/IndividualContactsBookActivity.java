/*
 * Shows a contact-book screen with a non-scrolling list of evaluation rows and two text blocks,
 * one for the teacher and one for the parents. The user edits each block through an input dialog.
 * onCreate builds the presenter, styles the title bar, creates the adapter over the contacts list,
 * then fills that list with fixed rows and asks the presenter for theme data. The presenter
 * reports back through the ThemeView callbacks. Clicks on the two blocks reach onClick through the
 * view binding, and the text confirmed in the dialog is written back into the matching TextView.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.InputDialogs;
import com.belneren.mexue.main.adapter.IndividualContactsRecyclerViewAdapter;
import com.belneren.mexue.main.presenter.ThemePresenter;
import com.belneren.mexue.main.bean.IndividualContactsBean;
import com.belneren.mexue.network.response.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualContactsBookActivity extends BaseActivity implements ThemePresenter.ThemeView{

    /**
     * The "title" key is the one onCreate reads back and passes to setTitle.
     */
    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, IndividualContactsBookActivity.class);
        intent.putExtra("title",title);

        return intent;
    }

    @BindView(R.id.individual_contacts_avater)
    ImageView avaterImg;
    @BindView(R.id.individual_contacts_class_title)
    TextView clsssTitleTv;
    @BindView(R.id.individual_contacts_time)
    TextView timeTv;
    @BindView(R.id.individual_contacts_action_title)
    TextView actionTitleTv;
    @BindView(R.id.individual_contacts_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.teacher_said_to_me_layout)
    LinearLayout teacherLayout;
    @BindView(R.id.teacher_said_to_me)
    TextView teacherSaidTv;
    @BindView(R.id.parents_said_to_me_layout)
    LinearLayout parentsLayout;
    @BindView(R.id.parents_said_to_me)
    TextView parentsSaidTv;
    @BindView(R.id.individual_contacts_submit)
    Button submit;

    /**
     * Assigned to this activity in onCreate before initTitleBar and initRecyclerView, which both
     * read it. It is null until then.
     */
    Context context;
    ThemePresenter presenter;
    /**
     * Row data with one map per row, keyed titleImg, title, starNum and content. This same list is
     * handed to the adapter in initRecyclerView.
     */
    List<Map<String,Object>> contacts = new ArrayList<>();
    IndividualContactsRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_contacts_book);
        // Created before loadTheme is called and released in onDestroy.
        presenter = new ThemePresenter(this);
        // Must come before initTitleBar and initRecyclerView, because both pass context into
        // library calls.
        context = this;
        initTitleBar();
        initRecyclerView();
        // Runs after initRecyclerView, so the rows are added to the list the adapter was built
        // with, and no notify call follows.
        initData();
        setTitle(getIntent().getStringExtra("title"));
        // The result comes back through showTheme or showError.
        presenter.loadTheme();
    }

    private void initTitleBar() {
        setTitleContainerBg(R.color.white);
        setTextColor(titleView, R.color.rgb333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float)18.0);
        viewLine.setVisibility(View.VISIBLE);
        viewLine.setBackgroundColor(ContextCompat.getColor(context,
                R.color.rgbe2e2e2));
    }

    private void initRecyclerView() {
        adapter = new IndividualContactsRecyclerViewAdapter(context,contacts);
        // Vertical scrolling is turned off, so the list does not scroll by itself inside the
        // screen.
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

    }
    /**
     * The base class sees every click first. For either block, a dialog opens with a 150-character
     * limit and the block's current trimmed text filled in. Confirming the dialog passes the
     * entered string to setTeacherSaid or setParentsSaid. Any other id falls through with no
     * action.
     */
    @Override
    @OnClick({R.id.teacher_said_to_me_layout, R.id.parents_said_to_me_layout})
    public void onClick(View v) {
        super.onClick(v);
        String oldString;
        switch (v.getId()) {
            case R.id.teacher_said_to_me_layout:
                // The trimmed text is what gets filled in, so leading and trailing spaces vanish
                // when the dialog is next confirmed.
                oldString = teacherSaidTv.getText().toString().trim();
               new InputDialogs.InputFieldDialog(context)
                        .setMaxLength(150)
                        .setTitle(getString(R.string.teacher_said_to_me_str))
                        .setHint(getString(R.string.please_write_evaluation_to_child))
                        .setContent(oldString)
                        .setOnConfigClickListener(s -> IndividualContactsBookActivity.this.setTeacherSaid(s))
                        .create()
                        .show();
                break;
            case R.id.parents_said_to_me_layout:
                oldString = parentsSaidTv.getText().toString().trim();
                new InputDialogs.InputFieldDialog(context)
                        .setMaxLength(150)
                        .setTitle(getString(R.string.parents_said_to_me_str))
                        .setHint(getString(R.string.please_write_evaluation_to_child))
                        .setContent(oldString)
                        .setOnConfigClickListener(s -> IndividualContactsBookActivity.this.setParentsSaid(s))
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }
    private void setTeacherSaid(String content){
        teacherSaidTv.setText(content);
    }

    private void setParentsSaid(String content){
        parentsSaidTv.setText(content);
    }

    /**
     * Adds five fixed rows. titleImg runs from 0 to 4, and starNum takes the values 5, 3, 2, 2 and
     * 2 in order.
     */
    private void initData() {
        Map<String,Object> map;
        map = new HashMap<>();
        map.put("titleImg",0);
        map.put("title","健康");
        map.put("starNum",5);
        map.put("content","在帮助下能较快适应集体生活");
        contacts.add(map);

        map = new HashMap<>();
        map.put("titleImg",1);
        map.put("title","语言");
        map.put("starNum",3);
        map.put("content","能结合情境理解一些表示因果、假设等相对复杂的句子。");
        contacts.add(map);

        map = new HashMap<>();
        map.put("titleImg",2);
        map.put("title","社会");
        map.put("starNum",2);
        map.put("content","愿意和小朋友一起做游戏");
        contacts.add(map);

        map = new HashMap<>();
        map.put("titleImg",3);
        map.put("title","科学");
        map.put("starNum",2);
        map.put("content","愿意和小朋友一起做游戏");
        contacts.add(map);

        map = new HashMap<>();
        map.put("titleImg",4);
        map.put("title","科学");
        map.put("starNum",2);
        map.put("content","愿意和小朋友一起做游戏");
        contacts.add(map);
    }

    @Override
    public void showTheme(Response<IndividualContactsBean> bean) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the superclass is destroyed, pairing with its creation
        // in onCreate.
        presenter.dispose();
        super.onDestroy();
    }
}
