/*
 * Separate callbacks for a loaded and a saved drama article, both carrying GetDramaArticleModel,
 * plus NetFailCallback's methods.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.GetDramaArticleModel;

public interface DramaArticleView extends NetFailCallback {
    void onDramaArticleLoaded(GetDramaArticleModel data);
    void onDramaArticleSaved(GetDramaArticleModel data);
}
