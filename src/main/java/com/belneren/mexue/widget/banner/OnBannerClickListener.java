package com.belneren.mexue.widget.banner;

/**
 * Click on a banner page; position counts from 1.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
