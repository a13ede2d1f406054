// Stand-in for the host platform's type kd.bos.id.ID: plain, in memory, not the platform.
package kd.bos.id;

import java.util.UUID;

public class ID {
    /** A new, unique text id on every call. */
    public static String genStringId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
