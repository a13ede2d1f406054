// Stand-in for the host platform's type kd.bos.algo.RowMeta: plain, in memory, not the platform.
package kd.bos.algo;

import java.util.Arrays;
import java.util.Map;

public class RowMeta {
    private final String[] fieldNames;

    public RowMeta(String... fieldNames) {
        this.fieldNames = fieldNames;
    }

    public int getFieldIndex(String name) {
        int i = Arrays.asList(fieldNames).indexOf(name);
        if (i < 0) {
            throw new IllegalArgumentException("no field " + name);
        }
        return i;
    }

    public void toMap(Row row, Map<String, Object> map) {
        for (int i = 0; i < fieldNames.length; i++) {
            map.put(fieldNames[i], row.get(i));
        }
    }
}
