// Stand-in for the host platform's type kd.bos.servicehelper.coderule.CodeRuleServiceHelper: plain, in memory, not the platform.
package kd.bos.servicehelper.coderule;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/** Numbers by code rule; with no rule configured for the entity there is no number. */
public class CodeRuleServiceHelper {
    private static final Map<String, String> PREFIXES = new HashMap<>();
    private static final Map<String, Integer> COUNTERS = new HashMap<>();

    /** Configures a rule: the prefix followed by a running number. */
    public static void setRule(String entityNumber, String prefix) {
        PREFIXES.put(entityNumber, prefix);
    }

    public static synchronized String getNumber(String entityNumber, DynamicObject obj, String orgId) {
        String prefix = PREFIXES.get(entityNumber);
        return prefix == null ? null : prefix + COUNTERS.merge(entityNumber, 1, Integer::sum);
    }
}
