/*
 * Routes each answer of the detail adapter's requests back into that adapter. onSuccess checks
 * that the body is JSON, parses it into the bean that goes with the actionId and calls the
 * matching success method. A null or invalid body, a JsonSyntaxException or onError calls
 * messageFail instead. Any answer to the like request, good or bad, sets the adapter's isReceFlag
 * back to true, which LikeClickListener needs before it sends another like.
 */
package com.belneren.mexue.adapter.growup;

import com.android.http.RequestManager;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.util.JsonValidator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.Map;

/**
 * Reads the answers of {@link ShowGrowthDetailsAdapter}'s requests (delete a record or a comment,
 * like, comment), told apart by their request type, and hands each to the adapter.
 */
class RequestCallback implements RequestManager.RequestListener {

    private final ShowGrowthDetailsAdapter adapter;

    RequestCallback(ShowGrowthDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        if (response != null && new JsonValidator().validate(response)) {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(response));
            try {
                // An actionId that matches none of the four types parses nothing and reports no
                // failure.
                if (actionId == ShowGrowthDetailsAdapter.GrowDelete) {
                    adapter.deleGrowSuccess(gson.<GeneralMsg>fromJson(reader, GeneralMsg.class));
                } else if (actionId == ShowGrowthDetailsAdapter.GrowDeleteComment) {
                    adapter.DelectCommentSuccess(gson.<GeneralMsg>fromJson(reader, GeneralMsg.class));
                } else if (actionId == ShowGrowthDetailsAdapter.MviewpagerLike) {
                    adapter.likeSuccess(gson.<ReleaseGetIntegral>fromJson(reader, ReleaseGetIntegral.class));
                } else if (actionId == ShowGrowthDetailsAdapter.CommitSend) {
                    adapter.CommentSuccess(gson.<Comment>fromJson(reader, Comment.class));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                adapter.messageFail();
            }
        } else {
            adapter.messageFail();
        }
        // Only the like answer unblocks the like button.
        if (actionId == ShowGrowthDetailsAdapter.MviewpagerLike) {
            // This runs after the branches above, so even a bad body to the like request unblocks
            // the button.
            adapter.isReceFlag = true;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // Without this, a failed like request would leave every later like tap ignored.
        if (actionId == ShowGrowthDetailsAdapter.MviewpagerLike) {
            adapter.isReceFlag = true;
        }
        adapter.messageFail();
    }
}
