/*
 * Boots the app through Tinker's loader, which then hands every lifecycle call to
 * SampleApplicationLike.
 */
package com.belneren.mexue.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(7, "com.belneren.mexue.tinker.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
