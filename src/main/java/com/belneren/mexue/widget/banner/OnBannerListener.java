package com.belneren.mexue.widget.banner;

/**
 * Click on a banner page; position counts from 0.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
