/*
 * One category of the home content module, shown as a tab whose title comes from getTabTitle; its
 * code, more link and item list travel with it.
 */
package com.belneren.sdk.model;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;
import java.util.List;

/**
 * 首页内容模块的一个分类, 作为一个标签显示 title
 */
public class HomeContentInfo implements CustomTabEntity {

    private String code;
    private String title;
    private String moreUrl;
    private List<HomeContentDetail> detail;

    public String getCode() {
        return code;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public List<HomeContentDetail> getDetail() {
        return detail;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * 0 is not a valid Android resource id, so neither icon getter gives this tab an icon.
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
