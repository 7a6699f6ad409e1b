package com.valsavex.chauoisjdmva;

import android.app.Application;
import android.os.Environment;

import com.valsavex.chauoisjdmva.data.RxHttpInitializer;

import java.io.File;

/**
 * The application: the static instance that helpers use as their Context, the HTTP client set-up,
 * and the folder where edited pictures are saved.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxHttpInitializer.init(this);
    }

    /**
     * Folder for saved pictures; it exists when this returns.
     */
    public String getSavePath() {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "save");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
