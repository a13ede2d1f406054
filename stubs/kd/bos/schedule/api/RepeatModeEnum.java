// Stand-in for the host platform's type kd.bos.schedule.api.RepeatModeEnum: plain, in memory, not the platform.
package kd.bos.schedule.api;

public enum RepeatModeEnum {
    NONE, ByWeeks, ByMonths
}
