package com.beldatec.house;

import com.app.core.DataPaths;
import com.base.util.FileDownloader;

class CheckRunnable implements Runnable {
    final AddCreateHouseAct activity;
    private final String text;

    CheckRunnable(AddCreateHouseAct act, String txt) {
        activity = act;
        text = txt;
    }

    @Override
    public void run() {
        // Address data is reloaded, with its defaults picked, on the UI thread only when the
        // download call returns true. Otherwise the activity keeps its current list.
        boolean isExists = FileDownloader.downloadFile(text, DataPaths.geographyPath);
        if (isExists) {
            activity.runOnUiThread(activity::loadAddressData);
        }
    }
}
