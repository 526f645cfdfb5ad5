/*
 * One home course category shown as a tab, with getTabTitle giving its title and getCourses that
 * tab's courses.
 */
package com.belneren.sdk.model;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;
import java.util.List;

/**
 * 首页课程模块的一个分类, 作为一个标签显示 title
 */
public class HomeCourseInfo implements CustomTabEntity {

    private String title;
    private List<HomeCourseItem> courses;

    public List<HomeCourseItem> getCourses() {
        return courses;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Both icon getters return 0, so the tab has no icon.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
