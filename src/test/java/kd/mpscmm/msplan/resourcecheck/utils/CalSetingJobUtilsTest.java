/*
 * Checks how resource checks become scheduler jobs and plans: the settings stored on the check,
 * the job's task class and run-as identity, and the plan's repeat mode, days, start and end. It
 * also covers replacing a plan, refusing expired checks, removing everything and the date helpers.
 * Each test starts from an emptied store and scheduler.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static java.util.Calendar.*;
import static kd.bos.schedule.server.JobDispatcherProxy.JOBS;
import static kd.mpscmm.TestHost.row;
import static kd.mpscmm.msplan.resourcecheck.utils.CalSetingJobUtils.*;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.lang.Lang;
import kd.bos.orm.ORM;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.NetAddressUtils;
import kd.mpscmm.TestHost;

public class CalSetingJobUtilsTest {
    private static final String RC = "msplan_resourcecheck";

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /**
     * Builds the settings map saveAndRun takes; predtime 3725 is 1 h 2 min 5 s after midnight, so
     * scheduled starts fall at 01:02:05, and the weekday or month-day list goes under daysKey.
     */
    private static Map<String, Object> settings(String rt, Date lose, String type, Boolean repeat, String daysKey, String... days) {
        Map<String, Object> m = new HashMap<>();
        m.put("runningtype", rt);
        m.put("predtime", 3725);
        m.put("losedate", lose);
        m.put("repeattype", type);
        m.put("repeat", repeat);
        m.put("cronplan", "0 0 1 * * ?");
        m.put(daysKey, Arrays.asList(days));
        return m;
    }

    /**
     * Now shifted by whole days, keeping the current time of day.
     */
    private static Date day(int offset) {
        Calendar c = getInstance();
        c.add(DATE, offset);
        return c.getTime();
    }

    /**
     * The plan is found through the id saveAndRun writes into the check's planid field.
     */
    private static DynamicObject plan(DynamicObject check) {
        return BusinessDataServiceHelper.loadSingle(check.getString("planid"), "sch_schedule");
    }

    /**
     * Passes only when the date has the given local time of day and lies after now by at most one
     * day, as the next occurrence of that time must.
     */
    private static void assertTime(Date d, int h, int m, int s) {
        Calendar c = getInstance();
        c.setTime(d);
        assertEquals(Arrays.asList(h, m, s), Arrays.asList(c.get(HOUR_OF_DAY), c.get(MINUTE), c.get(SECOND)));
        long ahead = d.getTime() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 86400000L);
    }

    @Test
    public void weeklyCheckIsSavedAndScheduled() {
        // The job's task define id comes from this row; without such a row it stays null, as in
        // the monthly case.
        DynamicObject def = row("sch_taskdefine", "classname", BASE_TASK);
        DynamicObject check = row(RC, "number", "RC1", "name", "Check", "daysofmon", "5");
        ResourceCheckJobUtils.saveAndRun(check, settings("1", day(10), "0", true, "daysofweek", "1", "3"));

        DynamicObject saved = BusinessDataServiceHelper.loadSingle(check.getPkValue(), RC);
        assertEquals("1,3", saved.getString("daysofweek"));
        // A weekly setting clears any month days left on the check, and the job number is JOB-
        // plus the check number.
        assertEquals("", saved.getString("daysofmon"));
        assertEquals("JOB-RC1", saved.getString("jobid"));
        assertTrue(saved.getBoolean("ispublished"));
        JobInfo job = JOBS.get("JOB-RC1");
        assertEquals(BASE_TASK, job.getTaskClassname());
        assertEquals(String.valueOf(def.getPkValue()), job.getTaskDefineId());
        assertEquals(TestHost.USER, job.getRunByUserId());
        assertEquals(TestHost.ORG, job.getRunByOrgId());
        assertEquals(Lang.get(), job.getRunByLang());
        assertEquals("Check", job.getParams().get("name"));
        assertTrue(job.isEnable());

        DynamicObject p = plan(saved);
        assertEquals("PLAN-RC1", p.getString("number"));
        assertEquals("JOB-RC1", p.getString("job"));
        assertEquals("ByWeeks", p.getString("repeatmode"));
        assertEquals("1,3", p.getString("weekdaysexp"));
        assertEquals(1, p.getInt("period"));
        assertEquals(NetAddressUtils.getLocalIpAddress(), p.getString("host"));
        assertTrue(p.getBoolean("enable"));
        // The end falls on the day after the lose date: day(11) for a lose date of day(10).
        assertEquals(0, compare(day(11), p.getDate("endtime")));
        assertTime(p.getDate("starttime"), 1, 2, 5);
    }

    @Test
    public void monthlyRunningTypeZeroStaysDisabled() {
        DynamicObject check = row(RC, "number", "RC2", "name", "Check", "daysofweek", "2");
        // Running type 0 saves everything but leaves plan and job disabled; no sch_taskdefine row
        // exists here, so the job has no task define id.
        ResourceCheckJobUtils.saveAndRun(check, settings("0", null, "1", true, "daysofmon", "5", "20"));

        // The passed object itself is updated: its weekdays are cleared because the setting is
        // monthly.
        assertEquals("", check.getString("daysofweek"));
        DynamicObject p = plan(check);
        assertEquals("ByMonths", p.getString("repeatmode"));
        assertEquals("5,20", p.getString("daysexp"));
        assertFalse(p.getBoolean("enable"));
        JobInfo job = JOBS.get("JOB-RC2");
        assertFalse(job.isEnable());
        assertNull(job.getTaskDefineId());
        Calendar end = getInstance();
        end.setTime(p.getDate("endtime"));
        // No lose date gives an end of 31 December 2099; Calendar months count from 0, so 11 is
        // December.
        assertEquals(Arrays.asList(2099, 11, 31), Arrays.asList(end.get(YEAR), end.get(MONTH), end.get(DATE)));
        long ahead = p.getDate("starttime").getTime() - System.currentTimeMillis();
        // Running type 0 starts about one minute from now instead of at predtime.
        assertTrue(ahead > 58000L && ahead <= 60000L);
    }

    @Test
    public void cronThenOneOffReplacesThePlan() {
        DynamicObject check = row(RC, "number", "RC3", "name", "Check");
        ResourceCheckJobUtils.saveAndRun(check, settings("1", null, "2", true, "daysofmon"));
        DynamicObject cron = plan(check);
        // Repeat type 2 uses the given cron expression with repeat mode def.
        assertEquals("def", cron.getString("repeatmode"));
        assertEquals("0 0 1 * * ?", cron.getString("cronexpression"));
        // A task row tied to the first plan, so the next save must remove it along with that plan.
        row("sch_task", "job", "JOB-RC3", "status", "BEGIN", "schedule", cron.getPkValue());

        // repeat false turns the check into a one-off: a new schedule row replaces the old one,
        // with repeat mode NONE and an empty host.
        ResourceCheckJobUtils.saveAndRun(check, settings("1", null, "1", false, "daysofmon"));
        DynamicObject once = plan(check);
        assertNotEquals(cron.getPkValue(), once.getPkValue());
        assertEquals(1, ORM.table("sch_schedule").size());
        assertTrue(ORM.table("sch_task").isEmpty());
        assertEquals("NONE", once.getString("repeatmode"));
        assertEquals("", once.getString("host"));
    }

    @Test
    public void expiredCheckCreatesNothing() {
        DynamicObject check = row(RC, "number", "RC4", "losedate", day(-1));
        // A lose date before today returns this message and creates neither job nor plan; today
        // itself still counts as valid, giving an empty message and one plan.
        assertEquals("计算请求任务执行失败，任务已失效。", runSgl(check, "cronplan"));
        assertTrue(JOBS.isEmpty());
        assertTrue(ORM.table("sch_schedule").isEmpty());
        check.set("losedate", day(0));
        assertEquals("", runSgl(check, "cronplan"));
        assertEquals(1, ORM.table("sch_schedule").size());
    }

    @Test
    public void unreleaseRemovesJobAndPlan() {
        DynamicObject check = row(RC, "number", "RC5", "name", "Check");
        ResourceCheckJobUtils.saveAndRun(check, settings("1", null, "0", true, "daysofweek", "2"));
        row("sch_task", "job", "JOB-RC5", "schedule", check.get("planid"));
        // Removes the job, its plan and that plan's tasks.
        unrelease(check);
        assertTrue(JOBS.isEmpty());
        assertTrue(ORM.table("sch_schedule").isEmpty());
        assertTrue(ORM.table("sch_task").isEmpty());

        // A job made directly, with planid emptied, is still removed, so unrelease does not need a
        // plan to find the job.
        new JobDispatcherProxy().createJob(initJobInfo(check, 0, "number"));
        check.set("planid", "");
        unrelease(check);
        assertTrue(JOBS.isEmpty());
    }

    @Test
    public void dateAndPlanHelpers() {
        Date d = new GregorianCalendar(2024, 4, 10, 8, 0).getTime();
        // compare works on calendar days only, so 08:00 and 23:00 on 10 May give 0;
        // GregorianCalendar months count from 0, so 4 is May.
        assertEquals(0, compare(d, new GregorianCalendar(2024, 4, 10, 23, 0).getTime()));
        assertEquals(-1, compare(d, new GregorianCalendar(2024, 5, 1).getTime()));
        assertEquals(1, compare(d, new GregorianCalendar(2024, 4, 9).getTime()));
        // Of these three dates, comp is true only for the same day.
        assertTrue(comp(d, new GregorianCalendar(2024, 4, 10, 23, 0).getTime()));
        assertFalse(comp(d, new GregorianCalendar(2024, 4, 11).getTime()));
        assertFalse(comp(d, new GregorianCalendar(2025, 0, 1).getTime()));
        // Midnight today is already in the past.
        assertTrue(beforeNow(0, 0, 0));
        assertFalse(isWeek(new HashMap<>()));

        Calendar now = getInstance();
        int secs = now.get(HOUR_OF_DAY) * 3600 + now.get(MINUTE) * 60 + now.get(SECOND);
        // Times one hour and 23 hours after now, wrapped at 86400: at 22:30 these are 23:30 today
        // and 21:30 tomorrow, both within the next day.
        for (int pred : new int[]{(secs + 3600) % 86400, (secs + 82800) % 86400}) {
            Date start = getStarttime(pred, "1").getTime();
            // pred splits into hours pred/3600, minutes pred/60%60 and seconds pred%60.
            assertTime(start, pred / 3600, pred / 60 % 60, pred % 60);
        }

        DynamicObject task = row(RC, "number", "RC6", "repeat", true, "repeattype", "2", "cronplan", "0 5 * * * ?");
        PlanInfo p = initPlanInfo("J1", task);
        assertEquals("0 5 * * * ?", p.getCronExpression());
        task.set("repeattype", "9");
        p = initPlanInfo("J1", task, "cronplan");
        // An unknown repeat type 9 leaves repeat mode and period unset, but the host is still the
        // local address.
        assertNull(p.getRepeatMode());
        assertNull(p.getPeriod());
        assertEquals(NetAddressUtils.getLocalIpAddress(), p.getHost());
    }
}
