/*
 * Holds a list of rows, each a name, a logo and a creation time kept as strings. The class exposes
 * only getters and has no setters for the list or its rows.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class ContactsBookThemeListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        private String logo;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
