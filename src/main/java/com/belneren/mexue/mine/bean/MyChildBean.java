/*
 * Lists the account's children. Each StuListBean carries a photo address, a real name and a flag
 * that marks the current child.
 */
package com.belneren.mexue.mine.bean;

import java.util.List;

/**
 * My information: the children of this account, one of them the current one.
 */
public class MyChildBean {
    /**
     * Null until it is set; nothing here makes sure that exactly one entry has isCurrent true.
     */
    private List<StuListBean> stuList;

    public List<StuListBean> getStuList() {
        return stuList;
    }

    public void setStuList(List<StuListBean> stuList) {
        this.stuList = stuList;
    }

    public static class StuListBean {
        private String photo;
        private String realName;
        private boolean isCurrent;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * The getter takes an is prefix on top of the field name isCurrent, hence isIsCurrent.
         */
        public boolean isIsCurrent() {
            return isCurrent;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }
    }
}
