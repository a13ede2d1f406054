// Stand-in for the host platform's type kd.bos.util.ThreadLocals: plain, in memory, not the platform.
package kd.bos.util;

import java.util.function.Supplier;

public class ThreadLocals {
    public static <T> ThreadLocal<T> create(Supplier<? extends T> initial) {
        return ThreadLocal.withInitial(initial);
    }
}
