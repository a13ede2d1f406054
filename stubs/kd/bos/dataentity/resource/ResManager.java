// Stand-in for the host platform's type kd.bos.dataentity.resource.ResManager: plain, in memory, not the platform.
package kd.bos.dataentity.resource;

public class ResManager {
    /** Gives the default text passed in; no translations are held here. */
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
