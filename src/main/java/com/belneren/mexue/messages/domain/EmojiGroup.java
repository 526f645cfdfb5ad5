/*
 * Groups a list of EmojiBean under an int id, an optional title and one EmojiType for the whole
 * set. The two-argument constructor defaults that type to NORMAL. The list reference is stored as
 * passed, so later changes the caller makes to it show through getEmojis.
 */
package com.belneren.mexue.messages.domain;

import java.util.List;

public class EmojiGroup {

    private int id;
    private String title;
    private List<EmojiBean> emojis;
    private EmojiBean.EmojiType type;

    /**
     * Leaves the type null until setType is called.
     */
    public EmojiGroup() {
    }

    public EmojiGroup(int id, List<EmojiBean> emojis) {
        this.id = id;
        this.emojis = emojis;
        this.type = EmojiBean.EmojiType.NORMAL;
    }

    public EmojiGroup(int id, List<EmojiBean> emojis, EmojiBean.EmojiType type) {
        this.id = id;
        this.emojis = emojis;
        this.type = type;
    }

    public List<EmojiBean> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<EmojiBean> emojis) {
        this.emojis = emojis;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public EmojiBean.EmojiType getType() {
        return type;
    }

    public void setType(EmojiBean.EmojiType type) {
        this.type = type;
    }
}
