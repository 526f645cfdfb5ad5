/*
 * Lets the user pick up to three sport projects from a five-column grid into a list of selected
 * projects, or, when not editable, only shows the selected ones. The host supplies both lists
 * through setGridList and setSelectedProjects and reads the results back through
 * getSelectedProjects and getDeletedRecordIds. Tapping a grid cell copies it into a new
 * SunSportsProject at the top of the selected list and animates a copy of its image toward the
 * cart icon. Deleting from the top list records the removed entry's record id. Before the selected
 * list changes or is returned, the time text in each visible row is copied back into its bean.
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

@SuppressLint("ValidFragment")
public class OutsideSchoolFragment extends BaseLoadFragment {

    @BindView(R.id.re_check)
    RelativeLayout checkLayout;
    @BindView(R.id.fos_linear_recyclerview)
    RecyclerView topRecyclerView;
    @BindView(R.id.fos_grid_project)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.iv_shopCar)
    ImageView buyCart;
    /**
     * When false, the grid and the hint layout are hidden and only the selected list is shown; the
     * value is also passed to the selected-list adapter.
     */
    boolean editable = true;
    /**
     * Record ids of removed entries, each followed by a comma, for example "a,b,";
     * updateVisibility starts it over as empty.
     */
    private StringBuffer deletedRecordIds = new StringBuffer();

    SunSportProjectListAdapter projectListAdapter;
    SunSportSelectedProjectAdapter selectedAdapter;
    List<SunSportGridBean> gridList = new ArrayList<>();
    List<SunSportsProject> selectedProjects = new ArrayList<>();
    /**
     * Used for both adapters and for the string resource read in addProject, in place of
     * getActivity.
     */
    Context context;

    public OutsideSchoolFragment(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    @Override
    public void initView(View v) {
        initData();

        setupRecyclerViews();
    }

    private void setupRecyclerViews() {
        selectedAdapter = new SunSportSelectedProjectAdapter(context, editable);
        LinearLayoutManager managerTop = new LinearLayoutManager(getActivity());
        topRecyclerView.setLayoutManager(managerTop);
        topRecyclerView.setAdapter(selectedAdapter);
        selectedAdapter.setList(selectedProjects);
        // Delete events from the top list arrive at removeProject with the adapter position of the
        // row.
        selectedAdapter.setDeleteListener(this::removeProject);

        projectListAdapter = new SunSportProjectListAdapter(context);
        // The grid shows five project cells per row.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 5);
        bottomRecyclerView.setLayoutManager(gridManager);
        bottomRecyclerView.setAdapter(projectListAdapter);
        projectListAdapter.setList(gridList);
        projectListAdapter.setOnItemClickListener(this::addProject);

        // Sets the first visibility state for the current mode, which also empties
        // deletedRecordIds.
        updateVisibility();
    }

    private void removeProject(int position) {
        // Rows that are not laid out have no view holder and keep the time already stored in their
        // bean.
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (int i = 0; i < selectedProjects.size(); i++) {
                SunSportSelectedProjectAdapter.ViewHolder viewHolder = (SunSportSelectedProjectAdapter.ViewHolder)
                        topRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    selectedProjects.get(i).setActivityTime(viewHolder.timeText.getText().toString());
                }
            }
        }

        // An out-of-range position changes nothing; an entry with an empty record id is removed
        // without being recorded.
        if (selectedProjects.size() > position) {
            if (!StringUtils.isEmpty(selectedProjects.get(position).getRecordId())) {
                deletedRecordIds.append(selectedProjects.get(position).getRecordId() + ",");
            }
            selectedProjects.remove(position);
            if (selectedAdapter != null) {
                selectedAdapter.notifyDataSetChanged();
            }
        }
        // The hint layout is shown only while no project is selected.
        if (null != selectedProjects && selectedProjects.size() > 0) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addProject(BaseAdapter2.BaseViewHolder baseViewHolder, int position) {
        // The limit is three: a fourth tap shows a toast and leaves the list unchanged.
        if (selectedProjects.size() >= 3) {
            ToastUtil.showToast(R.string.have_chosen_three);
            return;
        }
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (int i = 0; i < selectedProjects.size(); i++) {
                SunSportSelectedProjectAdapter.ViewHolder viewHolder = (SunSportSelectedProjectAdapter.ViewHolder)
                        topRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    selectedProjects.get(i).setActivityTime(viewHolder.timeText.getText().toString());
                }
            }
        }

        if (gridList.size() > 0 && gridList.size() > position) {
            SunSportsProject project = new SunSportsProject();
            project.setId(gridList.get(position).getId());
            project.setProjectType(gridList.get(position).getType() + "");
            project.setProjectIcon(gridList.get(position).getSmall_icon());
            project.setProjectName(gridList.get(position).getName());
            project.setRecordId(context.getString(R.string.percent_three));
            // Duplicates are detected by comparing ids with equals, so every entry already
            // selected must have a non-null id.
            boolean isAdd = true;
            if (selectedProjects.size() > 0) {
                for (int i = 0; i < selectedProjects.size(); i++) {
                    if (selectedProjects.get(i).getId().equals(project.getId())) {
                        isAdd = false;
                        break;
                    }
                }
            }

            if (isAdd) {
                // Inserting at index 0 puts the newest pick on top; with [A, B] selected, tapping
                // C gives [C, A, B].
                selectedProjects.add(0, project);
                if (null != selectedAdapter) {
                    selectedAdapter.notifyDataSetChanged();
                    // The flying image starts from the tapped grid cell's own image view.
                    ImageView selectedImg = (ImageView) baseViewHolder.getView().findViewById(R.id.iv_project_photo);
                    flyProjectImage(selectedImg, position);
                }
            } else {
                ToastUtil.showToast(R.string.have_chosen_project);
            }
        }
        if (null != selectedProjects && selectedProjects.size() > 0) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
    }

    /**
     * Only the reference is replaced; if the views are not set up yet, setupRecyclerViews hands
     * this list to the adapter later.
     */
    public void setGridList(List<SunSportGridBean> gridList) {
        this.gridList = gridList;
        if (projectListAdapter != null) {
            projectListAdapter.setList(gridList);
        }
    }

    /**
     * The list object is kept as given, so later additions and removals change the caller's list
     * too; updateVisibility also empties deletedRecordIds.
     */
    public void setSelectedProjects(List<SunSportsProject> selectedProjects) {
        this.selectedProjects = selectedProjects;
        if (selectedAdapter != null) {
            selectedAdapter.setList(selectedProjects);
        }
        updateVisibility();
    }

    /**
     * The null checks let this run before the views are bound; it makes everything visible first
     * and then hides parts according to the mode.
     */
    private void updateVisibility() {
        deletedRecordIds = new StringBuffer();
        if (topRecyclerView != null && bottomRecyclerView != null
                && checkLayout != null && noDataLayout != null) {
            topRecyclerView.setVisibility(View.VISIBLE);
            bottomRecyclerView.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            // In edit mode the hint shows only when nothing is selected; in view mode the grid and
            // hint are hidden, and an empty selection shows the no-data layout instead of the top
            // list.
            if (editable) {
                noDataLayout.setVisibility(View.GONE);
                if (selectedProjects != null && selectedProjects.size() > 0) {
                    checkLayout.setVisibility(View.GONE);
                }
            } else {
                checkLayout.setVisibility(View.GONE);
                bottomRecyclerView.setVisibility(View.GONE);
                if (selectedProjects == null || selectedProjects.size() <= 0) {
                    topRecyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Copies the visible rows' time text into the beans, then returns the same list the fragment
     * holds.
     */
    public List<SunSportsProject> getSelectedProjects() {
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (int i = 0; i < selectedProjects.size(); i++) {
                SunSportSelectedProjectAdapter.ViewHolder viewHolder = (SunSportSelectedProjectAdapter.ViewHolder)
                        topRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    selectedProjects.get(i).setActivityTime(viewHolder.timeText.getText().toString());
                }
            }
        }
        return selectedProjects;
    }

    public String getDeletedRecordIds() {
        return deletedRecordIds.toString();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_outside_school;
    }

    /**
     * START IMAGE FLY TO CART
     */
    private ViewGroup animationLayer;

    /**
     * The start point is the tapped image's position in window coordinates, and the flying copy
     * reuses its drawable.
     */
    private void flyProjectImage(ImageView imageView, int position) {
        int[] startLocation = new int[2];
        imageView.getLocationInWindow(startLocation);

        ImageView flyImage = new ImageView(getActivity());
        flyImage.setImageDrawable(imageView.getDrawable());

        startFlyAnimation(flyImage, startLocation);
    }

    private void startFlyAnimation(View view, int[] startLocation) {

        // Each flight gets its own layer; the listener keeps that layer in the local variable, so
        // it removes the right one even if animationLayer is replaced by a later flight.
        animationLayer = null;
        animationLayer = createAnimationLayer();
        animationLayer.addView(view);
        final ViewGroup layer = animationLayer;
        // The copy is placed with margins at the start coordinates inside the full-window layer.
        View flyView = setViewPosition(animationLayer, view, startLocation);

        int[] endLocation = new int[2];
        buyCart.getLocationInWindow(endLocation);

        // The offsets are measured from the start point; with a start of (300, 900) and the cart
        // at y 1500, endX is -300 + 13 = -287 and endY is 1500 - 900 + 3 = 603.
        int endX = 0 - startLocation[0] + 13;
        int endY = endLocation[1] - startLocation[1] + 3;

        TranslateAnimation translateAnimationX = new TranslateAnimation(0.0f, endX, 0.0F, 0.0F);
        translateAnimationX.setInterpolator(new AnticipateInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0.0f, 0.0F, 0.0f, endY);
        translateAnimationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // With false, each child keeps its own interpolator, so the horizontal and vertical moves
        // follow different curves and together trace a curved path.
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.02f);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.addAnimation(alphaAnimation);
        // The 800 ms duration applies to every animation in the set, including the fade to 0.02
        // alpha.
        set.setDuration(800);
        flyView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // The layer is removed from the decor view in a posted task, which runs after this
                // animation callback has returned.
                layer.post(() -> {
                    ViewGroup parent = (ViewGroup) layer.getParent();
                    if (parent != null) {
                        parent.removeView(layer);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private ViewGroup createAnimationLayer() {
        // The layer is added to the window's decor view, filling it with a transparent background,
        // so the flying image is drawn over the fragment's content.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayer.setLayoutParams(lp);
        animLayer.setId(Integer.MAX_VALUE);
        animLayer.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayer);
        return animLayer;
    }

    private View setViewPosition(ViewGroup animationLayer, View view, int[] startLocation) {
        int x = startLocation[0];
        int y = startLocation[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }
}
