/*
 * A work type option that pairs a numeric type code with its display name.
 */
package com.belneren.mexue.model.drama;

public class ArticleType {
    private String typeName;

    private int type;

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }
}
