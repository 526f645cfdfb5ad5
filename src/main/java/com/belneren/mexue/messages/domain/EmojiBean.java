/*
 * Holds one emoji entry. Normal emojis use a code point and its text, while path, URL, local path
 * and label are plain fields with no checks between them. The type says which kind the entry is,
 * and the two-argument constructor defaults it to NORMAL. codePointToString turns a code point
 * into a String.
 */
package com.belneren.mexue.messages.domain;

public class EmojiBean {

    public enum EmojiType {
        NORMAL, BIG_EXPRESSION
    }

    private int codePoint;
    private int size;
    private String text;
    private String path;
    private EmojiType type;
    private String url;
    private String localPath;
    private String label;




    /**
     * Leaves type null, unlike the other constructors.
     */
    public EmojiBean() {
    }

    public EmojiBean(int codePoint, String text) {
        this.codePoint = codePoint;
        this.text = text;
        this.type = EmojiType.NORMAL;
    }

    public EmojiBean(int codePoint, String text, EmojiType type) {
        this.codePoint = codePoint;
        this.text = text;
        this.type = type;
    }

    public int getCodePoint() {
        return codePoint;
    }

    public void setCodePoint(int codePoint) {
        this.codePoint = codePoint;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public EmojiType getType() {
        return type;
    }

    public void setType(EmojiType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A code point in the Basic Multilingual Plane has charCount 1 and is cast straight to one
     * char. Larger ones need a surrogate pair. Example: 0x263A has charCount 1, so it gives a
     * one-char string, while 0x1F600 has charCount 2 and goes through Character.toChars to give
     * two chars.
     */
    public static String codePointToString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }
}
