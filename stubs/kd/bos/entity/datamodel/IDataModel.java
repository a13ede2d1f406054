// Stand-in for the host platform's type kd.bos.entity.datamodel.IDataModel: plain, in memory, not the platform.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class IDataModel {
    private final MainEntityType dataEntityType;
    private final Map<String, Object> values = new HashMap<>();

    public IDataModel(MainEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public MainEntityType getDataEntityType() {
        return dataEntityType;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }
}
