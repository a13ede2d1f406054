package kd.mpscmm.common.enums;

/**
 * 计划周期滚动方式 枚举
 *
 */
public enum PlanPeriodRollTypeEnum {

    /**
     * A 固定
     */
    FIXED("A"),

    /**
     * B 时间滚动
     */
    ROLLING("B"),

    /**
     * C 起始时间滚动
     */
    START_ROLLS("C"),

    /**
     * D 截止时间滚动
     */
    END_ROLLS("D");

    private final String value;

    PlanPeriodRollTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the stored code letter (A to D), not the constant name.
     */
    public String getValue() {
        return value;
    }
}
