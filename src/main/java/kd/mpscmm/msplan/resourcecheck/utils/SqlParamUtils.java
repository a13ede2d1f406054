/*
 * Static helpers that shorten SQL text for display and parse id text into a Long set.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import java.util.Set;

/**
 * SQL参数工具类
 */
public class SqlParamUtils {

    private static final int SIMPLE_LENGTH = 100;

    /**
     * 精简文本：保留前100个字符，完整文本存于对应的_tag字段
     */
    public static String getSimpleSql(String sql) {
        // Null or text of at most 100 characters comes back unchanged; 150 characters gives the
        // first 100.
        return sql != null && sql.length() > SIMPLE_LENGTH ? sql.substring(0, SIMPLE_LENGTH) : sql;
    }

    /**
     * 解析id文本（如 "1,2,3" 或 "[1, 2]"）为Long集合，非数字部分跳过
     */
    public static Set<Long> ParseStringToLongSet(String ids) {
        // "[1, 2]" loses its brackets and splits on commas with any spaces around them into "1"
        // and "2".
        return ResourceCheckParaUtils.convertStringArrayToLongSet(
                ids == null ? null : ids.replace("[", "").replace("]", "").trim().split("\\s*,\\s*"));
    }
}
