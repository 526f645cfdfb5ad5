/*
 * Holds an ad's source label and ad label, each paired with its own URL; all four are read-only
 * strings.
 */
package com.belneren.mexue.main.bean;

public class GetAdsListItemAdsLogo {

    private String sourceUrl;
    private String adLabelUrl;
    private String sourceLabel;
    private String adLabel;

    public String getAdLabelUrl() {
        return adLabelUrl;
    }

    public String getAdLabel() {
        return adLabel;
    }


    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceLabel() {
        return sourceLabel;
    }
}
