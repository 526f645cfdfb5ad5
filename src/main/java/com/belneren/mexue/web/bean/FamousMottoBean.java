/*
 * Holds a photo URL, a name and a content text, exposed only through getters, since this class has
 * no setters.
 */
package com.belneren.mexue.web.bean;

public class FamousMottoBean {

    private String photoUrl;
    private String name;
    private String content;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }


}
