// Stand-in for the host platform's type kd.bos.servicehelper.QueryServiceHelper: plain, in memory, not the platform.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.algo.DataSet;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

/**
 * Queries over the store. Fields are "path", "path as alias" or "path alias"; a path through an
 * entry gives one row per entry row; a reference gives its id.
 */
public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        List<String[]> fields = fields(selectFields);
        DynamicObjectCollection result = new DynamicObjectCollection(new DynamicObjectType(entityName));
        for (Object[] values : select(entityName, fields, filters, null, -1)) {
            DynamicObject row = new DynamicObject(result.getDynamicObjectType());
            for (int i = 0; i < fields.size(); i++) {
                row.set(fields.get(i)[1], values[i]);
            }
            result.add(row);
        }
        return result;
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * This stub ignores algoKey and only filters, sorts and trims an in-memory table, while the
     * platform's data set queries use that key to name the query they run.
     */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys) {
        return queryDataSet(algoKey, entityName, selectFields, filters, orderBys, -1);
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys, int top) {
        List<String[]> fields = fields(selectFields);
        return new DataSet(new RowMeta(fields.stream().map(f -> f[1]).toArray(String[]::new)),
                select(entityName, fields, filters, orderBys, top));
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return !select(entityName, fields("id"), filters, null, 1).isEmpty();
    }

    /** Each field as {path, column name}. */
    static List<String[]> fields(String selectFields) {
        List<String[]> fields = new ArrayList<>();
        for (String field : selectFields.split(",")) {
            String[] parts = field.trim().split("\\s+");
            if (!parts[0].isEmpty()) {
                fields.add(new String[]{parts[0], parts[parts.length - 1]});
            }
        }
        return fields;
    }

    static List<Object[]> select(String entityName, List<String[]> fields, QFilter[] filters, String orderBys, int top) {
        List<String> paths = new ArrayList<>();
        fields.forEach(f -> paths.add(f[0]));
        String[] orders = orderBys == null || orderBys.trim().isEmpty() ? new String[0] : orderBys.split(",");
        for (String order : orders) {
            paths.add(order.trim().split("\\s+")[0]);
        }
        List<Object[]> matched = new ArrayList<>();
        for (DynamicObject head : ORM.table(entityName).values()) {
            String entry = null;
            for (Map.Entry<String, Object> e : head.getValues().entrySet()) {
                if (e.getValue() instanceof DynamicObjectCollection && usesEntry(paths, filters, e.getKey())) {
                    entry = e.getKey();
                    break;
                }
            }
            List<DynamicObject> entryRows = new ArrayList<>();
            if (entry != null) {
                entryRows.addAll(head.getDynamicObjectCollection(entry));
            }
            if (entryRows.isEmpty()) {
                entryRows.add(null);
            }
            for (DynamicObject entryRow : entryRows) {
                String entryName = entry;
                Function<String, Object> row = path -> value(head, entryName, entryRow, path);
                boolean ok = true;
                for (QFilter filter : filters == null ? new QFilter[0] : filters) {
                    ok &= filter == null || filter.test(row);
                }
                if (ok) {
                    Object[] values = new Object[paths.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row.apply(paths.get(i));
                    }
                    matched.add(values);
                }
            }
        }
        for (int o = orders.length - 1; o >= 0; o--) {
            int index = fields.size() + o;
            Comparator<Object[]> byValue = (a, b) -> QFilter.compare(a[index], b[index]);
            matched.sort(orders[o].trim().toLowerCase().endsWith(" desc") ? byValue.reversed() : byValue);
        }
        List<Object[]> result = new ArrayList<>();
        for (Object[] values : matched) {
            if (top >= 0 && result.size() >= top) {
                break;
            }
            Object[] columns = new Object[fields.size()];
            System.arraycopy(values, 0, columns, 0, columns.length);
            result.add(columns);
        }
        return result;
    }

    private static boolean usesEntry(List<String> paths, QFilter[] filters, String entry) {
        String prefix = entry + ".";
        return paths.stream().anyMatch(p -> p.startsWith(prefix))
                || (filters != null && Arrays.stream(filters).anyMatch(f -> f != null && f.reads(prefix)));
    }

    private static Object value(DynamicObject head, String entry, DynamicObject entryRow, String path) {
        Object v;
        if (entry != null && path.startsWith(entry + ".")) {
            v = entryRow == null ? null : entryRow.get(path.substring(entry.length() + 1));
        } else {
            v = head.get(path);
        }
        return v instanceof DynamicObject ? ((DynamicObject) v).getPkValue() : v;
    }
}
