package com.belbevio.muse.desktop.common.playctrl;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import timber.log.Timber;

/**
 * Reads the venue's play-control classes from playctrl.json in the app's files directory; without
 * a readable file there are none.
 */
public class PlayCtrlLoader {
    public static final String FILE_NAME = "playctrl.json";

    public static PlayCtrl load(Application app) {
        File file = new File(app.getFilesDir(), FILE_NAME);
        if (file.isFile()) {
            try (Reader reader = new FileReader(file)) {
                PlayCtrl playCtrl = new Gson().fromJson(reader, PlayCtrl.class);
                if (playCtrl != null) return playCtrl;
            } catch (Exception e) {
                Timber.e(e, "PlayCtrl load error.");
            }
        }
        return new PlayCtrl();
    }
}
