// Stand-in for the host platform's type kd.bos.entity.filter.FilterValue: plain, in memory, not the platform.
package kd.bos.entity.filter;

public class FilterValue {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
