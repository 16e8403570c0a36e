/*
 * Defines fixed external-storage paths under a fakegps folder and a debug flag that is on when a
 * file named debug exists in that folder.
 */
package com.mibelix.fakegps;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    /**
     * 调试模式
     */
    public static final class DebugMode {
        /**
         * 是否开启调试模式
         */
        public static final boolean enabled = new File(Paths.debugFilePath).exists();

    }


    public static final class Paths {
        /**
         * Ends with a separator, so the other paths append their names directly.
         */
        static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                 File.separator + "fakegps" + File.separator;
        private static final File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        private static final String dcimPath = dcimDir.getPath();
        public static final String noMediaPath = baseDir  + File.separator + ".nomedia";
        static final String imageCacheDir = baseDir + "ImageCache" + File.separator;
        public static final String dataCacheDir = baseDir + "DataCache" + File.separator;
        static final String debugFilePath = baseDir + "debug";
        public static final String errorLogPath = baseDir + "err.log";

    }
}
