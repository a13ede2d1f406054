package kd.mpscmm.msplan.resourcecheck.utils;

import java.util.HashSet;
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
        return sql != null && sql.length() > SIMPLE_LENGTH ? sql.substring(0, SIMPLE_LENGTH) : sql;
    }

    /**
     * 解析id文本（如 "1,2,3" 或 "[1, 2]"）为Long集合，非数字部分跳过
     */
    public static Set<Long> ParseStringToLongSet(String ids) {
        Set<Long> idSet = new HashSet<>(16);
        if (ids == null) {
            return idSet;
        }
        for (String id : ids.replace("[", "").replace("]", "").split(",")) {
            try {
                idSet.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                // 非数字跳过
            }
        }
        return idSet;
    }
}
