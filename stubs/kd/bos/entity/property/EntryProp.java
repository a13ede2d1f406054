// Stand-in for the host platform's type kd.bos.entity.property.EntryProp: plain, in memory, not the platform.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {
    private static final long serialVersionUID = 1L;
    public DynamicObjectType _collectionItemPropertyType;

    public EntryProp(String name, DynamicObjectType itemType) {
        setName(name);
        this._collectionItemPropertyType = itemType;
    }

    public DynamicObjectType getItemType() {
        return _collectionItemPropertyType;
    }
}
