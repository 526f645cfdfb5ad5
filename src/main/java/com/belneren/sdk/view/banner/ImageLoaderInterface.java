package com.belneren.sdk.view.banner;

import android.view.View;

/**
 * Makes the view of one banner page and loads an image into it.
 */
public interface ImageLoaderInterface<T extends View> extends com.belneren.mexue.widget.banner.ImageLoaderInterface<T> {
}
