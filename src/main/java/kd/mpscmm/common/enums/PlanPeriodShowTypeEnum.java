package kd.mpscmm.common.enums;

/**
 * 计划期间 按具体组成明细展示 枚举
 *
 */
public enum PlanPeriodShowTypeEnum {

    /**
     * A 按明细
     */
    BY_PERIOD("A"),

    /**
     * B 按汇总
     */
    BY_TOTAL("B");

    private final String value;

    PlanPeriodShowTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the code letter A or B, not the constant name.
     */
    public String getValue() {
        return value;
    }
}
