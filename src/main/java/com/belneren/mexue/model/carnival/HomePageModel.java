/*
 * Carnival home page response. Top-level fields carry the more link, the sharing title, text and
 * link, and three product or recommendation lists. The nested Result groups the page header:
 * feature entries, title, banners, the lucky draw picture and link, and the prize tab flag.
 */
package com.belneren.mexue.model.carnival;

import com.google.gson.annotations.SerializedName;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class HomePageModel extends BaseResponse {

    /**
     * 更多按钮点击后跳转到的地址
     */
    private String moreContentUrl;

    /**
     * 里面结合了轮播图、功能区等数据
     */
    private Result result;

    /**
     * 首页显示的小米商品
     */
    private List<GoodsItem> miGoods;

    /**
     * 首页显示的推荐数据
     */
    private List<RecommendItem> recommends;
    /**
     * 显示的限时商品
     */
    private List<GoodsItem> timeLimitGoods;

    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 分享url
     */
    private String shareUrl;


    public String getMoreContentUrl() {
        return moreContentUrl;
    }

    /**
     * Result is an inner class, so each instance belongs to an enclosing HomePageModel. A missing
     * result leaves this null, and the header getters are then out of reach.
     */
    public Result getResult() {
        return result;
    }

    public List<RecommendItem> getRecommends() {
        return  recommends;
    }

    /**
     * None of the three lists has an initializer, so a missing key returns null rather than an
     * empty list.
     */
    public List<GoodsItem> getMiGoods() {
        return miGoods;
    }

    public List<GoodsItem> getTimeLimitGoods() {
        return timeLimitGoods;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Header block of the home page. Its banners and entries reuse CarnivalBannerItem and
     * FunctionItem.
     */
    public class Result {

        /**
         * 功能区数据
         */
        private List<FunctionItem> entrys;

        /**
         * 活动标题
         */
        private String title;

        /**
         * 轮播图数据
         */
        private List<CarnivalBannerItem> headImgs;

        /**
         * 大转盘的图片地址
         */
        @SerializedName("luckDrawPicId")
        private String luckDrawPicUrl;

        /**
         * 大转盘点击后跳转的地址
         */
        private String luckDrawUrl;

       /**
        * 我的奖品页是否显示
       */
        private boolean isShowPrizeTab;

        /**
         * Gson fills this from the luckDrawPicId key.
         */
        public String getLuckDrawPicUrl() {
            return luckDrawPicUrl;
        }

        public String getLuckDrawUrl() {
            return luckDrawUrl;
        }

        public List<CarnivalBannerItem> getHeadImgs() {
            return headImgs;
        }

        public String getTitle() {
            return title;
        }

        public List<FunctionItem> getEntrys() {
            return entrys;
        }

        /**
         * An absent isShowPrizeTab key reads as false, which hides the prize tab.
         */
        public boolean isShowPrizeTab() {
            return isShowPrizeTab;
        }
    }
}
