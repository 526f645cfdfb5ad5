/*
 * Binds the meal section of the paid-member list: a fixed title, a horizontal gallery of meal
 * plans, and a recharge button that opens the chosen plan's goods URL in a web view. The holder
 * registers itself as the gallery's listener, so each gallery click replaces mealItem. The button
 * reads mealItem only when it is clicked. mealItem starts as the first plan only when this row is
 * bound at position 0; before that, or before any gallery click, the button does nothing.
 */
package com.belneren.mexue.activity.paid.member;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.sdk.model.PaidMemberItem;
import com.belneren.sdk.model.PaidMemberMeal;
import com.belneren.sdk.model.PaidMemberMealItem;

public class PaidMemberMealViewHolder extends PaidMemberViewHolder implements PaidMemberGalleryAdapter.PaidMemberGalleryListener{
    private Context context;
    private RecyclerView parentGroup;
    private PaidMemberMeal meal;
    private RecyclerView mealView;
    private TextView mealTitle;
    private TextView rechargeBtn;
    private PaidMemberMealItem mealItem;

    public PaidMemberMealViewHolder(Context context, ViewGroup parent, View itemView) {
        super(itemView);
        this.context = context;
        // The parent must be a RecyclerView, or this cast throws.
        this.parentGroup = (RecyclerView) parent;
        mealTitle = (TextView) itemView.findViewById(R.id.item_title);
        rechargeBtn = (TextView) itemView.findViewById(R.id.recharge_btn);
        mealView = (RecyclerView) itemView.findViewById(R.id.meal_view);
    }

    @Override
    public void bindHolder(PaidMemberItem item, int count, int position) {

        mealTitle.setText("超级会员套餐");
        if (item != null && (item instanceof PaidMemberMeal)) {
            meal = (PaidMemberMeal) item;
            if (meal != null) {
                // A new layout manager and adapter are built on every bind, so the gallery shows
                // the list of the meal bound most recently.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mealView.setLayoutManager(linearLayoutManager);

                PaidMemberGalleryAdapter mAdapter = new PaidMemberGalleryAdapter(context, meal.getLists());
                mAdapter.setPaidMemberGalleryListener(this);
                mealView.setAdapter(mAdapter);

                if (position == 0) {
                    // The list must be non-empty here, or get(0) throws.
                    mealItem = meal.getLists().get(0);
                }

                rechargeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mealItem != null) {
                            WebViewLauncher.of(context).setUrl(mealItem.getGoodsUrl()).startCommonActivity();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onGalleryItemClick(int postion) {
        // Needs meal to have been set by an earlier bindHolder; the index comes from the gallery
        // adapter, which shows this same list.
        mealItem = meal.getLists().get(postion);
    }
}
