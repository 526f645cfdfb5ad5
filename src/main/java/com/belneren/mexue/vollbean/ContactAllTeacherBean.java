package com.belneren.mexue.vollbean;

/**
 * A teacher of the school's address book; sortLetters and select are set on the screen.
 */
public class ContactAllTeacherBean {

    private String userId;
    private String userName;
    private String name;
    private String photoUrl;
    private String sortLetters;
    private boolean select;

    public String getUserId() {
        return userId;
    }

    /** The teacher's chat account name. */
    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
