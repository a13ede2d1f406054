/*
 * Holds one planning period: a generated id, a name, a date range, the period type and flags for
 * completeness and how it is shown. Only the start date, completeness and show type can change
 * after construction.
 */
package kd.mpscmm.common.planscheme.model;

import java.io.Serializable;
import java.util.Date;

import kd.bos.id.ID;
import kd.mpscmm.common.enums.PlanPeriodShowTypeEnum;

/**
 * 计划期间
 *
 */
public class PlanPeriod implements Serializable {

    private static final long serialVersionUID = 3148069213672651823L;

    private final String id;

    private final String name;

    private Date startDate;

    private final Date endDate;

    private String periodType;

    /**
     * Defaults to true; only setComplete changes it.
     */
    private boolean complete = true;

    /**
     * Defaults to "A" (by period detail) rather than "B" (by total).
     */
    private String showType = PlanPeriodShowTypeEnum.BY_PERIOD.getValue();

    public PlanPeriod(String name, Date startDate, Date endDate) {
        // A new id is generated for each instance and lowercased.
        this.id = ID.genStringId().toLowerCase();
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * periodType stays null when the three-argument constructor is used.
     */
    public PlanPeriod(String name, Date startDate, Date endDate, String periodType) {
        this(name, startDate, endDate);
        this.periodType = periodType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getPeriodType() {
        return periodType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
