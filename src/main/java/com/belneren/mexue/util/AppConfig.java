/*
 * Keeps one shared AppConfig, created when the class loads, whose public initialized flag any
 * caller can read or set.
 */
package com.belneren.mexue.util;

/**
 * 运行时的应用状态: initialized 为 true 时账号失效会回到登录页并提示
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public boolean initialized;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private AppConfig() {
    }
}
