package com.beldatec.house;

import com.app.core.DataPaths;
import com.base.util.FileDownloader;

class CheckRunnable implements Runnable {
    final AddCreateHouseAct activity;
    private final String url;

    CheckRunnable(AddCreateHouseAct act, String fileUrl) {
        activity = act;
        url = fileUrl;
    }

    @Override
    public void run() {
        // Address data is reloaded, with its defaults picked, on the UI thread only when the
        // download call returns true. Otherwise the activity keeps its current list.
        boolean downloaded = FileDownloader.downloadFile(url, DataPaths.geographyPath);
        if (downloaded) {
            activity.runOnUiThread(activity::loadAddressData);
        }
    }
}
