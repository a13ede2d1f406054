// Stand-in for the host platform's type kd.bos.schedule.api.JobType: plain, in memory, not the platform.
package kd.bos.schedule.api;

public enum JobType {
    BIZ
}
