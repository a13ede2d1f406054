// Stand-in for the host platform's type kd.bos.form.field.FieldEdit: plain, in memory, not the platform.
package kd.bos.form.field;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.control.Control;

public class FieldEdit extends Control {
    private String entryKey;

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    /** The property of this field's key on the view's entity type, null without one. */
    public IDataEntityProperty getProperty() {
        if (getView() == null || getView().getModel() == null || getView().getModel().getDataEntityType() == null) {
            return null;
        }
        return getView().getModel().getDataEntityType().findProperty(getKey());
    }
}
