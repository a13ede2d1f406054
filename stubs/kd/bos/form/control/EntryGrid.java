// Stand-in for the host platform's type kd.bos.form.control.EntryGrid: plain, in memory, not the platform.
package kd.bos.form.control;

import kd.bos.form.container.Container;

public class EntryGrid extends Container {
    private String entryKey;

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }
}
