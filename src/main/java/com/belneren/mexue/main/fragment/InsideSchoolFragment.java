/*
 * Lets the user pick up to three sports projects from a five-column grid into a list above it, or,
 * when isSchoolMode is false, only shows an already chosen list. Grid taps reach addProject and
 * delete taps reach removeProject. Both edit selectedProjects, the same list the top adapter
 * holds, then refresh that adapter and the check layout. Callers push data in through setGridList
 * and setSelectedProjects and read it back with getSelectedProjects and getRecordIds. Times typed
 * into visible rows stay in the row views until a sync loop copies them into the models, so the
 * remove, add and get paths each run that loop first.
 */
package com.belneren.mexue.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.main.adapter.SunSportProjectListAdapter;
import com.belneren.mexue.main.adapter.SunSportSelectedProjectAdapter;
import com.belneren.mexue.main.bean.SunSportGridBean;
import com.belneren.mexue.main.bean.SunSportsProject;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:增加校内运动项目
 *
 */
@SuppressLint("ValidFragment")
public class InsideSchoolFragment extends BaseLoadFragment {
    @BindView(R.id.re_check)
    RelativeLayout checkLayout;//检查前布局
    @BindView(R.id.fos_linear_recyclerview)
    RecyclerView topRecyclerView;//已选项目表格View列表
    @BindView(R.id.fos_grid_project)
    RecyclerView bottomRecyclerView;//项目grid
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;//无数据布局
    @BindView(R.id.iv_shopCar)
    ImageView buyCart;//购物车
    SunSportSelectedProjectAdapter selectedAdapter;//已选项目适配器
    SunSportProjectListAdapter projectListAdapter;//项目列表适配器
    /**
     * When false, updateViewVisibility always hides the grid and the check layout, so this mode
     * only shows the given selection.
     */
    boolean isSchoolMode = true;// true 为校内模式,false 为回家运动一模式
    private ViewGroup animContainer;//动画容器
    /**
     * Collects the non-empty record ids of projects removed since the last updateViewVisibility
     * call, which resets it; each id is followed by a comma.
     */
    private StringBuffer recordIds = new StringBuffer();//记录被删除项目
    /**
     * addProject indexes this list by the tapped grid position, so it must stay in the same order
     * as the list given to projectListAdapter.
     */
    List<SunSportGridBean> gridList = new ArrayList<>();//所有grid项目列表
    /**
     * The top adapter is given this list, so adding to or removing from it only shows on screen
     * after notifyDataSetChanged.
     */
    List<SunSportsProject> selectedProjects = new ArrayList<>();//当前项目列表
    Context context;

    /**
     * Stores the mode before any view exists; initView later replaces this context with the host
     * activity.
     */
    public InsideSchoolFragment(Context context, boolean isSchoolMode) {
        this.context = context;
        this.isSchoolMode = isSchoolMode;
    }

    /**
     * 初始化布局
     *
     * @param rootView
     */
    @Override
    public void initView(View rootView) {
        this.context = getActivity();
        initListeners();
        initAdapters();

    }

    private void initAdapters() {
        //已选项目列表
        selectedAdapter = new SunSportSelectedProjectAdapter(this.context, isSchoolMode);
        LinearLayoutManager inSchoolProjectManager = new LinearLayoutManager(getActivity());
        topRecyclerView.setLayoutManager(inSchoolProjectManager);
        topRecyclerView.setAdapter(selectedAdapter);
        // If setSelectedProjects ran before the views were created, its list is the one handed
        // over here.
        selectedAdapter.setList(selectedProjects);
        // The adapter reports the tapped row's position, which removeProject uses as an index into
        // selectedProjects.
        selectedAdapter.setDeleteListener(this::removeProject);//删除项目

        //项目列表
        projectListAdapter = new SunSportProjectListAdapter(this.context);
        GridLayoutManager inHomeProjectManager = new GridLayoutManager(getActivity(), 5);
        bottomRecyclerView.setLayoutManager(inHomeProjectManager);
        bottomRecyclerView.setAdapter(projectListAdapter);
        projectListAdapter.setList(gridList);
        projectListAdapter.setOnItemClickListener(this::addProject);//添加项目

        // Applies the mode's visibility rules now that views and data are in place; this also
        // clears recordIds.
        updateViewVisibility();
    }

    /**
     * 移除已选项目
     *
     * @param position
     */
    private void removeProject(int position) {

        // Copies each visible row's time text into its model before the list changes, because
        // notifyDataSetChanged rebinds rows from the models and would drop typed times. Rows
        // scrolled off-screen have no holder and keep their last stored time.
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (int j = 0; j < selectedProjects.size(); j++) {
                SunSportSelectedProjectAdapter.ViewHolder viewHolder = (SunSportSelectedProjectAdapter.ViewHolder) topRecyclerView.findViewHolderForAdapterPosition(j);
                if (viewHolder != null) {
                    selectedProjects.get(j).setActivityTime(viewHolder.timeText.getText().toString());
                }
            }
        }

