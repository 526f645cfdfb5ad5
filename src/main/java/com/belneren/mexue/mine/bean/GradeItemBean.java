/*
 * Wraps the list of classes that can be chosen; each ResultBean pairs a class id with the name
 * that is shown for it.
 */
package com.belneren.mexue.mine.bean;

import java.util.List;

/**
 * The classes offered when changing class; each result is one class to pick.
 */
public class GradeItemBean {
    /**
     * Null until it is set, because the field has no initialiser.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One class that can be picked: its id and its display name.
     */
    public static class ResultBean {
        private String id;
        private String className;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
