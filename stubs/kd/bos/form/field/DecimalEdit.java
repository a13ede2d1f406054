// Stand-in for the host platform's type kd.bos.form.field.DecimalEdit: plain, in memory, not the platform.
package kd.bos.form.field;

public class DecimalEdit extends FieldEdit {
}
