// Stand-in for the host platform's type kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType: plain, in memory, not the platform.
package kd.bos.dataentity.metadata.dynamicobject;

import java.io.Serializable;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType implements IDataEntityType, Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public DynamicProperty getProperty(String name) {
        IDataEntityProperty p = properties.get(name);
        return p instanceof DynamicProperty ? (DynamicProperty) p : null;
    }

    /** A property of the same name is replaced. */
    public void registerSimpleProperty(DynamicSimpleProperty property) {
        register(property);
    }

    public void registerComplexProperty(DynamicProperty property) {
        register(property);
    }

    protected void register(DynamicProperty property) {
        properties.remove(properties.get(property.getName()));
        property.setParent(this);
        properties.add(property);
    }
}
