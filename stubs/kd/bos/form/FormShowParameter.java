// Stand-in for the host platform's type kd.bos.form.FormShowParameter: plain, in memory, not the platform.
package kd.bos.form;

public class FormShowParameter {
    private String formId;
    private final OpenStyle openStyle = new OpenStyle();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }
}
