// Stand-in for the host platform's type kd.bos.entity.AppMetadataCache: plain, in memory, not the platform.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

/** The apps the host would publish; put defines one. */
public class AppMetadataCache {
    private static final Map<String, AppInfo> APPS = new HashMap<>();

    public static void put(AppInfo app) {
        APPS.put(app.getId(), app);
        APPS.put(app.getNumber(), app);
    }

    /** The app by id or number, or null. */
    public static AppInfo getAppInfo(String appId) {
        return APPS.get(appId);
    }
}
