/*
 * Turns a JSON payload from the web page into a WordsBean and opens AddressListActivity for a
 * result with request code 1.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;

import com.google.gson.Gson;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.web.WebCallbackAdapter;

public class AddressListJsListener extends WebCallbackAdapter {
    private WordsBean words;

    public AddressListJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        super.onAction(id, data);
        // A null payload is ignored and nothing is opened.
        if (data == null) {
            return;
        }
        // The parsed bean is kept in the field and also passed to the intent; the host context
        // must be a BaseActivity because of the cast below.
        words = new Gson().fromJson(data, WordsBean.class);
        ((BaseActivity) context).startActivityForResult(AddressListActivity.createWordsIntent(context, words), 1);
    }
}