        // A position at or past the end removes nothing, but the check layout is still updated
        // below.
        if (selectedProjects.size() > position) {
            // Only projects with a non-empty record id are logged; for example, removing ids 7
            // then 9 leaves recordIds as "7,9,".
            if (!StringUtils.isEmpty(selectedProjects.get(position).getRecordId())) {
                recordIds.append(selectedProjects.get(position).getRecordId() + ",");
            }
            selectedProjects.remove(position);
            if (selectedAdapter != null) {
                selectedAdapter.notifyDataSetChanged();
            }
        }


        if (selectedProjects != null && selectedProjects.size() > 0) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 添加项目
     */
    private void addProject(BaseAdapter2.BaseViewHolder viewHolder, int position) {
        // The limit is checked before anything else, so with three projects selected a fourth tap
        // only shows a toast.
        if (selectedProjects.size() >= 3) {
            ToastUtil.showToast(R.string.have_chosen_three);
            return;
        }

        // Same time sync as in removeProject, needed because the insert below rebinds every row.
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (int j = 0; j < selectedProjects.size(); j++) {
                SunSportSelectedProjectAdapter.ViewHolder viewHolder1 = (SunSportSelectedProjectAdapter.ViewHolder) topRecyclerView.findViewHolderForAdapterPosition(j);
                if (viewHolder1 != null) {
                    selectedProjects.get(j).setActivityTime(viewHolder1.timeText.getText().toString());
                }
            }
        }


        //点击添加
        if (gridList.size() > 0 && gridList.size() > position) {

            // Builds a new selected entry from the tapped grid item; its record id starts as the
            // text of the percent_three string resource.
            SunSportsProject projectItem = new SunSportsProject();
            projectItem.setId(gridList.get(position).getId());
            projectItem.setProjectType("" + gridList.get(position).getType());
            projectItem.setProjectIcon(gridList.get(position).getSmall_icon());
            projectItem.setProjectName(gridList.get(position).getName());
            projectItem.setRecordId(this.context.getString(R.string.percent_three));

            // Compares ids with equals, so getId must return non-null for every selected project;
            // a match shows a toast and leaves the list unchanged.
            boolean flag = true;
            if (selectedProjects.size() > 0) {
                for (int i1 = 0; i1 < selectedProjects.size(); i1++) {
                    if (selectedProjects.get(i1).getId().equals(projectItem.getId())) {
                        flag = false;
                        break;
                    }
                }
            }

            //重复项目
            if (!flag) {
                ToastUtil.showToast(R.string.have_chosen_project);
            } else {//新项目
                // Inserts at index 0 so the newest choice appears at the top of the list.
                selectedProjects.add(0, projectItem);
                if (selectedAdapter != null) {
                    selectedAdapter.notifyDataSetChanged();
                    // The flying icon starts from the tapped grid cell's photo view; it is only
                    // started when selectedAdapter exists.
                    animateProjectIcon((ImageView) viewHolder.getView().findViewById(R.id.iv_project_photo), position);
                }
            }
        }

