/*
 * One summary entry with a bodyType, query, rating, media URL and data text. Entries are ordered
 * by bodyType, so sorting a list puts the highest bodyType first.
 */
package com.belneren.mexue.web.bean;

public class MessageSummingBean  implements Comparable<MessageSummingBean>{

    private int bodyType;
    private String query;
    private String rating;
    private String mediaUrl;
    private String data;

    public int getBodyType() {
        return bodyType;
    }

    public String getQuery() {
        return query;
    }

    public String getRating() {
        return rating;
    }

    public String getData() {
        return data;
    }



    public void setData(String data) {
        this.data = data;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public int compareTo(MessageSummingBean another) {
        // Subtracts this type from the other one, giving descending order. For example, with this
        // at 1 and another at 3 the result is 2, so this sorts after another; equal types compare
        // as 0.
        return  another.getBodyType()-(getBodyType());
    }
}
