/*
 * One shared LruCache of decoded bitmaps, keyed by path and measured in kilobytes.
 */
package com.belneren.mexue.messages.ack;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Thumbnails of image messages already decoded, by path, within an eighth of the heap.
 */
public class ImageCache {

    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The budget is in KB, for example a 256 MB heap limit gives 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Reports pixel bytes in KB to match the budget unit, so a bitmap smaller than 1
                // KB counts as 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        // Null keys are screened out because LruCache throws on them.
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
