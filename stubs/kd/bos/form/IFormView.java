// Stand-in for the host platform's type kd.bos.form.IFormView: plain, in memory, not the platform.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

/** A form view: its model, controls by key and page cache; records shown forms and updates. */
public class IFormView {
    private final IDataModel model;
    private final Map<String, Control> controls = new HashMap<>();
    private final IPageCache pageCache = new IPageCache();
    private final IClientViewProxy clientViewProxy = new IClientViewProxy();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<String> updatedKeys = new ArrayList<>();

    public IFormView(IDataModel model) {
        this.model = model;
    }

    public IDataModel getModel() {
        return model;
    }

    /** Places a control on the view. */
    public void addControl(Control control) {
        control.setView(this);
        control.setModel(model);
        controls.put(control.getKey(), control);
    }

    public Control getControl(String key) {
        return controls.get(key);
    }

    public IPageCache getPageCache() {
        return pageCache;
    }

    public <T> T getService(Class<T> cls) {
        return cls == IClientViewProxy.class ? cls.cast(clientViewProxy) : null;
    }

    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public void updateView(String key) {
        updatedKeys.add(key);
    }

    public List<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
