/*
 * Describes one entry: its id, a student's name and photo URL, text content, a creation time, a
 * list of images, a list of media entries and an optional evaluation. The evaluation nests its own
 * text and its own MediaUrlsBean list, so the entry and its evaluation share one media type.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class HomeWorkDetailsBean {
    private String id;
    private String studentName;
    private String photoUrl;
    private String content;
    private String createTime;
    private List<ImagesBean> images;
    private List<MediaUrlsBean> mediaUrls;
    /**
     * Stays null until assigned from outside the class, so a caller must check it before reading
     * its content or media.
     */
    private HomeworkEvaluateBean homeworkEvaluate;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<MediaUrlsBean> getMediaUrls() {
        return mediaUrls;
    }

    public HomeworkEvaluateBean getHomeworkEvaluate() {
        return homeworkEvaluate;
    }

    public static class HomeworkEvaluateBean {
        private String content;
        private List<MediaUrlsBean> mediaUrls;

        public String getContent() {
            return content;
        }

        public List<MediaUrlsBean> getMediaUrls() {
            return mediaUrls;
        }
    }

    /**
     * Pairs an image id with its URL; both stay null unless filled from outside the class.
     */
    public static class ImagesBean {
        private String imgId;
        private String url;

        public String getImgId() {
            return imgId;
        }

        public String getUrl() {
            return url;
        }
    }
}
