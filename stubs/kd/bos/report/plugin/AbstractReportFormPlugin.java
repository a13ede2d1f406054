// Stand-in for the host platform's type kd.bos.report.plugin.AbstractReportFormPlugin: plain, in memory, not the platform.
package kd.bos.report.plugin;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public abstract class AbstractReportFormPlugin {
    private IFormView view;

    /** The host hands the plugin its view. */
    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) view.getControl(key);
    }

    public void afterBindData(EventObject e) {
    }
}
