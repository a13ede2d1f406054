// Stand-in for the host platform's type kd.bos.schedule.api.JobInfo: plain, in memory, not the platform.
package kd.bos.schedule.api;

import java.util.Map;

import kd.bos.lang.Lang;

/**
 * Holds a job's settings as plain fields: each setter stores its value with no check or default,
 * the params map is kept as passed, not copied, and nothing here acts on the values.
 */
public class JobInfo {
    private String id;
    private String appId;
    private String number;
    private String name;
    private JobType jobType;
    private boolean runConcurrently;
    private long runByOrgId;
    private long runByUserId;
    private Lang runByLang;
    private String taskDefineId;
    private String taskClassname;
    private Map<String, Object> params;
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    public void setRunConcurrently(boolean runConcurrently) {
        this.runConcurrently = runConcurrently;
    }

    public long getRunByOrgId() {
        return runByOrgId;
    }

    public void setRunByOrgId(long runByOrgId) {
        this.runByOrgId = runByOrgId;
    }

    public long getRunByUserId() {
        return runByUserId;
    }

    public void setRunByUserId(long runByUserId) {
        this.runByUserId = runByUserId;
    }

    public Lang getRunByLang() {
        return runByLang;
    }

    public void setRunByLang(Lang runByLang) {
        this.runByLang = runByLang;
    }

    public String getTaskDefineId() {
        return taskDefineId;
    }

    public void setTaskDefineId(String taskDefineId) {
        this.taskDefineId = taskDefineId;
    }

    public String getTaskClassname() {
        return taskClassname;
    }

    public void setTaskClassname(String taskClassname) {
        this.taskClassname = taskClassname;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public void setParams(Map params) {
        this.params = params;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
