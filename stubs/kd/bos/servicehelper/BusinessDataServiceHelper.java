// Stand-in for the host platform's type kd.bos.servicehelper.BusinessDataServiceHelper: plain, in memory, not the platform.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

/** Loads give copies of whole stored rows. */
public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityName) {
        DynamicObjectType type = EntityMetadataCache.getDataEntityType(entityName);
        return new DynamicObject(type != null ? type : new DynamicObjectType(entityName));
    }

    /**
     * Here selectProperties is ignored and each matched row comes back with every field, unlike
     * the platform, which loads only the properties listed.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        Set<Object> ids = new LinkedHashSet<>();
        QueryServiceHelper.select(entityName, QueryServiceHelper.fields("id"), filters, null, -1).forEach(r -> ids.add(r[0]));
        List<DynamicObject> rows = new ArrayList<>();
        ids.forEach(id -> rows.add(ORM.copy(ORM.table(entityName).get(((Number) id).longValue()), false)));
        return rows.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        DynamicObject[] rows = load(entityName, selectProperties, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        for (DynamicObject row : ORM.table(entityName).values()) {
            if (String.valueOf(row.getPkValue()).equals(String.valueOf(pk))) {
                return ORM.copy(row, false);
            }
        }
        return null;
    }
}
