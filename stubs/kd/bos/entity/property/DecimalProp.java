// Stand-in for the host platform's type kd.bos.entity.property.DecimalProp: plain, in memory, not the platform.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

public class DecimalProp extends DynamicSimpleProperty {
    private static final long serialVersionUID = 1L;
    private boolean zeroShow;
    private int dbType;
    private String dataScope;

    public void setZeroShow(boolean zeroShow) {
        this.zeroShow = zeroShow;
    }

    public void setDbType(int dbType) {
        this.dbType = dbType;
    }

    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }
}
