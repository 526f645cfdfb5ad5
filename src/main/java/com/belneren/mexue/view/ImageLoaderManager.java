package com.belneren.mexue.view;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The image loader of the group member lists, a singleton of its own.
 */
public class ImageLoaderManager extends ImageLoader {

    private static volatile ImageLoaderManager instance;

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }
}
