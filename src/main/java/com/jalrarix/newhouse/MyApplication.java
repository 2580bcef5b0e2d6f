package com.jalrarix.newhouse;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's application: the Tinker-style wrapper that creates {@link MyApplicationLike} by
 * name and hands it the application's life.
 */
public class MyApplication extends TinkerApplication {

    public MyApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.jalrarix.newhouse.MyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
