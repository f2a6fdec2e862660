/*
 * At process start, gives ContextHolder the application context and sets UserSession's data
 * directory to the app cache directory with a trailing slash.
 */
package com.zalravel.app;

import android.app.Application;

import com.app.core.UserSession;
import com.base.util.ContextHolder;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.init(getApplicationContext());
        String cacheRootPath = StorageUtils.getCacheDirectory(this) + "/";
        UserSession.setDataDir(cacheRootPath);
    }
}
