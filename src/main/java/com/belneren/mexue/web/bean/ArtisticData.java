package com.belneren.mexue.web.bean;

import java.util.List;

/**
 * The artistic section: red flowers, pictures, page id, parents' counts, fine-arts and music scores and the total.
 */
public class ArtisticData {

    private FlowerBean flower;
    private List<PhotosBean> photos;
    private String pageId;
    private ParentMapBean parentMap;
    private MeiBean mei;
    private YinBean yin;
    private TotalBean total;

    public FlowerBean getFlower() {
        return flower;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPageId() {
        return pageId;
    }

    public ParentMapBean getParentMap() {
        return parentMap;
    }

    public MeiBean getMei() {
        return mei;
    }

    public YinBean getYin() {
        return yin;
    }

    public TotalBean getTotal() {
        return total;
    }

    /**
     * The section's overall stars and score.
     */
    public static class TotalBean {

        private float starNum;
        private String totalScore;

        public float getStarNum() {
            return starNum;
        }

        public String getTotalScore() {
            return totalScore;
        }
    }
}
