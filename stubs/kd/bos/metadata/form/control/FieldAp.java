// Stand-in for the host platform's type kd.bos.metadata.form.control.FieldAp: plain, in memory, not the platform.
package kd.bos.metadata.form.control;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.form.field.DecimalEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.Field;

public class FieldAp implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private Field field;

    public void setKey(String key) {
        this.key = key;
    }

    public void setField(Field field) {
        this.field = field;
    }

    /** The field's editor. */
    public Control buildRuntimeControl() {
        FieldEdit edit = field instanceof DecimalField ? new DecimalEdit() : new FieldEdit();
        edit.setKey(key);
        return edit;
    }

    /** The field's column for the client. */
    public Map<String, Object> createControl() {
        Map<String, Object> column = new HashMap<>();
        column.put("id", key);
        column.put("field", field == null ? null : field.getKey());
        return column;
    }
}
