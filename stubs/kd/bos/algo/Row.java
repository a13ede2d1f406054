// Stand-in for the host platform's type kd.bos.algo.Row: plain, in memory, not the platform.
package kd.bos.algo;

public class Row {
    private final RowMeta rowMeta;
    private final Object[] values;

    public Row(RowMeta rowMeta, Object[] values) {
        this.rowMeta = rowMeta;
        this.values = values;
    }

    public Object get(int index) {
        return values[index];
    }

    public Object get(String name) {
        return values[rowMeta.getFieldIndex(name)];
    }

    public Long getLong(String name) {
        Object v = get(name);
        return v == null ? null : v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
    }

    public java.util.Date getDate(String name) {
        return (java.util.Date) get(name);
    }
}
