/*
 * Turns broadcasts into statistics requests. The STATISTICS action reports an ad click when an
 * advertId extra is present, and otherwise posts a home-module statistic. The growth action saves
 * which pages are not complete. Extras are read into fields and handed straight to AdsUtil or
 * StatisticsUtils.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.util.AdsUtil;

public class StatisticsReceiver extends BroadcastReceiver {

    /**
     * Senders must use these exact action strings; any other action is ignored.
     */
    public static final String STATISTICS = "com.statistics.parent";
    public static final String GROWTHNOTCOMPLETENUMBER = "growth_not_complete_number";

    private String number;
    private String moduleCode;
    private String entryCode;
    private String userTemplateId;
    private String termId;
    private String pageNumber;
    private String advertId;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (STATISTICS.equals(intent.getAction())) {
                number = intent.getStringExtra("number");
                moduleCode = intent.getStringExtra("moduleCode");
                entryCode = intent.getStringExtra("entryCode");
                advertId = intent.getStringExtra("advertId");
                // A non-empty advertId takes priority, so moduleCode and entryCode are read but
                // not sent in that case.
                if (!TextUtils.isEmpty(advertId)){
                    AdsUtil.volleyClickAds(context,advertId,number);
                }else{
                    StatisticsUtils.getStatisticses(context, moduleCode, entryCode, number);
                }
            } else if (GROWTHNOTCOMPLETENUMBER.equals(intent.getAction())) {
                userTemplateId = intent.getStringExtra("userTemplateId");
                termId = intent.getStringExtra("termId");
                pageNumber = intent.getStringExtra("pageNumber");
                StatisticsUtils.saveNotComplete(context,userTemplateId,termId,pageNumber);
            }
        }
    }
}
