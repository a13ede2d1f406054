/*
 * Defines the plan period granularities, each holding a stored code, a cap on how many periods are
 * shown and a localized display name; fromValue maps a stored code back to its constant.
 */
package kd.mpscmm.common.enums;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

/**
 * 计划期间类型 枚举
 *
 */
public enum PlanPeriodEnum {

    /**
     * year 年 最大展示10个期间
     */
    YEAR("year", 10, new MultiLangEnumBridge("年", "PlanPeriodEnum_0", "mpscmm-msplan-common")),

    /**
     * quarter 季 最大展示20个期间
     */
    QUARTER("quarter", 20, new MultiLangEnumBridge("季", "PlanPeriodEnum_1", "mpscmm-msplan-common")),

    /**
     * month 月 最大展示60个期间
     */
    MONTH("month", 60, new MultiLangEnumBridge("月", "PlanPeriodEnum_2", "mpscmm-msplan-common")),

    /**
     * week 周 最大展示52个期间
     */
    WEEK("week", 52, new MultiLangEnumBridge("周", "PlanPeriodEnum_3", "mpscmm-msplan-common")),

    /**
     * planWeek 计划周 最大展示60个期间
     */
    PLAN_WEEK("planWeek", 60, new MultiLangEnumBridge("计划周", "PlanPeriodEnum_4", "mpscmm-msplan-common")),

    /**
     * day 天 最大展示365个期间
     */
    DAY("day", 365, new MultiLangEnumBridge("天", "PlanPeriodEnum_5", "mpscmm-msplan-common"));

    /**
     * Code compared case-sensitively by fromValue, e.g. "planWeek" matches PLAN_WEEK while
     * "PlanWeek" does not.
     */
    private final String value;
    
    /**
     * Upper bound on periods displayed at this granularity, such as 60 for MONTH and 365 for DAY.
     */
    private final int maxPeriodCount;
    
    private final MultiLangEnumBridge name;

    PlanPeriodEnum(String value, int maxPeriodCount, MultiLangEnumBridge name) {
        this.value = value;
        this.maxPeriodCount = maxPeriodCount;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public int getMaxPeriodCount() {
        return maxPeriodCount;
    }

    /**
     * Resolves the localized text on each call rather than caching it.
     */
    public String getName() {
        return name.loadKDString();
    }
    
    /**
     * Returns null both for a null argument and for a code that no constant has, so callers must
     * handle null.
     */
    public static PlanPeriodEnum fromValue(String value) {
        if (value == null) {
            return null;
        }
        
        for (PlanPeriodEnum e : PlanPeriodEnum.values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
    
}
