package com.belneren.sdk.view.banner;

/**
 * Click on a banner page; position counts from 1.
 */
public interface OnBannerClickListener extends com.belneren.mexue.widget.banner.OnBannerClickListener {
}
