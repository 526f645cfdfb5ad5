/*
 * Holds the base addresses, path fragments and page size shared by the network layer, plus three
 * static string helpers: one turns a relative path into a full address on the production domain,
 * one appends a key=value pair to an address, and one reads a query value back out of an address.
 */
package com.belneren.mexue.network;

import android.text.TextUtils;

/**
 * 网络请求接口定义
 */
public interface IApiConfig {
    //生产的域名
    String BASE_URL = "http://www.campus.example";

    boolean ISSERVICES = true;

    // 使用陪成长新接口
    String BASE_SPLITS = "api/gt/";
    String NEW_BASE_GROWTH = BASE_SPLITS + "/mobile/api/growth/new";

    int PAGESIZE = 10;

    //各种URL
    String URL_API = "/mobile/api/";

    //陪成长
    String GROWTH_URL = URL_API + "growth";

    // 评语投放的线上地址
    String GROWTH_PORTFOLIO_API_URL = "https://evaluate.campus.example/" + URL_API + "evaluate/growth/record";

    /**
     * 获取完整的接口路径，空路径返回null
     */
    public static String getCompleteUrl(String USURL) {
        String rel = "";
        if (!TextUtils.isEmpty(USURL)) {
            // Any value starting with "http" also covers "https" and is kept as given;
            // "/mobile/api/growth" becomes BASE_URL followed by that path.
            if (!USURL.startsWith("http")) {
                rel = BASE_URL + USURL;
            } else {
                rel = USURL;
            }
        } else {
            // An empty or null path gives null, not the base address.
            rel = null;
        }
        return rel;
    }


    /**
     * 设置UrlPrameter
     */
    public static String setUrlParameter(String depicURL, String key, String value) {
        if (!TextUtils.isEmpty(depicURL) && !TextUtils.isEmpty(key)) {
            // Always appends with "&", so "a?x=1" with key "k" and value "v" gives "a?x=1&k=v".
            return String.format(depicURL + "&%1$s=%2$s", key, value);
        } else {
            return depicURL;
        }
    }

    /**
     * 获取URL中的参数
     */
    public static String getValueByName(String url, String name) {
        String UrlValue = null;

        // indexOf returns -1 when there is no "?", so the whole string is split.
        String[] str = url.substring(url.indexOf("?") + 1).split("&");
        for (String param : str) {
            // The first parameter whose text contains the name is taken, with "name=" stripped
            // off.
            if (param.contains(name)) {
                UrlValue = param.replace(name + "=", "");
                break;
            }
        }

        // Returns an empty string, never null, when no parameter matches.
        return UrlValue == null ? "" : UrlValue;
    }
}
