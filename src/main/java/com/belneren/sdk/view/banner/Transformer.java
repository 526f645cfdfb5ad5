package com.belneren.sdk.view.banner;

/**
 * Page transformers for Banner.setBannerAnimation, as com.belneren.mexue.widget.banner.Transformer.
 */
public class Transformer extends com.belneren.mexue.widget.banner.Transformer {
}
