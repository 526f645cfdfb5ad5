/*
 * Wraps a list of relation entries, each holding a relation String, an int isUsed and two flags,
 * isSelect and isInvite, that both start false. The outer list has no initializer, so getResult
 * returns null until setResult is called.
 */
package com.belneren.mexue.mine.bean;

import java.util.List;

public class ModifyRelationBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * isUsed has a getter but no setter, so outside this class it stays 0 unless set by
     * reflection.
     */
    public static class ResultBean {
        private int isUsed;
        private String relation;
        private boolean isSelect = false;

        private boolean isInvite = false;

        public boolean isInvite() {
            return isInvite;
        }

        public void setInvite(boolean invite) {
            isInvite = invite;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public int getIsUsed() {
            return isUsed;
        }


        public String getRelation() {
            return relation;
        }
    }
}
