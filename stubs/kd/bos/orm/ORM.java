// Stand-in for the host platform's type kd.bos.orm.ORM: plain, in memory, not the platform.
package kd.bos.orm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/** The one in-memory store: rows by entity number, ids from one sequence. */
public class ORM {
    private static final AtomicLong SEQUENCE = new AtomicLong(100000L);
    private static final Map<String, Map<Long, DynamicObject>> STORE = new LinkedHashMap<>();

    public static ORM create() {
        return new ORM();
    }

    public long genLongId(String entityNumber) {
        return SEQUENCE.incrementAndGet();
    }

    /** The stored rows of an entity by id, in the order saved. */
    public static synchronized Map<Long, DynamicObject> table(String entityNumber) {
        return STORE.computeIfAbsent(entityNumber, k -> new LinkedHashMap<>());
    }

    /** Empties the store. */
    public static synchronized void clear() {
        STORE.clear();
    }

    /** A copy of the stored row with that id, in any entity, or null. */
    public static synchronized DynamicObject find(Object id) {
        for (Map<Long, DynamicObject> rows : STORE.values()) {
            for (Map.Entry<Long, DynamicObject> row : rows.entrySet()) {
                if (String.valueOf(row.getKey()).equals(String.valueOf(id))) {
                    return copy(row.getValue(), false);
                }
            }
        }
        return null;
    }

    /** Stores a copy of the row under its id, giving it and its entry rows new ids where they have none. */
    public static synchronized void store(DynamicObject row) {
        assignIds(row);
        table(row.getDataEntityType().getName()).put(((Number) row.getPkValue()).longValue(), copy(row, true));
    }

    private static void assignIds(DynamicObject row) {
        Object id = row.getPkValue();
        if (!(id instanceof Number) || ((Number) id).longValue() == 0L) {
            row.set("id", SEQUENCE.incrementAndGet());
        }
        for (Object v : row.getValues().values()) {
            if (v instanceof DynamicObjectCollection) {
                ((DynamicObjectCollection) v).forEach(ORM::assignIds);
            }
        }
    }

    /** A deep copy; for storing, a referenced row is kept as its id. */
    public static DynamicObject copy(DynamicObject row, boolean refsAsIds) {
        DynamicObject copy = new DynamicObject(row.getDataEntityType());
        for (Map.Entry<String, Object> e : row.getValues().entrySet()) {
            Object v = e.getValue();
            if (v instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = new DynamicObjectCollection(((DynamicObjectCollection) v).getDynamicObjectType());
                ((DynamicObjectCollection) v).forEach(r -> rows.add(copy(r, refsAsIds)));
                v = rows;
            } else if (v instanceof DynamicObject) {
                v = refsAsIds ? ((DynamicObject) v).getPkValue() : copy((DynamicObject) v, false);
            }
            copy.set(e.getKey(), v);
        }
        return copy;
    }
}
