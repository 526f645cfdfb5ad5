/*
 * Describes one advertisement: position, page, title, a picture URL with its type, an integer ad
 * type with a value string, click and view URLs, an id, and a nested GetAdsListItemAdsLogo record.
 * Every field except the picture URL and id is read-only.
 */
package com.belneren.mexue.main.bean;

public class GetAdsListItem {

    private String adsPostion;
    private String adsPage;
    private String title;
    private String adsPicUrl;
    private String adsPicUrlType;
    private int adsType;
    private String adsTypeValue;
    private String clickUrl;
    private String viewUrl;
    private String id;
    private GetAdsListItemAdsLogo adsLogo;

    public String getAdsPicUrlType() {
        return adsPicUrlType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdsPage() {
        return adsPage;
    }
    public String getAdsPostion(){
        return adsPostion;
    }
    /**
     * adsType is an int, while its companion adsTypeValue is a String, and this class does not
     * interpret either.
     */
    public int getAdsType() {
        return adsType;
    }
    public String getAdsTypeValue() {
        return adsTypeValue;
    }

    public String getAdsPicUrl() {
        return adsPicUrl;
    }

    /**
     * Only the picture URL and the id can be changed after creation; setAdsIdId writes the same id
     * field that getId returns.
     */
    public void setAdsPicUrl(String mAdsPicUrl) {
        this.adsPicUrl = mAdsPicUrl;
    }

    public void setAdsIdId(String mAdsId) {
        this.id = mAdsId;
    }

    public GetAdsListItemAdsLogo getAdsLogo() {
        return adsLogo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
