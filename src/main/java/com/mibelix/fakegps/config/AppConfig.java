/*
 * Holds process-wide app settings in a lazily created singleton. setContext supplies the
 * application context, init reads the package version and then the stored flags through
 * GlobalDataStore, and the getters serve the cached values. The stored flags are an advertising
 * switch, an update flag and a first-run marker. A version code that differs from the last
 * recorded one turns the first-run marker back on. Preference access needs setContext to have run
 * first unless the store singleton already exists, because the store is fetched with this context.
 */
package com.mibelix.fakegps.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mibelix.fakegps.util.GlobalDataStore;
import com.mibelix.fakegps.model.BooleanValue;
import com.mibelix.util.EventBus;
import com.mibelix.util.TextUtil;

public class AppConfig {
    private long versionCode;

    private String versionName = "";

    private boolean initialized = false;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile AppConfig instance = null;

    private Context context;

    private Activity activity;

    private GlobalDataStore preferences;

    /**
     * Boxed so that null can mean not yet loaded; loadSettings and getHasAdv read the stored value
     * only in that case.
     */
    private Boolean hasAdv;

    private boolean isFirstRun = true;

    private boolean hasUpdate;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {

            synchronized (AppConfig.class) {
                if (instance == null)
                    instance = new AppConfig();
            }

        }
        return instance;
    }

    private GlobalDataStore getPreferences() {
        if (preferences == null) {
            preferences = GlobalDataStore.getInstance(context);
        }
        return preferences;
    }

    private synchronized void loadSettings() {
        if (hasAdv == null) {
            // Read from storage only when setHasAdv has not already set it, so an earlier explicit
            // choice wins.
            hasAdv = getPreferences().getBoolean("has_adv", true);
        }
        hasUpdate = getPreferences().getBoolean("has_update", false);

        isFirstRun = getPreferences().getBoolean("isFirstRun", true);
        if (!isFirstRun) {
            long lastVersion = getPreferences().getLong("version", 0);
            // Example: a stored version of 5 with 6 installed gives a fresh first run, forces
            // hasAdv to true in memory only, and writes version 6 and the marker back.
            if (versionCode != lastVersion) {// 版本变化
                isFirstRun = true;
                hasAdv = true;
                getPreferences().putLong("version", versionCode);
                getPreferences().putBoolean("isFirstRun", true);
            }
        } else {
            getPreferences().putLong("version", versionCode);
        }

    }

    private void loadPackageInfo() {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
            versionName = pinfo.versionName;
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            // On failure versionName stays empty and versionCode stays 0, and loadSettings then
            // compares that 0 against the stored version.
            e.printStackTrace();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setHasAdv(Boolean hasAdv) {
        this.hasAdv = hasAdv;
        // The argument must not be null, since it is unboxed for storage; the posted event lets
        // listeners react to the new value.
        getPreferences().putBoolean("has_adv", hasAdv);
        EventBus.getDefault().post(new BooleanValue(hasAdv));
    }

    public synchronized void init() {
        if (!initialized) {
            // Order matters: loadSettings compares the stored version against the versionCode read
            // here.
            loadPackageInfo();
            loadSettings();
            initialized = true;
        }

    }

    public boolean isInitialized() {
        return initialized;
    }

    public Boolean getHasAdv() {
        return hasAdv != null ? hasAdv : getPreferences().getBoolean("has_adv", true);
    }

    public String getVersionName() {
        // After init has run once, an empty name stays empty, because further init calls do
        // nothing.
        if (TextUtil.isEmpty(versionName)) {
            init();
        }
        return versionName;
    }
}