        if (selectedProjects != null && selectedProjects.size() > 0) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
        }

    }

    //填充gridList数据
    public void setGridList(List<SunSportGridBean> gridList) {
        // Only replaces the reference; before initAdapters runs the adapter is null, and
        // initAdapters picks this list up later.
        this.gridList = gridList;
        if (projectListAdapter != null) {
            projectListAdapter.setList(gridList);
        }
    }

    //填充已选列表
    public void setSelectedProjects(List<SunSportsProject> selectedProjects) {
        // Unlike setGridList, this also reapplies visibility, which resets recordIds, so removed
        // ids collected so far are dropped whenever a new selection is loaded.
        this.selectedProjects = selectedProjects;
        if (selectedAdapter != null) {
            selectedAdapter.setList(selectedProjects);
        }
        updateViewVisibility();
    }

    //更新viewVisibility
    private void updateViewVisibility() {
        // The reset runs before the null check, so it happens even when the views are not bound
        // yet.
        recordIds = new StringBuffer();
        // The views are null until binding, for example when setSelectedProjects is called before
        // the fragment's view is created.
        if (topRecyclerView == null || bottomRecyclerView == null || checkLayout == null || noDataLayout == null)
            return;
        // Starts from a default where everything except the no-data layout is shown, then each
        // mode hides what it does not use.
        topRecyclerView.setVisibility(View.VISIBLE);
        bottomRecyclerView.setVisibility(View.VISIBLE);
        checkLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // In school mode both lists stay visible, and the check layout remains only while nothing
        // is selected.
        if (isSchoolMode) {//校内
            noDataLayout.setVisibility(View.GONE);
            if (selectedProjects != null && selectedProjects.size() > 0) {
                checkLayout.setVisibility(View.GONE);
            }
        } else {//回家一部曲
            // In home mode the grid and check layout are hidden; with a null or empty selection
            // the top list is swapped for the no-data layout.
            checkLayout.setVisibility(View.GONE);
            bottomRecyclerView.setVisibility(View.GONE);
            if (selectedProjects == null || selectedProjects.size() <= 0) {
                topRecyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //返回当前已选项目
    public List<SunSportsProject> getSelectedProjects() {
        // Syncs typed times first so callers get current values; the field itself is returned, so
        // changes made by the caller reach this fragment.
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (int j = 0; j < selectedProjects.size(); j++) {
                SunSportSelectedProjectAdapter.ViewHolder viewHolder = (SunSportSelectedProjectAdapter.ViewHolder) topRecyclerView.findViewHolderForAdapterPosition(j);
                if (viewHolder != null) {
                    selectedProjects.get(j).setActivityTime(viewHolder.timeText.getText().toString());
                }
            }
        }
        return selectedProjects;
    }

    //返回已删除项目id
    public String getRecordIds() {
        // Returns an empty string when nothing was removed; otherwise the ids each end with a
        // comma, for example "12,15,".
        return recordIds.toString();
    }

    @Override
    protected void loadData() {
    }

    private void initListeners() {

    }

    /**
     * 项目图标动画
     */
    private void animateProjectIcon(ImageView startView, int position) {
        // Window coordinates of the tapped icon, later used as the flying copy's start margins.
        int[] start_location = new int[2];
        startView.getLocationInWindow(start_location);
        // A separate view carries the same drawable, so the grid cell itself never moves.
        ImageView view = new ImageView(getActivity());
        view.setImageDrawable(startView.getDrawable());
        flyToCart(view, start_location);
    }

    /**
     * 图标飞向购物车的动画
     */
    private void flyToCart(View targetView, int[] start_location) {
        // Each call builds a fresh overlay layer. The field only points at the latest one, so the
        // listener keeps its own final reference in animLayer.
        animContainer = null;
        animContainer = createAnimLayout();
        final ViewGroup animLayer = animContainer;
        animContainer.addView(targetView);//把动画小球添加到动画层
        // layoutAnimView only sets margins and returns the same object, so view and targetView are
        // one view.
        final View view = layoutAnimView(animContainer, targetView, start_location);
        int[] end_location = new int[2];//这是用来存放小球动画结束的位置的数组
        buyCart.getLocationInWindow(end_location);//这句话用于计算动画结束的位置

        //计算位移
        int endX = 0 - start_location[0] + 13;//动画位移的x坐标
        // Vertical travel ends 3 px below the cart's top edge; a start y of 900 and a cart y of
        // 120 give endY = 120 - 900 + 3 = -777.
        int endY = end_location[1] - start_location[1] + 3;//动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new AnticipateInterpolator());//插值器：先向后再向前
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // AnimationSet(false) lets each child keep its own interpolator, so the anticipating
        // horizontal move and the eased vertical move combine into a curved path; setDuration
        // gives all three children 800 ms.
        AnimationSet set = new AnimationSet(false);
        Animation alpha = new AlphaAnimation(1, 0.02f);//从不透明渐变到几乎透明
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.addAnimation(alpha);
        set.setDuration(800);//动画的执行时间
        // The listener is attached after starting, and it still gets the start callback because an
        // Animation only begins on the next draw.
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);

            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {

                // With fill-after off on the set, hiding the copy keeps it from reappearing at its
                // start before the layer is removed.
                view.setVisibility(View.GONE);
                // Removal is posted instead of done inline, which moves it out of the animation
                // callback that runs while the view tree is drawing.
                animLayer.post(() -> {
                    ViewGroup parent = (ViewGroup) animLayer.getParent();
                    if (parent != null) {
                        parent.removeView(animLayer);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * @Description：创建一个动画层
     */
    private ViewGroup createAnimLayout() {
        // Adding to the window's decor view puts the layer on top of all existing content.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();//获取到父布局
        LinearLayout animLayout = new LinearLayout(getActivity());//将一个线性布局当成父布局（linearLayout.addView()）
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Every layer created here gets the same fixed id.
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 添加图片到动画层
     *
     * @param vg       动画层
     * @param view     添加到动画层的view
     * @param location 起始位置
     */
    private View layoutAnimView(ViewGroup vg, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins place the copy at the start coordinates inside the full-window layer.
        parames.leftMargin = x;
        parames.topMargin = y;
        view.setLayoutParams(parames);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inside_school;
    }
}
