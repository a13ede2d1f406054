/*
 * Checks how ResourceCheckUtils stops a resource check's schedule task. disableSingleJob moves the
 * jobid's task that is still in BEGIN to STOP, and stop and isStop act on the task whose id is
 * held in joblogid. A refusal returns false and appends text to the caller's StringBuilder.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static kd.mpscmm.TestHost.row;
import static kd.mpscmm.msplan.resourcecheck.utils.ResourceCheckUtils.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.mpscmm.TestHost;

public class ResourceCheckStopTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    private static String status(DynamicObject task) {
        // Reloads the task by its id instead of reading the row object, so each assert sees the
        // stored status.
        return BusinessDataServiceHelper.loadSingle(task.getPkValue(), "sch_task").getString("status");
    }

    private static DynamicObject check(String logStatus, String jobId) {
        DynamicObject log = row("msplan_resourcechecklog", "resourcecheckstatus", logStatus);
        // The check reaches its log through the checklog id, and the log's resourcecheckstatus
        // gates stopping: A is accepted, B refused.
        return row("msplan_resourcecheck", "number", "RC1", "name", "Check", "jobid", jobId, "checklog", log.getPkValue());
    }

    @Test
    public void stopsTheRunningTaskOfTheJob() {
        DynamicObject done = row("sch_task", "job", "JOB-RC1", "status", "END");
        DynamicObject running = row("sch_task", "job", "JOB-RC1", "status", "BEGIN");
        DynamicObject other = row("sch_task", "job", "JOB-RC9", "status", "BEGIN");
        StringBuilder error = new StringBuilder();
        assertTrue(disableSingleJob(check("A", "JOB-RC1"), error));
        assertEquals("STOP", status(running));
        assertEquals("END", status(done));
        assertEquals("BEGIN", status(other));
        DynamicObject check = check("A", "JOB-RC1");
        // The same job again: no JOB-RC1 task is left in BEGIN, so this call refuses.
        assertFalse(disableSingleJob(check, error));
        check.set("joblogid", String.valueOf(other.getPkValue()));
        assertFalse(isStop(check));
        stop(check);
        assertEquals("STOP", status(other));
        assertTrue(isStop(check));
    }

    @Test
    public void refusesWhenNotRunningOrWithoutJob() {
        StringBuilder error = new StringBuilder();
        assertFalse(disableSingleJob(check("B", "JOB-RC1"), error));
        assertEquals("运行状态不为运行中，不允许终止运算。", error.toString());
        assertFalse(disableSingleJob(check("A", null), error));
        // Refusals accumulate in one builder, joined by CRLF. The missing-job text carries the
        // check number as a prefix; the not-running text does not.
        assertEquals("运行状态不为运行中，不允许终止运算。\r\nRC1: 未找到后台调度任务。", error.toString());
    }
}
