/*
 * Teacher-only class schedule screen with two tabs in a custom title bar, each backed by its own
 * fragment in one container. onCreate builds the title bar and its tab click handlers, then
 * creates both fragments and shows the left one. A tab click goes through selectTab, which updates
 * the highlight and calls switchFragment with the fragment shown so far. Both fragments stay added
 * and are toggled with hide and show, so each keeps its state between switches. The title bar's
 * description text serves as a publish button.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.fragment.ClassScheduleRightFragment;
import com.belneren.mexue.main.fragment.TeacherClassScheduleLeftFragment;
import com.belneren.mexue.main.presenter.MainPresenter;
import com.belneren.mexue.util.ToastUtil;

/**
 * 课表首页（老师专用）
 */

public class TeacherClassScheduleActivity extends BaseActivity {


    Context context;

    public Fragment currentFragment;

    //用于显示左边的课表list
    TeacherClassScheduleLeftFragment leftFragment;
    //右边tab对应的fragment
    ClassScheduleRightFragment rightFragment;
    //左边的课程tab按钮
    TextView leftTitleView;
    //右边的tab按钮
    TextView rightTitleView;

    //0 表示左边课表tab，1表示右边tab
    int selectedTab = 0;

    MainPresenter schedulePresenter;

    public static Intent newIntent(Context context){
        return new Intent(context, TeacherClassScheduleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_schedule);
        // Stored before initFragments runs, which passes it to both fragment constructors.
        context = this;
        initTitleView();
        initFragments();
    }

    private void initTitleView(){
        // 构造课表的自定义头部view
        View titleContainerView =
                LayoutInflater.from(this).inflate(R.layout.class_schedule_title_view, null);
        setTitleContainerView(titleContainerView);
        setTitleContainerBg(R.color.white);
        // The custom container takes the place of the plain title, so the default title view is
        // hidden.
        titleView.setVisibility(View.GONE);

        //在这里将标题改为发布按钮了
        setDescText(R.string.schedule_publish);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        //获取自定义标题view的左右tab按钮
        leftTitleView = (TextView) titleContainerView.findViewById(R.id.left_title);
        rightTitleView = (TextView) titleContainerView.findViewById(R.id.right_title);
        //默认选择左边课表tab
        leftTitleView.setSelected(true);
        rightTitleView.setSelected(false);
        selectedTab = 0;

        // Both tabs go through selectTab, so the highlight, selectedTab and the visible fragment
        // change together.
        leftTitleView.setOnClickListener(v->onLeftTabClick(v));
        rightTitleView.setOnClickListener(v->onRightTabClick(v));

    }

    private void onLeftTabClick(View view) {
        selectTab(0);
    }

    private void onRightTabClick(View view) {
        selectTab(1);
    }

    private void initFragments() {
        // Fragments restored into the container are dropped, since fresh tab fragments are added below.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {
            FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                // A fragment added to the container reports the container's id from getId, which
                // is how the restored tab fragments are picked out.
                if (restored != null && restored.getId() == R.id.frame_container_layout) {
                    removeTransaction.remove(restored);
                }
            }
            removeTransaction.commit();
        }
        //初始化左边fragment
        leftFragment = new TeacherClassScheduleLeftFragment(context);
        //初始化右边fragment
        rightFragment = new ClassScheduleRightFragment(context);
        //左边课表fragment为默认显示
        currentFragment = leftFragment;
        // Passing null as from skips the hide step, and the new left fragment is not yet added, so
        // it is added rather than shown.
        switchFragment(null, currentFragment, false, false);
    }

    public void switchFragment(Fragment from, Fragment to,boolean bAddToBackStack, boolean isOnlyReplace)
    {
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Replace mode drops whatever is in the container. The tab code always passes false here
        // and uses hide and show instead.
        if (isOnlyReplace)
        {
            transaction.replace(R.id.frame_container_layout,to);
        }
        else
        {
            if (from != null)
                transaction.hide(from);

            // A fragment is added only the first time it is shown and merely shown after that, so
            // each tab fragment keeps the views it built.
            if (!to.isAdded())
            {
                transaction.add(R.id.frame_container_layout, to);
            }
            else
            {
                transaction.show(to);
            }
        }

        if (bAddToBackStack)
        {
            transaction.addToBackStack(null);
        }

        // Commits even if the activity state has already been saved; a change made then can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 选择tab
     * @param index  0 表示选择左边课表tab，1表示右边tab
     */
    private void selectTab(int index) {
        // Any index other than 0 selects the right tab.
        if(index == 0) {
            //选择左边tab
            // 标记当前选中的tab为左边
            selectedTab = 0;
            leftTitleView.setSelected(true);
            rightTitleView.setSelected(false);
            // The old currentFragment is passed before it is reassigned so that the previous tab
            // gets hidden. Clicking the tab already shown hides and shows the same fragment in one
            // transaction, which leaves it visible.
            switchFragment(currentFragment,leftFragment,false,false);
            currentFragment = leftFragment;
        } else {
            //选择右边tab
            // 标记当前选中的tab为右边
            selectedTab = 1;
            leftTitleView.setSelected(false);
            rightTitleView.setSelected(true);
            switchFragment(currentFragment,rightFragment,false,false);
            currentFragment = rightFragment;
        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // The publish button only shows a toast here.
        ToastUtil.showToast("发布");
    }

    @Override
    protected void onDestroy() {
        // Disposed only when a presenter was set.
        if (schedulePresenter != null) {
            schedulePresenter.dispose();
        }
        super.onDestroy();
    }
}
