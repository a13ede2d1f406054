// Stand-in for the host platform's type kd.bos.list.BillList: plain, in memory, not the platform.
package kd.bos.list;

import kd.bos.entity.EntityType;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;

public class BillList extends Control {
    private EntityType entityType;
    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public ListSelectedRowCollection getSelectedRows() {
        return selectedRows;
    }
}
