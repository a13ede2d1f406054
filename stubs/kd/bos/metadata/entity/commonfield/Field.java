// Stand-in for the host platform's type kd.bos.metadata.entity.commonfield.Field: plain, in memory, not the platform.
package kd.bos.metadata.entity.commonfield;

import java.io.Serializable;

public class Field implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String key;
    private FieldFeatures features = new FieldFeatures();

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public FieldFeatures getFeatures() {
        return features;
    }

    public void setFeatures(FieldFeatures features) {
        this.features = features;
    }
}
