// Stand-in for the host platform's type kd.bos.log.api.ILogService: plain, in memory, not the platform.
package kd.bos.log.api;

import java.util.ArrayList;
import java.util.List;

/** Keeps the entries it is given, in ENTRIES. */
public interface ILogService {
    List<OpLogAppInfo> ENTRIES = new ArrayList<>();

    default void addLog(OpLogAppInfo info) {
        ENTRIES.add(info);
    }
}
