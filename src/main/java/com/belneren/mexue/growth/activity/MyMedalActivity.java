/*
 * Shows a user's medals in a grid and a column of six star ratings. initView builds one rating bar
 * per ratings slot, labelled from a string array and starting at zero. onReloadDate asks the
 * presenter for the medals and the star results of the userId from the intent. onMedal rebuilds
 * the grid from the medal list, and onStarResult updates the bars in order from the returned star
 * array, or shows the server message on failure. The description button opens the medal rules page
 * through WebLauncher.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.growth.bean.MyMedalBean;
import com.belneren.mexue.growth.bean.StarResult;
import com.belneren.mexue.growth.presenter.MedalStarPresenter;
import com.belneren.mexue.growth.view.MyMedalView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.MexueRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章，并显示星级评定
 */
public class MyMedalActivity extends BaseActivity implements MyMedalView{

    private MedalAdapter adapter;
    @BindView(R.id.ratingbar_ly)
    LinearLayout linearLayout_rattingbar;
    @BindView(R.id.gv_star_list)
    GridView mGridView;
    @BindView(R.id.btn_reload)
    Button reloadBtn;
    private View noNetworkView;
    private MedalStarPresenter presenter;
    /**
     * Read at the same index as the ratings slots and the bars, so the string array needs at least
     * six entries. The ratings array is used only for its length of six, which is why every bar
     * starts at 0.
     */
    private String[] ratingLabels;// 评分标签
    //各项星级
    private int[] ratings = new int[6];
    /**
     * Filled in the same order as the bars are added to the layout, so bar i always pairs with
     * label i.
     */
    private ArrayList<MexueRatingBar> ratingBars = new ArrayList<MexueRatingBar>();
    private String userId;

    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(context, MyMedalActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        noNetworkView = findViewById(R.id.include_no_network);
        userId = getIntent().getStringExtra("userId");
        presenter = new MedalStarPresenter(this);
        // The reload button asks only for medals, while onReloadDate asks for both medals and star
        // results.
        reloadBtn.setOnClickListener(this::onReloadClicked);
        initView();
        setTitle(getResources().getString(R.string.growup_honor));
        setDescText(getResources().getString(R.string.medal_rules));
        showDefaultView(true);
    }

    private void initView() {
        ratingLabels = getResources().getStringArray(R.array.my_dedal_xing);
        ratingBars.clear();
        int i = 0;
        for (int rating : ratings) {
            MexueRatingBar ratingBar = new MexueRatingBar(this);
            linearLayout_rattingbar.addView(ratingBar);
            ratingBar.updateRatingBar(ratingLabels[i], rating);
            ratingBars.add(ratingBar);
            i++;
        }
    }

    private void onReloadClicked(View view) {
        presenter.loadMedal(userId);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        showRules();
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        loadData();
    }

    private void showRules() {
        WebLauncher.from(this)
                .setTitle(getString(R.string.medal_rules))
                .setActivityType(2)
                .start();
    }

    /**
     * Makes two independent requests. Each callback dismisses the small dialog, so the first reply
     * to arrive hides it.
     */
    private void loadData() {
        presenter.loadMedal(userId);
        presenter.loadStarResult(userId);
    }

    @Override
    public void onMedal(Response<MyMedalBean> response) {
        dismissSmallDialog();
        // A failed medal response leaves the grid as it was and shows no message, unlike
        // onStarResult.
        if (response.isSuccess()){
            showMedals(response.getData().getGrowthResult().getResult());
        }
    }

    @Override
    public void onStarResult(Response<StarResult> response) {
        dismissSmallDialog();
        if (response.isSuccess()){
            updateRatings(response.getData().getResult().getStarArray());
        }else {
            if (!TextUtils.isEmpty(response.getMsg())) {
                ToastUtil.showToast(response.getMsg());
            }
        }
    }

    protected void showMedals(List<MyMedalBean.GrowthResultBean.ResultBeanXX> medals) {
        if(medals != null && !medals.isEmpty()){
        }else {
        }
        // A new adapter is built on every medal response, so a repeated load replaces the grid
        // rather than adding to it.
        adapter = new MedalAdapter(this);
        mGridView.setAdapter(adapter);
        adapter.setList(medals);
    }

    class MedalAdapter extends BaseListAdapter<MyMedalBean.GrowthResultBean.ResultBeanXX> {
        private MedalAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MedalViewHolder holder;
            // Inflates a cell and caches its child views in a holder only when the grid has no
            // recycled view to offer; otherwise the holder comes back from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_my_medal_item, parent, false);
                holder = new MedalViewHolder();
                holder.medalImage=(ImageView)convertView.findViewById(R.id.iv_photo_id);
                holder.countText=(TextView)convertView.findViewById(R.id.tv_count);
                holder.nameText=(TextView)convertView.findViewById(R.id.tv_name);
                holder.maskView=convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (MedalViewHolder) convertView.getTag();
            }
            MyMedalBean.GrowthResultBean.ResultBeanXX medal=getItem(position);
            if(!TextUtils.isEmpty(medal.getMedalPhotoId())){
                GlideImageUtils.load( medal.getMedalPhotoId(), holder.medalImage);
            }
            // A count of zero or less shows the mask and one text colour. A positive count hides
            // the mask, which still keeps its space, and uses another colour. For example, a count
            // of 3 shows x3 without the mask.
            if(medal.getCount()<=0){
                holder.maskView.setVisibility(View.VISIBLE);
                holder.countText.setTextColor(0xffa9b2b5);
            }else {
                holder.countText.setTextColor(0xffff6363);
                holder.maskView.setVisibility(View.INVISIBLE);
            }
            holder.countText.setText("x"+medal.getCount());
            holder.nameText.setText(medal.getMedalName());
            return convertView;
        }
    }

    /**
     * Caches the four child views of one grid cell, so getView does not look them up again on
     * reuse.
     */
    private static class MedalViewHolder {
        ImageView medalImage;
        TextView countText;
        TextView nameText;
        View maskView;
    }

    /**
     * Walks the server array by position. For example, [3,5,...] sets bar 0 to 3 under label 0 and
     * bar 1 to 5 under label 1. Each entry uses the bar and label at the same index, so the array
     * may hold at most as many entries as there are bars. A null array leaves every bar unchanged.
     */
    private void updateRatings(int[] starArray) {
        if(starArray != null){
            int i = 0;
            for(int rating : starArray){
                ratingBars.get(i).updateRatingBar(ratingLabels[i],rating);
                ++i;
            }
        }
    }

}
