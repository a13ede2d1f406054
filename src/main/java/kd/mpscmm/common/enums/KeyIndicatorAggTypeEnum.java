package kd.mpscmm.common.enums;

/**
 * 关键指标 指标参数 聚合方式 枚举
 *
 */
public enum KeyIndicatorAggTypeEnum {
    
    /**
     * A 求和
     */
    SUM("A"),
    
    /**
     * B 不聚合
     */
    NONE("B"),
    
    /**
     * C 期末
     */
    LAST("C");

    /**
     * 指标参数定义聚合类型
     */
    private final String value;

    KeyIndicatorAggTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the stored code letter (A, B or C), not the constant name.
     */
    public String getValue() {
        return value;
    }
}
