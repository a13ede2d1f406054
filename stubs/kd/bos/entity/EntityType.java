// Stand-in for the host platform's type kd.bos.entity.EntityType: plain, in memory, not the platform.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.property.EntryProp;

public class EntityType extends DynamicObjectType {
    private static final long serialVersionUID = 1L;
    private LocaleString displayName;
    private String alias;
    private String extendName;
    private transient IDataEntityType parent;

    public EntityType(String name) {
        super(name);
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public void setDisplayName(LocaleString displayName) {
        this.displayName = displayName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getExtendName() {
        return extendName;
    }

    public void setExtendName(String extendName) {
        this.extendName = extendName;
    }

    public IDataEntityType getParent() {
        return parent;
    }

    /** Adds an entry: its item type becomes a child of this type. */
    public void registerCollectionProperty(EntryProp entry) {
        register(entry);
        ((EntityType) entry.getItemType()).parent = this;
    }

    public DynamicSimpleProperty getPrimaryKey() {
        for (IDataEntityProperty p : getProperties()) {
            if (p instanceof DynamicSimpleProperty && ((DynamicSimpleProperty) p).isPrimaryKey()) {
                return (DynamicSimpleProperty) p;
            }
        }
        return null;
    }

    public IDataEntityProperty findProperty(String name) {
        return getProperties().get(name);
    }

    /** The fields of this level, entries left out. */
    public Map<String, IDataEntityProperty> getFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        for (IDataEntityProperty p : getProperties()) {
            if (!(p instanceof EntryProp)) {
                fields.put(p.getName(), p);
            }
        }
        return fields;
    }

    void collect(Map<String, EntityType> entities, Map<String, IDataEntityProperty> fields) {
        entities.put(getName(), this);
        fields.putAll(getFields());
        for (IDataEntityProperty p : getProperties()) {
            if (p instanceof EntryProp) {
                ((EntityType) ((EntryProp) p).getItemType()).collect(entities, fields);
            }
        }
    }
}
