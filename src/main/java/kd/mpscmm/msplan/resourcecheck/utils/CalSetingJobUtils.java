/*
 * Publishes a resource-check task to the scheduler and derives the schedule settings from fields
 * on the task record. runSgl is the main path: it rejects an expired task, tears down any job and
 * plan already recorded on the task, builds a JobInfo with initJobInfo and a PlanInfo with
 * initPlanInfo, creates both through JobDispatcherProxy, and writes the new job and plan ids back
 * onto the task before saving it. initPlanInfo turns the stored run type, preset seconds, lose
 * date and repeat settings into a start time, an end time and a weekly, monthly or cron
 * repetition. unrelease removes the same scheduler objects without creating new ones, and the
 * remaining methods are small date, form and list helpers.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.IFormView;
import kd.bos.form.control.Toolbar;
import kd.bos.lang.Lang;
import kd.bos.list.BillList;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.RepeatModeEnum;
import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.api.TaskDao;
import kd.bos.schedule.executor.ExecutorService;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.NetAddressUtils;

public class CalSetingJobUtils {
   private static final Logger logger = Logger.getLogger(CalSetingJobUtils.class.getName());
   public static final String BTNSAVE = "bar_save";
   public static final int CANCEL = 2;
   public static final int SAVE = 0;
   public static final String C_START = "start";
   public static final String C_END = "end";
   public static final String CO_RUNNINGTYPE = "runningtype";
   public static final String CO_EXE = "tasktype";
   public static final String CO_RUNSTATUS = "runstatus";
   public static final String CO_STATUS = "status";
   public static final String CO_PREDTIME = "predtime";
   public static final String CO_LOSEDATE = "losedate";
   public static final String CO_CYCLETYPED = "cycletyped";
   public static final String CO_REPEATTYPE = "repeattype";
   public static final String CO_REPEAT = "repeat";
   public static final String CO_DAYSOFWEEK = "daysofweek";
   public static final String CO_DAYSOFMON = "daysofmon";
   public static final String CO_PLAN = "cronplan";
   public static final String CO_PLANID = "planid";
   public static final String CO_JOBID = "jobid";
   public static final String CO_BASENUMBER = "number";
   /**
    * Seconds per minute and minutes per hour; getStarttime divides the preset seconds by it to
    * split them into hours, minutes and seconds.
    */
   public static final int HMS = 60;
   public static final String RTIMD = "0";
   /**
    * Repeat type value meaning weekly repetition; initPlanInfo treats "1" as monthly and "2" as a
    * cron expression.
    */
   public static final String RWEEK = "0";
   /**
    * Class name of the task the scheduler runs; getTaskId looks up its task definition by this
    * name, and initJobInfo sets it on every job.
    */
   public static final String BASE_TASK = "kd.mpscmm.msplan.mservice.service.resourcecheck.task.batch.ExecResourceCheckJobTask";
   public static final String OP = "op";
   public static final String LOCALIP = "127.0.0.1";

    /**
     * True when h:m:s today is not later than now; equality counts as passed. Milliseconds are not
     * reset.
     */
    public static boolean beforeNow(int h, int m, int s) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar pred = Calendar.getInstance();
        pred.set(Calendar.YEAR, now.get(Calendar.YEAR));
        pred.set(Calendar.MONTH, now.get(Calendar.MONTH));
        pred.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        pred.set(Calendar.HOUR_OF_DAY, h);
        pred.set(Calendar.MINUTE, m);
        pred.set(Calendar.SECOND, s);
        return pred.compareTo(now) <= 0;
    }

    private static boolean bigger(Calendar c1, Calendar c2, int c) {
        return c1.get(c) > c2.get(c);
    }

    /**
     * Compares by calendar date only, ignoring the time of day: year, then month, then day of
     * month decide. It gives 1 when d1 falls on a later day, -1 on an earlier one and 0 on the
     * same day, e.g. 5 March 23:00 against 5 March 01:00 gives 0.
     */
    public static int compare(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        if (bigger(c1, c2, Calendar.YEAR)) {
            return 1;
        } else if (lower(c1, c2, Calendar.YEAR)) {
            return -1;
        } else if (bigger(c1, c2, Calendar.MONTH)) {
            return 1;
        } else if (lower(c1, c2, Calendar.MONTH)) {
            return -1;
        } else if (bigger(c1, c2, Calendar.DAY_OF_MONTH)) {
            return 1;
        } else {
            return lower(c1, c2, Calendar.DAY_OF_MONTH) ? -1 : 0;
        }
    }

    /**
     * Joins the string list stored under key with commas, e.g. ["1","3","5"] becomes "1,3,5"; the
     * map must hold a List of strings under that key.
     */
    public static String createExp(String key, Map<String, Object> m) {
        List<String> days = (List)m.get(key);
        String[] array = days.toArray(new String[days.size()]);
        return String.join(",", array);
    }

    public static String getHostIpAddress() {
        return NetAddressUtils.getLocalIpAddress();
    }

    /**
     * Run type "0" starts 60 seconds from now. Any other run type reads pred as seconds after
     * midnight and starts at that time today, or tomorrow when that time has already come. For
     * example, pred 3661 gives 01:01:01, and at 09:00 that becomes 01:01:01 the next day.
     * Milliseconds stay those of the current time.
     */
    public static Calendar getStarttime(int pred, String rt) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        if (StringUtils.equals("0", rt)) {
            c.add(Calendar.SECOND, 60);
            return c;
        } else {
            int h = pred / HMS / HMS;
            int m = pred / HMS % HMS;
            int s = pred % HMS;
            if (beforeNow(h, m, s)) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, m);
                c.set(Calendar.SECOND, s);
            } else {
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, m);
                c.set(Calendar.SECOND, s);
            }

            return c;
        }
    }

    /**
     * Returns the primary key of the sch_taskdefine record whose classname is BASE_TASK, or null
     * when none is found, in which case initJobInfo leaves the task define id unset.
     */
    public static String getTaskId() {
        DynamicObject taskDefine = BusinessDataServiceHelper.loadSingle("sch_taskdefine", "number", new QFilter[]{new QFilter("classname", "=", BASE_TASK)});
        return taskDefine == null ? null : String.valueOf(taskDefine.getPkValue());
    }

    /**
     * Removes the scheduler objects recorded on the task: the job when jobid is not empty, and,
     * when planid is not empty, the plan, its execution records and the schedule's enabled state.
     * The task record itself is neither changed nor saved here.
     */
    public static void unrelease(DynamicObject obj) {
        String planId = obj.getString("planid");
        String jobId = obj.getString("jobid");
        JobDispatcherProxy jdp = new JobDispatcherProxy();
        ScheduleDao sdao = ExecutorService.getInstance().getObjectFactory().getScheduleDao();
        TaskDao tdao = ExecutorService.getInstance().getObjectFactory().getTaskDao();

        if(!jobId.isEmpty())
        jdp.deleteJob(jobId);


        if (!planId.isEmpty()) {
            jdp.deletePlan(planId);
            tdao.deleteTaskByScheduleId(planId);
            sdao.disableSchedule(planId);
        }

    }
    /*
     * 协同调度参数
     * */
    public static String runSgl(DynamicObject task,String plan) {
        String rt = task.getString("runningtype");
        Date losedate = task.getDate("losedate");
        // Expiry is checked against yesterday: comp(yesterday, losedate) is true when the lose
        // date is yesterday or earlier, so a task is still published on its lose date itself. For
        // example, with today the 10th, a lose date of the 9th is rejected and the 10th is
        // accepted.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (losedate != null && comp(c.getTime(), losedate)) {

            return ResManager.loadKDString("计算请求任务执行失败，任务已失效。", "CalSetingJobUtils_0", "mpscmm-msplan-common");
        } else {
            JobDispatcherProxy jdp = new JobDispatcherProxy();
            ScheduleManager scheduleManager = ServiceFactory.getService(ScheduleManager.class);
            ScheduleDao sdao = ExecutorService.getInstance().getObjectFactory().getScheduleDao();
            TaskDao tdao = ExecutorService.getInstance().getObjectFactory().getTaskDao();
            String planId = task.getString("planid");
            String jobId = task.getString("jobid");

            /*
             * 删除
             * 已存在plan时
             * 1. 停用计划
             * 2.取消执行队列
             * 3. 删除计划
             * 4.删除执行历史记录
             * */
            if (!planId.isEmpty()) {
                // The old plan is disabled before its job and plan are deleted, and its execution
                // history goes last; the new job and plan below are numbered from the task number
                // again.
                sdao.disableSchedule(planId);
                jdp.deleteJob(jobId);
                jdp.deletePlan(planId);
                tdao.deleteTaskByScheduleId(planId);
            }

            /*
             * 创建任务 /计划 /并启用
             * */
            JobInfo jobInfo = initJobInfo(task, Caltype.XQJH_CAL.ordinal(),CO_BASENUMBER);

            // The job id must exist before the plan, since initPlanInfo links the plan to it and
            // also writes it onto the task.
            jobId = jdp.createJob(jobInfo);
            task.set("jobid", jobId);
            
            PlanInfo planInfo = initPlanInfo(jobId, task, plan);
            planId = jdp.createPlan(planInfo);
            // The id from createPlan is only accepted once the schedule store reports it; the loop
            // retries up to four more times, each attempt replacing planId.
            boolean isSuccess = sdao.existed(planId);
            int count = 0;

            while (!isSuccess && count <= 3) {
                planId = jdp.createPlan(planInfo);
                isSuccess = sdao.existed(planId);
                ++count;
            }
            // A plan the schedule store never reports is not enabled or saved on the task.
            if (!isSuccess) {
                return ResManager.loadKDString("计算请求任务执行失败，调度计划创建失败。", "CalSetingJobUtils_2", "mpscmm-msplan-common");
            }

            // A cron plan gets no repeat mode from initPlanInfo, so its stored sch_schedule record
            // is given repeat mode def directly and updated.
            if (!planId.isEmpty() && "2".equals(task.getString("repeattype"))) {
                DynamicObject obj = BusinessDataServiceHelper.loadSingle(planId, "sch_schedule");
                obj.set("repeatmode", "def");
                SaveServiceHelper.update(obj);
            }


            task.set("planid", planId);
            // Run type "0" skips this step, so for it the plan and job are created but not enabled
            // by this method.
            if (!"0".equals(rt)) {
                scheduleManager.enableSchedule(planId);
                scheduleManager.enableJob(jobId);
            }

            // This single save persists the new jobid, planid and published flag together.
            task.set("ispublished", true);
            SaveServiceHelper.update(new DynamicObject[]{task});

            // An empty string signals success; the expiry and plan failure messages are the only
            // non-empty results.
            return "";
        }
    }


    /*
     * 基础循环调度导入参数
     * */
    public static JobInfo initJobInfo(DynamicObject task,int calsType,String uniquekey) {
        // The job id and number are "JOB-" plus the value of the uniquekey field, so a task
        // numbered RC001 gets JOB-RC001. The params carry the task name and number to the task
        // class, and the job runs under the current org, user and language.
        String reqId = task.getString(uniquekey);
        String jobNum = "JOB-" + reqId;
        JobInfo jobInfo = new JobInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("name",task.get("name"));
        params.put("number",task.get("number"));

        jobInfo.setId(jobNum);
        jobInfo.setAppId("mrp");
        jobInfo.setNumber(jobNum);
        jobInfo.setName(String.format(ResManager.loadKDString("资源检查方案%s", "CalSetingJobUtils_1", "mpscmm-msplan-common"), reqId));
        jobInfo.setJobType(JobType.BIZ);
        jobInfo.setRunConcurrently(true);
        jobInfo.setRunByOrgId(RequestContext.get().getOrgId());
        jobInfo.setRunByUserId(RequestContext.get().getCurrUserId());
        jobInfo.setRunByLang(Lang.get());
        String taskDefineId = getTaskId();
        if (taskDefineId != null) {
            jobInfo.setTaskDefineId(taskDefineId);
        }
        jobInfo.setTaskClassname(BASE_TASK);
        jobInfo.setParams(params);

        return jobInfo;
    }
    /*
     * 协同调度导入参数
     * */
    public static PlanInfo initPlanInfo(String jobId, DynamicObject task) {
        // Without the repeat flag the plan runs once and no host is set. With it, repeat type "0"
        // repeats weekly on daysofweek, "1" monthly on daysofmon and "2" by the cron expression in
        // cronplan, each with period 1, and the plan is bound to this host's IP address.
        PlanInfo planInfo = new PlanInfo();
        String reqId = task.getString("number");
        String rt = task.getString("runningtype");
        Date losd = task.getDate("losedate");
        String planNum = "PLAN-" + reqId;

        planInfo.setNumber(planNum);
        planInfo.setJobId(jobId);
        //失效期
        setLostdate(planInfo, losd);
        //提前时间
        int pred = task.getInt("predtime");
        //开始于（从任务栏开始）
        Calendar starttime = getStarttime(pred, rt);
        planInfo.setStartTime(starttime);

        planInfo.setName(String.format(ResManager.loadKDString("资源检查方案%s", "CalSetingJobUtils_1", "mpscmm-msplan-common"), reqId));
        // This also writes the job id onto the task, so building a plan changes the task record in
        // memory.
        task.set("jobid", jobId);
        String repeattype = task.getString("repeattype");
        boolean isRepeat = task.getBoolean("repeat");
        if (!isRepeat) {
            planInfo.setRepeatMode(RepeatModeEnum.NONE);
            return planInfo;
        } else {
            if (RWEEK.equals(repeattype)) {
                planInfo.setRepeatMode(RepeatModeEnum.ByWeeks);
                String daysExp = task.getString("daysofweek");
                planInfo.setWeekdaysExp(daysExp);
                planInfo.setPeriod(1);
            } else if ("1".equals(repeattype)) {
                planInfo.setRepeatMode(RepeatModeEnum.ByMonths);
                String daysExp = task.getString("daysofmon");
                planInfo.setDaysExp(daysExp);
                planInfo.setPeriod(1);
            } else if ("2".equals(repeattype)) {
                String plan = task.getString(CO_PLAN);
                planInfo.setCronExpression(plan);
                planInfo.setPeriod(1);
            }

            // Reached for every repeat type, including values other than "0", "1" and "2", which
            // set no pattern at all.
            planInfo.setHost(getHostIpAddress());
            return planInfo;
        }
    }

    /**
     * Reads the cron expression from the field named by coplan and otherwise matches the overload
     * above; runSgl uses this one.
     */
    public static PlanInfo initPlanInfo(String jobId, DynamicObject task,String coplan) {
        PlanInfo planInfo = new PlanInfo();
        String reqId = task.getString("number");
        String rt = task.getString("runningtype");
        Date losd = task.getDate("losedate");
        String planNum = "PLAN-" + reqId;

        planInfo.setNumber(planNum);
        planInfo.setJobId(jobId);
        //失效期
        setLostdate(planInfo, losd);
        //提前时间
        int pred = task.getInt("predtime");
        //开始于（从任务栏开始）
        Calendar starttime = getStarttime(pred, rt);
        planInfo.setStartTime(starttime);

        planInfo.setName(String.format(ResManager.loadKDString("资源检查方案%s", "CalSetingJobUtils_1", "mpscmm-msplan-common"), reqId));
        task.set("jobid", jobId);
        String repeattype = task.getString("repeattype");
        boolean isRepeat = task.getBoolean("repeat");
        if (!isRepeat) {
            planInfo.setRepeatMode(RepeatModeEnum.NONE);
            return planInfo;
        } else {
            if (RWEEK.equals(repeattype)) {
                planInfo.setRepeatMode(RepeatModeEnum.ByWeeks);
                String daysExp = task.getString("daysofweek");
                planInfo.setWeekdaysExp(daysExp);
                planInfo.setPeriod(1);
            } else if ("1".equals(repeattype)) {
                planInfo.setRepeatMode(RepeatModeEnum.ByMonths);
                String daysExp = task.getString("daysofmon");
                planInfo.setDaysExp(daysExp);
                planInfo.setPeriod(1);
            } else if ("2".equals(repeattype)) {
                String plan = task.getString(coplan);
                planInfo.setCronExpression(plan);
                planInfo.setPeriod(1);
            }

            planInfo.setHost(getHostIpAddress());
            return planInfo;
        }
    }


    //按年月日比较，comp 不早于 now 时返回true
    public static boolean comp(Date comp, Date now) {
        Calendar nCal = Calendar.getInstance();
        nCal.setTime(now);
        Calendar cCal = Calendar.getInstance();
        cCal.setTime(comp);
        if (cCal.get(Calendar.YEAR) > nCal.get(Calendar.YEAR)) {
            return true;
        } else if (cCal.get(Calendar.YEAR) < nCal.get(Calendar.YEAR)) {
            return false;
        } else if (cCal.get(Calendar.MONTH) > nCal.get(Calendar.MONTH)) {
            return true;
        } else if (cCal.get(Calendar.MONTH) < nCal.get(Calendar.MONTH)) {
            return false;
        } else {
            return cCal.get(Calendar.DAY_OF_MONTH) >= nCal.get(Calendar.DAY_OF_MONTH);
        }
    }

    public static boolean isEmpty(Object[] obj) {
        return obj == null || obj.length < 1;
    }

    /**
     * Only repeat type "0" counts as weekly; a missing value, "1" or "2" gives false.
     */
    public static boolean isWeek(Map<String, Object> csetting) {
        String week = (String)csetting.get(CO_REPEATTYPE);
        return StringUtils.equals(RWEEK, week);
    }

    public static Object load(IDataModel dm, String key) {
        return dm.getValue(key);
    }

    private static boolean lower(Calendar c1, Calendar c2, int c) {
        return c1.get(c) < c2.get(c);
    }

    /**
     * Refreshes the view by simulating a click on the refresh item of the tbmain toolbar; the view
     * must hold that control as a Toolbar.
     */
    public static void refresh(IFormView fv) {
        Toolbar toolbar = (Toolbar)fv.getControl("tbmain");
        toolbar.itemClick("", "refresh");
    }

    /**
     * Loads each selected row of the billlistap list by its primary key, one load per row, in
     * selection order. No selection gives an empty array, never null.
     */
    public static DynamicObject[] selectedData(IFormView view) {
        BillList list = (BillList)view.getControl("billlistap");
        ListSelectedRowCollection rows = list.getSelectedRows();
        String entityName = list.getEntityType().getName();
        if (!rows.isEmpty()) {
            DynamicObject[] selected = new DynamicObject[rows.size()];

            for(int i = 0; i < rows.size(); ++i) {
                Object pk = rows.get(i).getPrimaryKeyValue();
                selected[i] = BusinessDataServiceHelper.loadSingle(pk, entityName);
            }

            return selected;
        } else {
            return new DynamicObject[0];
        }
    }

    public static void setLostdate(PlanInfo planInfo, Date lostdate) {
        Calendar lc = Calendar.getInstance();
        // With no lose date the end is a far-future year end. The time of day stays at the current
        // time.
        if (lostdate == null) {
            lc.set(Calendar.YEAR, 2099);
            lc.set(Calendar.MONTH, Calendar.DECEMBER);
            lc.set(Calendar.DAY_OF_MONTH, 31);
        } else {
            // The end is the day after the lose date at the lose date's own time of day, e.g. a
            // lose date of 9 March 00:00 ends the plan on 10 March 00:00, so runs on the lose date
            // itself stay inside the plan.
            lc.setTime(lostdate);
            lc.add(Calendar.DAY_OF_MONTH, 1);
        }

        planInfo.setEndTime(lc);
    }

    /**
     * Only XQJH_CAL appears in the code shown, as the ordinal runSgl passes to initJobInfo.
     */
    public enum Caltype {
        XQJH_CAL,
        YC_CAL
    }
}
