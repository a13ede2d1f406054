// Stand-in for the host platform's type kd.bos.entity.property.BooleanProp: plain, in memory, not the platform.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

public class BooleanProp extends DynamicSimpleProperty {
    private static final long serialVersionUID = 1L;
}
