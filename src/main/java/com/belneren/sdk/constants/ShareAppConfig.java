package com.belneren.sdk.constants;

import com.belneren.sdk.R;

/**
 * The targets that the share dialog offers, by the ids its callers list: the outside platforms
 * by their own names, and the app's own targets (copying the link, sending to the growth record,
 * sending a text message) under this package's name.
 */
public class ShareAppConfig {

    public static final String WEIXIN_FRIEND = "weixinfriend";
    public static final String WEIXIN_CIRCLE = "weixincircle";
    public static final String QQ_FRIEND = "qqfriend";
    public static final String QZONE = "qzone";
    public static final String SINA_WEIBO = "com.sina.weibo";
    public static final String COPY_URL = "com.belneren.sdk.constants.copyUrl";
    public static final String HAIR_GROWTH = "com.belneren.sdk.constants.hairGrowth";
    public static final String SEND_MESSAGE = "com.belneren.sdk.constants.sendMessage";

    /** The target of an id; null for an id that is not offered. */
    public static ShareAppConfigItem getItem(String id) {
        switch (id) {
            case WEIXIN_FRIEND:
                return new ShareAppConfigItem(id, "微信", R.drawable.icon_share_weixin);
            case WEIXIN_CIRCLE:
                return new ShareAppConfigItem(id, "朋友圈", R.drawable.icon_share_friend);
            case QQ_FRIEND:
                return new ShareAppConfigItem(id, "QQ", R.drawable.icon_share_qq);
            case QZONE:
                return new ShareAppConfigItem(id, "空间", R.drawable.icon_share_kongjian);
            case SINA_WEIBO:
                return new ShareAppConfigItem(id, "微博", R.drawable.icon_share_sina);
            case COPY_URL:
                return new ShareAppConfigItem(id, "复制链接", R.drawable.icon_share_lianjie);
            case HAIR_GROWTH:
                return new ShareAppConfigItem(id, "成长记录", R.drawable.icon_share_banji);
            case SEND_MESSAGE:
                return new ShareAppConfigItem(id, "短信", R.drawable.icon_share_message);
            default:
                return null;
        }
    }

    public static class ShareAppConfigItem {
        private final String id;
        private final String name;
        private final int icon;

        public ShareAppConfigItem(String id, String name, int icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }
    }
}
