/*
 * Home page configuration: result holds the module list, in list order, and init_resource, a list
 * of strings.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 首页模块配置
 */
public class NewHomeModel extends BaseResponse {

    private NewHomeResult result;

    public NewHomeResult getResult() {
        return result;
    }

    public static class NewHomeResult {

        private List<HomeModuleItem> homeModules;
        /**
         * Keeps its underscore name in both the field and the getter.
         */
        private List<String> init_resource;

        public List<HomeModuleItem> getHomeModules() {
            return homeModules;
        }

        public List<String> getInit_resource() {
            return init_resource;
        }
    }
}
