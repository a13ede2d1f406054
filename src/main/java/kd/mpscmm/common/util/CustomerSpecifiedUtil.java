/*
 * Looks up consistency sourcing setup and holds the field and entity keys used with it. One query
 * reads the highest-priority strategy for a source bill and rule type whose status is "C" and
 * which is enabled, and returns its fields as a map. Another expands material groups into their
 * member materials through bd_materialgroupdetail. A third helper decides whether a value counts
 * as empty. Both queries close their DataSet through try-with-resources and return an empty map
 * rather than null when nothing matches.
 */
package kd.mpscmm.common.util;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CustomerSpecifiedUtil {

    public static final String Org = "org";
    public static final String Product = "product";
    public static final String SourceEntrySeq = "sourceentryseq";
    public static final String SourceEntity = "sourceentity";
    public static final String SourceEntryKey = "sourceentrykey";
    public static final String SourceBillNo = "sourcebillno";
    public static final String SourceBillId = "sourcebillid";
    public static final String SourceBillEntryId = "sourcebillentryid";
    public static final String MaterialGroup = "materialgroup";

    public static final String Supplier = "supplier";
    public static final String MainMaterial = "mainmaterial";
    public static final String MatchMaterial = "matchmaterial";
    public static final String ProductAuxProperty = "productauxproperty";
    public static final String ConfigCode = "configcode";

    public static final String MulSupplier = "mulsupplier";
    public static final String RuleType = "ruletype";

    /* 客户指定清单 */
    public static final String MSPLAN_CUSTOMER_SPECIFIED = "msplan_customer_specified";


    /* 一致性寻源策略 */
    public static final String MSPLAN_CONSISTENTCFPLAN = "msplan_consistentcfplan";


    /**
     * 一致性寻源检测记录
     */
    public static final String MSPLAN_CONSISTENCY_RECORD = "msplan_consistency_record";

    public static Map<String, Object> getConsistConfPlanInfo(String sourceentity) {
        return getConsistConfPlanInfo(sourceentity, "C");
    }

    /**
     * 按来源单据和规则类型获取优先级最高的已审核启用的一致性寻源策略
     */
    public static Map<String, Object> getConsistConfPlanInfo(String sourceentity, String ruleType) {
        Map<String, Object> map = new HashMap<>(4);
        // A null source entity skips the query, and the method returns an empty map.
        if (sourceentity != null) {
            QFilter qFilter = new QFilter("srcbill", "=", sourceentity);
            QFilter qFilterStatus = new QFilter("status", "=", "C");
            qFilterStatus.and("enable", "=", "1");
            QFilter qFilterType = new QFilter("entryentity.ruletype.ruletype", "=", ruleType);

            // Sorting by entry priority, highest first, with a limit of 1 keeps only the top
            // entry; its id, ruletype and botp columns are copied into the map under those
            // aliases, and if no row matches the map stays empty.
            try (DataSet rows = QueryServiceHelper.queryDataSet(CustomerSpecifiedUtil.class.getSimpleName(), MSPLAN_CONSISTENTCFPLAN,
                    "id, entryentity.ruletype ruletype, entryentity.botp botp",
                    new QFilter[]{qFilter, qFilterStatus, qFilterType}, "entryentity.priority desc", 1)) {
                if (rows.hasNext()) {
                    Row next = rows.next();
                    rows.getRowMeta().toMap(next, map);
                }
            }
        }
        return map;
    }

    public static Map<Long, Set<Long>> getGroup2MaterialMap(Set<Long> mtGroups) {
        Map<Long, Set<Long>> group2Mids = new HashMap<>(2);
        // 查询源物料组配置详情
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(CustomerSpecifiedUtil.class.getSimpleName(),
                "bd_materialgroupdetail",
                "group,material",
                new QFilter[]{
                        new QFilter("group", "in", mtGroups)
                }, null)) {
            // Rows with a null or non-positive material are skipped, so a group with no valid
            // member does not appear in the result, and repeated materials collapse in the set.
            // Example: rows (g1, 5), (g1, 5) and (g1, 0) give {g1: {5}}.
            for (Row row : dataSet) {
                Long mid = row.getLong("material");
                Long group = row.getLong("group");
                if (mid != null && mid > 0L) {
                    Set<Long> mids = group2Mids.computeIfAbsent(group, k -> new HashSet<>(2));
                    mids.add(mid);
                }
            }
        }

        return group2Mids;
    }


    /**
     * Null, numeric zero in a BigDecimal, Integer or Long, blank strings and empty collections
     * count as empty; any other non-null value, such as a Double 0.0 or a Boolean false, counts as
     * present.
     */
    public static boolean isNullValue(Object flagValue) {
        boolean isNullValue = flagValue == null;
        if (!isNullValue) {
            if (flagValue instanceof BigDecimal){
                isNullValue = ((BigDecimal) flagValue).compareTo(BigDecimal.ZERO)==0;
            }else if (flagValue instanceof Integer){
                isNullValue = ((Integer) flagValue).compareTo(0)==0;
            }else if (flagValue instanceof Long){
                isNullValue = ((Long) flagValue).compareTo(0L)==0;
            }else if (flagValue instanceof String) {
                isNullValue = StringUtils.isBlank(flagValue);
            } else if (flagValue instanceof Collection){
                isNullValue = ((Collection<?>) flagValue).isEmpty();
            }
        }
        return isNullValue;
    }

}
