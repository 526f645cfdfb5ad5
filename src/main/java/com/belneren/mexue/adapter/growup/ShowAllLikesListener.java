/*
 * Click handler that opens the screen listing who liked a record. The liker list is not put in the
 * intent but stored on the application object first, while the intent carries only the adapter's
 * photopix value.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Intent;
import android.view.View;

import com.belneren.mexue.activity.growup.LikePeoplesActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.growup.PraisePeople;

import java.util.List;

/**
 * Shows every user who liked the record; the list goes through the application object, as
 * {@link LikePeoplesActivity} reads it.
 */
class ShowAllLikesListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final List<PraisePeople> likes;

    ShowAllLikesListener(ShowGrowthDetailsAdapter adapter, List<PraisePeople> likes) {
        this.adapter = adapter;
        this.likes = likes;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, LikePeoplesActivity.class);
        intent.putExtra("photopix", adapter.photopix);
        // With no application instance the screen still starts, but the stored list is not
        // updated.
        if (TsApplication.getInstance() != null) {
            TsApplication.getInstance().setPraisePeop(likes);
        }
        adapter.context.startActivity(intent);
    }
}
