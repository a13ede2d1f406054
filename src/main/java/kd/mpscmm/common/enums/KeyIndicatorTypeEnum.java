package kd.mpscmm.common.enums;

/**
 * 关键指标类型 枚举
 *
 */
public enum KeyIndicatorTypeEnum {

    /**
     * A 系统取数
     */
    SYS_FETCH("A"),
    
    /**
     * B 系统计算
     */
    SYS_CALC("B"),
    
    /**
     * C 外部录入
     */
    OUTSIDE_INPUT("C");

    /**
     * 指标参数定义指标类型
     */
    private final String value;

    KeyIndicatorTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the stored code letter (A, B or C), not the constant name.
     */
    public String getValue() {
        return value;
    }
}
