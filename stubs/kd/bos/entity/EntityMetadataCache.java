// Stand-in for the host platform's type kd.bos.entity.EntityMetadataCache: plain, in memory, not the platform.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

/** The entity types the host's designer would publish; put defines one. */
public class EntityMetadataCache {
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    public static void put(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }

    /** The defined type, or null when none has that name. */
    public static MainEntityType getDataEntityType(String number) {
        return TYPES.get(number);
    }
}
