// Stand-in for the host platform's type kd.bos.logging.Log: plain, in memory, not the platform.
package kd.bos.logging;

public interface Log {
    void info(String msg);

    void warn(String msg);
}
