// Stand-in for the host platform's type kd.bos.entity.MainEntityType: plain, in memory, not the platform.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class MainEntityType extends EntityType {
    private static final long serialVersionUID = 1L;
    private String appId;

    public MainEntityType(String name) {
        super(name);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** This type and every entry below it, by name. */
    public Map<String, EntityType> getAllEntities() {
        Map<String, EntityType> entities = new LinkedHashMap<>();
        collect(entities, new LinkedHashMap<>());
        return entities;
    }

    /** The fields of the head and of every entry, by name. */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        collect(new LinkedHashMap<>(), fields);
        return fields;
    }

    /** A head property or any field by name; "entry.field" looks in that entry. */
    @Override
    public IDataEntityProperty findProperty(String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            EntityType entity = getAllEntities().get(name.substring(0, dot));
            return entity == null ? null : entity.findProperty(name.substring(dot + 1));
        }
        IDataEntityProperty p = super.findProperty(name);
        return p != null ? p : getAllFields().get(name);
    }
}
