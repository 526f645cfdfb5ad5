/*
 * Forwards a behaviour statistic from a web page to StatisticsHelper: the JSON data is read into a
 * StatisticBean whose name and value become an event.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.util.StatisticsHelper;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.bean.StatisticBean;

import java.io.StringReader;

/**
 * 行为统计
 */
public class StatisticJsListener extends WebCallbackAdapter {

    public StatisticJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action, String data) {
        // Only action code 24582 is handled; every other action is ignored whatever the data.
        switch (action) {
            case 24582:
                if (TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    StringReader reader = new StringReader(data);
                    // Any parse error, or a failure inside the event call, lands in the catch
                    // below and is dropped silently, ending the switch.
                    JsonReader jsonReader = new JsonReader(reader);
                    StatisticBean statisticBean = new Gson().fromJson(jsonReader, StatisticBean.class);
                    if (statisticBean == null){
                        return;
                    }
                    StatisticsHelper.onEvent(context, statisticBean.getName(), statisticBean.getValue());
                    break;
                } catch (Exception e) {
                    break;
                }
        }
    }
}
