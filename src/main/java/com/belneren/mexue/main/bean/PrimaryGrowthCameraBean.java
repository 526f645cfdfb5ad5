/*
 * Nests an album three levels deep. The top bean holds one AlbumBean, which holds a count and a
 * list of PhotosBean. Each PhotosBean pairs an imgUrl value with a viewImgUrl address.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class PrimaryGrowthCameraBean {

    /**
     * album : {"num":1,"photos":[{"imgUrl":"c4a797a485b34eaeaaefc2440ef63ea4","viewImgUrl":"http://img.example:8083/group1/M05/0C/05/ciT3QVwJNI2ARinyAAAHoKBY-yk772.jpg"}]}
     */

    private AlbumBean album;

    public AlbumBean getAlbum() {
        return album;
    }

    /**
     * A static nested class, so it can be created without an enclosing PrimaryGrowthCameraBean.
     */
    public static class AlbumBean {
        /**
         * num : 1
         * photos : [{"imgUrl":"c4a797a485b34eaeaaefc2440ef63ea4","viewImgUrl":"http://img.example:8083/group1/M05/0C/05/ciT3QVwJNI2ARinyAAAHoKBY-yk772.jpg"}]
         */

        private int num;
        /**
         * Kept apart from num; nothing here keeps num equal to photos.size().
         */
        private List<PhotosBean> photos;

        public int getNum() {
            return num;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * Also static, so code can build it directly through either constructor.
         */
        public static class PhotosBean {
            /**
             * imgUrl : c4a797a485b34eaeaaefc2440ef63ea4
             * viewImgUrl : http://img.example:8083/group1/M05/0C/05/ciT3QVwJNI2ARinyAAAHoKBY-yk772.jpg
             */

            private String imgUrl;
            private String viewImgUrl;

            /**
             * Leaves both fields null. Declaring the two-argument constructor removes Java's
             * implicit default one, so this keeps a no-argument path for parsers.
             */
            public PhotosBean() {

            }

            /**
             * The only way to fill the fields besides reflection, since there are no setters.
             */
            public PhotosBean(String imgUrl, String viewImgUrl) {
                this.imgUrl = imgUrl;
                this.viewImgUrl = viewImgUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getViewImgUrl() {
                return viewImgUrl;
            }
        }
    }
}
